package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import q1.c_2;

/**
 * Binds the number list and the empty-state text that updateEmptyState switches between.
 */
public class SmsListNumberActivity_ViewBinding implements Unbinder {
  public SmsListNumberActivity_ViewBinding(SmsListNumberActivity target, View source) {
    target.chatList = c_2.a(c_2.b(source, R.id.chatList, "field 'chatList'"), R.id.chatList, "field 'chatList'", RecyclerView.class);
    target.noSMSCoversation = c_2.a(c_2.b(source, R.id.noSMSCoversation, "field 'noSMSCoversation'"), R.id.noSMSCoversation, "field 'noSMSCoversation'", TextView.class);
  }
}
