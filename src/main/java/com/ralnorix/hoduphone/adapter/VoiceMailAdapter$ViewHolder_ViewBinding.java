/*
 * Fills the nine view fields of a VoiceMailAdapter.ViewHolder from a voicemail row. Each field is
 * found by id with findRequiredView and cast to its declared class, so a missing view or a type
 * mismatch throws during construction, with the field named in the message. The binder keeps no
 * reference afterwards, so unbind has nothing to clear.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceMailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VoiceMailAdapter$ViewHolder_ViewBinding(VoiceMailAdapter.ViewHolder viewHolder, View view) {
        // clMain is a ConstraintLayout and takes the selection background. llMain, below, is a
        // separate LinearLayout that takes the row click.
        viewHolder.clMain = Utils.castView(Utils.findRequiredView(view, R.id.clMain, "field 'clMain'"), R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        // The avatar is a CircleImageView because the adapter loads photos into it with Glide and
        // also sets icon resources on it.
        viewHolder.ivUserImage = Utils.castView(Utils.findRequiredView(view, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        viewHolder.tvUserName = Utils.castView(Utils.findRequiredView(view, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
        viewHolder.tvVoiceMailDateTime = Utils.castView(Utils.findRequiredView(view, R.id.tvVoiceMailDateTime, "field 'tvVoiceMailDateTime'"), R.id.tvVoiceMailDateTime, "field 'tvVoiceMailDateTime'", TextView.class);
        viewHolder.llPlayVoiceMail = Utils.castView(Utils.findRequiredView(view, R.id.llPlayVoiceMail, "field 'llPlayVoiceMail'"), R.id.llPlayVoiceMail, "field 'llPlayVoiceMail'", LinearLayout.class);
        viewHolder.tvDuration = Utils.castView(Utils.findRequiredView(view, R.id.tvDuration, "field 'tvDuration'"), R.id.tvDuration, "field 'tvDuration'", TextView.class);
        viewHolder.llMain = Utils.castView(Utils.findRequiredView(view, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
        // The unread marker also uses CircleImageView. The adapter only toggles its visibility.
        viewHolder.ivVoicemailStatus = Utils.castView(Utils.findRequiredView(view, R.id.ivVoicemailStatus, "field 'ivVoicemailStatus'"), R.id.ivVoicemailStatus, "field 'ivVoicemailStatus'", CircleImageView.class);
        // This container is shown or hidden according to the voicemail's transcript flag.
        viewHolder.llTransScript = Utils.castView(Utils.findRequiredView(view, R.id.llTransScript, "field 'llTransScript'"), R.id.llTransScript, "field 'llTransScript'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // No reference to the holder is kept, so there is nothing to clear.
    }
}
