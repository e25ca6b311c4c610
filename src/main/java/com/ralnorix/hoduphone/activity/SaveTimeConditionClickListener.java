package com.ralnorix.hoduphone.activity;

import android.view.View;

import binding.ClickListenerBase;

/**
 * Sends a save click to itemClick, which validates the fields and then creates or updates.
 */
public final class SaveTimeConditionClickListener extends ClickListenerBase {
    public final AddAndEditTimeConditionMappingActivity activity;
    public SaveTimeConditionClickListener(AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity) {
        this.activity = addAndEditTimeConditionMappingActivity;
    }
    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }
}
