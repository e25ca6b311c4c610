/*
 * Shows a searchable list of remote contacts in a RecyclerView, mixing status header rows with
 * contact rows. An item whose header name is non-empty is a header row; every other item is a
 * contact row. In a contact row the status label picks a coloured background, a default icon or a
 * loaded profile picture, and a localized status text. The filter searches the list in
 * filteredContacts and stores the result in contacts, the list that counting and binding read. It
 * then tells the empty-state listener whether nothing matched. Taps on contact rows go to a
 * ClickDispatcher built with this adapter and the contact.
 */
package app.adapters;

import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.text.TextUtils;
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

import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ContactListListener;
import app.listeners.ContactSelectionListener;

public final class ContactAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> implements Filterable {
    /**
     * The list currently shown. It starts as the constructor's list and is replaced by each
     * published filter result.
     */
    public List<ContactDataModel> contacts;
    /**
     * The full list that every query searches. This class never reassigns it, so each new query
     * starts from all contacts rather than from the previous result.
     */
    public List<ContactDataModel> filteredContacts;
    public ContactListListener emptyStateListener;
    public ContactSelectionListener selectionListener;
    public ContactFilter contactFilter;
    public Context context;

    /**
     * Both fields receive the same list object, so until the first filter result is published,
     * contacts and filteredContacts are one list.
     */
    public ContactAdapter(Context context2, ArrayList<ContactDataModel> arrayList, ContactListListener emptyStateListener2, ContactSelectionListener selectionListener2) {
        contacts
                = arrayList;
        filteredContacts
                = arrayList;
        emptyStateListener
                = emptyStateListener2;
        selectionListener
                = selectionListener2;
        context
                = context2;
    }

