/*
 * Binds SmsListNumberActivity's chat list RecyclerView and empty-state TextView from a layout
 * root. Butterknife fails with the quoted description when either id is missing or has the wrong
 * type, and unbind leaves both fields set.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class SmsListNumberActivity_ViewBinding implements Unbinder {
  public SmsListNumberActivity_ViewBinding(SmsListNumberActivity target, View source) {
    target.chatList = Utils.castView(Utils.findRequiredView(source, R.id.chatList, "field 'chatList'"), R.id.chatList, "field 'chatList'", RecyclerView.class);
    target.noSMSCoversation = Utils.castView(Utils.findRequiredView(source, R.id.noSMSCoversation, "field 'noSMSCoversation'"), R.id.noSMSCoversation, "field 'noSMSCoversation'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
