package app.telephony;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.call.CallManager;
import app.files.FileHandler;
import app.session.SessionManager;

import audio.CalibrationState;

import com.ralnorix.hoduphone.service.HoduphoneService;

import java.util.Timer;

import org.linphone.core.AccountCreator;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Tunnel;
import org.linphone.core.TunnelConfig;
import org.linphone.core.tools.Log;

/**
 * Owns the SIP core and the helpers around it. AppContext creates the core through this
 * manager, starts the iterate timer and calls configureCore(); destroy() calls destroyCore().
 */
public final class CoreManager {

    /**
     * What the dialer is being opened for while a call is running.
     */
    public static final class CallState {
        public boolean addCall;
        public boolean attendedCall;
    }

    public static CoreManager instance;

    public final Context context;
    public final SessionManager prefs;
    public final CoreListenerStub coreListener;
    public final CallManager callManager;
    public final CalibrationState calibrationState;
    public final CallState callState;
    public final FileHandler fileHandler;

    public Core core;
    public Runnable iterateRunnable;
    public Timer timer;
    public boolean destroyed;

    /** Set while the phone's own (GSM) line is ringing or off hook. */
    public boolean gsmCallActive;

    public boolean showCallScreen = true;
    public boolean showBackToCall;
    public boolean isTransfer;
    /** Set once the server accepted a conference request; the next call end clears it. */
    public boolean hangupPending;
    public boolean hangupDone;

    private AccountCreator accountCreator;
    /** The core's own ring file, used when the device ringtone is off or cannot be read. */
    private String defaultRing;
    private PhoneStateListener phoneStateListener;

    public CoreManager(Context context) {
        this.context = context;
        prefs = SessionManager.getInstance();
        callManager = new CallManager();
        calibrationState = new CalibrationState(context);
        callState = new CallState();
        fileHandler = new FileHandler(context);
        coreListener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                if (state == Call.State.IncomingReceived) {
                    if (!gsmCallActive && HoduphoneService.isReady()
                            && core.getConfig().getBool("app", "incoming_call_vibration", true)) {
                        HoduphoneService.getIncomingCallAlert().start();
                    }
                } else if (state != Call.State.IncomingEarlyMedia) {
                    // Answered, declined or ended: the incoming-call alert stops.
                    if (HoduphoneService.isReady()) {
                        HoduphoneService.getIncomingCallAlert().stop();
                    }
                }

                if ((state == Call.State.End || state == Call.State.Error) && hangupPending) {
                    hangupPending = false;
                    hangupDone = true;
                }

                if (state == Call.State.Released && core.getCallsNb() == 0) {
                    // The last call is gone, so the dialer is no longer in add/transfer mode.
                    callState.addCall = false;
                    callState.attendedCall = false;
                    isTransfer = false;
                    showBackToCall = false;
                    showCallScreen = true;
                    callManager.conferenceActive = false;
                }
            }
        };
        instance = this;
    }

    public static CoreManager getInstance() {
        return instance;
    }

    public static Core getCore() {
        return instance == null ? null : instance.core;
    }

    public static CallManager getCallManager() {
        return instance == null ? null : instance.callManager;
    }

    public static CallState getCallState() {
        return instance == null ? null : instance.callState;
    }

    public static CalibrationState getCalibrationState() {
        return instance == null ? null : instance.calibrationState;
    }

    /**
     * Called after the camera list was reloaded: a camera that is gone is replaced by the first
     * one still listed.
     */
    public static void onVideoDevicesReloaded() {
        Core core = getCore();
        if (core == null) return;
        String[] devices = core.getVideoDevicesList();
        if (devices == null || devices.length == 0) return;
        String current = core.getVideoDevice();
        for (String device : devices) {
            if (device.equals(current)) return;
        }
        Log.i("[Manager] Video device [", current, "] is gone, using [", devices[0], "]");
        core.setVideoDevice(devices[0]);
    }

    /**
     * Runs once the core has started: applies the stored ringtone and tunnel settings and starts
     * following the phone's own call state.
     */
    public void configureCore() {
        if (core == null) return;
        defaultRing = core.getRing();
        setDeviceRingtone(prefs.isDeviceRingtoneEnabled());
        applyChanges();

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // From Android 12 on, call state updates need READ_PHONE_STATE.
        if (telephony != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    gsmCallActive = state != TelephonyManager.CALL_STATE_IDLE;
                    Log.i("[Manager] GSM call active: ", gsmCallActive);
                }
            };
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Stops the iterate timer and the core. The caller holds the manager lock.
     */
    public void destroyCore() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (phoneStateListener != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        if (core != null) {
            core.removeListener(coreListener);
            core.stop();
            core = null;
        }
        accountCreator = null;
    }

    /**
     * Applies the stored tunnel settings (the "app"/"tunnel" mode and the tunnel servers) to the
     * core. Nothing happens when the engine has no tunnel.
     */
    public void applyChanges() {
        Core core = this.core;
        if (core == null) return;
        Tunnel tunnel = core.getTunnel();
        if (tunnel == null) return;
        TunnelConfig config = prefs.getTunnelConfig();
        tunnel.cleanServers();
        if (config != null && !TextUtils.isEmpty(config.getHost())) {
            tunnel.addServer(config);
        }
        String mode = core.getConfig().getString("app", "tunnel", null);
        if ("always".equals(mode)) {
            tunnel.setMode(Tunnel.Mode.Enable);
        } else if ("auto".equals(mode)) {
            tunnel.setMode(Tunnel.Mode.Auto);
        } else {
            tunnel.setMode(Tunnel.Mode.Disable);
        }
    }

    /**
     * Rings incoming calls with the phone's ringtone, or with the core's own ring file when off.
     * Reading the phone's ringtone file needs storage access.
     */
    public void setDeviceRingtone(boolean useDeviceRingtone) {
        Core core = this.core;
        if (core == null) return;
        String ring = useDeviceRingtone ? getDeviceRingtonePath() : null;
        core.setRing(ring != null ? ring : defaultRing);
        Log.i("[Manager] Ring file is [", core.getRing(), "]");
    }

    private String getDeviceRingtonePath() {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w("[Manager] Cannot read the device ringtone: ", e);
        }
        return null;
    }

    public AccountCreator getAccountCreator() {
        if (accountCreator == null && core != null) {
            accountCreator = core.createAccountCreator(null);
        }
        return accountCreator;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
