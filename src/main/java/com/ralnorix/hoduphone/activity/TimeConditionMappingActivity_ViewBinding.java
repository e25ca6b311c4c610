/*
 * Fills the three view fields of a TimeConditionMappingActivity from its inflated layout. Each
 * view is looked up by id in source and cast to the field's type. A view that is absent or of
 * another type makes the lookup fail with an exception.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class TimeConditionMappingActivity_ViewBinding implements Unbinder {
  /**
   * Nothing is released here, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {}

  public TimeConditionMappingActivity_ViewBinding(TimeConditionMappingActivity target, View source) {
    target.rvTimeConditionMapping = Utils.castView(Utils.findRequiredView(source, R.id.rvTimeConditionMapping, "field 'rvTimeConditionMapping'"), R.id.rvTimeConditionMapping, "field 'rvTimeConditionMapping'", RecyclerView.class);
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.fabAddTimeConfition = Utils.castView(Utils.findRequiredView(source, R.id.fabAddTimeConfition, "field 'fabAddTimeConfition'"), R.id.fabAddTimeConfition, "field 'fabAddTimeConfition'", FloatingActionButton.class);
  }
}
