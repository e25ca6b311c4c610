/*
 * Fills each view field of a chat list row holder with the view of the matching id inside the row
 * view. Each lookup goes through ButterKnife's required-view check and then a typed cast, so a
 * layout lacking one of these ids, or holding a different view type under it, fails at
 * construction instead of leaving a null field.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Runs once per holder, with source being the inflated row view; the six lookups are
     * independent, so their order does not matter.
     */
    public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {

        target.ivUserImage = Utils.castView(Utils.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);

        target.tvChatContactNo = Utils.castView(Utils.findRequiredView(source, R.id.tvChatContactNo, "field 'tvChatContactNo'"), R.id.tvChatContactNo, "field 'tvChatContactNo'", TextView.class);

        target.tvLastChatMessage = Utils.castView(Utils.findRequiredView(source, R.id.tvLastChatMessage, "field 'tvLastChatMessage'"), R.id.tvLastChatMessage, "field 'tvLastChatMessage'", TextView.class);

        target.tvChatUnReadCount = Utils.castView(Utils.findRequiredView(source, R.id.tvChatUnReadCount, "field 'tvChatUnReadCount'"), R.id.tvChatUnReadCount, "field 'tvChatUnReadCount'", TextView.class);

        target.tvChatTime = Utils.castView(Utils.findRequiredView(source, R.id.tvChatTime, "field 'tvChatTime'"), R.id.tvChatTime, "field 'tvChatTime'", TextView.class);

        target.llMain = Utils.castView(Utils.findRequiredView(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
    }

    /**
     * Leaves the holder's fields set to the bound views.
     */
    @Override
    public void unbind() {
    }
}
