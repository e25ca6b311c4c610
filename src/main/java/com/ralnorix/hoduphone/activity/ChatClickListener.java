/*
 * Click listener attached to the ivSmsSend view of the chat screen; the ButterKnife base class
 * drops repeat clicks that arrive before it re-enables itself, and each accepted click calls
 * target.itemClick().
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChatClickListener extends DebouncingOnClickListener {

    public final ChatConversationActivityNew target;

    public ChatClickListener(ChatConversationActivityNew chatConversationActivityNew) {
        this.target = chatConversationActivityNew;
    }

    @Override
    public final void doClick(View view) {
        this.target.itemClick();
    }
}
