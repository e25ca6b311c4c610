/*
 * Screen shown while an outgoing linphone call is being placed, showing the callee's name and
 * photo and offering hang-up, speaker and a DTMF keypad. onCreate binds the views and builds a
 * core listener that closes the screen when the call reaches End or Released. onStart asks for any
 * missing permissions, and onRequestPermissionsResult reacts to the answers. onResume adds that
 * listener, finds the call, picks an audio route and fills in the caller details; onPause removes
 * the listener again. The speaker choice is stored under "PREF_SPEAKER": 1 is written when the
 * speaker is turned off, 2 when it is turned on, and 3 when audio goes to Bluetooth.
 */
package com.ralnorix.hoduphone.activity;

import audio.CalibrationState;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.handlers.ActionClickListener;
import app.handlers.BaseActivity;
import app.handlers.DialNumberClickListener;
import app.handlers.MultiClickListener;
import app.handlers.OutgoingCallAudioRouteClickListener;
import app.handlers.OutgoingCallClickListener;
import app.handlers.OutgoingCallDigitClickListener;
import app.handlers.OutgoingCallKeypadClickListener;
import app.handlers.OutgoingCallNumberClickListener;
import app.handlers.OutgoingCallTextClickListener;
import app.handlers.OutgoingCallVolumeClickListener;
import androidx.core.app.ActivityCompat;
import app.records.ContactEntity;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Reason;

