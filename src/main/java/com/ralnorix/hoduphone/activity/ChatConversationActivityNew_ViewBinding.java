/*
 * Binds the chat conversation layout's views to a ChatConversationActivityNew in its constructor.
 * Each id is looked up with findRequiredView and cast with castView, and either call throws an
 * IllegalStateException naming the field when the view is missing or has another type. Only
 * rvChatConversation, message and ivSmsSend are stored on the activity. The send icon also gets a
 * ChatClickListener, which forwards its clicks to itemClick.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

import org.linphone.views.RichEditText;

public class ChatConversationActivityNew_ViewBinding implements Unbinder {
    /**
     * Must run only once the given view holds all these ids, because every lookup is required and
     * binding stops at the first one absent.
     */
    public ChatConversationActivityNew_ViewBinding(ChatConversationActivityNew chatConversationActivityNew, View view) {
        chatConversationActivityNew.rvChatConversation = Utils.castView(Utils.findRequiredView(view, R.id.rvChatConversation, "field 'rvChatConversation'"), R.id.rvChatConversation, "field 'rvChatConversation'", RecyclerView.class);
        TextView textView = Utils.castView(Utils.findRequiredView(view, R.id.tvRemoteComposing, "field 'tvRemoteComposing'"), R.id.tvRemoteComposing, "field 'tvRemoteComposing'", TextView.class);
        LinearLayout linearLayout = Utils.castView(Utils.findRequiredView(view, R.id.llFooter, "field 'llFooter'"), R.id.llFooter, "field 'llFooter'", LinearLayout.class);
        ConstraintLayout constraintLayout = Utils.castView(Utils.findRequiredView(view, R.id.clSendBox, "field 'clSendBox'"), R.id.clSendBox, "field 'clSendBox'", ConstraintLayout.class);
        chatConversationActivityNew.message = Utils.castView(Utils.findRequiredView(view, R.id.message, "field 'message'"), R.id.message, "field 'message'", RichEditText.class);
        // The description names both the field and itemClick, so a failed lookup's error also
        // points at the click binding.
        View sendView = Utils.findRequiredView(view, R.id.ivSmsSend, "field 'ivSmsSend' and method 'itemClick'");
        chatConversationActivityNew.ivSmsSend = Utils.castView(sendView, R.id.ivSmsSend, "field 'ivSmsSend'", ImageView.class);
        sendView.setOnClickListener(new ChatClickListener(chatConversationActivityNew));
        TextView textView2 = Utils.castView(Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    /**
     * Fields assigned in the constructor and the send icon's listener stay in place after this
     * call.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
