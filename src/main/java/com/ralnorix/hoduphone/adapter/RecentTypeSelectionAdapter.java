/*
 * Shows FilterItem entries as rows with their label and a checked or unchecked icon chosen by each
 * entry's selected flag. Row taps go to a ClickDispatcher built with this adapter and the entry,
 * which gives the handler a way to reach the public ToolbarTitleSetter and items. Icons are set by
 * resource id, so the adapter needs no Context.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import app.model.FilterItem;
import app.handlers.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

import listeners.ToolbarTitleSetter;

public final class RecentTypeSelectionAdapter extends RecyclerView.Adapter {
	public ToolbarTitleSetter listener;
	public List<FilterItem> items;

	/**
	 * The ArrayList instance is kept as is, so the caller's later edits show once the adapter is
	 * notified.
	 */
	public RecentTypeSelectionAdapter(ArrayList<FilterItem> items,
		ToolbarTitleSetter listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_recent_type_selection_view, parent, false);
		parent.getContext();

		return new RecentTypeSelectionAdapter.ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ViewHolder myHolder = (ViewHolder) holder;
		FilterItem item = items.get(position);

		// A null entry leaves the recycled row's label, icon and listener from its last bind.
		if (item != null) {
			myHolder.tvRecentType.setText(item.label);
			if (item.selected) {
				myHolder.ivChecked.setImageResource(R.drawable.ic_checked);
			} else {
				myHolder.ivChecked.setImageResource(R.drawable.ic_unchecked);
			}

			// The dispatcher is given the entry, not its position, so the handler works on the
			// object itself.
			myHolder.clMain
				.setOnClickListener(new ClickDispatcher(5, this, item));
		}
	}

	@Override
	public int getItemCount() {
		// items must be non-null; an empty list shows no rows.
		return items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvRecentType)
		public TextView tvRecentType;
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
