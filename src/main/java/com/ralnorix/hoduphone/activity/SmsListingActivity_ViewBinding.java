/*
 * Looks up the four views of SmsListingActivity by id in the given root and assigns them to the
 * activity's public fields, each cast to its expected type. unbind leaves every field in place.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class SmsListingActivity_ViewBinding implements Unbinder {
    /**
     * Each id must be present in view and have the expected class. Otherwise ButterKnife's
     * findRequiredView or castView throws, with the quoted field name in the message.
     */
    public SmsListingActivity_ViewBinding(SmsListingActivity smsListingActivity, View view) {
        smsListingActivity.srl_messages = Utils.castView(Utils.findRequiredView(view, R.id.srl_messages, "field 'srl_messages'"), R.id.srl_messages, "field 'srl_messages'", SwipeRefreshLayout.class);
        smsListingActivity.rvSmsConversation = Utils.castView(Utils.findRequiredView(view, R.id.rvSmsConversation, "field 'rvSmsConversation'"), R.id.rvSmsConversation, "field 'rvSmsConversation'", RecyclerView.class);
        smsListingActivity.noSMSCoversation = Utils.castView(Utils.findRequiredView(view, R.id.noSMSCoversation, "field 'noSMSCoversation'"), R.id.noSMSCoversation, "field 'noSMSCoversation'", TextView.class);
        smsListingActivity.fabAddSMSNumber = Utils.castView(Utils.findRequiredView(view, R.id.fabAddSMSNumber, "field 'fabAddSMSNumber'"), R.id.fabAddSMSNumber, "field 'fabAddSMSNumber'", FloatingActionButton.class);
    }

    /**
     * Clears nothing, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
