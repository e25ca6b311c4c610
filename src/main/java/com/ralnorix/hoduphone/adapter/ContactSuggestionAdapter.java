/*
 * Feeds a RecyclerView of contact suggestions and narrows it as the user types a number. It works
 * in one of two modes, fixed by the constructor used: Contact objects with address entries, or
 * ContactDataModel records with cell, phone and extension fields. getFilter hands out one
 * ContactFilter. Its performFiltering builds a new list from the full source list and sets the
 * showAddOption and hasFilterResults flags. Its publishResults swaps that list in, updates the
 * list and hint views of the DialerActivity held as listener, then triggers a rebind.
 * onCreateViewHolder stores the context that onBindViewHolder needs for image loading.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener2;
import app.handlers.MultiScreenClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contacts.Contact;
import app.contacts.ContactEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.listeners.ContactChangeListener;

public final class ContactSuggestionAdapter extends RecyclerView.Adapter implements Filterable {
    public ContactSuggestionAdapter.ContactFilter filter;
    public ContactChangeListener listener;
    /**
     * Rows currently shown in Contact mode; starts as the same list object as allEntries and is
     * replaced by each published filter result.
     */
    public List<Contact> entries;
    /**
     * Full Contact source that every filter pass searches and that an empty query restores; it is
     * only assigned in the constructor.
     */
    public List<Contact> allEntries;
    /**
     * Same pair for contact mode: contactList is what gets bound and counted, and allContacts is
     * the unfiltered source.
     */
    public List<ContactDataModel> contactList;
    public List<ContactDataModel> allContacts;
    public Context context;
    /**
     * True only when the ContactDataModel constructor is used; binding, counting and filtering all
     * branch on it to pick which pair of lists to use.
     */
    public boolean contactMode=false;
    /**
     * Written by performFiltering and read by publishResults. It is true when the query is
     * non-empty and no number in the source equals it ignoring case, which is when the hint offers
     * to add a contact.
     */
    public boolean showAddOption=false;
    /**
     * Also set during filtering: true when a non-empty query produced at least one row.
     * publishResults uses it to show or hide the suggestion list.
     */
    public boolean hasFilterResults=false;

    public ContactSuggestionAdapter(List<Contact> entries, ContactChangeListener listener) {
        this.entries = entries;
        this.allEntries = entries;
        this.listener = listener;
    }
    /**
     * A raw ArrayList is taken, so the element type is unchecked here; binding and filtering treat
     * the elements as ContactDataModel.
     */
    public ContactSuggestionAdapter(ArrayList contactList, ContactChangeListener listener) {
        this.contactList = contactList;
        this.allContacts = contactList;
        this.contactMode = true;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int v) {
        ContactSuggestionAdapter.ViewHolder viewHolder = (ContactSuggestionAdapter.ViewHolder) holder;
        if (contactMode){
            ContactDataModel dataModel = this.contactList.get(v);
            if (dataModel != null) {

                ((RequestBuilder)((RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(dataModel.getProfileUrl()).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar))
                        .into(viewHolder.ivUserImage);
                viewHolder.tvContactName.setText(dataModel.getDisplayName());
                // Picks the first non-empty number: cell, then phone, then extension. Filtered
                // rows have the unmatched fields blanked, so a row made for an extension match has
                // an empty cell and phone and shows the extension. The getters must return
                // non-null strings, since isEmpty is called on them.
                if (!dataModel.getCellNumber().isEmpty()){
                    viewHolder.tvContactNumber.setText(dataModel.getCellNumber());
                }else if (!dataModel.getPhoneNumber().isEmpty()){
                    viewHolder.tvContactNumber.setText(dataModel.getPhoneNumber());
                }else{
                    viewHolder.tvContactNumber.setText(dataModel.getExtension());
                }

                // The listener receives this adapter and the row's model, so a tap acts on the
                // exact record shown, including a filtered copy.
                viewHolder.llContactSuggestionMain.setOnClickListener(new MultiScreenClickListener(5, this, dataModel));
            }
        }else {
            Contact listItem = this.entries.get(v);
            if (listItem != null) {
                // The image is loaded from photoUri only when photoUri is set; otherwise the
                // avatar drawable is used as placeholder and error image.
                if (listItem.photoUri != null) {
                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(listItem.photoUri).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(viewHolder.ivUserImage);
                } else {
                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this.context).load("").placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(viewHolder.ivUserImage);
                }
                viewHolder.tvContactName.setText(listItem.name);
                viewHolder.tvContactNumber.setText(listItem.number);
                // Here the listener gets the Contact built for this row. When the row comes from
                // filtering, that Contact's number is the single address it was matched on.
                viewHolder.llContactSuggestionMain.setOnClickListener(new ActionClickListener2(3, this, listItem));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is captured here because onBindViewHolder passes it to Glide.with, so binding
        // relies on a holder having been created first.
        this.context = parent.getContext();
        // The row view comes from a_2.a with the parent and the item_contact_suggestion_view
        // layout, and becomes the ViewHolder root that ButterKnife binds.
        View holder = android.support.v4.media.a_2.a(parent, R.layout.item_contact_suggestion_view, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public final int getItemCount() {
        // Counts the list currently shown for the active mode, so after a filter pass it is the
        // number of matching rows, not of contacts.
        return contactMode? this.contactList.size():(entries.size());
    }

    @Override
    public final Filter getFilter() {
        // Created lazily and reused, so one filter instance serves the adapter for its whole
        // lifetime.
        if (filter == null) {
            filter = new ContactSuggestionAdapter.ContactFilter();
        }
        return filter;
    }

    public final class ContactFilter extends Filter {
        @Override
        public final Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // A non-empty query starts with both flags on. The add option stays on unless an
                // exact match is found, and results stay on unless the list ends up empty.
                showAddOption=true;
                hasFilterResults=true;
                if (contactMode) {
                    ArrayList<ContactDataModel> filterList = new ArrayList<>();
                    for (ContactDataModel contact : allContacts) {
                        // The exact-match test uses equalsIgnoreCase on each of the three numbers,
                        // while inclusion below uses case-sensitive contains. One exact hit on any
                        // contact turns off the add option for the whole pass.
                        if (contact.getExtension().equalsIgnoreCase(constraint.toString()) ||
                                contact.getCellNumber().equalsIgnoreCase(constraint.toString()) ||
                                contact.getPhoneNumber().equalsIgnoreCase(constraint.toString())
                        ){
                            showAddOption=false;
                        }
                        // Each field that contains the query yields its own copy, with the other
                        // two number fields set to empty, so one contact can give up to three
                        // rows. For example, query 12 against cell 5512, extension 120 and phone
                        // 999 gives a cell-only row and an extension-only row, and binding shows
                        // 5512 and 120.
                        if (contact.getCellNumber().contains(constraint)) {
                            ContactDataModel model = new ContactDataModel();
                            model.setPhoneNumber("");
                            model.setExtension("");
                            model.setId(contact.getId());
                            model.setFname(contact.getFname());
                            model.setLname(contact.getLname());
                            model.setPbEmail(contact.getPbEmail());
                            model.setStatus(contact.getStatus());
                            model.setTenantId(contact.getTenantId());
                            model.setPbType(contact.getPbType());
                            model.setProfileUrl(contact.getProfileUrl());
                            model.setDisplayName(contact.getDisplayName());
                            model.setCellNumber(contact.getCellNumber());
                            filterList.add(model);
                        }
                        if (contact.getExtension().contains(constraint)){
                            ContactDataModel model = new ContactDataModel();
                            model.setPhoneNumber("");
                            model.setCellNumber("");
                            model.setId(contact.getId());
                            model.setFname(contact.getFname());
                            model.setLname(contact.getLname());
                            model.setPbEmail(contact.getPbEmail());
                            model.setStatus(contact.getStatus());
                            model.setTenantId(contact.getTenantId());
                            model.setPbType(contact.getPbType());
                            model.setProfileUrl(contact.getProfileUrl());
                            model.setDisplayName(contact.getDisplayName());
                            model.setExtension(contact.getExtension());
                            filterList.add(model);
                        }
                        if (contact.getPhoneNumber().contains(constraint)){
                            ContactDataModel model = new ContactDataModel();
                            model.setCellNumber("");
                            model.setExtension("");
                            model.setId(contact.getId());
                            model.setFname(contact.getFname());
                            model.setLname(contact.getLname());
                            model.setPbEmail(contact.getPbEmail());
                            model.setStatus(contact.getStatus());
                            model.setTenantId(contact.getTenantId());
                            model.setPbType(contact.getPbType());
                            model.setProfileUrl(contact.getProfileUrl());
                            model.setDisplayName(contact.getDisplayName());
                            model.setPhoneNumber(contact.getPhoneNumber());
                            filterList.add(model);
                        }
                    }
                    // An empty list clears hasFilterResults, which hides the suggestion list in
                    // publishResults.
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                    if (filterList.isEmpty()) {
                       hasFilterResults=false;
                    }
                }
                else{
                    List value = new ArrayList();

                    // In Contact mode every address entry of every contact is tested on its own. A
                    // contact with entries 100 and 200 and the query 0 yields two rows.
                    for (Contact contact : allEntries) {
                        if (!((ArrayList) contact.getEntries()).isEmpty()) {
                            Iterator entryIterator = ((ArrayList) contact.getEntries()).iterator();
                            while (entryIterator.hasNext()) {
                                ContactEntry contactEntry = (ContactEntry) entryIterator.next();
                                Contact contact1 = new Contact();
                                // The exact check runs for every entry, whether or not the entry
                                // matches.
                                if (contactEntry.address.equalsIgnoreCase(constraint.toString())) {
                                    showAddOption=false;
                                }
                                // A match becomes a new Contact carrying the source's name,
                                // selection, photo and extra, but only this one entry. Its number
                                // is set to the matched address, so the row displays and acts on
                                // that address.
                                if (contactEntry.address.contains(constraint)) {
                                    contact1.name = contact.name;
                                    contact1.selected = contact.selected;
                                    if (contact.photoUri==null || !contact.photoUri.equals(contact1.photoUri))
                                        contact1.photoUri=contact.photoUri;
                                    contact1.extra = contact.extra;
                                    contact1.addEntry(contactEntry);
                                    contact1.number = contactEntry.address;
                                    value.add(contact1);
                                }
                            }
                        }
                    }

                    filterResults.count = value.size();
                    filterResults.values = value;
                    if (value.isEmpty()) {
                        hasFilterResults=false;
                    }
                }
            } else {
                // For a null or empty query, both flags go off and the unfiltered list of the
                // active mode is returned, which restores all rows.
                showAddOption=false;
                hasFilterResults=false;
                if (contactMode) {
                    filterResults.count = allContacts.size();
                    filterResults.values = allContacts;
                } else {
                    filterResults.count = allEntries.size();
                    filterResults.values = allEntries;
                }
            }
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence grantedString, Filter.FilterResults pResults) {
            if (contactMode) {
                // Only contactList is replaced; allContacts stays the full source for later
                // passes.
                contactList = (ArrayList<ContactDataModel>) pResults.values;
                DialerActivity activity = (DialerActivity) listener;
                activity.suggestionList.setVisibility(hasFilterResults ? View.VISIBLE : View.INVISIBLE);
                TextView addressText = activity.addressText;
                // The remote-contact hint appears only when the address field holds text and no
                // exact number match was found; otherwise it is hidden.
                if (addressText != null && addressText.length() > 0 && showAddOption) {
                    activity.hintText.setText(activity.getString(R.string.add_remote_contact));
                    activity.hintText.setVisibility(View.VISIBLE);
                } else {
                    activity.hintText.setVisibility(View.INVISIBLE);
                }
            }else{
                List list = (ArrayList<Contact>) pResults.values;
                entries = list;
                DialerActivity activity = (DialerActivity) listener;
                activity.suggestionList.setVisibility(hasFilterResults ? View.VISIBLE : View.INVISIBLE);
                // A single match can be edited, otherwise a new contact is offered
                if (list != null && list.size() == 1) {
                    // selectedContact is the filtered copy, holding only the one matched address.
                    activity.selectedContact = (Contact) list.get(0);
                    activity.hintText.setText(activity.getString(R.string.edit_contact));
                } else {
                    activity.selectedContact = null;
                    activity.hintText.setText(activity.getString(R.string.add_contact));
                }
                // Visibility follows the same rule as in contact mode: address text present and no
                // exact match. The text chosen above decides only the wording.
                if (activity.addressText.length() > 0 && showAddOption) {
                    activity.hintText.setVisibility(View.VISIBLE);
                } else {
                    activity.hintText.setVisibility(View.INVISIBLE);
                }
            }
            // Called last so that RecyclerView rebinds from the newly assigned list and count.
            ContactSuggestionAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching ViewBinding class. Each view
     * id must exist in the row layout, or binding fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivUserImage)
        public CircleImageView ivUserImage;
        @BindView(R.id.tvContactName)
        public TextView tvContactName;
        @BindView(R.id.tvContactNumber)
        public TextView tvContactNumber;
        @BindView(R.id.llContactSuggestionMain)
        public LinearLayout llContactSuggestionMain;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
