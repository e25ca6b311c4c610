/*
 * Forwards each debounced click on a view to the status bar fragment's itemClick, passing along
 * the clicked view unchanged.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ItemClickListenerOne extends DebouncingOnClickListener {
    public final StatusBarFragment fragment;

    public ItemClickListenerOne(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View arg) {
        this.fragment.itemClick(arg);
    }
}
