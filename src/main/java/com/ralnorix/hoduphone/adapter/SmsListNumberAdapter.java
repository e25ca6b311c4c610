/*
 * Lists SMS numbers, one row per SmsNumber, showing name, number and an unread badge. While
 * openConversation is set, it forwards once to SmsListingActivity. Binding parses the unread
 * count, and for the first row whose number equals toNumber it starts the listing screen and
 * clears the flag. When showDefaultBadge is on, binding also marks the row matching
 * SessionManager's default SMS number. Row clicks go to a MultiScreenClickListener that receives
 * the adapter and the number.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MultiScreenClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

import java.util.List;

import callbacks.SmsNumberCallback;

import app.sms.SmsNumber;

public final class SmsListNumberAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<SmsNumber> numbers;
    public SmsNumberCallback callback;
    /**
     * The constructor sets this false. While it stays false, binding never changes the default
     * badge's visibility.
     */
    public boolean showDefaultBadge;
    public String toNumber;
    public String smsNumber;
    /**
     * One-shot flag, cleared after the first matching row starts the listing screen.
     */
    public boolean openConversation = false;

    /**
     * The activity serves as both the callback and the launch context. toNumber comes before
     * smsNumber in the parameter list.
     */
    public SmsListNumberAdapter(List<SmsNumber> smsNumbers, SmsListNumberActivity callback,
                                String toNumber, String smsNumber, SmsListNumberActivity context,
                                boolean openConversation) {
        this.numbers = smsNumbers;
        this.callback = callback;
        this.showDefaultBadge = false;
        this.toNumber = toNumber;
        this.smsNumber = smsNumber;
        this.context = context;
        this.openConversation = openConversation;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sms_number_list, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SmsNumber smsNumber = numbers.get(i);
        if (smsNumber != null) {
            viewHolder.tvSMSUserName.setText(smsNumber.getName());
            viewHolder.tvSMSUserNo.setText(smsNumber.getNumber());
            // The unread count is a String parsed with Integer.parseInt, which throws
            // NumberFormatException for null, empty or non-numeric text. For example, "3" shows
            // the badge with the text 3 and "0" hides it.
            if (Integer.parseInt(smsNumber.getUnreadCount()) > 0) {
                viewHolder.tvSmsUnReadCount.setVisibility(View.VISIBLE);
                viewHolder.tvSmsUnReadCount.setText(smsNumber.getUnreadCount());
            } else {
                viewHolder.tvSmsUnReadCount.setVisibility(View.GONE);
            }

            // In the intent, SMSNumber carries this row's number and ToNumber carries the
            // adapter's smsNumber. Is_Notification carries the flag, which is always true at this
            // point.
            if (openConversation && smsNumber.getNumber().equals(toNumber)) {
                Intent intent = new Intent(context, SmsListingActivity.class);
                intent.putExtra("SMSNumber", smsNumber.getNumber());
                intent.putExtra("ToNumber", this.smsNumber);
                intent.putExtra("Is_Notification", openConversation);
                context.startActivity(intent);
                // Clearing the flag stops later binds of the same number from starting the screen
                // again.
                openConversation = false;
            }
            if (showDefaultBadge) {
                // The badge shows only when a default number exists and matches this row's number,
                // ignoring case. An empty default hides the badge on every row.
                if (TextUtils.isEmpty(SessionManager.getInstance().getDefaultSmsNumber())
                        || !SessionManager.getInstance().getDefaultSmsNumber().equalsIgnoreCase(smsNumber.getNumber())
                ) {
                    viewHolder.tvContactSmsDefault.setVisibility(View.GONE);
                } else {
                    viewHolder.tvContactSmsDefault.setVisibility(View.VISIBLE);
                }
            }
            // The listener is rebuilt on each bind so it refers to the current SmsNumber.
            viewHolder.number_button_layout.setOnClickListener(new MultiScreenClickListener(7, this, smsNumber));
        }
    }

    @Override
    public final int getItemCount() {
        // Reads the list's size, so the list must be non-null once the adapter is attached.
        return numbers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number_button_layout)
        public LinearLayout number_button_layout;
        @BindView(R.id.tvContactSmsDefault)
        public TextView tvContactSmsDefault;
        @BindView(R.id.tvSMSUserName)
        public TextView tvSMSUserName;
        @BindView(R.id.tvSMSUserNo)
        public TextView tvSMSUserNo;
        @BindView(R.id.tvSmsUnReadCount)
        public TextView tvSmsUnReadCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
