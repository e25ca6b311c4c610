package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import q1.c_2;

/**
 * Binds the conversation screen's views from source by id. Each lookup carries the id and a field
 * description.
 */
public class SmsConversationActivity_ViewBinding implements Unbinder {
  public SmsConversationActivity_ViewBinding(SmsConversationActivity target, View source) {
    target.rvConversation = c_2.a(c_2.b(source, R.id.rvConversation, "field 'rvConversation'"), R.id.rvConversation, "field 'rvConversation'", RecyclerView.class);
    target.etTextMessage = c_2.a(c_2.b(source, R.id.etTextMessage, "field 'etTextMessage'"), R.id.etTextMessage, "field 'etTextMessage'", EditText.class);
    View view;
    // The found view is kept so the same instance receives both the field and a click listener
    // that calls itemClick.
    view = c_2.b(source, R.id.ivSmsSend, "field 'ivSmsSend' and method 'itemClick'");
    target.ivSmsSend = c_2.a(view, R.id.ivSmsSend, "field 'ivSmsSend'", ImageView.class);
    view.setOnClickListener(new SendClickListener(target));
    target.clSendBox = c_2.a(c_2.b(source, R.id.clSendBox, "field 'clSendBox'"), R.id.clSendBox, "field 'clSendBox'", ConstraintLayout.class);
    view = c_2.b(source, R.id.ivSmsAttached, "field 'ivSmsAttached' and method 'itemClick'");
    target.ivSmsAttached = c_2.a(view, R.id.ivSmsAttached, "field 'ivSmsAttached'", ImageView.class);
    view.setOnClickListener(new AttachClickListener(target));
  }
}
