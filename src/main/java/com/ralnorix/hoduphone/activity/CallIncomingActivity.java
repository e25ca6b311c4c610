/*
 * Shows the full-screen prompt for a ringing call and lets the user answer or decline it by
 * swiping a MotionLayout. The screen picks the first core call in IncomingReceived or
 * IncomingEarlyMedia state and stores it in incomingCall. onCreate and onResume then use that call
 * to choose the accept icon, the label, and whether to hand off to the dialer. Caller details are
 * looked up off the main thread by ContactLoadTask and then written into the views. The call
 * listener is added in onResume and removed in onPause. The handled flag and the progress value
 * are shared by the transition callbacks, so a swipe acts on the call only once per resume.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.app.ActivityCompat;

import app.handlers.BaseActivity;
import app.handlers.CallIncomingClickListener;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.session.SessionManager;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.contacts.ContactEntry;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.fragments.CallStatusBarFragment;
import com.ralnorix.hoduphone.utils.views.RoundedImageView;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.tools.Log;
import org.linphone.mediastream.Version;

/**
 * All views and state are public fields, and the nested task and the static showContactNumber
 * helper read and write them directly.
 */
public class CallIncomingActivity extends BaseActivity implements MotionLayout.TransitionListener {

    public TextureView videoSurface;
    /**
     * Holds the ringing call, or null. It is filled only by findIncomingCall and cleared on End or
     * Released, at the start of each onResume, and in onDestroy.
     */
    public Call incomingCall;
    /**
     * Kept in a field so that the dialog's own click listener can dismiss it.
     */
    public BottomSheetDialog hangupDialog;
    /**
     * Created once in onCreate. onResume adds it to the core and onPause removes it.
     */
    public CoreListenerStub callListener;
    /**
     * Set by the first completed swipe so that a later completion cannot terminate or accept the
     * call a second time. Each onResume resets it to false.
     */
    public boolean handled;
    public TextView contactName;

    public ImageView backgroundImage, acceptButton;
    public TextView contactNumber;
    public CircleImageView contactPicture;
    public ImageView upArrow, downArrow;
    public MotionLayout motionLayout;
    public TextView incomingCallLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep-screen-on is added on every API level. The show-when-locked and turn-screen-on
        // window flags are added only below API level 27.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Version.sdkStrictlyBelow(27)) {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (Version.sdkStrictlyBelow(27)) {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        setContentView(R.layout.activity_call_incoming);
        contactName = findViewById(R.id.contact_name);
        contactNumber = findViewById(R.id.tvContactNo);
        videoSurface = findViewById(R.id.videoSurface);

        RoundedImageView avatar = findViewById(R.id.contact_picture);
        acceptButton = findViewById(R.id.button);
        motionLayout = findViewById(R.id.mlMotion);
        backgroundImage = findViewById(R.id.clBgImage);
        contactPicture = findViewById(R.id.ciContactImage);
        downArrow = findViewById(R.id.ivDownWard);
        upArrow = findViewById(R.id.ivUpward);
        incomingCallLabel = findViewById(R.id.tvInComingCall);
        // Register this activity as a transition listener of the motion layout
        motionLayout.addTransitionListener(this);

        // The label is chosen from the core's current call, not from incomingCall, because
        // findIncomingCall has not run yet at this point.
        if (CoreManager.getCore().getCurrentCall() != null &&
                CoreManager.getCore().getCurrentCall().getRemoteParams() != null &&
                CoreManager.getCore().getCurrentCall().getRemoteParams().isVideoEnabled()) {
            incomingCallLabel.setText(getString(R.string.video_call_incoming));
        } else {
            incomingCallLabel.setText(getString(R.string.incall_notif_incoming));
        }


        // incomingCall is still null here, so this search fully decides which call the icon check
        // and the fallback below refer to.
        findIncomingCall();

        // The video icon replaces the layout's default accept icon only when video is enabled
        // locally and the remote side offers video.
        if (SessionManager.getInstance() != null && incomingCall != null && incomingCall.getRemoteParams() != null) {
            if (SessionManager.getInstance().isVideoEnabled() && incomingCall.getRemoteParams().isVideoEnabled()) {
                acceptButton.setImageResource(R.drawable.ic_video_call);
            }

        }


        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean hideSlider =
                getResources().getBoolean(R.bool.do_not_use_sliders_to_answer_hangup_call_if_phone_unlocked);

