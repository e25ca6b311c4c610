/*
 * Shows follow-me forwarding choices as check-marked rows. Each row is a ParcelablePair whose
 * first value is the label and whose second is the type key matched against selectedType.
 * onCreateViewHolder stores the context that onBindViewHolder needs for the check drawables. Each
 * visible row gets a click listener carrying this adapter and its pair.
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

import app.handlers.MultiClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import app.telephony2.ParcelablePair;

import java.util.List;

import app.listeners.OptionSelectionListener;

public final class ExtensionFollowMeForwardTypeAdapter extends RecyclerView.Adapter {
    public OptionSelectionListener listener;
    public List<ParcelablePair> items;
    public String secondOptionTitle;
    /**
     * Compared case-insensitively with each pair's second value to decide which row shows
     * ic_checked.
     */
    public String selectedType;
    public Context context;

    public ExtensionFollowMeForwardTypeAdapter(List<ParcelablePair> items, String selectedType, String secondOptionTitle , OptionSelectionListener listener) {
        this.items = items;
        this.selectedType = selectedType;
        this.secondOptionTitle = secondOptionTitle;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int v) {
        ExtensionFollowMeForwardTypeAdapter.ViewHolder viewHolder = (ExtensionFollowMeForwardTypeAdapter.ViewHolder) holder;
        ParcelablePair forwardType = this.items.get(v);
        if (forwardType != null) {
            // A pair keyed Disabled, in any letter case, has its label and icon hidden and its
            // click listener removed, so it cannot be chosen.
            if (forwardType.second.equalsIgnoreCase("Disabled")){
                viewHolder.tvForwardExtensionType.setVisibility(View.GONE);
                viewHolder.ivChecked.setVisibility(View.GONE);
                viewHolder.clMain.setOnClickListener(null);
            }else {
                // Visibility is set back to VISIBLE because a recycled holder may have been a
                // hidden Disabled row.
                viewHolder.tvForwardExtensionType.setVisibility(View.VISIBLE);
                viewHolder.ivChecked.setVisibility(View.VISIBLE);
                viewHolder.tvForwardExtensionType.setText(forwardType.first);
                // For example, with selectedType set to always, a pair keyed ALWAYS is checked and
                // every other row is unchecked.
                if (forwardType.second.equalsIgnoreCase(selectedType)) {
                    viewHolder.ivChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked));
                } else {
                    viewHolder.ivChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unchecked));
                }

                viewHolder.clMain.setOnClickListener(new MultiClickListener(7, this, forwardType));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = android.support.v4.media.a_2.a(parent, R.layout.item_forward_type_view, parent, false);
        // The context is saved for ContextCompat.getDrawable in onBindViewHolder, which runs after
        // a holder exists.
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
