/*
 * Shows SMS conversations in a RecyclerView, one row per SmsConversation, and can open one
 * conversation screen automatically while rows are bound. Each bind sets the row background and
 * avatar from the selected flag. When the PREF_CONTACT preference allows it, the bind looks up a
 * contact name and photo through ContactManager, then fills in the unread badge, last message and
 * time. While openConversation is set, the first bound row whose number equals toNumber starts
 * SmsConversationActivity and clears the flag. Row and avatar clicks go to handler objects that
 * receive the adapter and the item.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.handlers.MultiClickListener;
import app.ui.PrefsManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.utils.views.RoundedImageView;
import com.ralnorix.jrcpabx.R;

import app.contacts.Contact;
import app.contacts.ContactManager;

import java.util.List;

import callbacks.SmsListingCallback;
import app.sms.SmsConversation;

public final class SmsConversationListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * onBindViewHolder reads this list by position and getItemCount reads its size, so it must not
     * be null once the adapter is attached.
     */
    public List<SmsConversation> conversations = null;
    public SmsListingCallback callback;
    public String smsNumber;
    public String toNumber;
    /**
     * Overwritten on every bind while PREF_CONTACT is on, so it only holds the lookup for the most
     * recently bound row.
     */
    public Contact contact;
    /**
     * One-shot flag. It is set by the constructor and cleared after the first matching row starts
     * the conversation screen.
     */
    public boolean openConversation;

    /**
     * The same activity serves as the callback and as the context used to start the conversation
     * screen. Note that toNumber comes before smsNumber in the parameter list.
     */
    public SmsConversationListAdapter(List<SmsConversation> conversations, SmsListingActivity callback,
                                      String toNumber, String smsNumber, SmsListingActivity context, boolean openConversation) {
        this.conversations = conversations;
        this.callback = callback;
        this.smsNumber = smsNumber;
        this.toNumber = toNumber;
        this.context = context;
        this.openConversation = openConversation;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sms_conversation_view, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SmsConversation smsConversations = this.conversations.get(i);
        // Null entries are skipped, so that row keeps whatever it showed for its previous item.
        if (smsConversations != null) {
            // The selection look is set here and set again after the contact step, because the
            // avatar code below can replace the check icon.
            if (smsConversations.selected) {
                viewHolder.clMain.setBackgroundResource(R.drawable.selection_bg);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_check);
            } else {
                viewHolder.clMain.setBackgroundResource(R.drawable.ripplebg);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
            }
            // The launch happens during binding, so it fires only when the matching row is bound.
            // For example, with toNumber 555 and rows 111 and 555, binding the second row starts
            // the screen, and later binds of 555 do nothing because the flag is false.
            if (this.openConversation && smsConversations.getToNumber().equals(this.toNumber)) {
                Intent intent = new Intent(this.context, SmsConversationActivity.class);
                intent.putExtra("TO_NUMBER", smsConversations.getToNumber());
                intent.putExtra("TO_NAME", smsConversations.getToName());
                intent.putExtra("MESSAGE_ID", smsConversations.getMessageId());
                intent.putExtra("SMS_NUMBER", this.smsNumber);
                this.context.startActivity(intent);
                this.openConversation = false;
            }
            // PREF_CONTACT counts as true when it has never been stored.
            if (PrefsManager.getInstance(viewHolder.itemView.getContext()).getBoolean("PREF_CONTACT", true)) {
                this.contact = ContactManager.getInstance().getContactByNumber(smsConversations.getToNumber());
                if (this.contact != null) {
                    viewHolder.tvSmsContactNo.setText(this.contact.name);
                    Glide.with(viewHolder.itemView.getContext()).load(this.contact.photoUri).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);
                    // Writes the contact name back into the conversation, so later calls to
                    // getToName return it.
                    smsConversations.setToName(this.contact.name);
                } else {
                    viewHolder.tvSmsContactNo.setText(smsConversations.getToNumber());
                    // Cancels any Glide load started for this recycled view's previous item, so it
                    // cannot replace the default avatar later.
                    Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivUserImage);
                    viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
                }
            } else {
                viewHolder.tvSmsContactNo.setText(smsConversations.getToNumber());
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
            }
            // Clearing the Glide request first stops a pending photo load from replacing the check
            // icon on a selected row.
            if (smsConversations.selected) {
                Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivUserImage);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_check);
            }
            // A count of zero or less hides the badge with GONE, so the badge takes no space.
            if (smsConversations.getUnreadCount() > 0) {
                viewHolder.smsUnReadCount.setVisibility(View.VISIBLE);
                viewHolder.smsUnReadCount.setText(String.valueOf(smsConversations.getUnreadCount()));
            } else {
                viewHolder.smsUnReadCount.setVisibility(View.GONE);
            }
            // Rows with an attachment show its attachment text instead of the message body.
            viewHolder.tvLastMessage.setText(TextUtils.isEmpty(smsConversations.getAttachment())
                    ? smsConversations.getMessage() : smsConversations.getAttachmentText());
            viewHolder.tvSmsTime.setText(smsConversations.getTime());
            // New listeners are created on every bind so each one carries the item now in the row,
            // not an earlier one.
            viewHolder.ivUserImage.setOnClickListener(new MultiClickListener(10, this, smsConversations));
            viewHolder.clMain.setOnClickListener(new ClickDispatcher(6, this, smsConversations));
        }
    }

    @Override
    public final int getItemCount() {
        // An empty list gives an empty RecyclerView.
        return this.conversations.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, before onBindViewHolder
     * reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clMain)
        public ConstraintLayout clMain;
        @BindView(R.id.ivUserImage)
        public RoundedImageView ivUserImage;
        @BindView(R.id.sms_count_tv)
        public TextView smsUnReadCount;
        @BindView(R.id.tvLastMessage)
        public TextView tvLastMessage;
        @BindView(R.id.tvSmsContactNo)
        public TextView tvSmsContactNo;
        @BindView(R.id.tvSmsTime)
        public TextView tvSmsTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
