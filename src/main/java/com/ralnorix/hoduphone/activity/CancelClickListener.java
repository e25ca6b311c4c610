/*
 * Click listener for the Cancel button. After ButterKnife's debouncing, doClick passes the view to
 * the activity's itemClick, which finishes the screen.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final AddAndEditTimeConditionMappingActivity activity;
    public CancelClickListener(AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity) {
        this.activity = addAndEditTimeConditionMappingActivity;
    }
    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }
}
