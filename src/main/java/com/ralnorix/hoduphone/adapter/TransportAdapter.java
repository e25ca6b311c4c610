/*
 * Shows transport types as rows with a name and a check image, for an owner that implements
 * TransportCallback. The context used to load drawables is captured from the parent in
 * onCreateViewHolder. Binding therefore depends on a holder having been created first, which
 * RecyclerView guarantees. Clicks on the name and on the icon are sent to two different handler
 * classes, each given the adapter and the item.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.handlers.MultiClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.TransportCallback;
import app.models.TransportItem;

/**
 * Lists transport types. Each row shows a checked or unchecked icon that follows
 * TransportItem.selected.
 */
public final class TransportAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first onCreateViewHolder call. It is reset from the parent on every holder
     * creation.
     */
    public Context context;
    /**
     * The caller's list is held directly, so items the caller changes appear once the adapter is
     * notified.
     */
    public List<TransportItem> transportTypes;
    public TransportCallback callback;

    public TransportAdapter(ArrayList<TransportItem> transportTypes, TransportCallback transportCallback) {
        this.transportTypes = transportTypes;
        this.callback = transportCallback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup groupContainer, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(groupContainer.getContext()).inflate(R.layout.item_transport_type_view, groupContainer, false));
        // Captured here because the constructor receives no context, and onBindViewHolder needs
        // one for ContextCompat.getDrawable.
        this.context = groupContainer.getContext();
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TransportItem item = this.transportTypes.get(i);
        // A null item leaves the recycled row showing its previous content.
        if (item != null) {
            holder.transportType.setText(item.name);

            if (item.selected){
                holder.ivChecked.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_checked));
            } else {
                holder.ivChecked.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_unchecked));
            }
            // Both listeners are rebuilt on each bind so they hold the item now in the row.
            holder.transportType.setOnClickListener(new MultiClickListener(11, this, item));
            holder.ivChecked.setOnClickListener(new ClickDispatcher(7, this, item));
        }
    }

    @Override
    public final int getItemCount() {
        return this.transportTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivChecked)
        public ImageView ivChecked;
        @BindView(R.id.transportType)
        public TextView transportType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
