/*
 * Shows call log entries in a RecyclerView, one row per CallLogEntry. Each bind takes the row's
 * name and avatar from a device contact match when the PREF_CONTACT preference is on, or from the
 * entry's own name and image otherwise. It then sets the time, a direction icon, and click
 * listeners for the row and its info icon, built from this adapter and the entry. The shared
 * contact field holds only the latest lookup.
 */
package com.ralnorix.hoduphone.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.handlers.MultiScreenClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contacts.Contact;
import app.contacts.ContactManager;

import java.util.List;

import callbacks.CallHistoryCallback;
import app.calllog.CallLogEntry;
import app.ui.PrefsManager;

public final class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {
    public List<CallLogEntry> calls;
    public CallHistoryCallback callback;
    /**
     * Overwritten on each bind while contact matching is on, so it reflects the most recently
     * bound row, not any particular position.
     */
    public Contact contact;

    /**
     * The activity is stored as the CallHistoryCallback, and the list is kept by reference.
     */
    public CallHistoryAdapter(List<CallLogEntry> calls, CallHistoryActivity activity) {
        this.calls = calls;
        callback = activity;
    }

    @Override
    public final CallHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallHistoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_call_history_view, parent, false));
    }

    @Override
    public final void onBindViewHolder(CallHistoryAdapter.ViewHolder viewHolder, int position) {
        CallLogEntry callLogEntry = calls.get(position);
        // Null entries are skipped. Inside, the PREF_CONTACT flag, true when absent, decides
        // whether names come from contact matching.
        if (null != callLogEntry) {
            //check for contact
            if (PrefsManager.getInstance(viewHolder.itemView.getContext()).getBoolean("PREF_CONTACT", true)) {
                // With no ContactManager instance the row is treated as having no matching
                // contact.
                contact = null != ContactManager.getInstance()
                        ? ContactManager.getInstance().getContactByNumber(callLogEntry.getNumber())
                        : null;
                if (null != contact) {
                    viewHolder.tvUserName.setText(contact.name);
                    com.bumptech.glide.Glide.with(viewHolder.itemView.getContext()).load(contact.photoUri).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);

                } else {
                    viewHolder.tvUserName.setText(callLogEntry.getNumber());
                    // Clearing Glide first cancels any load still pending for the recycled view,
                    // so that load cannot replace the default avatar set next.
                    com.bumptech.glide.Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivUserImage);
                    viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
                }
            } else {
                // Without contact matching, an empty or null stored name falls back to the number;
                // for example, an entry with name "" shows its number.
                if (!TextUtils.isEmpty(callLogEntry.getName()))
                    viewHolder.tvUserName.setText(callLogEntry.getName());
                else
                    viewHolder.tvUserName.setText(callLogEntry.getNumber());

                com.bumptech.glide.Glide.with(viewHolder.itemView.getContext()).load(callLogEntry.getImage()).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);
            }
            viewHolder.tvCallHistoryTime.setText(callLogEntry.getTime());
            // Direction is matched ignoring case, so "inbound" gets the incoming icon. Any other
            // value leaves the icon from the row's previous binding.
            if (callLogEntry.getDirection().equalsIgnoreCase("OUTBOUND")) {
                viewHolder.ivCallDirection.setImageResource(R.drawable.ic_call_out_going);
            } else if (callLogEntry.getDirection().equalsIgnoreCase("INBOUND")) {
                viewHolder.ivCallDirection.setImageResource(R.drawable.ic_call_in_coming);
            } else if (callLogEntry.getDirection().equalsIgnoreCase("MISSED")) {
                viewHolder.ivCallDirection.setImageResource(R.drawable.ic_call_miss_call);
            }

            // Both listeners receive this adapter and the entry bound now, each with a different
            // first argument.
            viewHolder.clMain.setOnClickListener(new ClickDispatcher(2, CallHistoryAdapter.this, callLogEntry));

            viewHolder.ivInfo.setOnClickListener(new MultiScreenClickListener(4, CallHistoryAdapter.this, callLogEntry));

            if (null != ContactManager.getInstance())
                ContactManager.getInstance().getContactByNumber(callLogEntry.getNumber());

        }
    }

    @Override
    public final int getItemCount() {
        return calls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserImage) public CircleImageView ivUserImage;
        @BindView(R.id.tvUserName) public TextView tvUserName;
        @BindView(R.id.tvCallHistoryTime) public TextView tvCallHistoryTime;
        @BindView(R.id.clMain) public ConstraintLayout clMain;
        @BindView(R.id.ivInfo) public ImageView ivInfo;
        @BindView(R.id.ivCallDirection) public ImageView ivCallDirection;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
