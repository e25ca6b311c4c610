/*
 * Shows device contacts in a RecyclerView with header rows and contact rows, searchable by name or
 * by first number. Rows whose headerName is non-empty are headers. Other rows show the name plus
 * either a check mark when selected, or a photo or default icon. The filter always searches
 * filteredContacts and stores the result in contacts, which counting, binding and findPosition
 * read, then reports the empty state to the listener. The context used for binding is taken from
 * the parent in onCreateViewHolder, which runs before any binding.
 */
package app.adapters;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.handlers.MultiScreenClickListener;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contacts.Contact;
import app.contacts.ContactEntry;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ContactListListener;
import app.listeners.ContactSelectionListener;

public final class LocalContactAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> implements Filterable {
    public List<Contact> contacts;
    /**
     * The full list from construction, which is never reassigned here. Each query searches it, not
     * the last result.
     */
    public List<Contact> filteredContacts;
    public ContactListListener listener;
    public ContactSelectionListener selectionListener;
    public LocalContactFilter contactFilter;
    /**
     * Set from the parent view in onCreateViewHolder, not in the constructor, so it is null until
     * the first holder is created.
     */
    public Context context;

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.tvHeaderName);
        }
    }

    public final class LocalContactFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence == null || charSequence.length() <= 0) {
                filterResults.count = filteredContacts.size();
                filterResults.values = filteredContacts;
            } else {
                ArrayList arrayList = new ArrayList();
                for (Contact applicationContact : filteredContacts) {
                    // The name is checked first, and the else-if keeps a contact that matches both
                    // ways from being added twice.
                    if (!TextUtils.isEmpty(applicationContact.name) && applicationContact.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add(applicationContact);
                    } else if (applicationContact.getEntries() != null && !applicationContact.getEntries().isEmpty() && applicationContact.getEntries().get(0).address.contains(charSequence.toString())) {
                        arrayList.add(applicationContact);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // For an empty query the result is filteredContacts itself, so both fields again refer
            // to one list.
            contacts = (ArrayList) filterResults.values;
            try {
                ContactListListener emptyStateListener;
                String string;
                boolean empty;
                // The message is the same either way; only the empty flag differs. Any exception
                // here is logged, and notifyDataSetChanged() still runs afterwards.
                if (contacts.size() == 0) {
                    emptyStateListener = listener;
                    string = context.getString(R.string.search_contact_not_found_for_local_contact);
                    empty = true;
                } else {
                    emptyStateListener = listener;
                    string = context.getString(R.string.search_contact_not_found_for_local_contact);
                    empty = false;
                }
                emptyStateListener.showEmptyState(string, empty);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
            notifyDataSetChanged();
        }
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView avatar;
        public CircleImageView avatarImage;
        public TextView nameText;
        public RelativeLayout statusBackground;

        public ContactViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.ivUserImage);
            nameText = view.findViewById(R.id.tvContactName);
            // Local rows reuse the remote-contact layout, so its status row is hidden here.
            TextView statusText = view.findViewById(R.id.tvContactStatus);
            LinearLayout llContactStatus  = view.findViewById(R.id.llContactStatus);
            container = view.findViewById(R.id.llMain);
            llContactStatus.setVisibility(View.GONE);
            statusBackground = view.findViewById(R.id.rlUserImage);
            avatarImage = view.findViewById(R.id.rlUserAPIImage);
        }
    }

    /**
     * Unlike the remote adapter, this constructor takes no context; the context field is filled in
     * later by onCreateViewHolder.
     */
    public LocalContactAdapter(ArrayList<Contact> arrayList, ContactListListener listener2, ContactSelectionListener selectionListener2) {
        contacts = arrayList;
        filteredContacts = arrayList;
        listener = listener2;
        selectionListener = selectionListener2;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it follows the row's place rather than the contact and
        // shifts whenever filtering moves rows.
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is a header and 1 a contact row; onCreateViewHolder throws for any other value.
        if (!TextUtils.isEmpty(contacts.get(i).headerName)) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the first position in the current filter result whose header equals header exactly,
     * case-sensitive, or -1 if there is none.
     */
    public final int findPosition(String header) {
        for (int i = 0; i < contacts.size(); i++) {
            if (!TextUtils.isEmpty(contacts.get(i).headerName) && contacts.get(i).headerName.equals(header)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return contacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Contact applicationContact = contacts.get(i);
        if (applicationContact != null) {
            // The holder's class, not the view type, decides how a row is bound. A null contact
            // leaves the recycled row unchanged.
            if (viewHolder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) viewHolder).headerText.setText(applicationContact.headerName);
            } else if (viewHolder instanceof ContactViewHolder) {
                ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
                // A selected contact shows the check icon on the selection background, and its
                // photo is not loaded while selected.
                if (applicationContact.selected) {
                    contactViewHolder.container.setBackgroundResource(R.drawable.selection_bg);
                    contactViewHolder.avatar.setImageResource(R.drawable.ic_check);
                } else {
                    contactViewHolder.container.setBackgroundResource(R.drawable.ripplebg);
                    Uri uri = applicationContact.photoUri;
                    // Without a photo URI, the default icon shows, always with the busy-coloured
                    // background and icon. With a URI, Glide loads it into the circular view with
                    // no animation, caching on disk.
                    if (uri == null || TextUtils.isEmpty(uri.toString())) {
                        contactViewHolder.statusBackground.setVisibility(View.VISIBLE);
                        contactViewHolder.avatar.setVisibility(View.VISIBLE);
                        contactViewHolder.avatarImage.setVisibility(View.GONE);
                        RelativeLayout relativeLayout = contactViewHolder.statusBackground;
                        Context context2 = context;
                        relativeLayout.setBackground(ContextCompat.getDrawable(context2, R.drawable.ic_contact_busy_default_bg));
                        contactViewHolder.avatar.setImageResource(R.drawable.ic_contact_busy_default);
                    } else {
                        contactViewHolder.statusBackground.setVisibility(View.GONE);
                        contactViewHolder.avatar.setVisibility(View.GONE);
                        contactViewHolder.avatarImage.setVisibility(View.VISIBLE);
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context)
                                .load(applicationContact.photoUri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .dontAnimate())
                                .placeholder(R.drawable.ic_avatar))
                                .error(R.drawable.ic_avatar))
                                .into(contactViewHolder.avatarImage);
                    }
                }
                contactViewHolder.nameText.setText(applicationContact.name);
                // Row taps and avatar taps get separate handlers. Each is rebuilt per bind and
                // holds this adapter and the contact bound now.
                contactViewHolder.container.setOnClickListener(new ClickDispatcher(4, this, applicationContact));
                contactViewHolder.avatar.setOnClickListener(new MultiScreenClickListener(6, this, applicationContact));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        context = viewGroup.getContext();
        // Type 1 uses the same contact layout as the remote list and type 0 the local header
        // layout. Any other type throws a RuntimeException naming the type.
        if (i == 1) {
            viewHolder = new ContactViewHolder(android.support.v4.media.a_2.a(viewGroup, R.layout.item_api_contact_view, viewGroup, false));
        } else if (i == 0) {
            viewHolder = new HeaderViewHolder(android.support.v4.media.a_2.a(viewGroup, R.layout.item_local_contact_header_view, viewGroup, false));
        } else {
            throw new RuntimeException(androidx.recyclerview.widget.o_2.a("there is no type that matches the type ", i, " + make sure your using types correctly"));
        }
        return viewHolder;
    }

    @Override
    public final Filter getFilter() {
        // The filter is created on first request and reused for every later query.
        if (contactFilter == null) {
            contactFilter = new LocalContactFilter();
        }
        return contactFilter;
    }
}
