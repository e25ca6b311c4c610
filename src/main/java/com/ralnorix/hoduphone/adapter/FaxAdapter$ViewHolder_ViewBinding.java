/*
 * Fills each field of a FaxAdapter.ViewHolder from one inflated fax row by looking up the view id
 * in source and casting it to its widget type. The llDetail view is also looked up and must be
 * present as a LinearLayout. The lookups run in the order written, so the first missing or
 * mistyped view stops the constructor there and the later fields stay unassigned.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FaxAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FaxAdapter$ViewHolder_ViewBinding(FaxAdapter.ViewHolder target, View source) {
    target.clMain = Utils.castView(Utils.findRequiredView(source, R.id.clMain, "field 'clMain'"),
        R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    // The cast checks for CircleImageView itself, so a plain ImageView under this id fails.
    target.ivUserImage = Utils.castView(Utils.findRequiredView(source, R.id.ivUserImage,
        "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
    target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tvUserName,
        "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvFaxDateTime = Utils.castView(Utils.findRequiredView(source, R.id.tvFaxDateTime,
        "field 'tvFaxDateTime'"), R.id.tvFaxDateTime, "field 'tvFaxDateTime'", TextView.class);
    target.tvFaxStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvFaxStatus,
        "field 'tvFaxStatus'"), R.id.tvFaxStatus, "field 'tvFaxStatus'", TextView.class);
    target.tvSender = Utils.castView(Utils.findRequiredView(source, R.id.tvSender, "field 'tvSender'"),
        R.id.tvSender, "field 'tvSender'", TextView.class);
    target.tvSenderEmail = Utils.castView(Utils.findRequiredView(source, R.id.tvSenderEmail,
        "field 'tvSenderEmail'"), R.id.tvSenderEmail, "field 'tvSenderEmail'", TextView.class);
    target.tvRecipient = Utils.castView(Utils.findRequiredView(source, R.id.tvRecipient,
        "field 'tvRecipient'"), R.id.tvRecipient, "field 'tvRecipient'", TextView.class);
    target.tvRecipientEmail = Utils.castView(Utils.findRequiredView(source, R.id.tvRecipientEmail,
        "field 'tvRecipientEmail'"), R.id.tvRecipientEmail, "field 'tvRecipientEmail'", TextView.class);
    LinearLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.llDetail,
        "field 'llDetail'"), R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.tvFaxType = Utils.castView(Utils.findRequiredView(source, R.id.tvFaxType,
        "field 'tvFaxType'"), R.id.tvFaxType, "field 'tvFaxType'", TextView.class);
    // Bound even when the adapter hides it, because the adapter sets its visibility and click
    // listener on every bind.
    target.llResend = Utils.castView(Utils.findRequiredView(source, R.id.llResend, "field 'llResend'"),
        R.id.llResend, "field 'llResend'", LinearLayout.class);
  }

  /**
   * No references are held here, so unbinding has nothing to release.
   */
  @Override
  public void unbind() {
  }
}
