/*
 * Binds three views of the status bar layout to the fragment. Each one is fetched with a required
 * lookup, which throws with the quoted field name if the id is absent, and is given a debounced
 * listener that calls itemClick. Only the menu-name text view is kept on the fragment. The two
 * image views are only type-checked.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

public class StatusBarFragment_ViewBinding implements Unbinder {
  public StatusBarFragment_ViewBinding(final StatusBarFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ivDrawer, "field 'ivDrawer' and method 'itemClick'");
    Utils.findRequiredViewAsType(view, R.id.ivDrawer, "field 'ivDrawer'", ImageView.class);
    // getClass() on the target throws a NullPointerException when the target is null, and that
    // happens before a listener holding the target is attached.
    target.getClass();
    view.setOnClickListener(new ItemClickListenerOne(target));

    view = Utils.findRequiredView(source, R.id.tvMenuName, "field 'tvMenuName' and method 'itemClick'");
    target.tvMenuName = Utils.findRequiredViewAsType(view, R.id.tvMenuName, "field 'tvMenuName'", TextView.class);
    view.setOnClickListener(new ItemClickListenerTwo(target));

    view = Utils.findRequiredView(source, R.id.ivLedIndicator, "field 'ivLedIndicator' and method 'itemClick'");
    Utils.findRequiredViewAsType(view, R.id.ivLedIndicator, "field 'ivLedIndicator'", ImageView.class);
    target.getClass();
    view.setOnClickListener(new ItemClickListenerThree(target));
  }

  @Override
  public void unbind() {
  }
}
