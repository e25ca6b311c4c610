/*
 * Click listener that the view binding attaches to the llContacts container; it passes the clicked
 * view to the activity's itemClick.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContactsClickListener extends DebouncingOnClickListener {
  public final ExtensionSettingActivity activity;

  public ContactsClickListener (ExtensionSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * The activity keeps no field for llContacts, so the view passed here is how itemClick receives
   * that container.
   */
  @Override
  public final void doClick(View view) {
    activity.itemClick(view);
  }
}
