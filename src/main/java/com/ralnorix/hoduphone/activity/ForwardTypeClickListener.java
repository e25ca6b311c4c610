/*
 * Click listener for the forward-type row. After ButterKnife's debouncing, doClick hands the view
 * to itemClick, which opens the forward-type sheet when time conditions exist.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ForwardTypeClickListener extends DebouncingOnClickListener {
    public final AddAndEditTimeConditionMappingActivity activity;
    public ForwardTypeClickListener(AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity) {
        this.activity = addAndEditTimeConditionMappingActivity;
    }
    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }
}
