package com.ralnorix.hoduphone.fragments;

import android.view.View;

import q1.b_2;

/**
 * Forwards clicks to MenuSettingsFragment.itemClick.
 */
public final class ItemClickListener extends b_2 {

	public final MenuSettingsFragment fragment;

	public ItemClickListener(MenuSettingsFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public final void a(View view) {
		fragment.itemClick(view);
	}
}
