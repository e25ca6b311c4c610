/*
 * Lists time-condition mappings in a RecyclerView. Each row shows priority, time condition and
 * forward type, plus the forward values unless the value is voicemail. The adapter implements the
 * swipe callback's Adapter interface so a swipe helper can drive it, and keeps the mapping screen
 * as its condition listener. Click handling is attached once per holder in the holder's
 * constructor, not on each bind.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MultiActionClickListener4;

import app.ui.TimeMappingSwipeCallback;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import java.util.List;

import app.listeners.ConditionListener;

import timecondition.TimeConditionItem;

public final class TimeConditionAdapter extends RecyclerView.Adapter implements TimeMappingSwipeCallback.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    public Context context;
    public List<TimeConditionItem> items;
    public ConditionListener listener;

    public TimeConditionAdapter(List<TimeConditionItem> items, TimeConditionMappingActivity listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = android.support.v4.media.a_2.a(viewGroup, R.layout.item_time_condition_mapping_view, viewGroup, false);
        context = viewGroup.getContext();
        return new TimeConditionViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TimeConditionViewHolder holder = (TimeConditionViewHolder) viewHolder;
        TimeConditionItem timeConditionItem = items.get(i);
        if (timeConditionItem != null) {
            holder.priorityText.setText(timeConditionItem.getPriority());
            holder.timeConditionText.setText(timeConditionItem.getTimeCondition());
            holder.forwardTypeText.setText(timeConditionItem.getForwardType());
            // The comparison ignores case, so "Voicemail" also hides the value. Visibility is set
            // in both branches because a recycled holder may carry the other state.
            if (!timeConditionItem.getForwardValues().equalsIgnoreCase("voicemail")) {
                holder.forwardValuesText.setVisibility(View.VISIBLE);
                holder.forwardValuesText.setText(timeConditionItem.getForwardValues());
            } else {
                holder.forwardValuesText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class TimeConditionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the enclosing adapter to code that holds only this holder.
         */
        public final TimeConditionAdapter adapter = TimeConditionAdapter.this;
        public TextView forwardTypeText;
        public TextView forwardValuesText;
        public ConstraintLayout mainLayout;
        public TextView priorityText;
        public TextView timeConditionText;

        public TimeConditionViewHolder(View view) {
            super(view);
            priorityText = view.findViewById(R.id.tvPriorityValue);
            timeConditionText = view.findViewById(R.id.tvTimeConditionValue);
            forwardValuesText = view.findViewById(R.id.tvForwardValuesValue);
            forwardTypeText = view.findViewById(R.id.tvForwardTypeValue);
            mainLayout = (ConstraintLayout) view.findViewById(R.id.clMain);
            // Attached once per holder rather than per bind, and given the holder rather than an
            // item, so no item is fixed when the handler is created.
            mainLayout.setOnClickListener(new MultiActionClickListener4(7, this));

        }
    }
}
