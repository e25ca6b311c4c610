package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.BindingUtils;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * The ViewHolder fields are public because this class assigns them directly.
     */
    public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {

        target.ivUserImage = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);

        target.tvChatContactNo = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvChatContactNo, "field 'tvChatContactNo'"), R.id.tvChatContactNo, "field 'tvChatContactNo'", TextView.class);

        target.tvLastChatMessage = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvLastChatMessage, "field 'tvLastChatMessage'"), R.id.tvLastChatMessage, "field 'tvLastChatMessage'", TextView.class);

        target.tvChatUnReadCount = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvChatUnReadCount, "field 'tvChatUnReadCount'"), R.id.tvChatUnReadCount, "field 'tvChatUnReadCount'", TextView.class);

        target.tvChatTime = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvChatTime, "field 'tvChatTime'"), R.id.tvChatTime, "field 'tvChatTime'", TextView.class);

        target.llMain = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
    }
}
