/*
 * onCreate finds the views, wires each button to a handler object or a lambda, and builds one core
 * listener. onResume attaches that listener, picks the audio route and redraws the screen; onPause
 * detaches the listener. Each call state change runs refreshCallState, which picks the call to
 * show and fills in the caller, timer, status and calls panel. It then calls updateCallControls,
 * or finishes the activity once no live call is left. The handlers call back into the public
 * methods here and share the public fields with them. A remote video offer is deferred and asked
 * about in a dialog, and updateCallState later accepts or refuses it.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.contacts.Contact;
import app.contacts.ContactManager;
import app.handlers.BaseActivity;
import app.handlers.CallActivityClickListener2;
import app.handlers.CallControlClickListener;
import app.handlers.CallControlClickListener2;
import app.handlers.CallControlsClickListener;
import app.handlers.CallCountdownTimer;
import app.handlers.CallEndClickListener;
import app.handlers.CallEndDialogClickListener;
import app.handlers.CallOptionClickListener;
import app.handlers.CameraPermissionClickListener;
import app.handlers.ConferenceClickListener;
import app.handlers.NavigationClickListener;
import app.handlers.ShortcutClickListener;
import app.session.SessionManager;
import app.telephony.CoreManager;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import audio.CalibrationState;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Conference;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * The in-call screen: the call in progress (name, number, timer), the DTMF keypad, hold, mute,
 * audio route, record, video, add call, transfer, park, the calls panel (conference and the other
 * calls) and hang up. The buttons run the handlers in app.handlers. It follows the core's call
 * states and closes once no call is left.
 */
