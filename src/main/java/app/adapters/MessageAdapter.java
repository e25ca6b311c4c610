/*
 * Shows chat messages in two row layouts. getItemViewType picks sent or received from each item's
 * direction, onCreateViewHolder inflates the matching layout and gives its ids to one holder type,
 * and onBindViewHolder fills the message and time. The list is kept by reference, so the screen's
 * changes to it appear after a notify call.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.ChatMessageItem;

import com.ralnorix.jrcpabx.R;

import java.util.List;

/**
 * Shows the messages of one chat conversation, newest first. "OUT" messages use the sender row,
 * any other direction the receiver row. The screen swaps items and calls notifyDataSetChanged.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MESSAGE_SENT = 1;
    private static final int MESSAGE_RECEIVED = 2;

    public List<ChatMessageItem> items;
    public Context context;

    public MessageAdapter(List<ChatMessageItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        String direction = items.get(position).getDirection();
        // Calling equalsIgnoreCase on the constant makes a null direction give the received row
        // instead of throwing; "out" or "Out" give the sent row.
        return "OUT".equalsIgnoreCase(direction) ? MESSAGE_SENT : MESSAGE_RECEIVED;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MESSAGE_SENT) {
            View view = inflater.inflate(R.layout.item_sender_sms_view, parent, false);
            // Both layouts share MessageHolder; only the view ids passed in differ.
            return new MessageHolder(view, R.id.tvSenderMessage, R.id.tvSenderTime);
        }
        View view = inflater.inflate(R.layout.item_receiver_sms_view, parent, false);
        return new MessageHolder(view, R.id.tvReceiverMessage, R.id.tvReceiverTime);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageItem message = items.get(position);
        // The cast holds because onCreateViewHolder creates nothing but MessageHolder instances.
        MessageHolder messageHolder = (MessageHolder) holder;
        messageHolder.messageText.setText(message.getMessage());
        messageHolder.timeText.setText(message.getTime());
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView timeText;

        /**
         * The ids must belong to the inflated layout, or findViewById returns null and binding
         * fails.
         */
        public MessageHolder(View view, int messageId, int timeId) {
            super(view);
            messageText = view.findViewById(messageId);
            timeText = view.findViewById(timeId);
        }
    }
}
