/*
 * Click listener for the forward-values row. After ButterKnife's debouncing, doClick passes the
 * view to itemClick, which opens the value sheet only for an enabled row with a type chosen.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ForwardValuesClickListener extends DebouncingOnClickListener {
    public final AddAndEditTimeConditionMappingActivity activity;

    public ForwardValuesClickListener(AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity) {
        this.activity = addAndEditTimeConditionMappingActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }
}
