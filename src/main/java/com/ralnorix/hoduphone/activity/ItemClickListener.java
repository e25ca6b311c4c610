/*
 * Forwards clicks on a view to ContactSelectionActivity.itemClicked, passing the clicked view
 * through.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ItemClickListener extends DebouncingOnClickListener {
    public final ContactSelectionActivity activity;

    public ItemClickListener(ContactSelectionActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the debouncing base class, which drops rapid repeat clicks.
     */
    @Override
    public final void doClick(View view) {
        this.activity.itemClicked(view);
    }
}
