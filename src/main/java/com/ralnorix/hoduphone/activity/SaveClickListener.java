package com.ralnorix.hoduphone.activity;

import android.view.View;

import q1.b_2;

/**
 * Forwards a save-button click to itemClick(), which reads the form fields itself and ignores the
 * view.
 */
public final class SaveClickListener extends b_2 {
    public SaveClickListener(RemoteContactAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        this.activity.itemClick();
    }

    public final RemoteContactAddAndUpdateActivity activity;
}