public class OutgoingCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * contactNumber is shown or hidden by updateContactNumber. dtmfContactName replaces
     * contactName while the keypad is open.
     */
    public TextView contactName, contactNumber, outgoingText, hideButtonText, dtmfContactName;
    public SessionManager callNotifier;
    public ImageView dialerButton, speakerButton, backButton, speakerIcon;
    public CircleImageView avatarImage;
    public ImageView backgroundImage;
    public FloatingActionButton hangupButton, dtmfHangupButton;
    /**
     * Assigned on every onResume. The speaker branch of onClick dereferences it, so it relies on
     * onResume having run first.
     */
    public CalibrationState audioRouter;
    /**
     * Cleared and looked up again on each onResume. It stays null when no call is in an outgoing
     * state.
     */
    public Call outgoingCall;
    public CoreListenerStub coreListener;
    /**
     * Assigned only in the dialer branch of onClick; until then it is null.
     */
    public EditText dtmfText;
    /**
     * Records whether the number line should be visible, so that closing the keypad can restore
     * the choice made by updateContactNumber.
     */
    public boolean showNumber = false;
    public ConstraintLayout menuLayout;
    /**
     * The key layouts are looked up and given new listeners each time the dialer button is
     * pressed, not in onCreate.
     */
    public RelativeLayout backLayout, keyOneLayout, keyTwoLayout, keyThreeLayout, keyFourLayout, keyFiveLayout, keySixLayout, keySevenLayout, keyEightLayout, keyNineLayout, keyStarLayout, keyZeroLayout, keyHashLayout;
    public LinearLayout speakerLayout, dtmfSpeakerLayout;

    /**
     * Leaves the view untouched when displayName is null. Otherwise the username is always set as
     * the text, but it is shown only when it differs from the name, ignoring case. For example,
     * name "Alice" with username "1001" shows the number, while name "1001" with username "1001"
     * hides it.
     */
    public final void updateContactNumber(Address address, String displayName) {
        if (displayName != null) {
            contactNumber.setText(address.getUsername());
            if (displayName.equalsIgnoreCase(address.getUsername())) {
                this.showNumber = false;
                contactNumber.setVisibility(View.GONE);
            } else {
                this.showNumber = true;
                contactNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the first character of digits is sent and played, but the whole of digits is appended to the
     * field. digits must not be empty, or subSequence(0, 1) throws. With no current call the text is
     * still appended, but nothing is sent. When the core is not created, nothing happens at all.
     */
    public final void appendDtmf(EditText editText, String digits) {
        if (AppContext.isCreated()) {
            Core core = CoreManager.getCore();
            // Stops any tone that is still playing before the next one is sent.
            core.stopDtmf();
            Call currentCall = core.getCurrentCall();
            if (currentCall != null) {
                currentCall.sendDtmf(digits.subSequence(0, 1).charAt(0));
                // The local tone lasts 1000 ms (linphone takes the duration in milliseconds). The
                // same first character is sent to the remote side on the line above.
                core.playDtmf(digits.subSequence(0, 1).charAt(0), 1000);
            }
            String current = editText.getText().toString();
            if (TextUtils.isEmpty(current)) {
                editText.setText(digits);
            } else {
                editText.setText(current.concat(digits));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Becomes true only in the back/hide branch, and only when the numpad was visible at that
        // moment.
        boolean hideNumpad = false;

        switch (view.getId()) {
            case R.id.dialer:


                // Toggles the numpad and switches the header from the contact view to the DTMF
                // view.
                View numpad = findViewById(R.id.numpad);
                // The visibility is captured before the toggle. It then sets the button's selected
                // state and decides whether the back row appears.
                final boolean numpadVisible = numpad.getVisibility() == View.VISIBLE;
                numpad.setVisibility(numpadVisible ? View.GONE : View.VISIBLE);
                dtmfContactName.setVisibility(View.VISIBLE);
                outgoingText.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                hangupButton.setVisibility(View.GONE);
                // The dialer button is shown as selected while the numpad is open.
                view.setSelected(!numpadVisible);
                final TextView tvOne = findViewById(R.id.tvOne);
                final TextView tvTwo = findViewById(R.id.tvTwo);
                final TextView tvThree = findViewById(R.id.tvThree);
                final TextView tvFour = findViewById(R.id.tvFour);
                final TextView tvFive = findViewById(R.id.tvFive);
                final TextView tvSix = findViewById(R.id.tvSix);
                final TextView tvSeven = findViewById(R.id.tvSeven);
                final TextView tvEight = findViewById(R.id.tvEight);
                final TextView tvNine = findViewById(R.id.tvNine);
                final TextView tvStar = findViewById(R.id.tvStar);
                final TextView tvZero = findViewById(R.id.tvZero);
                final TextView tvHash = findViewById(R.id.tvHash);
                keyOneLayout = findViewById(R.id.rlOne);
                keyTwoLayout = findViewById(R.id.rlTwo);
                keyThreeLayout = findViewById(R.id.rlThree);
                keyFourLayout = findViewById(R.id.rlFour);
                keyFiveLayout = findViewById(R.id.rlFive);
                keySixLayout = findViewById(R.id.rlSix);
                keySevenLayout = findViewById(R.id.rlSeven);
                keyEightLayout = findViewById(R.id.rlEight);
                keyNineLayout = findViewById(R.id.rlNine);
                keyStarLayout = findViewById(R.id.rlStar);
                keyZeroLayout = findViewById(R.id.rlZero);
                keyHashLayout = findViewById(R.id.rlHash);
                dtmfText = findViewById(R.id.etDtmfText);
                // The DTMF field cannot be focused or clicked, so the user cannot type into it
                // directly. Its text changes only through code.
                dtmfText.setClickable(false);
                dtmfText.setFocusable(false);
                contactName.setVisibility(View.GONE);
                contactNumber.setVisibility(View.GONE);
                outgoingText.setVisibility(View.GONE);
                dtmfText.setVisibility(View.VISIBLE);
                // Each key's label and each key's layout get fresh listener objects. Every
                // listener is built from this activity plus an integer, and the label listeners
                // also take their TextView.
                tvOne.setOnClickListener(new OutgoingCallTextClickListener(this, tvOne, 0));
                tvTwo.setOnClickListener(new OutgoingCallNumberClickListener(this, tvTwo, 1));
                tvThree.setOnClickListener(new OutgoingCallNumberClickListener(this, tvThree, 2));
                tvFour.setOnClickListener(new OutgoingCallDigitClickListener(this, tvFour, 1));
                tvFive.setOnClickListener(new DialNumberClickListener(this, tvFive, 0));
                tvSix.setOnClickListener(new MultiClickListener(4, this, tvSix));
                tvSeven.setOnClickListener(new OutgoingCallTextClickListener(this, tvSeven, 1));
                tvEight.setOnClickListener(new OutgoingCallNumberClickListener(this, tvEight, 3));
                tvNine.setOnClickListener(new OutgoingCallDigitClickListener(this, tvNine, 2));
                tvStar.setOnClickListener(new DialNumberClickListener(this, tvStar, 1));
                tvZero.setOnClickListener(new OutgoingCallNumberClickListener(this, tvZero, 0));
                tvHash.setOnClickListener(new OutgoingCallDigitClickListener(this, tvHash, 0));
                keyOneLayout.setOnClickListener(new OutgoingCallVolumeClickListener(this, 1));
                keyTwoLayout.setOnClickListener(new OutgoingCallClickListener(this, 2));
                keyThreeLayout.setOnClickListener(new OutgoingCallKeypadClickListener(this, 0));
                keyFourLayout.setOnClickListener(new ActionClickListener(5, this));
                keyFiveLayout.setOnClickListener(new OutgoingCallAudioRouteClickListener(this, 1));
                keySixLayout.setOnClickListener(new OutgoingCallVolumeClickListener(this, 2));
                keySevenLayout.setOnClickListener(new OutgoingCallClickListener(this, 3));
                keyEightLayout.setOnClickListener(new OutgoingCallKeypadClickListener(this, 1));
                keyNineLayout.setOnClickListener(new OutgoingCallAudioRouteClickListener(this, 2));
                keyStarLayout.setOnClickListener(new OutgoingCallVolumeClickListener(this, 3));
                keyZeroLayout.setOnClickListener(new OutgoingCallClickListener(this, 1));
                keyHashLayout.setOnClickListener(new OutgoingCallKeypadClickListener(this, 2));
                // The back row is shown only when this press opened the numpad.
                if (!numpadVisible) {
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fabDtmfHangup:
            case R.id.fabHangup:


                // Both hang-up buttons end the call here.
                outgoingCall.terminate();
                // Resets the stored speaker choice to 1, so the next onResume takes its
                // stored-preference branch with the speaker off.
                PrefsManager.getInstance(this).putInt(1, "PREF_SPEAKER");
                finish();

                break;
            case R.id.ivBack:
            case R.id.tvHide:

                // Restores the contact view: name, status text, menu and hang-up button come back,
                // and the DTMF header and field are hidden.
                View numpadView = findViewById(R.id.numpad);
                if (numpadView.getVisibility() == View.VISIBLE) {
                    hideNumpad = true;
                }
                // The numpad is hidden only if it was visible; otherwise this line sets it to
                // VISIBLE.
                numpadView.setVisibility(hideNumpad ? View.GONE : View.VISIBLE);
                contactName.setVisibility(View.VISIBLE);
                outgoingText.setVisibility(View.VISIBLE);
                dtmfContactName.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                // Uses the choice made earlier by updateContactNumber, so the number comes back
                // only if it differed from the name.
                contactNumber.setVisibility(this.showNumber ? View.VISIBLE : View.GONE);
                hangupButton.setVisibility(View.VISIBLE);
                dtmfText.setVisibility(View.GONE);
                // Closes the back row and deselects the dialer button only when the numpad was
                // actually hidden here.
                if (hideNumpad) {
                    backLayout.setVisibility(View.GONE);
                    dialerButton.setSelected(false);
                }
                if (this.dtmfText != null) {
                    // Clears the digits typed so far, so reopening the keypad starts with an empty
                    // field.
                    this.dtmfText.setText("");
                    this.dtmfText.setFocusable(false);
                    this.dtmfText.setClickable(false);
                }
                break;
            case R.id.ivSpeaker:
            case R.id.speaker:
                // With Bluetooth available, the choice is left to a dialog instead of a toggle.
                // Its three flags are: routed to Bluetooth, earpiece (neither headset nor
                // Bluetooth), and speaker on. The early return skips the selection update below.
                if (audioRouter.isBluetoothAvailable()) {
                    Log.e("CallActivity", "toggleSpeaker: ");
                    ContactDialogs.showCallSpeakerDialog(this, this.audioRouter.isAudioRoutedToBluetooth(), !this.audioRouter.isAudioRoutedToHeadset() && !this.audioRouter.isAudioRoutedToBluetooth(), this.audioRouter.isSpeakerEnabled(), new OutgoingCallAudioRouteClickListener(this, 0), new OutgoingCallVolumeClickListener(this, 0), new OutgoingCallClickListener(this, 0));
                    return;
                }
                // A video call always forces the speaker on.
                if (this.outgoingCall != null && this.outgoingCall.getParams().isVideoEnabled()) {
                    this.audioRouter.getClass();
                    CalibrationState.setSpeakerEnabled(true);
                    PrefsManager.getInstance(this).putInt(2, "PREF_SPEAKER");
                } else if (this.audioRouter.isSpeakerEnabled()) {
                    if (this.audioRouter.isHeadsetAvailable()) {
                        this.audioRouter.routeAudioToHeadset();
                    } else {
                        this.audioRouter.getClass();
                        CalibrationState.setSpeakerEnabled(false);
                    }
                    PrefsManager.getInstance(this).putInt(1, "PREF_SPEAKER");
                } else {
                    this.audioRouter.getClass();
                    CalibrationState.setSpeakerEnabled(true);
                    PrefsManager.getInstance(this).putInt(2, "PREF_SPEAKER");
                }
                // The four views take their selected state from the router after the change, so
                // they show the route actually in effect.
                speakerButton.setSelected(this.audioRouter.isSpeakerEnabled());
                speakerIcon.setSelected(this.audioRouter.isSpeakerEnabled());
                speakerLayout.setSelected(this.audioRouter.isSpeakerEnabled());
                dtmfSpeakerLayout.setSelected(this.audioRouter.isSpeakerEnabled());
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call_outgoing_new);
        contactName = findViewById(R.id.contact_name);
        contactNumber = findViewById(R.id.contact_number);
        speakerLayout = findViewById(R.id.llSpeaker);
        backLayout = findViewById(R.id.rlBack);
        backButton = findViewById(R.id.ivBack);
        outgoingText = findViewById(R.id.tvOutgoing);
        ConstraintLayout contactLayout = findViewById(R.id.avatar_layout);
        RelativeLayout imageLayout = findViewById(R.id.rlContactImage);
        avatarImage = findViewById(R.id.ciContactImage);
        backgroundImage = findViewById(R.id.clBgImage);
        hideButtonText = findViewById(R.id.tvHide);
        dtmfSpeakerLayout = findViewById(R.id.llDtmfSpeaker);
        dtmfHangupButton = findViewById(R.id.fabDtmfHangup);
        speakerIcon = findViewById(R.id.ivSpeaker);
        hangupButton = findViewById(R.id.fabHangup);
        dtmfContactName = findViewById(R.id.tvDtmfContactName);
        menuLayout = findViewById(R.id.menu);
        dialerButton = findViewById(R.id.dialer);
        // All of these views send their clicks to onClick, which dispatches on the view id.
        dialerButton.setOnClickListener(this);
        speakerButton = findViewById(R.id.speaker);
        speakerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
        hideButtonText.setOnClickListener(this);
        dtmfHangupButton.setOnClickListener(this);
        callNotifier = SessionManager.getInstance();

        // Only created here. It is added to the core in onResume and removed in onPause, so call
        // events arrive only while the screen is in the foreground.
        coreListener = new CoreListenerStub() {
            @Override
            public final void onCallStateChanged(Core core, Call call, Call.State state, String message) {

                // Declined, NotFound, NotAcceptable and Busy each pick their own error string. Any
                // other error with a non-null message picks the unknown-error string.
                if (state == Call.State.Error) {
                    if (call.getErrorInfo().getReason() == Reason.Declined) {
                        callNotifier.getClass();
                        getString(R.string.error_call_declined);
                    } else if (call.getErrorInfo().getReason() == Reason.NotFound) {
                        callNotifier.getClass();
                        getString(R.string.error_user_not_found);
                    } else if (call.getErrorInfo().getReason() == Reason.NotAcceptable) {
                        callNotifier.getClass();
                        getString(R.string.error_incompatible_media);
                    } else if (call.getErrorInfo().getReason() == Reason.Busy) {
                        callNotifier.getClass();
                        getString(R.string.error_user_busy);
                    } else if (message != null) {
                        callNotifier.getClass();
                        getString(R.string.error_unknown);
                    }
                } else if (state == Call.State.End && call.getErrorInfo().getReason() == Reason.Declined) {
                    callNotifier.getClass();
                    getString(R.string.error_call_declined);
                }
                // Only End and Released close the screen; an Error state alone does not.
                if (state == Call.State.End || state == Call.State.Released) {
                    finish();
                }
            }
        };


    }

    @Override
    public final void onDestroy() {
        // Drops the view, call and listener references before the base class tears the activity
        // down.
        this.contactName = null;
        this.contactNumber = null;
        this.dialerButton = null;
        this.speakerButton = null;
        this.outgoingCall = null;
        this.coreListener = null;
        this.dtmfContactName = null;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Nothing is done unless the app context exists.
        if (AppContext.isCreated()) {
            // 4 is KeyEvent.KEYCODE_BACK and 3 is KEYCODE_HOME. Either key ends the call, if one
            // was found, and closes the screen. The event is still passed on to super.
            if (keyCode == 4 || keyCode == 3) {
                if (this.outgoingCall != null) {
                    this.outgoingCall.terminate();
                }
                finish();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onPause() {

        // Mirrors the addListener in onResume. The null check covers a core that no longer exists.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.removeListener(this.coreListener);
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays read at the same index. Every entry is
        // logged whatever the request code.
        for (int index = 0; index < permissions.length; index++) {
            StringBuilder message = android.support.v4.media.a_2.g("[Permission] ");
            message.append(permissions[index]);
            message.append(" is ");
            message.append(grantResults[index] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            org.linphone.core.tools.Log.i(message.toString());
            // A granted camera reloads the camera device list.
            if (permissions[index].equals("android.permission.CAMERA") && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                NetworkUtils.reloadCameraDevices();
            } else if (permissions[index].equals("android.permission.RECORD_AUDIO") && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                Core core = CoreManager.getCore();
                if (core != null) {
                    core.setMicEnabled(true);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetched again on every resume, before any click handler can use it.
        audioRouter = CoreManager.getCalibrationState();

        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(this.coreListener);
        }
        // Cleared first so that a call found on an earlier resume is never reused.
        this.outgoingCall = null;
        if (CoreManager.getCore() != null) {
            Call[] calls = CoreManager.getCore().getCalls();
            int length = calls.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Call call = calls[i];
                Call.State state = call.getState();
                // The first call in any of the four outgoing states wins; incoming or connected
                // calls are skipped. For example, calls [Connected, OutgoingRinging] select the
                // second call.
                if (Call.State.OutgoingInit == state || Call.State.OutgoingProgress == state || Call.State.OutgoingRinging == state || Call.State.OutgoingEarlyMedia == state) {
                    this.outgoingCall = call;
                    Log.e("OutGoingCall", "onResume: OutGoingCall");
                    break;
                } else {
                    i++;
                }
            }
            // Route priority is Bluetooth, then wired headset, then speaker for video calls, then
            // the stored preference.
            if (this.outgoingCall != null) {
                if (audioRouter.isBluetoothAvailable()) {
                    audioRouter.routeAudioToBluetooth();
                    speakerIcon.setImageResource(R.drawable.ic_bluetooth_selection);
                    speakerButton.setImageResource(R.drawable.ic_bluetooth_selection);
                    speakerLayout.setSelected(audioRouter.isBluetoothAvailable());
                    dtmfSpeakerLayout.setSelected(audioRouter.isBluetoothAvailable());
                    // Records 3 for Bluetooth, a value the stored-preference branch below treats
                    // as speaker off.
                    PrefsManager.getInstance(this).putInt(3, "PREF_SPEAKER");
                } else if (audioRouter.isHeadsetAvailable()) {
                    audioRouter.routeAudioToHeadset();
                } else if (this.outgoingCall != null && this.outgoingCall.getParams().isVideoEnabled()) {
                    this.audioRouter.getClass();
                    CalibrationState.setSpeakerEnabled(true);
                    PrefsManager.getInstance(this).putInt(2, "PREF_SPEAKER");
                    speakerButton.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    speakerIcon.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    speakerLayout.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    dtmfSpeakerLayout.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                } else {

                    // A stored 2 turns the speaker on. Any other value, including the default 1
                    // when the key is missing, turns it off and rewrites 1.
                    if (PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2) {
                        CoreManager.getCalibrationState().getClass();
                        CalibrationState.setSpeakerEnabled(true);
                        PrefsManager.getInstance(this).putInt(2, "PREF_SPEAKER");
                    } else {
                        CoreManager.getCalibrationState().getClass();
                        CalibrationState.setSpeakerEnabled(false);
                        PrefsManager.getInstance(this).putInt(1, "PREF_SPEAKER");
                    }
                    // The four views show selected only when the stored value is 2.
                    speakerButton.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    speakerIcon.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    speakerLayout.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                    dtmfSpeakerLayout.setSelected(PrefsManager.getInstance(this).getInt(1, "PREF_SPEAKER") == 2);
                }
            }
        }
        // With no outgoing call, a screen that is the root of its task opens the dialer in a new
        // task without finishing itself. Otherwise it simply closes.
        if (this.outgoingCall == null) {
            org.linphone.core.tools.Log.e("[Call Outgoing Activity] Couldn't find outgoing call");
            if (isTaskRoot()) {
                Intent intent = new Intent(this, DialerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            Address remoteAddress = this.outgoingCall.getRemoteAddress();
            Contact contact = ContactManager.getInstance().findContact(remoteAddress);
            String displayName = NetworkUtils.getAddressDisplayName(remoteAddress);
            // The address display name is used as the search key for locally stored remote
            // contacts.
            List<ContactEntity> contacts = AppDatabase.getDatabase(this).getRemoteContactDao().searchByNumber(displayName);
            String savedName = "";
            String savedPhoto = "";
            // With two or more matches, the first entry whose pbType is PRIVATE (ignoring case)
            // supplies name and photo. If none matches, both stay empty.
            if (contacts.size() >= 2) {
                Iterator<ContactEntity> it = contacts.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ContactEntity next = it.next();
                        if (next.pbType.equalsIgnoreCase("PRIVATE")) {
                            savedName = next.displayName;
                            savedPhoto = next.profileUrl;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                // With zero or one match, name and photo come from lookups by extension. A missing
                // photo falls back to a lookup by display name.
                savedName = AppDatabase.getDatabase(this).getRemoteContactDao().getDisplayNameByExtension(displayName);
                savedPhoto = AppDatabase.getDatabase(this).getRemoteContactDao().getProfileUrlByExtension(displayName);
                if (savedPhoto == null) {
                    savedPhoto = AppDatabase.getDatabase(this).getRemoteContactDao().getProfileUrlByDisplayName(displayName);
                }
            }
            // PREF_CONTACT defaults to true and selects the contact-manager path. The database
            // values above are then unused.
            if (PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", true)) {
                    // With no matching contact, the username is both name and compared value, so
                    // updateContactNumber hides the number line. Both images show ic_avatar as
                    // placeholder and error image.
                    if (contact == null) {
                        displayName = remoteAddress.getUsername();
                        contactName.setText(displayName);
                        updateContactNumber(remoteAddress, displayName);
                        dtmfContactName.setText(displayName);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load("")
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(avatarImage);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load("")
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(backgroundImage);
                    } else if (!TextUtils.isEmpty(contact.name)) {

                        // The contact name is shown, and photoUri feeds both the round avatar and
                        // the background image.
                        contactName.setText(contact.name);
                        updateContactNumber(remoteAddress, contact.name);
                        dtmfContactName.setText(contact.name);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(contact.photoUri)
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(avatarImage);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(contact.photoUri)
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(backgroundImage);
                    } else {
                        // A contact without a name falls back to the address of its first entry,
                        // which assumes the entry list is not empty.
                        contactName.setText(contact.getEntries().get(0).address);
                        updateContactNumber(remoteAddress, contact.getEntries().get(0).address);
                        dtmfContactName.setText(contact.getEntries().get(0).address);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load("")
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(avatarImage);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load("")
                                .placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(backgroundImage);
                    }
            } else {
                // The database path falls back to the address display name whenever no saved name
                // was found.
                String displayName2 = NetworkUtils.getAddressDisplayName(remoteAddress);
                Log.e("CallActivity", "getCallDetailsFromDatabase: "+savedPhoto);
                ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(savedPhoto).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(avatarImage);
                ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(savedPhoto).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(backgroundImage);
                if (TextUtils.isEmpty(savedName)){
                    contactName.setText(displayName2);
                } else {
                    contactName.setText(savedName);
                }
                dtmfContactName.setText(TextUtils.isEmpty(savedName) ? displayName2 : savedName);
                if (TextUtils.isEmpty(savedName)){
                    updateContactNumber(remoteAddress, displayName2);
                } else {
                    updateContactNumber(remoteAddress, savedName);
                }

            }
            // Checked again here because onStart only asks for the permission. Without it the
            // microphone is muted and the dialer button is marked selected.
            int audioPermission = getPackageManager().checkPermission("android.permission.RECORD_AUDIO", getPackageName());
            StringBuilder message = androidx.activity.result.d.f("[Permission] ", "android.permission.RECORD_AUDIO", " permission is ");
            message.append(audioPermission == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            org.linphone.core.tools.Log.i(message.toString());
            boolean audioGranted = audioPermission == PackageManager.PERMISSION_GRANTED;
            if (!audioGranted) {
                org.linphone.core.tools.Log.w("[Call Outgoing Activity] RECORD_AUDIO permission denied, muting microphone");
                core.setMicEnabled(false);
                this.dialerButton.setSelected(true);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Collects every missing permission into a single request with code 0, whose answers reach
        // onRequestPermissionsResult.
        ArrayList permissions = new ArrayList();
        int audioPermission = getPackageManager().checkPermission("android.permission.RECORD_AUDIO", getPackageName());
        StringBuilder audioLog = android.support.v4.media.a_2.g("[Permission] Record audio permission is ");
        audioLog.append(audioPermission == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
        org.linphone.core.tools.Log.i(audioLog.toString());
        int cameraPermission = getPackageManager().checkPermission("android.permission.CAMERA", getPackageName());
        StringBuilder cameraLog = android.support.v4.media.a_2.g("[Permission] Camera permission is ");
        cameraLog.append(cameraPermission == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
        org.linphone.core.tools.Log.i(cameraLog.toString());
        int phoneStatePermission = getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", getPackageName());
        StringBuilder phoneStateLog = android.support.v4.media.a_2.g("[Permission] Read phone state permission is ");
        phoneStateLog.append(phoneStatePermission == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
        org.linphone.core.tools.Log.i(phoneStateLog.toString());
        // The microphone and phone-state permissions are asked for whenever they are missing.
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            org.linphone.core.tools.Log.i("[Permission] Asking for record audio");
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            org.linphone.core.tools.Log.i("[Permission] Asking for read phone state");
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        // The camera is asked for only when video is supported and the permission is not yet
        // granted.
        if (app.session.SessionManager.getInstance().isVideoSupported() && cameraPermission != PackageManager.PERMISSION_GRANTED) {
            org.linphone.core.tools.Log.i("[Permission] Asking for camera");
            permissions.add("android.permission.CAMERA");
        }
        // No request is made when nothing is missing.
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[permissions.size()]), 0);
        }

    }
}
