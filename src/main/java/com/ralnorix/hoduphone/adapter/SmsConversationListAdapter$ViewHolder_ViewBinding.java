/*
 * Fills the six view fields of a SmsConversationListAdapter.ViewHolder from a row view. Each field
 * is found by id with findRequiredView and cast to its declared type, so a missing id or a wrong
 * view class throws during construction. The error message names the field.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.hoduphone.utils.views.RoundedImageView;
import com.ralnorix.jrcpabx.R;

public class SmsConversationListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * All the work happens in the constructor. Neither the holder nor the view is stored, which is
     * why unbind has nothing to do.
     */
    public SmsConversationListAdapter$ViewHolder_ViewBinding(SmsConversationListAdapter.ViewHolder viewHolder, View view) {
        viewHolder.ivUserImage = Utils.castView(Utils.findRequiredView(view, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", RoundedImageView.class);
        viewHolder.tvSmsContactNo = Utils.castView(Utils.findRequiredView(view, R.id.tvSmsContactNo, "field 'tvSmsContactNo'"), R.id.tvSmsContactNo, "field 'tvSmsContactNo'", TextView.class);
        viewHolder.tvLastMessage = Utils.castView(Utils.findRequiredView(view, R.id.tvLastMessage, "field 'tvLastMessage'"), R.id.tvLastMessage, "field 'tvLastMessage'", TextView.class);
        // The layout id sms_count_tv has a different name from the field smsUnReadCount. The
        // quoted string only labels the field in error messages.
        viewHolder.smsUnReadCount = Utils.castView(Utils.findRequiredView(view, R.id.sms_count_tv, "field 'smsUnReadCount'"), R.id.sms_count_tv, "field 'smsUnReadCount'", TextView.class);
        viewHolder.tvSmsTime = Utils.castView(Utils.findRequiredView(view, R.id.tvSmsTime, "field 'tvSmsTime'"), R.id.tvSmsTime, "field 'tvSmsTime'", TextView.class);
        viewHolder.clMain = Utils.castView(Utils.findRequiredView(view, R.id.clMain, "field 'clMain'"), R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // No reference to the holder is kept, so there is nothing to clear.
    }
}
