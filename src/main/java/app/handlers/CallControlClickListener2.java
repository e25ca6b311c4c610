/*
 * Handles in-call button taps for CallActivity, with an action code fixed at construction choosing
 * the branch: toggling the DTMF keypad (0), parking the call (1), routing audio to a headset or
 * turning the speaker off (2), forwarding key-container taps (3 to 5) or routing to Bluetooth (any
 * other code). Opening the keypad looks up the digit and key views, stores the key containers on
 * the activity and attaches a listener to each. Three of those containers get new instances of
 * this class with codes 3, 4 and 5, which route back into this switch. Audio branches read the
 * route back from activity.calibrationState after changing it.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;
import app.ui.PrefsManager;

public final class CallControlClickListener2 implements View.OnClickListener {

    private final int action;
    private final CallActivity activity;

    @Override
    public final void onClick(View v) {

        // Codes 0 to 5 have explicit cases; any other value routes audio to Bluetooth.
        switch (action) {

            case 0:
                int requestCode = CallActivity.REQUEST_CODE;
                View keypad =
                        activity.findViewById(R.id.numpad);

                // Visibility is read from the keypad view itself rather than a stored flag, then
                // inverted; e.g. a hidden keypad gives visible = true, so the keypad, the
                // alternate speaker button and the three button rows show and the call info panel
                // hides.
                boolean visible = keypad.getVisibility() == View.VISIBLE;

                visible = !visible;

                keypad.setVisibility(visible ? View.VISIBLE : View.GONE);
                v.setSelected(visible);

                activity.callInfoLayout
                        .setVisibility(visible ? View.GONE : View.VISIBLE);

                activity.speakerButtonAlt
                        .setVisibility(visible ? View.VISIBLE : View.GONE);

                activity.buttonRowA
                        .setVisibility(visible ? View.VISIBLE : View.GONE);

                activity.buttonRowB
                        .setVisibility(visible ? View.VISIBLE : View.GONE);

                activity.buttonRowC
                        .setVisibility(visible ? View.VISIBLE : View.GONE);

                // The twelve digit labels are looked up on every pass and get fresh listener
                // objects each time; the listener class and index pairs are the only thing telling
                // the labels apart, so changing one pairing changes what that label does.
                TextView one =
                        activity.findViewById(R.id.tvOne);

                TextView two =
                        activity.findViewById(R.id.tvTwo);

                TextView three =
                        activity.findViewById(R.id.tvThree);

                TextView four =
                        activity.findViewById(R.id.tvFour);

                TextView five =
                        activity.findViewById(R.id.tvFive);

                TextView six =
                        activity.findViewById(R.id.tvSix);

                TextView seven =
                        activity.findViewById(R.id.tvSeven);

                TextView eight =
                        activity.findViewById(R.id.tvEight);

                TextView nine =
                        activity.findViewById(R.id.tvNine);

                TextView star =
                        activity.findViewById(R.id.tvStar);

                TextView zero =
                        activity.findViewById(R.id.tvZero);

                TextView hash =
                        activity.findViewById(R.id.tvHash);

                // Key containers are stored on the activity so that cases 3, 4 and 5 here and case
                // 4 of CallOptionClickListener can reach their first child later; those branches
                // rely on this branch having run first.
                activity.keyOne =
                        activity.findViewById(R.id.rlOne);

                activity.keyTwo =
                        activity.findViewById(R.id.rlTwo);

                activity.keyThree =
                        activity.findViewById(R.id.rlThree);

                activity.keyFour =
                        activity.findViewById(R.id.rlFour);

                activity.keyFive =
                        activity.findViewById(R.id.rlFive);

                activity.keySix =
                        activity.findViewById(R.id.rlSix);

                activity.keySeven =
                        activity.findViewById(R.id.rlSeven);

                activity.keyEight =
                        activity.findViewById(R.id.rlEight);

                activity.keyNine =
                        activity.findViewById(R.id.rlNine);

                activity.keyStar =
                        activity.findViewById(R.id.rlStar);

                activity.keyZero =
                        activity.findViewById(R.id.rlZero);

                activity.keyHash =
                        activity.findViewById(R.id.rlHash);

                // The DTMF field is made non-clickable and non-focusable, and it replaces
                // dtmfLabel on screen on every pass, whether the keypad was just opened or closed.
                activity.dtmfText =
                        activity.findViewById(R.id.etDtmfText);

                activity.dtmfText
                        .setClickable(false);

                activity.dtmfText
                        .setFocusable(false);

                activity.dtmfLabel
                        .setVisibility(View.GONE);

                activity.dtmfText
                        .setVisibility(View.VISIBLE);

                one.setOnClickListener(
                        new CallActivityClickListener(activity, one, 0));

                two.setOnClickListener(
                        new CallDigitClickListener(activity, two, 1));

                three.setOnClickListener(
                        new CallDigitClickListener(activity, three, 2));

                four.setOnClickListener(
                        new CallDigitClickListenerAlt(activity, four, 1));

                five.setOnClickListener(
                        new CallActivityTextClickListener(activity, five, 0));

                six.setOnClickListener(
                        new MultiScreenClickListener(0,
                                activity, six));

                seven.setOnClickListener(
                        new CallActivityClickListener(activity, seven, 1));

                eight.setOnClickListener(
                        new CallDigitClickListener(activity, eight, 3));

                nine.setOnClickListener(
                        new CallDigitClickListenerAlt(activity, nine, 2));

                star.setOnClickListener(
                        new CallActivityTextClickListener(activity, star, 1));

                zero.setOnClickListener(
                        new CallDigitClickListener(activity, zero, 0));

                hash.setOnClickListener(
                        new CallDigitClickListenerAlt(activity, hash, 0));

                // Each container is bound to a listener chosen by class and code; keyThree,
                // keyEight and keyHash get this class with codes 3, 4 and 5, which click the
                // container's first child.
                activity.keyOne
                        .setOnClickListener(
                                new CallActivityClickListener2(activity, 4));

                activity.keyTwo
                        .setOnClickListener(
                                new ConferenceClickListener(activity, 4));

                activity.keyThree
                        .setOnClickListener(
                                new CallControlClickListener2(activity, 3));

                activity.keyFour
                        .setOnClickListener(
                                new CallOptionClickListener(activity, 4));

                activity.keyFive
                        .setOnClickListener(
                                new CallControlClickListener(activity, 4));

                activity.keySix
                        .setOnClickListener(
                                new CallActivityClickListener2(activity, 5));

                activity.keySeven
                        .setOnClickListener(
                                new ConferenceClickListener(activity, 5));

                activity.keyEight
                        .setOnClickListener(
                                new CallControlClickListener2(activity, 4));

                activity.keyNine
                        .setOnClickListener(
                                new CallControlClickListener(activity, 5));

                activity.keyStar
                        .setOnClickListener(
                                new CallActivityClickListener2(activity, 6));

                activity.keyZero
                        .setOnClickListener(
                                new ConferenceClickListener(activity, 6));

                activity.keyHash
                        .setOnClickListener(
                                new CallControlClickListener2(activity, 5));

                break;

            case 1:
                // The park code falls back to the session's extension when no PREF_PARK_CODE value
                // is stored; a stored empty string still reaches the empty check below.
                SessionManager session = SessionManager.getInstance();
                activity.parkCode =
                        PrefsManager.getInstance(SessionManager.appContext)
                                .getString(
                                        "PREF_PARK_CODE",
                                        session.extension);

                // With no usable code only a toast is shown and no control changes state.
                if (activity.parkCode == null || activity.parkCode.isEmpty()) {
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.no_park_code_found),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                }

                // Every call control is disabled before parking; blindTransferButton copies
                // recordButton's state, which was just set to false, so it ends up disabled too.
                activity.dialpadButton.setEnabled(false);

                activity.setControlsEnabled(false);
                activity.holdButton.setEnabled(false);
                activity.muteButton.setEnabled(false);
                activity.conferenceButton.setEnabled(false);
                activity.recordButton.setEnabled(false);
                activity.addCallButton.setEnabled(false);
                activity.blindTransferButton
                        .setEnabled(activity.recordButton.isEnabled());

                activity.setHoldButtonsEnabled(false);
                activity.setTransferEnabled(false);

                // This toast goes through app.ui.SessionManager, a different class from the
                // app.session.SessionManager used for the park-code lookup.
                app.ui.SessionManager.getInstance().showToast(
                        activity,
                        activity.getString(R.string.park_message));

                // ParkCallRunnable runs 1000 ms later on the activity's parkHandler, after the
                // controls are disabled and the toast is shown.
                activity.parkHandler.postDelayed(
                        activity.new ParkCallRunnable(), 1000);
                break;

            case 2:
                // A headset is used when one is available; otherwise the speaker is turned off.
                if (activity.calibrationState.isHeadsetAvailable()) {
                    activity.calibrationState.routeAudioToHeadset();
                } else {
                    activity.calibrationState.setSpeakerEnabled(false);
                }

                // Selection states are read back from calibrationState after the change rather
                // than assumed, so they match the route that actually took effect.
                activity.speakerButton
                        .setSelected(activity.calibrationState.isAudioRoutedToBluetooth());

                // The route icon is selected only when audio is on neither a headset nor Bluetooth.
                activity.speakerIcon.setSelected(
                        !activity.calibrationState.isAudioRoutedToHeadset()
                                && !activity.calibrationState.isAudioRoutedToBluetooth());
                break;

            case 3:
                // Forwards the tap to the first child of keyThree; keyThree is assigned only in
                // case 0, so the keypad must have been opened once before this runs.
                activity.keyThree.getChildAt(0).performClick();
                break;

            case 4:
                // Same forwarding for keyEight, which is also assigned only in case 0.
                activity.keyEight.getChildAt(0).performClick();
                break;

            case 5:
                // Same forwarding for keyHash, which is also assigned only in case 0.
                activity.keyHash.getChildAt(0).performClick();
                break;

            default:
                // Routes to Bluetooth, swaps in the Bluetooth icon and mirrors the resulting
                // Bluetooth state on both speaker buttons.
                activity.calibrationState.routeAudioToBluetooth();

                activity.speakerIcon.setImageResource(
                        R.drawable.ic_bluetooth_selection);

                activity.speakerButton
                        .setSelected(activity.calibrationState.isAudioRoutedToBluetooth());

                activity.speakerButtonAlt
                        .setSelected(activity.calibrationState.isAudioRoutedToBluetooth());

                // putInt takes the value first and the key second; this stores 3, while
                // CallOptionClickListener's speaker-off branch stores 1 under the same key.
                PrefsManager.getInstance(activity)
                        .putInt(3, "PREF_SPEAKER");
                break;
        }
    }

    public CallControlClickListener2(CallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
