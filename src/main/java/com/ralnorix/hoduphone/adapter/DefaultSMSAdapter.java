/*
 * Lists SMS numbers in a RecyclerView, showing each one's name and number and marking the one that
 * equals the session user's number as the default. onCreateViewHolder builds a row from the
 * sms_number_list layout. onBindViewHolder fills it and attaches a click listener that carries
 * this adapter and the bound SmsNumber.
 */
package com.ralnorix.hoduphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener3;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

import java.util.List;

import app.listeners.SmsNumberListener;

import app.sms.SmsNumber;

public final class DefaultSMSAdapter extends RecyclerView.Adapter {
    public SmsNumberListener listener;
    public String title;
    public String subtitle;
    public List<SmsNumber> items;
    /**
     * When false, onBindViewHolder leaves the default marker's visibility untouched.
     */
    public boolean showDefaultMarker=true;

    public DefaultSMSAdapter(List items, SmsNumberListener listener, String title, String subtitle) {
        this.items = items;
        showDefaultMarker=true;
        this.listener = listener;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int v) {
        DefaultSMSAdapter.ViewHolder viewHolder = (DefaultSMSAdapter.ViewHolder) holder;
        SmsNumber smsNumber = this.items.get(v);
        if (smsNumber != null) {

            viewHolder.tvSMSUserName.setText(smsNumber.getName());
            viewHolder.tvSMSUserNo.setText(smsNumber.getNumber());

            // The unread-count view is set to GONE on every bind, so its text is filled but not
            // displayed.
            viewHolder.tvSmsUnReadCount.setVisibility(View.GONE);
            viewHolder.tvSmsUnReadCount.setText(smsNumber.getUnreadCount());


            if(showDefaultMarker){
                // The marker shows only when the session number is non-empty and equals this row's
                // number ignoring case. For example, session number 5551234 marks the row with
                // 5551234, and every other row hides the marker.
                if (!TextUtils.isEmpty(SessionManager.getInstance().getUserNumber()) && SessionManager.getInstance().getUserNumber().equalsIgnoreCase(smsNumber.getNumber())) {
                    viewHolder.tvContactSmsDefault.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tvContactSmsDefault.setVisibility(View.GONE);
                }
            }

            // The listener is built with this adapter and the row's SmsNumber, so a tap reports
            // the number shown in this row.
            viewHolder.number_button_layout.setOnClickListener(new ActionClickListener3(1, this, smsNumber));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = android.support.v4.media.a_2.a(parent, R.layout.sms_number_list, parent, false);
        return new ViewHolder(holder);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvSMSUserName)
        public TextView tvSMSUserName;
        @BindView(R.id.tvSMSUserNo)
        public TextView tvSMSUserNo;
        @BindView(R.id.tvSmsUnReadCount)
        public TextView tvSmsUnReadCount;
        @BindView(R.id.number_button_layout)
        public LinearLayout number_button_layout;
        @BindView(R.id.tvContactSmsDefault)
        public TextView tvContactSmsDefault;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