    @Override
    public final int getItemViewType(int i) {
        if (!TextUtils.isEmpty(contacts.get(i).getHeaderName())) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        return contacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception while binding, such as a non-numeric status or a holder of the wrong type,
        // is printed, and the row keeps whatever was set before the failure.
        try {
            ContactDataModel contact = contacts.get(i);
            // A null entry returns at once, leaving the recycled view with its previous contents.
            if (contact == null) {
                return;
            }
            if (TextUtils.isEmpty(contact.getHeaderName())) {
                ViewHolder contactViewHolder = (ViewHolder) viewHolder;
                contactViewHolder.contactNameText.setText(contact.getDisplayName());
                // a non-numeric status aborts binding of this row
                Integer.parseInt(contact.getStatus());
                // bindStatus sets the background, avatar visibility and image as a side effect and
                // returns the localized status text shown here.
                contactViewHolder.contactStatusText.setText(bindStatus(context, contactViewHolder, contact));
                // A new dispatcher is built on every bind, so a recycled row always reports the
                // contact last bound to it.
                contactViewHolder.itemLayout.setOnClickListener(new ClickDispatcher(3, this, contact));
                return;
            }
            TextView headerView = ((HeaderViewHolder) viewHolder).headerText;
            // Header names match case-insensitively. The first switch maps the name to 0 through 3
            // and the second maps that number to a string. Any other name, for example "In a
            // meeting", gets -1 and shows the offline text.
            String lowerCase = contact.getHeaderName().toLowerCase();
            int c;
            switch (lowerCase) {
                case "available":
                    c = 0;
                    break;
                case "away":
                    c = 1;
                    break;
                case "busy":
                    c = 2;
                    break;
                case "do not disturb":
                    c = 3;
                    break;
                default:
                    c = -1;
                    break;
            }
            String string;
            switch (c) {
                case 0:
                    string = context.getString(R.string.user_available);
                    break;
                case 1:
                    string = context.getString(R.string.user_away);
                    break;
                case 2:
                    string = context.getString(R.string.user_busy);
                    break;
                case 3:
                    string = context.getString(R.string.user_do_not_disturb);
                    break;
                default:
                    string = context.getString(R.string.user_off_line);
                    break;
            }
            headerView.setText(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 inflates the header layout; every other value inflates the contact layout.
        if (i == 0) {
            viewHolder = new HeaderViewHolder(android.support.v4.media.a_2.a(viewGroup, R.layout.item_contact_api_header_view, viewGroup, false));
        } else {
            viewHolder = new ViewHolder(android.support.v4.media.a_2.a(viewGroup, R.layout.item_api_contact_view, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public final Filter getFilter() {
        // The filter is created on first request and the same instance is reused for all later
        // queries.
        if (contactFilter == null) {
            contactFilter = new ContactFilter();
        }
        return contactFilter;
    }

    public final class ContactFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list object itself, not a copy.
            // publishResults then makes contacts the same object as filteredContacts again.
            if (charSequence == null || charSequence.length() <= 0) {
                filterResults.count = filteredContacts.size();
                filterResults.values = filteredContacts;
            } else {
                ArrayList arrayList = new ArrayList();
                for (ContactDataModel contacts : filteredContacts) {
                    // A contact needs at least one non-empty field and then must match on any
                    // field. Every field is lowercased before it is compared against the
                    // lowercased query. For example, "Ann" becomes "ann" and
                    // matches the display name "Joanne".
                    if (((!TextUtils.isEmpty(contacts.getDisplayName()) || !TextUtils.isEmpty(contacts.getExtension()) || !TextUtils.isEmpty(contacts.getPhoneNumber()) || !TextUtils.isEmpty(contacts.getCellNumber()) || !TextUtils.isEmpty(contacts.getPbEmail())) && (contacts.getDisplayName().toLowerCase().contains(charSequence.toString().toLowerCase()) || contacts.getExtension().toLowerCase().contains(charSequence.toString().toLowerCase()) || contacts.getPhoneNumber().toLowerCase().contains(charSequence.toString().toLowerCase()) || contacts.getCellNumber().toLowerCase().contains(charSequence.toString().toLowerCase()) || contacts.getPbEmail().toLowerCase().contains(charSequence.toString().toLowerCase())))) {
                        arrayList.add(contacts);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Only the shown list is replaced; the full list stays in filteredContacts for the
            // next query.
            contacts = (ArrayList) filterResults.values;
            ContactListListener emptyStateListener2 = emptyStateListener;
            // The not-found message is always passed. The flag is true when the result is null or
            // empty; for example, a query matching nothing passes true.
            emptyStateListener2.showEmptyState(context
                            .getString(R.string.search_contact_not_found_for_remote_contact),
                    contacts == null || contacts.isEmpty());
            // A full refresh is used because the result can differ in length and content from what
            // was shown.
            notifyDataSetChanged();
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.tvHeaderName);
        }
    }

    /**
     * The first value goes to the status background that holds the default icon, and the second to
     * the circular profile image. Callers pass 0 and 8 (View.VISIBLE and View.GONE), so exactly
     * one of the two shows.
     */
    public static void setAvatarVisibility(ViewHolder contactViewHolder, int i, int i1) {
        contactViewHolder.statusBackground.setVisibility(i);
        contactViewHolder.avatarImage
                .setVisibility(i1);
    }

    /**
     * Maps the lowercased status label to one of five looks, and treats a null label as "offline".
     * For example, "Away" becomes "away" and sets c to 1, giving the away background and user_away
     * text. An unknown label leaves c at -1, which like 4 reaches the offline branch. In each
     * branch an empty profile URL shows the status default icon. Otherwise Glide loads the URL
     * into the circular image, with ic_avatar as both placeholder and error image.
     */
    public static String bindStatus(Context context, ViewHolder contactViewHolder, ContactDataModel contacts) {
        String lowerCase = contacts.getStatusLabel() != null ? contacts.getStatusLabel().toLowerCase() : "offline";
        int c = -1;
        switch (lowerCase) {
            case "offline":
                c = 4;
                break;
            case "available":
                c = 0;
                break;
            case "away":
                c = 1;
                break;
            case "busy":
                c = 3;
                break;
            case "do not disturb":
                c = 2;
                break;
            default:
                break;
        }
        // The nested tests peel off 0 (available), 1 (away), 2 (do not disturb) and 3 (busy) in
        // turn from the inside out; the innermost block handles every other value.
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        contactViewHolder.statusBackground.setBackgroundResource(R.drawable.ic_contact_offline_default_bg);
                        if (TextUtils.isEmpty(contacts.getProfileUrl())) {
                            setAvatarVisibility(contactViewHolder, 0, 8);
                            contactViewHolder.imgAvatar
                                    .setImageResource(R.drawable.ic_contact_offline_default);
                        } else {
                            setAvatarVisibility(contactViewHolder, 8, 0);
                            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                                    .with(context)
                                    .load(contacts.getProfileUrl())
                                    .placeholder(R.drawable.ic_avatar))
                                    .error(R.drawable.ic_avatar))
                                    .into(contactViewHolder.avatarImage);
                        }
                        return context.getString(R.string.user_off_line);
                    }
                    contactViewHolder.statusBackground.setBackgroundResource(R.drawable.ic_contact_busy_default_bg);
                    if (TextUtils.isEmpty(contacts.getProfileUrl())) {
                        setAvatarVisibility(contactViewHolder, 0, 8);
                        contactViewHolder.imgAvatar.setImageResource(R.drawable.ic_contact_busy_default);
                    } else {
                        setAvatarVisibility(contactViewHolder, 8, 0);
                        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                                .with(context)
                                .load(contacts.getProfileUrl())
                                .placeholder(R.drawable.ic_avatar))
                                .error(R.drawable.ic_avatar))
                                .into(contactViewHolder.avatarImage);
                    }
                    return context.getString(R.string.user_busy);
                }
                contactViewHolder.statusBackground.setBackgroundResource(R.drawable.ic_contact_dnd_default_bg);
                if (TextUtils.isEmpty(contacts.getProfileUrl())) {
                    setAvatarVisibility(contactViewHolder, 0, 8);
                    contactViewHolder.imgAvatar.setImageResource(R.drawable.ic_contact_dnd_default);
                } else {
                    setAvatarVisibility(contactViewHolder, 8, 0);
                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                            .with(context)
                            .load(contacts.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar))
                            .error(R.drawable.ic_avatar))
                            .into(contactViewHolder.avatarImage);
                }
                return context.getString(R.string.user_do_not_disturb);
            }
            contactViewHolder.statusBackground.setBackgroundResource(R.drawable.ic_contact_away_default_bg);
            if (TextUtils.isEmpty(contacts.getProfileUrl())) {
                setAvatarVisibility(contactViewHolder, 0, 8);
                contactViewHolder.imgAvatar.setImageResource(R.drawable.ic_contact_away_default);
            } else {
                setAvatarVisibility(contactViewHolder, 8, 0);
                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                        .with(context)
                        .load(contacts.getProfileUrl())
                        .placeholder(R.drawable.ic_avatar))
                        .error(R.drawable.ic_avatar))
                        .into(contactViewHolder.avatarImage);
            }
            return context.getString(R.string.user_away);
        }
        contactViewHolder.statusBackground.setBackgroundResource(R.drawable.ic_contact_available_default_bg);
        if (TextUtils.isEmpty(contacts.getProfileUrl())) {
            setAvatarVisibility(contactViewHolder, 0, 8);
            contactViewHolder.imgAvatar.setImageResource(R.drawable.ic_contact_available_default);
        } else {
            setAvatarVisibility(contactViewHolder, 8, 0);
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                    .with(context)
                    .load(contacts.getProfileUrl())
                    .placeholder(R.drawable.ic_avatar))
                    .error(R.drawable.ic_avatar))
                    .into(contactViewHolder.avatarImage);
        }
        return context.getString(R.string.user_available);
    }

    /**
     * imgAvatar shows the status default icon inside the area toggled by statusBackground, while
     * avatarImage shows a loaded picture; setAvatarVisibility switches between the two.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarImage;
        public TextView contactNameText;
        public TextView contactStatusText;
        public ImageView imgAvatar;
        public LinearLayout itemLayout;
        public RelativeLayout statusBackground;

        public ViewHolder(View view) {
            super(view);
            imgAvatar = view.findViewById(R.id.ivUserImage);
            contactNameText = view.findViewById(R.id.tvContactName);
            contactStatusText = view.findViewById(R.id.tvContactStatus);
            itemLayout = view.findViewById(R.id.llMain);
            statusBackground = view.findViewById(R.id.rlUserImage);
            avatarImage = view.findViewById(R.id.rlUserAPIImage);
        }
    }
}
