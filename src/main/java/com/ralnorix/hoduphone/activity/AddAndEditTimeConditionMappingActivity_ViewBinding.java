/*
 * Connects the inflated layout to AddAndEditTimeConditionMappingActivity. It looks up each view by
 * id, stores six of them in the activity's fields, and attaches a listener to each of the five
 * clickable views, all of which forward to itemClick. It must run on the inflated view before any
 * activity code reads those fields.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class AddAndEditTimeConditionMappingActivity_ViewBinding implements Unbinder {

    /**
     * findRequiredView fails when an id is missing from view, and castView checks the view's type.
     * A layout change that drops or retypes a view therefore fails here, not later.
     */
    public AddAndEditTimeConditionMappingActivity_ViewBinding(final AddAndEditTimeConditionMappingActivity addAndEditTimeConditionMappingActivity, View view) {
        addAndEditTimeConditionMappingActivity.tvTimeConditionValue = Utils.castView(Utils.findRequiredView(view, R.id.tvTimeConditionValue, "field 'tvTimeConditionValue'"), R.id.tvTimeConditionValue, "field 'tvTimeConditionValue'", TextView.class);
        addAndEditTimeConditionMappingActivity.tvForwardTypeValue = Utils.castView(Utils.findRequiredView(view, R.id.tvForwardTypeValue, "field 'tvForwardTypeValue'"), R.id.tvForwardTypeValue, "field 'tvForwardTypeValue'", TextView.class);
        addAndEditTimeConditionMappingActivity.tvForwardValuesValue = Utils.castView(Utils.findRequiredView(view, R.id.tvForwardValuesValue, "field 'tvForwardValuesValue'"), R.id.tvForwardValuesValue, "field 'tvForwardValuesValue'", TextView.class);
        addAndEditTimeConditionMappingActivity.btnUpdateAndUpdate = Utils.castView(Utils.findRequiredView(view, R.id.btnUpdateAndUpdate, "field 'btnUpdateAndUpdate'"), R.id.btnUpdateAndUpdate, "field 'btnUpdateAndUpdate'", AppCompatButton.class);
        // The cancel, time-condition, forward-type and save views are cast only to check their
        // types and kept as locals. Only their click listeners reach the activity.
        View b3 = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'itemClick'");
        AppCompatButton btnCancel = Utils.castView(b3, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
        // Each listener is a separate class that only holds the activity. itemClick tells the
        // views apart by id.
        b3.setOnClickListener(new CancelClickListener(addAndEditTimeConditionMappingActivity));
        addAndEditTimeConditionMappingActivity.etForwardValue = Utils.castView(Utils.findRequiredView(view, R.id.etForwardValue, "field 'etForwardValue'"), R.id.etForwardValue, "field 'etForwardValue'", EditText.class);
        View b4 = Utils.findRequiredView(view, R.id.clTimeCondition, "field 'clTimeCondition' and method 'itemClick'");
        ConstraintLayout clTimeCondition = Utils.castView(b4, R.id.clTimeCondition, "field 'clTimeCondition'", ConstraintLayout.class);
        b4.setOnClickListener(new TimeConditionClickListener(addAndEditTimeConditionMappingActivity));
        View b5 = Utils.findRequiredView(view, R.id.clForwardType, "field 'clForwardType' and method 'itemClick'");
        ConstraintLayout clForwardType = Utils.castView(b5, R.id.clForwardType, "field 'clForwardType'", ConstraintLayout.class);
        b5.setOnClickListener(new ForwardTypeClickListener(addAndEditTimeConditionMappingActivity));
        View b6 = Utils.findRequiredView(view, R.id.clForwardValues, "field 'clForwardValues' and method 'itemClick'");
        // clForwardValues is both stored and clickable, because onForwardTypeSelected enables,
        // disables and dims it and itemClick checks isEnabled.
        addAndEditTimeConditionMappingActivity.clForwardValues = Utils.castView(b6, R.id.clForwardValues, "field 'clForwardValues'", ConstraintLayout.class);
        b6.setOnClickListener(new ForwardValuesClickListener(addAndEditTimeConditionMappingActivity));
        View b7 = Utils.findRequiredView(view, R.id.fabSaveTimeCondition, "field 'fabSaveTimeCondition' and method 'itemClick'");
        FloatingActionButton fabSaveTimeCondition = Utils.castView(b7, R.id.fabSaveTimeCondition, "field 'fabSaveTimeCondition'", FloatingActionButton.class);
        b7.setOnClickListener(new SaveTimeConditionClickListener(addAndEditTimeConditionMappingActivity));
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
