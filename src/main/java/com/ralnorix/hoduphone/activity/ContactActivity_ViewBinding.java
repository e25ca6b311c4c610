/*
 * Binds the contact list layout's views to a ContactActivity when constructed. Every id goes
 * through findRequiredView and castView, so a missing id or a view of another type stops binding
 * with an IllegalStateException naming the field. All seven looked-up views are stored on the
 * activity. The clear-search icon also gets a ContactClickListener, which forwards its clicks to
 * itemClicked.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

public class ContactActivity_ViewBinding implements Unbinder {
    public ContactActivity_ViewBinding(ContactActivity contactActivity, View view) {
        contactActivity.rvContact = Utils.castView(Utils.findRequiredView(view, R.id.rvContact, "field 'rvContact'"), R.id.rvContact, "field 'rvContact'", RecyclerView.class);
        contactActivity.tvEmpty = Utils.castView(Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        contactActivity.etSearchText = Utils.castView(Utils.findRequiredView(view, R.id.etSearchText, "field 'etSearchText'"), R.id.etSearchText, "field 'etSearchText'", EditText.class);
        // This lookup is kept apart from its cast because the same View both fills ivClearSearch
        // and receives the click listener.
        View clearSearchView = Utils.findRequiredView(view, R.id.ivClearSearch, "field 'ivClearSearch' and method 'itemClicked'");
        contactActivity.ivClearSearch = Utils.castView(clearSearchView, R.id.ivClearSearch, "field 'ivClearSearch'", ImageView.class);
        clearSearchView.setOnClickListener(new ContactClickListener(contactActivity));
        contactActivity.contactSlideBar = Utils.castView(Utils.findRequiredView(view, R.id.csbSlideBar, "field 'contactSlideBar'"), R.id.csbSlideBar, "field 'contactSlideBar'", ContactSlideBar.class);
        contactActivity.fabAddContact = Utils.castView(Utils.findRequiredView(view, R.id.fabAddContact, "field 'fabAddContact'"), R.id.fabAddContact, "field 'fabAddContact'", FloatingActionButton.class);
        contactActivity.srContact = Utils.castView(Utils.findRequiredView(view, R.id.srContact, "field 'srContact'"), R.id.srContact, "field 'srContact'", SwipeRefreshLayout.class);
    }

    /**
     * Fields and the clear-search listener stay assigned after this call.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
