/*
 * Forwards a click on a bound view to the settings fragment's itemClick; the debouncing base class
 * drops rapid repeat taps.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ItemClickListener extends DebouncingOnClickListener {

	public final MenuSettingsFragment fragment;

	public ItemClickListener(MenuSettingsFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public final void doClick(View view) {
		fragment.itemClick(view);
	}
}
