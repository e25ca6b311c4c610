/*
 * Binds the six views of a call history row, including the circular avatar image, to
 * CallHistoryAdapter.ViewHolder fields by resource id.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent from the inflated view or the view is not of the
     * stated class. The quoted field names only appear in those error messages.
     */
    public CallHistoryAdapter$ViewHolder_ViewBinding(CallHistoryAdapter.ViewHolder holder, View view) {
        holder.clMain = Utils.castView(Utils.findRequiredView(view, R.id.clMain, "field 'clMain'"), R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        holder.ivUserImage = Utils.castView(Utils.findRequiredView(view, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        holder.tvUserName = Utils.castView(Utils.findRequiredView(view, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
        holder.tvCallHistoryTime = Utils.castView(Utils.findRequiredView(view, R.id.tvCallHistoryTime, "field 'tvCallHistoryTime'"), R.id.tvCallHistoryTime, "field 'tvCallHistoryTime'", TextView.class);
        holder.ivInfo = Utils.castView(Utils.findRequiredView(view, R.id.ivInfo, "field 'ivInfo'"), R.id.ivInfo, "field 'ivInfo'", ImageView.class);
        holder.ivCallDirection = Utils.castView(Utils.findRequiredView(view, R.id.ivCallDirection, "field 'ivCallDirection'"), R.id.ivCallDirection, "field 'ivCallDirection'", ImageView.class);
    }

    /**
     * Nothing needs releasing, since this class keeps no references beyond what it wrote into the
     * holder.
     */
    @Override
    public void unbind() {
    }
}
