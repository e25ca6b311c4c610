/*
 * Shows ForwardValue entries as rows with the entry's value text and a checked or unchecked icon
 * chosen by its selected flag. onCreateViewHolder inflates the row and stores the parent's
 * Context, which onBindViewHolder needs to load the icon drawables, so binding depends on at least
 * one row having been created first. Each bind attaches a new ExtensionForwardValueClickListener
 * holding the adapter, the entry and its position, so the handler can reach both the entry and the
 * public listener and items fields.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import androidx.core.content.ContextCompat;

import app.telephony2.ForwardValue;

import app.adapters.ExtensionForwardValueClickListener;

import java.util.List;

import app.listeners.OptionSelectionListener;

public final class ExtensionForwardValueAdapter extends RecyclerView.Adapter {
    public OptionSelectionListener listener;
    public List<ForwardValue> items;
    /**
     * Null until the first onCreateViewHolder call, then the parent's Context, read by
     * ContextCompat.getDrawable on each bind.
     */
    public Context context;

    public ExtensionForwardValueAdapter(List<ForwardValue> items,
                               OptionSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = android.support.v4.media.a_2.a(parent, R.layout.item_forward_type_view, parent, false);

        context = parent.getContext();
        return new ExtensionForwardValueAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;

        ForwardValue item = items.get(position);

        // A null entry leaves the recycled row's text, icon and click listener from its last bind.
        if (item != null) {
            myHolder.tvForwardExtensionType.setText(item.getValue());

            if (item.selected) {
              myHolder.ivChecked
                      .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked));
            } else {
              myHolder.ivChecked
                      .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unchecked));
            }

            // The position is captured at bind time, so the listener gets the index the row had
            // when it was last bound.
            myHolder.clMain.setOnClickListener(new ExtensionForwardValueClickListener(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvForwardExtensionType)
        public TextView tvForwardExtensionType;
        @BindView(R.id.ivChecked)
        public ImageView ivChecked;
        @BindView(R.id.clMain)
        public ConstraintLayout clMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
