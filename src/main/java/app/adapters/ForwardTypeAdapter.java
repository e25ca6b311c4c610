/*
 * Shows a selectable list of ConditionMappingItem rows in a RecyclerView. Each row shows a name
 * from getTimeCondition and a checked or unchecked icon chosen by the item's selected flag.
 * onCreateViewHolder inflates each row and stores the parent's context, which onBindViewHolder
 * then uses to load the icons, so binding relies on a holder having been created first. Taps on a
 * row's name go to a ConditionMappingClickListener built from the adapter, the item and its
 * position.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.setup.ScreenSetupListener;

import com.ralnorix.jrcpabx.R;

import java.util.List;

import app.timecondition.ConditionMappingItem;
import androidx.core.content.ContextCompat;

public final class ForwardTypeAdapter extends RecyclerView.Adapter {
    /**
     * Set from the parent view group each time a row is created; it stays null until the first
     * onCreateViewHolder call.
     */
    public Context context;
    public List<ConditionMappingItem> items;
    public ScreenSetupListener listener;

    public ForwardTypeAdapter(List<ConditionMappingItem> list, ScreenSetupListener screenSetupListener) {
        this.items = list;
        this.listener = screenSetupListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForwardTypeViewHolder viewHolder = (ForwardTypeViewHolder) holder;

        ConditionMappingItem item = this.items.get(position);
        // A null entry leaves the holder as it was, with no text, icon or click listener set for
        // this position.
        if (item != null) {
            if (item.selected) {
                viewHolder.checkedIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_checked));
            } else {
                viewHolder.checkedIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_unchecked));
            }
            viewHolder.typeName.setText(item.getTimeCondition());

            // The position is captured at bind time, so the listener keeps that value until the
            // row is bound again.
            viewHolder.typeName.setOnClickListener(new ConditionMappingClickListener(this,item,position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = android.support.v4.media.a_2.a(viewGroup, R.layout.item_forward_type_view, viewGroup, false);
        this.context = viewGroup.getContext();
        return new ForwardTypeViewHolder(inflate);
    }

    public final class ForwardTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeName;
        public ImageView checkedIcon;

        public ForwardTypeViewHolder(View view) {
            super(view);
            this.typeName = view.findViewById(R.id.tvForwardExtensionType);
            this.checkedIcon = view.findViewById(R.id.ivChecked);
        }
    }
}