public class CallActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int REQUEST_CODE = 0;
    public static int flags;
    /** Call-Id of the call this screen shows, sent as call_id of a server conference request. */
    public static String currentCallId = "";

    /**
     * Read again from CoreManager on every resume. When it is null, the screen finishes and most
     * methods return early.
     */
    public Core core;
    /**
     * activeCall is the call on screen, set by refreshCallState. conferenceCall is the first live
     * call that belongs to a conference, or null.
     */
    public Call activeCall, conferenceCall;
    /**
     * Audio route state from CoreManager, refreshed on resume. When it is null, toggleSpeaker does
     * nothing and the route buttons show unselected.
     */
    public CalibrationState calibrationState;
    /**
     * Built once in onCreate, so the same instance is added on each resume and removed on each
     * pause.
     */
    public CoreListenerStub coreListener;
    /**
     * ParkCallRunnable transfers the call to this code; nothing in this class assigns it.
     */
    public String parkCode;
    /**
     * A main-thread handler; onDestroy removes everything queued on it, so nothing posted here
     * runs on a destroyed screen.
     */
    public Handler parkHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the exact text isTransfer counts as a transfer in onOptionSelected.
     */
    public String selectedOption = "isTransfer";
    /**
     * endCallDialog holds the video request dialog. While it is non-null, showVideoRequestDialog
     * opens no second one, and onDestroy dismisses it.
     */
    public Dialog loaderDialog, endCallDialog;
    /**
     * The time limit for answering a video request; updateCallState and onDestroy cancel and clear
     * it.
     */
    public CallCountdownTimer countdownTimer;

    public LinearLayout callingLayout, callInfoLayout, callControlsLayout, holdLayout, infoLayout, buttonsLayout,
            actionsLayout, callsList, conferenceHeader, numpadActionsLayout, dtmfControls, buttonRowA, buttonRowB,
            buttonRowC, buttonRowD, audioControl, videoControl, speakerButton;
    public TextView contactName, contactNumber, callStatus, dtmfLabel, noControlsView, conferenceTitle;
    public Chronometer timerView;
    public CircleImageView avatarImage;
    public EditText dtmfText;
    public ImageView dialpadButton, muteButton, speakerIcon, speakerButtonAlt, holdButton, addCallButton, recordButton,
            blindTransferButton, parkButton, callsButton, conferenceButton, linkedButton, hideNumpadButton,
            numpadMuteButton, closePanelButton, conferencePauseButton;
    public FloatingActionButton hangupButton, numpadEndCallButton, endCallButton;
    public View overlayView;
    public RelativeLayout keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyStar,
            keyZero, keyHash;

    /**
     * A static value, so it outlives the screen and keeps the id of the last call shown; it is
     * empty until a call has been shown.
     */
    public static String getCurrentCallId() {
        return currentCallId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole call, even without touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        callingLayout = findViewById(R.id.llCalling);
        callInfoLayout = findViewById(R.id.llCallInfo);
        callStatus = findViewById(R.id.tvCallStatus);
        avatarImage = findViewById(R.id.ciContactImage);
        contactName = findViewById(R.id.contact_name);
        contactNumber = findViewById(R.id.contact_number);
        timerView = findViewById(R.id.tvCallTimer);
        dtmfLabel = findViewById(R.id.tvDtmfLabel);
        dtmfText = findViewById(R.id.etDtmfText);
        buttonRowA = findViewById(R.id.llButtonRowA);
        buttonRowB = findViewById(R.id.llButtonRowB);
        buttonRowC = findViewById(R.id.llButtonRowC);
        buttonRowD = findViewById(R.id.llButtonRowD);
        dtmfControls = findViewById(R.id.llDtmfControls);
        numpadActionsLayout = findViewById(R.id.llNumpadActions);
        hideNumpadButton = findViewById(R.id.ivHideNumpad);
        numpadMuteButton = findViewById(R.id.ivNumpadMute);
        speakerButtonAlt = findViewById(R.id.ivNumpadSpeaker);
        numpadEndCallButton = findViewById(R.id.fabNumpadHangup);
        callControlsLayout = findViewById(R.id.llCallControls);
        dialpadButton = findViewById(R.id.ivDialpad);
        muteButton = findViewById(R.id.ivMute);
        audioControl = findViewById(R.id.llAudioControl);
        speakerButton = findViewById(R.id.llSpeaker);
        speakerIcon = findViewById(R.id.ivSpeaker);
        holdButton = findViewById(R.id.ivHold);
        addCallButton = findViewById(R.id.ivAddCall);
        videoControl = findViewById(R.id.llVideoControl);
        recordButton = findViewById(R.id.ivRecord);
        blindTransferButton = findViewById(R.id.ivTransfer);
        parkButton = findViewById(R.id.ivPark);
        callsButton = findViewById(R.id.ivCalls);
        noControlsView = findViewById(R.id.tvNoControls);
        hangupButton = findViewById(R.id.fabHangup);
        overlayView = findViewById(R.id.viewOverlay);
        holdLayout = findViewById(R.id.llHold);
        infoLayout = findViewById(R.id.llPanelInfo);
        closePanelButton = findViewById(R.id.ivClosePanel);
        buttonsLayout = findViewById(R.id.llPanelButtons);
        conferenceButton = findViewById(R.id.ivConference);
        linkedButton = findViewById(R.id.ivServerConference);
        actionsLayout = findViewById(R.id.llPanelActions);
        conferenceHeader = findViewById(R.id.llConferenceRow);
        conferenceTitle = findViewById(R.id.tvConferenceTitle);
        conferencePauseButton = findViewById(R.id.ivConferencePause);
        callsList = findViewById(R.id.llCallsList);
        endCallButton = findViewById(R.id.fabEndCall);

        // Each handler object gets this screen and a number. One handler class serves several
        // buttons and acts according to that number.
        dialpadButton.setOnClickListener(new CallControlClickListener2(this, 0));
        // The keypad's own hide button closes it the way the dialpad button does.
        hideNumpadButton.setOnClickListener(v -> dialpadButton.performClick());
        muteButton.setOnClickListener(new ConferenceClickListener(this, 3));
        numpadMuteButton.setOnClickListener(new CallActivityClickListener2(this, 2));
        // Both speaker buttons, the one in the call view and the one on the keypad, go through
        // toggleSpeaker.
        speakerButton.setOnClickListener(v -> toggleSpeaker());
        speakerButtonAlt.setOnClickListener(v -> toggleSpeaker());
        holdButton.setOnClickListener(new CallOptionClickListener(this, 1));
        addCallButton.setOnClickListener(new CallControlClickListener(this, 3));
        videoControl.setOnClickListener(new CallOptionClickListener(this, 2));
        recordButton.setOnClickListener(new CallControlClickListener(this, 2));
        blindTransferButton.setOnClickListener(new CallControlClickListener(this, 1));
        parkButton.setOnClickListener(new CallControlClickListener2(this, 1));
        // The statistics of the calls (CallStatsFragment) open over the screen and close with a tap.
        View statsPanel = findViewById(R.id.flCallStats);
        findViewById(R.id.ivCallStats).setOnClickListener(v -> statsPanel.setVisibility(View.VISIBLE));
        statsPanel.setOnClickListener(v -> statsPanel.setVisibility(View.GONE));
        // Swaps the call view for the calls panel.
        callsButton.setOnClickListener(v -> {
            callingLayout.setVisibility(View.GONE);
            holdLayout.setVisibility(View.VISIBLE);
        });
        conferenceButton.setOnClickListener(new ConferenceClickListener(this, 0));
        linkedButton.setOnClickListener(new CallActivityClickListener2(this, 0));
        overlayView.setOnClickListener(new CallActivityClickListener2(this, 3));
        hangupButton.setOnClickListener(new ShortcutClickListener(0));
        numpadEndCallButton.setOnClickListener(new NavigationClickListener(0));
        endCallButton.setOnClickListener(new NavigationClickListener(0));
        // The video button only appears when the session allows video.
        videoControl.setVisibility(SessionManager.getInstance().isVideoAllowed() ? View.VISIBLE : View.GONE);

        // Fires for any call's state change, not only the shown call's, and each one redraws the
        // screen.
        coreListener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                if (state == Call.State.UpdatedByRemote) {
                    CallParams remote = call.getRemoteParams();
                    // A remote wish to add video is asked to the user, unless video is accepted
                    // automatically.
                    if (remote != null && remote.isVideoEnabled() && !call.getCurrentParams().isVideoEnabled()
                            && !SessionManager.getInstance().isAutoAcceptVideo()) {
                        showVideoRequestDialog(call);
                    }
                }
                // Runs for every state, including the one that ends the last call, which then
                // finishes the screen.
                refreshCallState();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The core is read again on each resume; if it is missing, the screen closes at once,
        // before any listener is added.
        core = CoreManager.getCore();
        calibrationState = CoreManager.getCalibrationState();
        if (core == null) {
            finish();
            return;
        }
        // The listener only runs while the screen is visible; states missed while paused are
        // caught up by the refreshCallState below.
        core.addListener(coreListener);
        // The route on resume: Bluetooth, then a wired headset, then the stored speaker choice
        // (PREF_SPEAKER 2 is the speaker, 1 the earpiece).
        if (calibrationState.isBluetoothAvailable()) {
            calibrationState.routeAudioToBluetooth();
            speakerIcon.setImageResource(R.drawable.ic_bluetooth_selection);
        } else if (calibrationState.isHeadsetAvailable()) {
            calibrationState.routeAudioToHeadset();
        } else {
            // A stored value of 2 turns the speaker on; 1, the default when nothing is stored, or
            // any other value routes to the earpiece.
            CalibrationState.setSpeakerEnabled(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
        }
        refreshCallState();
    }

    @Override
    public void onPause() {
        // core stays null when onResume finished early, and then no listener was added.
        if (core != null) {
            core.removeListener(coreListener);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A pending timeout must not fire into a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Passing null removes every pending runnable and message of this handler.
        parkHandler.removeCallbacksAndMessages(null);
        if (endCallDialog != null) {
            endCallDialog.dismiss();
            endCallDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or an empty result when the request was cancelled, does nothing. Only
        // the first result is checked, as requestPermission asks for one permission at a time.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The codes are those the buttons ask with: 0 video, 1 recording, 3 accepting the remote's
        // video.
        if (requestCode == 0) {
            // The camera list is reloaded before video starts, now that the permission is granted.
            NetworkUtils.reloadCameraDevices();
            startVideo();
        } else if (requestCode == 1) {
            onRecordAudioGranted();
        } else if (requestCode == 3) {
            NetworkUtils.reloadCameraDevices();
            // Accepts, now with the camera allowed, the remote video offer that was waiting for
            // this permission.
            updateCallState(true);
        }
    }

    /**
     * End, Released and Error count as gone; every other state, Paused included, counts as a live
     * call.
     */
    private static boolean isEnded(Call call) {
        Call.State state = call.getState();
        return state == Call.State.End || state == Call.State.Released || state == Call.State.Error;
    }

    /**
     * Picks the call to show (the current one, else the first one left, all being paused), fills
     * the caller, timer and calls panel, and closes the screen when no call is left.
     */
    public final void refreshCallState() {
        if (core == null || isFinishing()) {
            return;
        }
        // Example: no current call, call A paused and call B ended. B is skipped, A is counted and
        // shown, and liveCalls is 1.
        activeCall = core.getCurrentCall();
        conferenceCall = null;
        int liveCalls = 0;
        for (Call call : core.getCalls()) {
            if (isEnded(call)) {
                continue;
            }
            liveCalls++;
            if (activeCall == null) {
                activeCall = call;
            }
            // Only the first call that belongs to a conference is kept.
            if (conferenceCall == null && call.getConference() != null) {
                conferenceCall = call;
            }
        }
        // When the current call itself is ending, it stays as activeCall, so the screen closes
        // even if other calls are still live.
        if (liveCalls == 0 || activeCall == null || isEnded(activeCall)) {
            finish();
            return;
        }
        // Updated on every redraw, so the id follows the call shown.
        currentCallId = activeCall.getCallLog().getCallId();
        showRemote(activeCall.getRemoteAddress());
        // getDuration is in seconds. The base is set that far back, so for example 65 s shows as
        // 01:05. Restarting on each redraw keeps the timer in step with the call.
        timerView.setBase(SystemClock.elapsedRealtime() - activeCall.getDuration() * 1000L);
        timerView.start();
        Call.State state = activeCall.getState();
        // Pausing already shows as paused; a call with video comes next, and anything else shows
        // as active.
        if (state == Call.State.Paused || state == Call.State.Pausing || state == Call.State.PausedByRemote) {
            callStatus.setText(R.string.incall_notif_paused);
        } else if (activeCall.getCurrentParams().isVideoEnabled()) {
            callStatus.setText(R.string.incall_notif_video);
        } else {
            callStatus.setText(R.string.incall_notif_active);
        }
        fillCallsPanel(liveCalls);
        updateCallControls();
    }

    private void showRemote(Address address) {
        // A contact found for the address gives the name and photo; otherwise the address's
        // display name is used.
        Contact contact = ContactManager.getInstance() != null ? ContactManager.getInstance().findContact(address) : null;
        String displayName = contact != null && !TextUtils.isEmpty(contact.name)
                ? contact.name : NetworkUtils.getAddressDisplayName(address);
        contactName.setText(displayName);
        dtmfLabel.setText(displayName);
        contactNumber.setText(address.getUsername());
        // The number is hidden when it would only repeat the name, compared ignoring case; for
        // example, name 1001 for user 1001.
        contactNumber.setVisibility(displayName != null && displayName.equalsIgnoreCase(address.getUsername())
                ? View.GONE : View.VISIBLE);
        // A null photo uri makes Glide use the error drawable, so a caller without a photo shows
        // the avatar.
        Glide.with(this).load(contact != null ? contact.photoUri : null)
                .placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(avatarImage);
    }

    /**
     * The calls panel: the conference (leave or join it) and one row per call, which holds or
     * resumes that call, takes it out of the conference or hangs it up.
     */
    private void fillCallsPanel(int liveCalls) {
        // With no conference the header is hidden and its pause button keeps its old listener.
        Conference conference = core.getConference();
        conferenceHeader.setVisibility(conference != null ? View.VISIBLE : View.GONE);
        if (conference != null) {
            conferenceTitle.setText(getString(R.string.call_conference_count, conference.getParticipantCount()));
            // The button is selected while this side is out of the conference. Its listener is
            // rebuilt on each redraw, with a number that follows isIn.
            conferencePauseButton.setSelected(!conference.isIn());
            conferencePauseButton.setOnClickListener(new ConferenceClickListener(this, conference.isIn() ? 2 : 1));
        }
        // Rows are rebuilt from scratch on every redraw, so a call that has ended loses its row.
        callsList.removeAllViews();
        for (Call call : core.getCalls()) {
            if (isEnded(call)) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.item_call_row, callsList, false);
            TextView name = row.findViewById(R.id.tvCallRowName);
            TextView rowState = row.findViewById(R.id.tvCallRowState);
            ImageView remove = row.findViewById(R.id.ivCallRowRemove);
            ImageView hangup = row.findViewById(R.id.ivCallRowHangup);
            name.setText(NetworkUtils.getAddressDisplayName(call.getRemoteAddress()));
            Call.State state = call.getState();
            // The row label shows only paused or active, and here Pausing counts as active, unlike
            // the status line above.
            rowState.setText(state == Call.State.Paused || state == Call.State.PausedByRemote
                    ? R.string.incall_notif_paused : R.string.incall_notif_active);
            // The remove icon only shows for calls in a conference. Both icons use
            // CallEndClickListener, with 0 for remove and 1 for hang up.
            remove.setVisibility(call.getConference() != null ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(new CallEndClickListener(this, call, 0));
            hangup.setOnClickListener(new CallEndClickListener(this, call, 1));
            // Tapping the row runs toggleCall for that row's call.
            row.setOnClickListener(v -> toggleCall(call));
            callsList.addView(row);
        }
        boolean muted = !core.isMicEnabled();
        Call.State state = activeCall.getState();
        // The close button's listener gets the mute and hold state as it is now, so it is rebuilt
        // on each redraw.
        closePanelButton.setOnClickListener(new CallControlsClickListener(this, muted,
                state == Call.State.Paused || state == Call.State.Pausing));
        // The calls button and both conference buttons need at least two live calls.
        callsButton.setVisibility(liveCalls > 1 ? View.VISIBLE : View.GONE);
        conferenceButton.setEnabled(liveCalls > 1);
        linkedButton.setEnabled(liveCalls > 1);
    }

    /**
     * Brings the buttons in line with the core: mute, hold, audio route and video.
     */
    public final void updateCallControls() {
        if (core == null) {
            return;
        }
        boolean muted = !core.isMicEnabled();
        muteButton.setSelected(muted);
        numpadMuteButton.setSelected(muted);
        Call call = activeCall;
        // && binds tighter than ||, so this reads as Paused, or Pausing, or in a conference that
        // this side has left.
        boolean onHold = call != null && (call.getState() == Call.State.Paused || call.getState() == Call.State.Pausing
                || call.getConference() != null && !call.getConference().isIn());
        holdButton.setSelected(onHold);
        boolean bluetooth = calibrationState != null && calibrationState.isAudioRoutedToBluetooth();
        boolean speaker = calibrationState != null && calibrationState.isSpeakerEnabled();
        // Bluetooth takes the icon; Bluetooth or the speaker marks both speaker buttons as
        // selected.
        speakerIcon.setImageResource(bluetooth ? R.drawable.ic_bluetooth_selection : R.drawable.ic_volume_selection);
        speakerButton.setSelected(bluetooth || speaker);
        speakerButtonAlt.setSelected(bluetooth || speaker);
        videoControl.setSelected(call != null && call.getCurrentParams().isVideoEnabled());
        timerView.setVisibility(call != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends one key of the keypad on the call, plays its tone and adds it to the typed digits.
     */
    public final void sendDtmf(Call call, String digit) {
        // Empty input sends nothing; only the first character is played as a tone and sent.
        if (TextUtils.isEmpty(digit)) {
            return;
        }
        char key = digit.charAt(0);
        if (core != null) {
            // Any tone still playing is stopped first, so quick taps do not overlap; each tone
            // lasts up to 1000 ms.
            core.stopDtmf();
            core.playDtmf(key, 1000);
        }
        // With no call, the tone still plays locally and the digit is still added to the text.
        if (call != null) {
            call.sendDtmf(key);
        }
        if (dtmfText != null) {
            dtmfText.append(digit);
        }
    }

    /**
     * Holds or resumes a call. A call in a conference leaves or joins the conference instead.
     */
    public final void toggleCall(Call call) {
        if (call == null) {
            return;
        }
        // For a call in a conference, this side leaves or joins the conference, and the call is
        // not held. Only this branch redraws at once; the others wait for the state change to come
        // back through the listener.
        Conference conference = call.getConference();
        if (conference != null) {
            if (conference.isIn()) {
                conference.leave();
            } else {
                conference.enter();
            }
            refreshCallState();
        } else if (call.getState() == Call.State.Paused) {
            call.resume();
        } else {
            call.pause();
        }
    }

    public final void terminateCall(Call call) {
        if (call != null) {
            call.terminate();
        }
    }

    /**
     * Mutes or unmutes the microphone.
     */
    public final void onCallAction() {
        if (core == null) {
            return;
        }
        // Example: with the microphone on, a click turns it off, and updateCallControls marks both
        // mute buttons as selected.
        core.setMicEnabled(!core.isMicEnabled());
        updateCallControls();
    }

    /**
     * Opens the dialer to pick where the call goes: "isTransfer" transfers it there, any other
     * option adds a call.
     */
    public final void onOptionSelected(String option) {
        // Comparing on the literal makes a null option false, so null means adding a call.
        boolean transfer = "isTransfer".equals(option);
        // The choice goes to CoreManager, SessionManager and the intent extras alike.
        CoreManager.getInstance().showBackToCall = true;
        CoreManager.getInstance().isTransfer = transfer;
        SessionManager.getInstance().setTransferring(transfer);
        Intent intent = new Intent(this, DialerActivity.class);
        intent.putExtra("isTransfer", transfer);
        intent.putExtra("isShowBackToCall", true);
        // REORDER_TO_FRONT brings a dialer already in the task to the front instead of starting a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * With Bluetooth at hand the route is picked in a dialog; otherwise the speaker is toggled
     * with the earpiece.
     */
    private void toggleSpeaker() {
        if (calibrationState == null) {
            return;
        }
        // The three route handlers are built anew on each click and are either offered in the
        // dialog or run directly, with the speaker button as their view.
        View.OnClickListener bluetooth = new CallControlClickListener2(this, 6);
        View.OnClickListener earpiece = new CallOptionClickListener(this, 5);
        View.OnClickListener speaker = new CallControlClickListener(this, 6);
        if (calibrationState.isBluetoothAvailable()) {
            // Which row is marked: Bluetooth when audio goes there, the earpiece when neither
            // Bluetooth nor the speaker is on, the speaker when it is on.
            ContactDialogs.showCallSpeakerDialog(this, calibrationState.isAudioRoutedToBluetooth(),
                    !calibrationState.isAudioRoutedToBluetooth() && !calibrationState.isSpeakerEnabled(),
                    calibrationState.isSpeakerEnabled(), bluetooth, earpiece, speaker);
        } else if (calibrationState.isSpeakerEnabled()) {
            // Without Bluetooth the button toggles: speaker on goes to the earpiece, otherwise
            // audio goes to the speaker.
            earpiece.onClick(speakerButton);
        } else {
            speaker.onClick(speakerButton);
        }
    }

    public final boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is held; otherwise it is asked for under requestCode and the answer
     * comes to onRequestPermissionsResult.
     */
    public final boolean requestPermission(int requestCode, String permission) {
        if (hasPermission(permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Starts or stops recording the call.
     */
    public final void onRecordAudioGranted() {
        Call call = activeCall;
        if (call == null) {
            return;
        }
        // Recording toggles: a call being recorded stops, any other call starts. The button then
        // shows what isRecording reports.
        if (call.isRecording()) {
            call.stopRecording();
        } else {
            call.startRecording();
        }
        recordButton.setSelected(call.isRecording());
    }

    /**
     * Turns the camera on or off in the current call.
     */
    public final void startVideo() {
        // Only the core's current call is used here, not activeCall, so with every call paused
        // nothing happens.
        Call call = core != null ? core.getCurrentCall() : null;
        if (call == null) {
            return;
        }
        // Params built from the call keep its other settings; only video is flipped before the
        // update goes out.
        CallParams params = core.createCallParams(call);
        // Example: video on now gives false, so the update turns video off and the controls come
        // back.
        boolean video = !call.getCurrentParams().isVideoEnabled();
        params.setVideoEnabled(video);
        call.update(params);
        // With video on the controls step aside; a tap on the overlay brings them back.
        setCallControlsVisible(!video);
    }

    public final void setCallControlsVisible(boolean visible) {
        // Controls and overlay are always opposite: one shows while the other is gone.
        callControlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks whether to take the video the remote side offers; with no answer in 30 s it is
     * refused.
     */
    private void showVideoRequestDialog(Call call) {
        // While a dialog is held, a new offer is neither deferred nor asked about.
        if (endCallDialog != null) {
            return;
        }
        // The remote's update waits here until acceptUpdate in updateCallState answers it.
        call.deferUpdate();
        endCallDialog = ContactDialogs.showCommonDialog(this, getString(R.string.call_update_title),
                getString(R.string.call_update_message), getString(R.string.call_update_decline),
                getString(R.string.call_update_accept), false, new CallEndDialogClickListener(this),
                new CameraPermissionClickListener(this));
        // Each request gets a new timer; updateCallState cancels it.
        countdownTimer = new CallCountdownTimer(this);
        countdownTimer.start();
    }

    /**
     * Answers the remote side's video offer: with accept, video is taken too.
     */
    public final void updateCallState(boolean accept) {
        // The timer is stopped first so it cannot fire again after this answer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        Call call = activeCall;
        // An ended call gets no answer, but the timer has already stopped.
        if (core == null || call == null || isEnded(call)) {
            return;
        }
        CallParams params = core.createCallParams(call);
        // When accept is false, the call goes on without video; acceptUpdate sends these params as
        // the answer to the deferred update.
        params.setVideoEnabled(accept);
        call.acceptUpdate(params);
    }

    /**
     * ParkCallRunnable turns this group back on, together with the hold, transfer and conference
     * buttons, when parking fails.
     */
    public final void setControlsEnabled(boolean enabled) {
        dialpadButton.setEnabled(enabled);
        muteButton.setEnabled(enabled);
        numpadMuteButton.setEnabled(enabled);
        speakerButton.setEnabled(enabled);
        speakerButtonAlt.setEnabled(enabled);
        addCallButton.setEnabled(enabled);
        recordButton.setEnabled(enabled);
        videoControl.setEnabled(enabled);
    }

    public final void setHoldButtonsEnabled(boolean enabled) {
        holdButton.setEnabled(enabled);
        callsButton.setEnabled(enabled);
    }

    public final void setTransferEnabled(boolean enabled) {
        blindTransferButton.setEnabled(enabled);
        parkButton.setEnabled(enabled);
    }

    /**
     * Parks the call: it is transferred to the park code. When the transfer cannot start, the
     * controls come back.
     */
    public final class ParkCallRunnable implements Runnable {
        @Override
        public void run() {
            Call call = activeCall;
            // transfer returns 0 when the transfer has started; the controls are then left as they
            // are. An ended call or a nonzero result falls through to the toast.
            if (call != null && !isEnded(call) && call.transfer(parkCode) == 0) {
                return;
            }
            // The toast comes from app.ui.SessionManager, not the app.session class imported
            // above.
            app.ui.SessionManager.showToast(CallActivity.this, getString(R.string.something_went_wrong));
            setControlsEnabled(true);
            setHoldButtonsEnabled(true);
            setTransferEnabled(true);
            conferenceButton.setEnabled(true);
        }
    }
}
