/*
 * Click listener for ContactActivity's clear-search icon; after the base class drops repeat
 * clicks, each click goes with its view to itemClicked.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContactClickListener extends DebouncingOnClickListener {

    public final ContactActivity target;

    public ContactClickListener(ContactActivity contactActivity) {
        this.target = contactActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.itemClicked(view);
    }
}
