/*
 * Click listener for the save button. After ButterKnife's debouncing, doClick hands the view to
 * itemClick, which checks the form and sends the create or update request.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveTimeConditionClickListener extends DebouncingOnClickListener {
    public final AddAndEditTimeConditionMappingActivity activity;
    public SaveTimeConditionClickListener(AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity) {
        this.activity = addAndEditTimeConditionMappingActivity;
    }
    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }
}