        // When nothing is ringing, a screen that is the root of its task opens the dialer in a new
        // task. Otherwise the screen simply finishes. onResume repeats this check.
        if (incomingCall == null) {
            if (isTaskRoot()) {
                final Intent intent = new Intent(this, DialerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
        }

        // This listener is added in onResume and removed in onPause, so it only acts while the
        // screen is in the foreground. End or Released closes this screen even without
        // READ_PHONE_STATE.
        callListener =
                new CoreListenerStub() {
                    @Override
                    public void onCallStateChanged(
                            Core core, Call call, Call.State state, String message) {

                        // The state is not compared with incomingCall, so any call reaching End or
                        // Released closes this screen.
                        if (state == Call.State.End || state == Call.State.Released) {
                            incomingCall = null;
                            finish();
                        }

                        TelecomManager telecomManager = (TelecomManager) CallIncomingActivity.this.getSystemService(
                                Context.TELECOM_SERVICE);
                        // The GSM call state can only be read with the phone state permission
                        if (ActivityCompat.checkSelfPermission(CallIncomingActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        boolean isInCall = telecomManager.isInCall();
                    }
                };


        // When the status bar fragment has network info, its icon is switched to the white variant
        // and the indicator is made visible.
        CallStatusBarFragment statusBarFragment = (CallStatusBarFragment) getSupportFragmentManager().findFragmentById(R.id.status);
        if (statusBarFragment.networkInfo != null) {
            statusBarFragment.networkIcon.setImageResource(R.drawable.ic_network_setting_white);
            statusBarFragment.networkIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // References to the views, the call and the listener are dropped before the base class
        // tears down.
        contactName = null;
        incomingCall = null;
        callListener = null;
        videoSurface = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home terminates the ringing call and finishes the screen, but only while
        // AppContext exists and a call was found. The key event still goes to the base class
        // afterwards.
        if (AppContext.isCreated()
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == event.KEYCODE_HOME)
                && incomingCall != null) {
            incomingCall.terminate();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Removing the listener here means a paused screen receives no call-state callbacks. The
        // null check covers a core that is already gone.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.removeListener(callListener);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are matched by index. A granted CAMERA permission makes
        // NetworkUtils reload the camera device list.
        for (int i = 0; i < permissions.length; i++) {
            Log.i("[Permission] " + permissions[i] + " is " + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
            if (permissions[i].equals(Manifest.permission.CAMERA)
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                NetworkUtils.reloadCameraDevices();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the search, so a state change that arrives during the rest
        // of onResume still reaches it.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(callListener);
        }
        handled = false;
        // findIncomingCall leaves the field untouched when it finds nothing. Clearing it first
        // stops a stale call from an earlier resume from surviving.
        incomingCall = null;
        findIncomingCall();

        // The same fallback as in onCreate. It returns before ContactLoadTask starts, and that
        // task relies on incomingCall being non-null.
        if (incomingCall == null) {
            Log.d("Couldn't find incoming call");
            if (isTaskRoot()) {
                final Intent intent = new Intent(this, DialerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                finish();
            }
            return;
        }
        try {
            // The thread pool executor lets the lookup run in parallel instead of queuing on the
            // default serial executor. Any exception thrown while starting the task is only
            // printed.
            new ContactLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SessionManager sessionManager = SessionManager.getInstance();
        // Early media is off unless the sip section of the config sets incoming_calls_early_media.
        // When it is on and the call's current params carry video, the avatar is hidden and the
        // texture view becomes the core's native video window.
        boolean enableEarlyMediaSending =
                sessionManager.getConfig() != null
                        && sessionManager.getConfig().getBool("sip", "incoming_calls_early_media", false);
        if (enableEarlyMediaSending
                && incomingCall.getCurrentParams() != null
                && incomingCall.getCurrentParams().isVideoEnabled()) {
            findViewById(R.id.avatar_layout).setVisibility(View.GONE);
            incomingCall.getCore().setNativeVideoWindowId(videoSurface);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so incomingCall here is the one found by onCreate or kept
        // from the previous resume.
        ArrayList<String> permissionsToAskFor = new ArrayList<>();

        boolean recordAudioGranted =
                getPackageManager()
                        .checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName())
                        == PackageManager.PERMISSION_GRANTED;
        Log.i("[Permission] Record audio permission is " + (recordAudioGranted ? "granted" : "denied"));

        boolean cameraGranted =
                getPackageManager()
                        .checkPermission(Manifest.permission.CAMERA, getPackageName())
                        == PackageManager.PERMISSION_GRANTED;
        Log.i("[Permission] Camera permission is " + (cameraGranted ? "granted" : "denied"));

        boolean phoneStateGranted =
                getPackageManager()
                        .checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName())
                        == PackageManager.PERMISSION_GRANTED;
        Log.i(
                "[Permission] Read phone state permission is "
                        + (phoneStateGranted ? "granted" : "denied"));

        if (!recordAudioGranted) {
            Log.i("[Permission] Asking for record audio");
            permissionsToAskFor.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!phoneStateGranted) {
            Log.i("[Permission] Asking for read phone state");
            permissionsToAskFor.add(Manifest.permission.READ_PHONE_STATE);
        }

        boolean enableEarlyMediaSending = SessionManager.getInstance().isVideoEnabled();
        // The camera is asked for only when video is enabled locally and the remote side offers
        // it. Audio and phone-state permissions are asked for unconditionally when missing.
        if (enableEarlyMediaSending
                && incomingCall != null
                && incomingCall.getRemoteParams() != null
                && incomingCall.getRemoteParams().isVideoEnabled()) {
            if (!cameraGranted) {
                Log.i("[Permission] Asking for camera");
                permissionsToAskFor.add(Manifest.permission.CAMERA);
            }
        }
        // All missing permissions go into a single request with request code 0. The results arrive
        // later in onRequestPermissionsResult.
        if (permissionsToAskFor.size() > 0) {
            ActivityCompat.requestPermissions(
                    this, permissionsToAskFor.toArray(new String[permissionsToAskFor.size()]), 0);
        }


        // requestPermissions does not block, so this check sees the grant state from before the
        // request. The warning dialog appears only while the telecom service reports a call in
        // progress, and its button only dismisses it.
        TelecomManager telecomManager = (TelecomManager) this.getSystemService(
                Context.TELECOM_SERVICE);
        // The GSM call state can only be read with the phone state permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean isInCall = telecomManager.isInCall();

        if (isInCall) {
            hangupDialog =
                    ContactDialogs
                            .showSingleButtonDialog(this, getString(R.string.hangup_gsm_call),
                                    getString(R.string.hangup_gsm_call_message),
                                    new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hangupDialog != null) {
                                                hangupDialog.dismiss();
                                            }
                                        }
                                    });
        }
    }

    /**
     * Takes the first call in IncomingReceived or IncomingEarlyMedia state, in the order the core
     * lists them. If there is no core or no such call, the field keeps its previous value.
     */
    public void findIncomingCall() {
        if (CoreManager.getCore() != null)
            for (Call call : CoreManager.getCore().getCalls()) {
                if (Call.State.IncomingReceived == call.getState()
                        || Call.State.IncomingEarlyMedia == call.getState()) {
                    incomingCall = call;
                    return;
                }
            }
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float value) {


    }



    /**
     * The second int argument is compared with the value stored by onTransitionStarted. For
     * example, with progress 5 a value of 7 shows the down arrow, 3 shows the up arrow, and 5
     * changes neither.
     */
    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int currentProgress, float fraction) {
        if (currentProgress > progress) {
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);

        }
        if (currentProgress < progress) {
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the first int argument of the latest onTransitionStarted. Both onTransitionChange and
     * onTransitionCompleted compare against it.
     */
    public long progress;

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int i, int endId) {
        progress = i;
    }

    /**
     * The int argument is compared with progress. Lower declines the call, higher accepts it, and
     * equal does nothing. Without READ_PHONE_STATE the GSM state is not checked before
     * accepting.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
        TelecomManager telecomManager = (TelecomManager) this.getSystemService(
                Context.TELECOM_SERVICE);
        // The GSM call state can only be read with the phone state permission
        boolean phoneStateGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Example: with progress 4 and i 2, this branch terminates the call if there is one and
        // finishes the screen, but only on the first completion since the last resume.
        if (progress > i) {
            downArrow.setVisibility(View.GONE);
            upArrow.setVisibility(View.VISIBLE);
            if(!handled){
                handled=true;
                if (incomingCall != null) {
                    incomingCall.terminate();
                }
                finish();
            }
        }
        if (progress < i) {
            // While another call is active, answering is handed to a dialog whose listener gets
            // this screen and the motion layout. handled is left unset here, so a later swipe can
            // still answer.
            if (phoneStateGranted && telecomManager.isInCall()) {
                hangupDialog =
                        ContactDialogs
                                .showSingleButtonDialog(this, getString(R.string.hangup_gsm_call),
                                        getString(R.string.hangup_gsm_call_message),
                                        new CallIncomingClickListener(this,motionLayout));
            } else {
                downArrow.setVisibility(View.VISIBLE);
                upArrow.setVisibility(View.GONE);
                if(!handled ){
                    handled=true;
                    // handled is already true when acceptCall reports failure, so after the toast
                    // no further swipe retries until the next onResume.
                    if (!CoreManager.getCallManager().acceptCall(incomingCall)) {
                        Toast.makeText(this, R.string.couldnt_accept_call, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * onPreExecute captures the remote address on the main thread. doInBackground resolves a
     * contact or database values. onPostExecute writes the name, number and pictures into the
     * activity's views.
     */
    public final class ContactLoadTask extends AsyncTask<Void, Void, Void> {
        public Contact contactInfo;
        /**
         * Both strings stay empty when a contact is found, because the database is queried only
         * when the contact lookup fails.
         */
        public String remoteName = "";
        public String remoteImage = "";
        public Address remoteAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // incomingCall is read on the main thread. onResume starts this task only after
            // confirming the call is non-null.
            remoteAddress = incomingCall.getRemoteAddress();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            contactInfo = ContactManager.getInstance().findContact(remoteAddress);
            if (contactInfo == null) {
                // The display name of the address is used as the extension key for both database
                // queries.
                String remoteNumber = NetworkUtils.getAddressDisplayName(remoteAddress);
                remoteName = AppDatabase.getDatabase(CallIncomingActivity.this)
                        .getRemoteContactDao().getDisplayNameByExtension(remoteNumber);
                remoteImage = AppDatabase.getDatabase(CallIncomingActivity.this)
                        .getRemoteContactDao().getProfileUrlByExtension(remoteNumber);
                android.util.Log.e("TAG", "remote Image: " + remoteImage);
                android.util.Log.e("TAG", "remote Name: " + remoteNumber);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Results that arrive after the screen began finishing are dropped without touching
            // its views.
            if (isFinishing()) {
                return;
            }
            // PREF_CONTACT defaults to true and selects the branch that uses the contact lookup.
            // Only the false branch uses remoteName and remoteImage from the database.
            if (PrefsManager.getInstance(CallIncomingActivity.this).getBoolean("PREF_CONTACT", true)) {
                // With no contact, the label is the address username. For username 1001, both the
                // label and the number line read 1001, so showContactNumber hides the number line.
                if (contactInfo == null) {
                    String displayInfo = remoteAddress.getUsername().toString();
                    if (!TextUtils.isEmpty(displayInfo)) {
                        contactName.setText("" + displayInfo);
                        showContactNumber(CallIncomingActivity.this,remoteAddress, displayInfo);
                    }
                    // The pictures load only while the activity is alive. An empty source shows
                    // ic_avatar as placeholder and error image in both the round picture and the
                    // background.
                    if (app.ui.SessionManager.isActivityAlive(CallIncomingActivity.this)) {
                        Glide.with(CallIncomingActivity.this).load("").placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(contactPicture);
                        Glide.with(CallIncomingActivity.this).load("").placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(backgroundImage);

                    }

                } else if (!TextUtils.isEmpty(contactInfo.name)) {
                    // The label is the contact's name, so the number line stays visible unless
                    // that name equals the username. A failed photoUri load falls back to
                    // ic_avatar.
                    contactName.setText(contactInfo.name);
                    showContactNumber(CallIncomingActivity.this,remoteAddress, "" + contactInfo.name);
                    if (app.ui.SessionManager.isActivityAlive(CallIncomingActivity.this)) {
                        Glide.with(CallIncomingActivity.this).load(contactInfo.photoUri).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(contactPicture);
                        Glide.with(CallIncomingActivity.this).load(contactInfo.photoUri).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(backgroundImage);

                    }

                } else {
                    // A contact without a full name is labelled with its first stored number. This
                    // relies on getEntries holding at least one entry.
                    contactName.setText(((ContactEntry) ((ArrayList) contactInfo.getEntries()).get(0)).address);
                    showContactNumber(CallIncomingActivity.this,remoteAddress, ((ContactEntry) ((ArrayList) contactInfo.getEntries()).get(0)).address);
                    if (app.ui.SessionManager.isActivityAlive(CallIncomingActivity.this)) {
                        Glide.with(CallIncomingActivity.this).load("").placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(contactPicture);
                        Glide.with(CallIncomingActivity.this).load("").placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(backgroundImage);

                    }
                }
            } else {
                String remoteNumber = NetworkUtils.getAddressDisplayName(remoteAddress);
                View avatarLayout = findViewById(R.id.avatar_layout);
                // The avatar views are adjusted only when a display name exists and the layout has
                // an avatar_layout view.
                if (remoteNumber != null && avatarLayout != null) {
                    View notAvatarLayout = avatarLayout.findViewById(R.id.contact_picture);
                    ImageView securityLevel = avatarLayout.findViewById(R.id.security_level);
                    TextView avatarName = avatarLayout.findViewById(R.id.generated_avatar);
                    ImageView avatarBackground = avatarLayout.findViewById(R.id.generated_avatar_background);
                    ImageView border = avatarLayout.findViewById(R.id.border);

                    notAvatarLayout.setVisibility(View.VISIBLE);
                    avatarName.setVisibility(View.VISIBLE);
                    avatarBackground.setVisibility(View.VISIBLE);
                    securityLevel.setVisibility(View.GONE);
                    border.setVisibility(View.GONE);

                    boolean enableTextAvatar =
                            avatarLayout
                                    .getContext()
                                    .getResources()
                                    .getBoolean(R.bool.generate_text_avatar);
                    // Initials are built only for names that do not start with a plus sign, and
                    // only when the generate_text_avatar resource is true. Every path through this
                    // block ends with the text and its background hidden.
                    if (!remoteNumber.toString().startsWith("+") && enableTextAvatar) {
                        // Initials of up to the first two words
                        String[] words = remoteNumber.split(" ");
                        String text = "";
                        int i = 0;
                        for (String word : words) {
                            // Empty words from repeated spaces are skipped, and i stops the count
                            // at two. For example, "ann  lee ray" splits into ann, an empty word,
                            // lee and ray, which gives "al" and then "AL" after upper-casing.
                            if (word != null && word.length() > 0 && i < 2) {
                                text += word.charAt(0);
                                i++;
                            }
                        }
                        text = text.toUpperCase();
                        if (text != null && text.length() > 0) {
                            avatarName.setText(text);
                            avatarName.setVisibility(View.GONE);
                            avatarBackground.setVisibility(View.GONE);
                        } else {
                            avatarName.setVisibility(View.GONE);
                            avatarBackground.setVisibility(View.GONE);
                        }
                    } else {
                        avatarName.setVisibility(View.GONE);
                        avatarBackground.setVisibility(View.GONE);
                    }

                    // Whatever happened above, the avatar ends with the security icon hidden and
                    // the border shown.
                    securityLevel.setVisibility(View.GONE);
                    border.setVisibility(View.VISIBLE);
                }

                if (app.ui.SessionManager.isActivityAlive(CallIncomingActivity.this)) {
                    // remoteImage comes from the database query. If it is empty or fails to load,
                    // ic_avatar is shown instead.
                    Glide.with(CallIncomingActivity.this).load(remoteImage).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(contactPicture);
                    Glide.with(CallIncomingActivity.this).load(remoteImage).placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into(backgroundImage);

                }
                // The database display name is preferred. When it is null or empty, the label
                // falls back to the address display name.
                if (TextUtils.isEmpty(remoteName)) {
                    contactName.setText(remoteNumber);
                } else {
                    contactName.setText(remoteName);
                }
                // This passes the label text set above, so the number line is hidden when it
                // would repeat that label.
                showContactNumber(CallIncomingActivity.this,remoteAddress, contactName.getText().toString());


            }
        }
    }

    /**
     * The number line always gets the address username, and it is hidden when the given label
     * equals that username ignoring case. For example, label "alice" with username "Alice" hides
     * it, while label "Alice" with username "1001" shows it.
     */
    public static void showContactNumber(CallIncomingActivity callIncomingActivity,Address displayInfo, String container1) {
        callIncomingActivity.contactNumber.setText(displayInfo.getUsername());
        if (container1.equalsIgnoreCase(displayInfo.getUsername())) {
            callIncomingActivity.contactNumber.setVisibility(View.GONE);
        } else {
            callIncomingActivity.contactNumber.setVisibility(View.VISIBLE);
        }
    }

}
