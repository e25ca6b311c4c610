/*
 * Forwards each click that gets past the debounce to the status bar fragment's itemClick, passing
 * along the clicked view unchanged.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ItemClickListenerThree extends DebouncingOnClickListener {
    public final StatusBarFragment fragment;

    public ItemClickListenerThree(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View arg) {
        this.fragment.itemClick(arg);
    }
}
