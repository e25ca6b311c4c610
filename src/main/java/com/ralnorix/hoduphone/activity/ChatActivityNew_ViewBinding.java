/*
 * Copies the three views used by ChatActivityNew from an inflated layout into the activity's
 * public fields, casting each to its declared type; findRequiredView throws when an id is absent,
 * so a layout lacking any of them fails at binding time.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class ChatActivityNew_ViewBinding implements Unbinder {
    public ChatActivityNew_ViewBinding(ChatActivityNew activity, View view) {
        activity.rvChatList = Utils.castView(Utils.findRequiredView(view, R.id.rvChatList, "field 'rvChatList'"), R.id.rvChatList, "field 'rvChatList'", RecyclerView.class);
        activity.tvNoChatHistory = Utils.castView(Utils.findRequiredView(view, R.id.tvNoChatHistory, "field 'tvNoChatHistory'"), R.id.tvNoChatHistory, "field 'tvNoChatHistory'", TextView.class);
        activity.fabAddNewChat = Utils.castView(Utils.findRequiredView(view, R.id.fabAddNewChat, "field 'fabAddNewChat'"), R.id.fabAddNewChat, "field 'fabAddNewChat'", FloatingActionButton.class);
    }

    /**
     * Nothing is cleared on unbind, so the activity keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
