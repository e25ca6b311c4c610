/*
 * Assigns the list and empty-state views of a VoiceMailActivity from its inflated layout. Each
 * lookup fails if its id is missing or holds a view of another type, and unbind releases nothing.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class VoiceMailActivity_ViewBinding implements Unbinder {
  @Override
  public void unbind() {}

  public VoiceMailActivity_ViewBinding(VoiceMailActivity target, View source) {
    target.rvVoiceMail = Utils.castView(Utils.findRequiredView(source, R.id.rvVoiceMail, "field 'rvVoiceMail'"), R.id.rvVoiceMail, "field 'rvVoiceMail'", RecyclerView.class);
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }
}
