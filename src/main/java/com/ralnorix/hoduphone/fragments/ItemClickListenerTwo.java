package com.ralnorix.hoduphone.fragments;

import android.view.View;

import binding.ClickListenerBase;

/**
 * Forwards clicks on tvMenuName to the fragment's itemClick, passing along the clicked view.
 */
public final class ItemClickListenerTwo extends ClickListenerBase {
    public final StatusBarFragment fragment;

    public ItemClickListenerTwo(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View arg) {
        this.fragment.itemClick(arg);
    }
}
