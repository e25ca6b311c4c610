/*
 * Shows call-forwarding types as check-marked rows, with the label from getValue and the mark from
 * each ForwardType's own selected flag. onCreateViewHolder saves the context used for the check
 * drawables. Each row's click listener gets this adapter, the bound ForwardType and its position.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExtensionForwardTypeClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import app.telephony2.ForwardType;

import java.util.ArrayList;
import java.util.List;

import app.listeners.OptionSelectionListener;

public final class ExtensionForwardTypeAdapter extends RecyclerView.Adapter {
    public OptionSelectionListener listener;
    public List<ForwardType> items;
    public Context context;

    /**
     * A raw ArrayList is accepted, and its elements are treated as ForwardType when bound.
     */
    public ExtensionForwardTypeAdapter(ArrayList items, OptionSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int v) {
        ExtensionForwardTypeAdapter.ViewHolder viewHolder = (ExtensionForwardTypeAdapter.ViewHolder) holder;
        ForwardType forwardType = this.items.get(v);
        if (forwardType != null) {
            viewHolder.tvForwardExtensionType.setText(forwardType.getValue());
            // Selection lives in the items themselves, so changing which row is checked means
            // updating their selected flags and rebinding.
            if (forwardType.selected){
                viewHolder.ivChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked));
            }else{
                viewHolder.ivChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unchecked));
            }

            // The position is captured at bind time, so after the list changes the adapter must be
            // notified for listeners to get current indexes.
            viewHolder.clMain.setOnClickListener(new ExtensionForwardTypeClickListener(this, forwardType, v));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = android.support.v4.media.a_2.a(parent, R.layout.item_forward_type_view, parent, false);
        // Saved for ContextCompat.getDrawable in onBindViewHolder.
        this.context = parent.getContext();
        return new ViewHolder(holder);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvForwardExtensionType)
        public TextView tvForwardExtensionType;
        @BindView(R.id.ivChecked)
        public ImageView ivChecked;
        @BindView(R.id.clMain)
        public ConstraintLayout clMain;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
