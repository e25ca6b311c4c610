/*
 * Shows a list of File objects as one row each and wires a MultiClickListener carrying the adapter
 * and the File to each row. The list and the LogFileListener are stored as given and read
 * directly, so edits to the caller's list appear only after the RecyclerView is told to rebind.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.List;
import app.handlers.MultiClickListener;

import listeners.LogFileListener;

/**
 * Adapter that lists files by name. Tapping a row offers the File for sending by e-mail.
 */
public final class LogFileAdapter extends RecyclerView.Adapter {
	public List<File> files;
	public LogFileListener listener;

	public LogFileAdapter(List<File> files, LogFileListener listener) {
		this.files = files;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = android.support.v4.media.a_2.a(parent, R.layout.item_logfile_view, parent, false);

		return new LogFileAdapter.ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		LogFileAdapter.ViewHolder myHolder = (LogFileAdapter.ViewHolder) holder;
		final File file = files.get(position);

		// A null File leaves the recycled row's previous name and click listener in place.
		if (file != null) {
			myHolder.tvFileName.setText(file.getName());
			// Only the name is shown, but the click handler receives the full File.
			myHolder.llMain.setOnClickListener(new MultiClickListener(9, this, file));
		}
	}

	@Override
	public int getItemCount() {
		// files must be non-null; an empty list yields no rows.
		return files.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvFileName)
		public TextView tvFileName;
		@BindView(R.id.llMain)
		public LinearLayout llMain;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
