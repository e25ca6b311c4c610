package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

/**
 * Binds the call log views onto the activity fields. Each lookup throws when the id is absent from
 * the layout or the view has another type.
 */
public class CallHistoryActivity_ViewBinding implements Unbinder {

  public CallHistoryActivity_ViewBinding(CallHistoryActivity callHistoryActivity, View view) {
    callHistoryActivity.rvCallHistory =
      Utils.castView(
        Utils.findRequiredView(view, R.id.rvCallHistory, "field 'rvCallHistory'"),
        R.id.rvCallHistory,
        "field 'rvCallHistory'",
        RecyclerView.class);
    callHistoryActivity.tvEmpty =
      Utils.castView(
        Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'"),
        R.id.tvEmpty,
        "field 'tvEmpty'",
        TextView.class);
  }

  @Override
  public void unbind() {
  }
}
