/*
 * Runs RemoteContactAddAndUpdateActivity.itemClick(), the form's save action, on a debounced tap
 * of the floating button; the tapped view is not passed on.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public SaveClickListener(RemoteContactAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.itemClick();
    }

    public final RemoteContactAddAndUpdateActivity activity;
}
