/*
 * Lists voicemails, one row per VoiceMail, with caller, avatar, date, duration, an unread marker
 * and play and transcript controls. Each bind sets the selection background and avatar. It shows
 * the transcript control unless the flag is "0". It takes the displayed name either from
 * ContactManager, when PREF_CONTACT is on, or from the voicemail's own number, name and image URL.
 * Playback depends on a recording URL: without one, the play control is hidden and the row gets no
 * click listener. updateList swaps the backing list and redraws every row.
 */
package com.ralnorix.hoduphone.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener2;
import app.handlers.ActionClickListener3;
import app.handlers.MultiClickListener;
import app.handlers.MultiScreenClickListener;
import app.ui.PrefsManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contacts.Contact;
import app.contacts.ContactManager;

import java.util.List;

import app.voicemail.VoiceMail;
import callbacks.VoiceMailCallback;

public final class VoiceMailAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten on every bind while PREF_CONTACT is on, so it only holds the most recent lookup.
     */
    public Contact contact;
    /**
     * Replaced by updateList. getItemCount reads its size, so it must never be null.
     */
    public List<VoiceMail> voiceMails;
    public VoiceMailCallback callback;

    /**
     * The activity is stored as the VoiceMailCallback.
     */
    public VoiceMailAdapter(List<VoiceMail> voiceMailList, VoiceMailActivity voiceMailActivity) {
        this.voiceMails = voiceMailList;
        this.callback = voiceMailActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_voice_mail_view, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VoiceMail voiceMail = this.voiceMails.get(position);
        if (voiceMail != null) {
            // The selection look is set here and set again after the avatar step, because the
            // Glide load there could replace the check icon.
            if (voiceMail.selected) {
                viewHolder.clMain.setBackgroundResource(R.drawable.selection_bg);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_check);
            } else {
                viewHolder.clMain.setBackgroundResource(R.drawable.un_selection_bg);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
            }

            // Only the exact text "0" hides the transcript control. Any other value, including an
            // empty string, shows it.
            if (voiceMail.getTranscriptFlag().equalsIgnoreCase("0")) {
                viewHolder.llTransScript.setVisibility(View.GONE);
            } else {
                viewHolder.llTransScript.setVisibility(View.VISIBLE);
            }

            // PREF_CONTACT counts as true when it has never been stored.
            if (PrefsManager.getInstance(viewHolder.itemView.getContext()).getBoolean("PREF_CONTACT", true)) {
                this.contact = ContactManager.getInstance().getContactByNumber(voiceMail.getNumber());
                if (this.contact != null) {
                    viewHolder.tvUserName.setText(this.contact.name);
                    Glide.with(viewHolder.itemView.getContext()).load(this.contact.photoUri).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);
                } else {
                    viewHolder.tvUserName.setText(voiceMail.getNumber());
                    // Cancels a photo load left over from this recycled view's previous item
                    // before the default avatar is set.
                    Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivUserImage);
                    viewHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
                }
            } else {
                // The number is shown when present. A null or empty number falls back to the
                // voicemail's name.
                if (voiceMail.getNumber() == null || TextUtils.isEmpty(voiceMail.getNumber())) {
                    viewHolder.tvUserName.setText(voiceMail.getName());
                } else {
                    viewHolder.tvUserName.setText(voiceMail.getNumber());
                }
                // Without a contact lookup, the avatar comes from the voicemail's image URL, with
                // the default avatar used as placeholder and on error.
                Glide.with(viewHolder.itemView.getContext()).load(voiceMail.getImageUrl()).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(viewHolder.ivUserImage);
            }
            // Clearing the Glide request keeps a pending photo load from replacing the check icon
            // on a selected row.
            if (voiceMail.selected) {
                Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivUserImage);
                viewHolder.ivUserImage.setImageResource(R.drawable.ic_check);
            }
            viewHolder.tvVoiceMailDateTime.setText(voiceMail.getDateTime());
            viewHolder.tvDuration.setText(voiceMail.getDuration());
            // The literal 8 equals View.GONE, so a voicemail without a recording URL hides the
            // play control and leaves no gap.
            viewHolder.llPlayVoiceMail.setVisibility(TextUtils.isEmpty(voiceMail.getRecordingUrl()) ? 8 : View.VISIBLE);
            // Any status other than UNREAD, compared ignoring case, hides the unread marker.
            viewHolder.ivVoicemailStatus.setVisibility(!voiceMail.getStatus().equalsIgnoreCase("UNREAD") ? 8 : View.VISIBLE);
            // All listeners are rebuilt on each bind so they refer to the voicemail now in the
            // row.
            viewHolder.ivUserImage.setOnClickListener(new MultiScreenClickListener(8, this, voiceMail));
            viewHolder.llPlayVoiceMail.setOnClickListener(new ActionClickListener2(6, this, voiceMail));
            viewHolder.llTransScript.setOnClickListener(new ActionClickListener3(5, this, voiceMail));
            // The row click is attached only when a recording URL exists, which matches the play
            // control's visibility above.
            if (!TextUtils.isEmpty(voiceMail.getRecordingUrl())) {
                viewHolder.llMain.setOnClickListener(new MultiClickListener(12, this, voiceMail));
            } else {
                // A recycled row must not keep the listener of the voicemail it showed before.
                viewHolder.llMain.setOnClickListener(null);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.voiceMails.size();
    }

    /**
     * Replaces the list reference and rebinds every visible row. notifyDataSetChanged gives no
     * per-item animation.
     */
    public final void updateList(List<VoiceMail> voiceMailsUpdated) {
        this.voiceMails = voiceMailsUpdated;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, before onBindViewHolder reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clMain)
        public ConstraintLayout clMain;
        @BindView(R.id.ivUserImage)
        public CircleImageView ivUserImage;
        @BindView(R.id.ivVoicemailStatus)
        public CircleImageView ivVoicemailStatus;
        @BindView(R.id.llMain)
        public LinearLayout llMain;
        @BindView(R.id.llPlayVoiceMail)
        public LinearLayout llPlayVoiceMail;
        @BindView(R.id.llTransScript)
        public LinearLayout llTransScript;
        @BindView(R.id.tvDuration)
        public TextView tvDuration;
        @BindView(R.id.tvUserName)
        public TextView tvUserName;
        @BindView(R.id.tvVoiceMailDateTime)
        public TextView tvVoiceMailDateTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
