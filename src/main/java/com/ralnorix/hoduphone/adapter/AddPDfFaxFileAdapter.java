/*
 * Lists the files chosen for a fax, one row per File, showing its name. The row's cancel icon and
 * body get listeners built with this adapter, so those listeners can reach the file list and the
 * AddFaxCallback stored here.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RemoveFileClickListener;
import app.handlers.MultiClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callbacks.AddFaxCallback;

public final class AddPDfFaxFileAdapter extends RecyclerView.Adapter<AddPDfFaxFileAdapter.ViewHolder> {
    public List<File> files;
    public AddFaxCallback callback;

    /**
     * The activity is stored as the AddFaxCallback. The list is kept by reference, so the caller's
     * later changes are what getItemCount and binding see once the adapter is notified.
     */
    public AddPDfFaxFileAdapter(ArrayList<File> file, AddFaxActivity activity) {
        this.files = file;
        this.callback = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPdfFileName) public TextView tvPdfFileName;
        @BindView(R.id.llMain) public LinearLayout llMain;
        @BindView(R.id.ivCancel) public ImageView ivCancel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public AddPDfFaxFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_pdf_file_item_view, parent, false);
        return new AddPDfFaxFileAdapter.ViewHolder(view);
    }

    @Override public void onBindViewHolder(AddPDfFaxFileAdapter.ViewHolder holder, int position) {
        final File faxFiles = files.get(position);
        // A null entry is left unbound, so a recycled row keeps its previous text and listeners.
        if (faxFiles != null) {
            holder.tvPdfFileName.setText(faxFiles.getName());

            // The listener keeps the position from this bind, not the adapter position at click
            // time.
            holder.ivCancel.setOnClickListener(new RemoveFileClickListener(AddPDfFaxFileAdapter.this, position));
            holder.llMain.setOnClickListener(new MultiClickListener(5, AddPDfFaxFileAdapter.this, faxFiles));
        }
    }

    @Override public int getItemCount() {
        return files.size();
    }
}
