/*
 * Looks up each required view by id in the source view, casts it to its field's type and stores it
 * on the target activity. Butter Knife's findRequiredView throws when an id is missing from the
 * layout, and its quoted text names the field or method the view was needed for. All views are
 * bound in the constructor, so the fields are set as soon as the binding exists.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the contact editor's views onto the activity. The photo and the two add icons all send
 * their clicks to itemClick, which tells them apart by id.
 */
public class AddOrEditContactActivity_ViewBinding implements Unbinder {
    /**
     * Needs the inflated layout as source, since every lookup is required and fails on a missing
     * view.
     */
    public AddOrEditContactActivity_ViewBinding(final AddOrEditContactActivity target, View source) {
        target.etCompany = Utils.castView(Utils.findRequiredView(source, R.id.etCompany, "field 'etCompany'"), R.id.etCompany, "field 'etCompany'", EditText.class);
        target.etFirstName = Utils.castView(Utils.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'"), R.id.etFirstName, "field 'etFirstName'", EditText.class);
        target.etLastName = Utils.castView(Utils.findRequiredView(source, R.id.etLastName, "field 'etLastName'"), R.id.etLastName, "field 'etLastName'", EditText.class);
        target.etEmailAddress = Utils.castView(Utils.findRequiredView(source, R.id.etEmailAddress, "field 'etEmailAddress'"), R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
        target.llAddSipAddressControl = Utils.castView(Utils.findRequiredView(source, R.id.llAddSipAddressControl, "field 'llAddSipAddressControl'"), R.id.llAddSipAddressControl, "field 'llAddSipAddressControl'", LinearLayout.class);
        target.llAddPhoneNumberControl = Utils.castView(Utils.findRequiredView(source, R.id.llAddPhoneNumberControl, "field 'llAddPhoneNumberControl'"), R.id.llAddPhoneNumberControl, "field 'llAddPhoneNumberControl'", LinearLayout.class);
        target.fabAddAndUpdateContact = Utils.castView(Utils.findRequiredView(source, R.id.fabAddAndUpdateContact, "field 'fabAddAndUpdateContact'"), R.id.fabAddAndUpdateContact, "field 'fabAddAndUpdateContact'", FloatingActionButton.class);
        // One listener serves all three clickable views. DebouncingOnClickListener drops rapid
        // repeat clicks, so a quick double tap reaches itemClick once.
        DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick(p0);
            }
        };
        // The photo is both a field and a click source, so it is looked up once, with a
        // description naming both uses.
        View view = Utils.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage' and method 'itemClick'");
        target.ivUserImage = Utils.castView(view, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        view.setOnClickListener(clickListener);
        // The two add icons have no fields; they are only wired to the shared listener.
        Utils.findRequiredView(source, R.id.ivAddPhoneNumber, "method 'itemClick'").setOnClickListener(clickListener);
        Utils.findRequiredView(source, R.id.ivAddSipAddress, "method 'itemClick'").setOnClickListener(clickListener);
    }

    /**
     * The binding keeps no references of its own, so unbinding has nothing to clear; the
     * activity's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
