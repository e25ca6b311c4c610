/*
 * Binds SmsConversationActivity's views from a layout root. Each required view is looked up by id
 * and cast to its field type, and Butterknife fails with the quoted description when an id is
 * missing or the type does not match. The send and attach image views get listeners that both
 * route to the activity's itemClick.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class SmsConversationActivity_ViewBinding implements Unbinder {
  public SmsConversationActivity_ViewBinding(SmsConversationActivity target, View source) {
    target.rvConversation = Utils.castView(Utils.findRequiredView(source, R.id.rvConversation, "field 'rvConversation'"), R.id.rvConversation, "field 'rvConversation'", RecyclerView.class);
    target.etTextMessage = Utils.castView(Utils.findRequiredView(source, R.id.etTextMessage, "field 'etTextMessage'"), R.id.etTextMessage, "field 'etTextMessage'", EditText.class);
    View view;
    // The found view is held in a local so that it can be cast into its field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivSmsSend, "field 'ivSmsSend' and method 'itemClick'");
    target.ivSmsSend = Utils.castView(view, R.id.ivSmsSend, "field 'ivSmsSend'", ImageView.class);
    view.setOnClickListener(new SendClickListener(target));
    target.clSendBox = Utils.castView(Utils.findRequiredView(source, R.id.clSendBox, "field 'clSendBox'"), R.id.clSendBox, "field 'clSendBox'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSmsAttached, "field 'ivSmsAttached' and method 'itemClick'");
    target.ivSmsAttached = Utils.castView(view, R.id.ivSmsAttached, "field 'ivSmsAttached'", ImageView.class);
    view.setOnClickListener(new AttachClickListener(target));
  }

  /**
   * Leaves the bound fields and click listeners as they are.
   */
  @Override
  public void unbind() {
  }
}
