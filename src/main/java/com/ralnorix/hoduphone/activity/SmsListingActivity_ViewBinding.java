package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import q1.c_2;

public class SmsListingActivity_ViewBinding implements Unbinder {
    public SmsListingActivity_ViewBinding(SmsListingActivity smsListingActivity, View view) {
        smsListingActivity.srl_messages = c_2.a(c_2.b(view, R.id.srl_messages, "field 'srl_messages'"), R.id.srl_messages, "field 'srl_messages'", SwipeRefreshLayout.class);
        smsListingActivity.rvSmsConversation = c_2.a(c_2.b(view, R.id.rvSmsConversation, "field 'rvSmsConversation'"), R.id.rvSmsConversation, "field 'rvSmsConversation'", RecyclerView.class);
        smsListingActivity.noSMSCoversation = c_2.a(c_2.b(view, R.id.noSMSCoversation, "field 'noSMSCoversation'"), R.id.noSMSCoversation, "field 'noSMSCoversation'", TextView.class);
        smsListingActivity.fabAddSMSNumber = c_2.a(c_2.b(view, R.id.fabAddSMSNumber, "field 'fabAddSMSNumber'"), R.id.fabAddSMSNumber, "field 'fabAddSMSNumber'", FloatingActionButton.class);
    }
}
