/*
 * Fills FaxListingActivity's list, empty-state text and add button fields by looking each id up in
 * the given root view and casting the result to the field's type.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

public class FaxListingActivity_ViewBinding implements Unbinder {

  /**
   * Butterknife's findRequiredView throws if an id is absent from the view, and castView throws if
   * the view has another class. A layout missing rvFax, tvEmpty or fabAddNewFax therefore fails
   * here, at bind time, instead of leaving a null field.
   */
  public FaxListingActivity_ViewBinding(FaxListingActivity faxListingActivity, View view) {
    faxListingActivity.rvFax =
      Utils.castView(
        Utils.findRequiredView(view, R.id.rvFax, "field 'rvFax'"),
        R.id.rvFax,
        "field 'rvFax'",
        RecyclerView.class);
    faxListingActivity.tvEmpty =
      Utils.castView(
        Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'"),
        R.id.tvEmpty,
        "field 'tvEmpty'",
        TextView.class);
    faxListingActivity.fabAddNewFax =
      Utils.castView(
        Utils.findRequiredView(view, R.id.fabAddNewFax, "field 'fabAddNewFax'"),
        R.id.fabAddNewFax,
        "field 'fabAddNewFax'",
        FloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
