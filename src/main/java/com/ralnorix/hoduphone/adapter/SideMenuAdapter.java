/*
 * Binds SideMenuItem entries into rows with an icon, a name and an optional switch. Row taps go to
 * an ActionClickListener3 and switch changes go to a SideMenuCheckListener, both holding this
 * adapter and the item. The SideMenuListener and SideMenuFragment are stored in public fields,
 * where those handlers can reach them through the adapter. Items whose visible flag is false still
 * count in getItemCount and get a row, but that row is not bound.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import listeners.SideMenuListener;

import menu.SideMenuItem;
import app.handlers.ActionClickListener3;

public final class SideMenuAdapter extends RecyclerView.Adapter {
	public List<SideMenuItem> items;
	public SideMenuListener listener;
	public SideMenuFragment fragment;

	public SideMenuAdapter(ArrayList<SideMenuItem> items, SideMenuListener listener, SideMenuFragment fragment) {
		this.items = items;
		this.listener = listener;
		this.fragment = fragment;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_menu_item_cell_view, parent, false);
		parent.getContext();
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;

		SideMenuItem item = items.get(position);

		// A null or hidden item leaves whatever the recycled row last showed, including its
		// listeners. The row keeps its space because no visibility is changed here.
		if (item != null && item.visible) {
			viewHolder.ivItemIcon.setImageResource(item.iconRes);
			viewHolder.tvMenuName.setText(item.name);
			// The checked state is set even when the switch is hidden below, with the recycled
			// row's listener taken off first so that binding toggles nothing.
			viewHolder.swSwitch.setOnCheckedChangeListener(null);
			viewHolder.swSwitch.setChecked(item.checked);

			// Only the switch's visibility depends on showSwitch; its checked state was already
			// set above.
			if (item.showSwitch) {
				viewHolder.swSwitch.setVisibility(View.VISIBLE);
			} else {
				viewHolder.swSwitch.setVisibility(View.GONE);
			}

			viewHolder.llMain
				.setOnClickListener(new ActionClickListener3(4, this, item));
			// Attached after setChecked, so the bind's own change of state reaches no listener.
			viewHolder.swSwitch
				.setOnCheckedChangeListener(new SideMenuCheckListener(this, item));
		}
	}

	@Override
	public int getItemCount() {
		// Counts every item, visible or not, so hidden items still take a position.
		return items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_icon)
		public ImageView ivItemIcon;
		@BindView(R.id.item_name)
		public TextView tvMenuName;
		@BindView(R.id.swSwitch)
		public SwitchCompat swSwitch;
		@BindView(R.id.llMain)
		public LinearLayout llMain;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
