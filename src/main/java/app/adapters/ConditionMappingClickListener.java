/*
 * Handles a tap on one row of the time-condition picker. It copies the row's time condition into
 * the editing screen's text view and the row's inbound rule into that screen's inboundRule field.
 * It then moves the selected flag to the tapped position in the screen's list and dismisses the
 * picker sheet if one exists.
 */
package app.adapters;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import app.ui.setup.ScreenSetupListener;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;

import app.timecondition.ConditionMappingItem;

public final class ConditionMappingClickListener implements View.OnClickListener {
    public final ForwardTypeAdapter adapter;
    public final ConditionMappingItem mapping;
    public final int position;

    public ConditionMappingClickListener(ForwardTypeAdapter adapter, ConditionMappingItem mapping, int position) {
        this.adapter = adapter;
        this.mapping = mapping;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ScreenSetupListener listener = adapter.listener;
        String timeCondition = mapping.getTimeCondition();
        String inboundRule = mapping.getInboundRule();
        // The cast requires the setup listener's target to be the time-condition editing screen;
        // any other target throws ClassCastException before anything is changed.
        AddAndEditTimeConditionMappingActivity activity = (AddAndEditTimeConditionMappingActivity) listener.target;
        activity.tvTimeConditionValue.setText(timeCondition);
        activity.inboundRule = inboundRule;
        for (ConditionMappingItem condition : activity.timeConditions) {
            if (condition.selected) {
                condition.selected = false;
            }
        }
        // The position indexes the screen's own timeConditions list, not the mapping passed in, so
        // the two must stay in step or a different row is marked selected.
        activity.timeConditions.get(position).selected = true;
        AppCompatDialog sheet = activity.timeConditionSheet;
        if (sheet != null) {
            sheet.dismiss();
        }
    }
}
