/*
 * Shows a list of chat entries as RecyclerView rows. onCreateViewHolder inflates the row layout
 * and its holder binds the row's views through ButterKnife; onBindViewHolder then fills those
 * views from the entry at the given position and attaches a click listener carrying that entry.
 * The list is shared with the caller by reference, so the adapter sees any later change to it, but
 * RecyclerView only redraws after a notify call.
 */
package com.ralnorix.hoduphone.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.listeners.ChatItemListener;

import app.models.ChatItem;
import app.handlers.MultiClickListener;

public final class ChatListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; null entries are allowed and skipped when binding.
     */
    public List<ChatItem> mItems;
    public ChatItemListener mItemListener;

    public ChatListAdapter(List<ChatItem> pItems, ChatActivityNew pChatActivity) {

        this.mItems = pItems;
        // This assignment compiles only because ChatActivityNew is a ChatItemListener.
        this.mItemListener = pChatActivity;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, while attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list_view, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ChatItem chatItem = mItems.get(position);

        if (chatItem != null) {
            // The avatar drawable shows while the image loads and again if loading fails.
            Glide.with(viewHolder.itemView.getContext()).load(chatItem.getImageUrl()).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);

            // TextUtils.isEmpty treats null and "" alike, so an entry with no contact number shows
            // its name instead.
            if (!TextUtils.isEmpty(chatItem.getContactNo())) {
                viewHolder.tvChatContactNo.setText(chatItem.getContactNo());
            } else {
                viewHolder.tvChatContactNo.setText(chatItem.getName());

            }
            viewHolder.tvLastChatMessage.setText(chatItem.getLastMessage());

            viewHolder.tvChatTime.setText(chatItem.getTime());

            // INVISIBLE hides the unread count on every row but keeps its space in the layout.
            viewHolder.tvChatUnReadCount.setVisibility(View.INVISIBLE);

            // Each bind sets a new listener, replacing the one left from the entry this recycled
            // row showed before.
            viewHolder.llMain.setOnClickListener(new MultiClickListener(6, this, chatItem));

        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserImage)
        public CircleImageView ivUserImage;
        @BindView(R.id.tvChatContactNo)
        public TextView tvChatContactNo;
        @BindView(R.id.tvLastChatMessage)
        public TextView tvLastChatMessage;
        @BindView(R.id.tvChatUnReadCount)
        public TextView tvChatUnReadCount;
        @BindView(R.id.tvChatTime)
        public TextView tvChatTime;
        @BindView(R.id.llMain)
        public LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the generated ViewHolder binding above; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }

    }
}
