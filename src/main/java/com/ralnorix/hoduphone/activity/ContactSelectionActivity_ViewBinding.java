/*
 * Looks up each view of a contact selection layout by ID under the given root, casts it to its
 * field type and stores it on ContactSelectionActivity, then routes clicks on the clear-search
 * icon to the activity's itemClicked through ItemClickListener.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class ContactSelectionActivity_ViewBinding implements Unbinder {
    public ContactSelectionActivity_ViewBinding(ContactSelectionActivity activity, View view) {
        // A missing ID or a view of another type makes the lookup fail with the quoted
        // description, so the layout must hold all five views.
        activity.rvContact = Utils.castView(Utils.findRequiredView(view, R.id.rvContact, "field 'rvContact'"), R.id.rvContact, "field 'rvContact'", RecyclerView.class);
        activity.tvEmpty = Utils.castView(Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        activity.etSearchText = Utils.castView(Utils.findRequiredView(view, R.id.etSearchText, "field 'etSearchText'"), R.id.etSearchText, "field 'etSearchText'", EditText.class);
        // Kept in a local since it serves both the field and the click listener.
        View view1 = Utils.findRequiredView(view, R.id.ivClearSearch, "field 'ivClearSearch' and method 'itemClicked'");
        activity.ivClearSearch = Utils.castView(view1, R.id.ivClearSearch, "field 'ivClearSearch'", ImageView.class);
        view1.setOnClickListener(new ItemClickListener(activity));
        activity.contactSlideBar = Utils.castView(Utils.findRequiredView(view, R.id.csbSlideBar, "field 'contactSlideBar'"), R.id.csbSlideBar, "field 'contactSlideBar'", ContactSlideBar.class);
    }

    @Override
    public void unbind() {
    }
}
