/*
 * Connects the contact form's seven EditTexts and its floating button to
 * RemoteContactAddAndUpdateActivity fields. It also attaches a debounced SaveClickListener to the
 * button, so a tap runs itemClick(). All of this happens in the constructor, which needs the
 * layout holding these ids to be inflated already.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class RemoteContactAddAndUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Each findRequiredView throws when its id isn't under source, and castView throws on a type
     * mismatch. A missing or retyped form field therefore stops binding at that point, and fields
     * bound before it stay set.
     */
    public RemoteContactAddAndUpdateActivity_ViewBinding(RemoteContactAddAndUpdateActivity target, View source) {
        target.etFirstName = Utils.castView(Utils.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'"), R.id.etFirstName, "field 'etFirstName'", EditText.class);
        target.etLastName = Utils.castView(Utils.findRequiredView(source, R.id.etLastName, "field 'etLastName'"), R.id.etLastName, "field 'etLastName'", EditText.class);
        target.etExtensionNo = Utils.castView(Utils.findRequiredView(source, R.id.etExtensionNo, "field 'etExtensionNo'"), R.id.etExtensionNo, "field 'etExtensionNo'", EditText.class);
        target.etPhoneNo = Utils.castView(Utils.findRequiredView(source, R.id.etPhoneNo, "field 'etPhoneNo'"), R.id.etPhoneNo, "field 'etPhoneNo'", EditText.class);
        target.etCellNo = Utils.castView(Utils.findRequiredView(source, R.id.etCellNo, "field 'etCellNo'"), R.id.etCellNo, "field 'etCellNo'", EditText.class);
        target.etEmailAddress = Utils.castView(Utils.findRequiredView(source, R.id.etEmailAddress, "field 'etEmailAddress'"), R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
        target.etDisplayName = Utils.castView(Utils.findRequiredView(source, R.id.etDisplayName, "field 'etDisplayName'"), R.id.etDisplayName, "field 'etDisplayName'", EditText.class);
        // One lookup feeds both the field and the listener, so both refer to the same button.
        View view = Utils.findRequiredView(source, R.id.fabAddAndUpdateContact, "field 'fabAddAndUpdateContact' and method 'itemClick'");
        target.fabAddAndUpdateContact = Utils.castView(view, R.id.fabAddAndUpdateContact, "field 'fabAddAndUpdateContact'", FloatingActionButton.class);
        view.setOnClickListener(new SaveClickListener(target));
    }

    @Override
    public void unbind() {
    }
}
