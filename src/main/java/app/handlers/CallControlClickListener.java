/*
 * Dispatches the in-call screen's button clicks on CallActivity, with one listener instance per
 * button and the action chosen by the kind passed at construction. The actions are: toggling the
 * numpad, re-applying the selected option, requesting microphone access, opening the dialer with a
 * way back to the call, forwarding taps to the 5 and 9 keys, and switching audio to the speaker.
 * Any kind above 5 takes the speaker branch.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import audio.CalibrationState;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.jrcpabx.R;

public final class CallControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 5 each have their own case, and every other value
     * enables the speaker.
     */
    public final int kind;
    public final CallActivity activity;

    @Override
    public final void onClick(View view) {
        // This is the value of View.GONE. It is used below next to the literal 0, which is
        // View.VISIBLE.
        int gone = 8;
        switch (this.kind) {
            case 0:
                // Toggles the numpad and the views that are shown alongside it
                CallActivity callActivity = activity;
                callActivity.dtmfLabel.setVisibility(View.VISIBLE);
                callActivity.dtmfText.setVisibility(View.GONE);
                // Each ternary below flips the layout. If the numpad was showing, the numpad and
                // its own buttons become GONE (8) and the call info and call controls return to
                // VISIBLE (0). If it was hidden, the reverse happens.
                boolean numpadVisible = callActivity.findViewById(R.id.numpad).getVisibility() == 0;
                callActivity.findViewById(R.id.numpad).setVisibility(numpadVisible ? 8 : 0);
                callActivity.dialpadButton.setSelected(!numpadVisible);
                callActivity.callInfoLayout.setVisibility(numpadVisible ? 0 : 8);
                callActivity.hideNumpadButton.setVisibility(numpadVisible ? 8 : 0);
                callActivity.numpadEndCallButton.setVisibility(numpadVisible ? 8 : 0);
                callActivity.speakerButtonAlt.setVisibility(numpadVisible ? 8 : 0);
                callActivity.numpadMuteButton.setVisibility(numpadVisible ? 8 : 0);
                callActivity.numpadActionsLayout.setVisibility(numpadVisible ? 8 : 0);
                callActivity.callControlsLayout.setVisibility(numpadVisible ? 0 : gone);
                // On every toggle the typed DTMF text is cleared, and the view is made
                // non-focusable and non-clickable.
                TextView textView = callActivity.dtmfText;
                if (textView != null) {
                    textView.setText("");
                    callActivity.dtmfText.setFocusable(false);
                    callActivity.dtmfText.setClickable(false);
                    return;
                }
                return;
            case 1:
                // Re-applies whatever option the activity currently holds in selectedOption.
                activity.onOptionSelected(activity.selectedOption);
                return;
            case 2:
                CallActivity callActivity2 = activity;
                int recordIndex = CallActivity.DEFAULT_INDEX;
                // onRecordAudioGranted() runs here only when requestPermission() reports the
                // permission as held.
                if (callActivity2.requestPermission(1, "android.permission.RECORD_AUDIO")) {
                    callActivity2.onRecordAudioGranted();
                }
                return;
            case 3:
                Context context = activity;
                int transferIndex = CallActivity.DEFAULT_INDEX;
                context.getClass();
                // The same two settings are stored on the CoreManager singleton and also sent as
                // intent extras: this is not a transfer, and a way back to the call is shown.
                CoreManager.getInstance().showBackToCall = true;
                CoreManager.getInstance().isTransfer = false;
                Intent intent = new Intent();
                intent.setClass(context, DialerActivity.class);
                intent.putExtra("isTransfer", false);
                intent.putExtra("isShowBackToCall", true);
                // REORDER_TO_FRONT brings a running DialerActivity forward instead of stacking a
                // new one, and NO_ANIMATION skips the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                return;
            case 4:
                // Clicking the layout's first child runs that child's own handler, so a tap on the 5
                // key's container behaves exactly like a tap on its digit.
                activity.keyFive.getChildAt(0).performClick();
                return;
            case 5:
                activity.keyNine.getChildAt(0).performClick();
                return;
            default:
                CallActivity callActivity3 = activity;
                CalibrationState audioRouteManager = callActivity3.calibrationState;
                audioRouteManager.getClass();
                // The speaker is forced on rather than toggled. Both speaker buttons then mirror
                // the state read back from calibrationState, and the value 2 is stored under
                // PREF_SPEAKER.
                CalibrationState.setSpeakerEnabled(true);
                callActivity3.speakerIcon.setImageResource(R.drawable.ic_volume_selection);
                callActivity3.speakerButton.setSelected(callActivity3.calibrationState.isSpeakerEnabled());
                callActivity3.speakerButtonAlt.setSelected(callActivity3.calibrationState.isSpeakerEnabled());
                PrefsManager.getInstance(callActivity3).putInt(2, "PREF_SPEAKER");
                return;
        }
    }

    public CallControlClickListener(CallActivity callActivity, int kind) {
        this.kind = kind;
        this.activity = callActivity;
    }
}
