package com.ralnorix.hoduphone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.telephony.AppContext;

import org.linphone.core.tools.Log;

/**
 * Keeps the SIP core alive: creates the AppContext and starts the core on the first start
 * command, and destroys them with the service. It is made a foreground service by the
 * notification manager once the core is on.
 */
public final class HoduphoneService extends Service {

    /** Boolean extra of the start intent: the service is started because a push arrived. */
    public static final String EXTRA_PUSH_RECEIVED = "PushReceived";

    private static HoduphoneService instance;
    private static volatile boolean ready;

    private IncomingCallAlert incomingCallAlert;

    /**
     * Vibrates while a call is ringing in.
     */
    public final class IncomingCallAlert {
        private final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        private boolean vibrating;

        public final void start() {
            if (vibrating || vibrator == null || !vibrator.hasVibrator()) return;
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;
            long[] pattern = {0, 1000, 1000};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1));
            } else {
                vibrator.vibrate(pattern, 1);
            }
            vibrating = true;
        }

        /** Stops the incoming-call vibration, if any. */
        public final void stop() {
            if (!vibrating) return;
            vibrator.cancel();
            vibrating = false;
        }
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static boolean isReady() {
        return instance != null && ready;
    }

    public static HoduphoneService getInstance() {
        return instance;
    }

    public static IncomingCallAlert getIncomingCallAlert() {
        return instance == null ? null : instance.incomingCallAlert;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        incomingCallAlert = new IncomingCallAlert();
        if (!AppContext.isCreated()) {
            new AppContext(getApplicationContext());
        }
        instance = this;
        Log.i("[Service] Created");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!ready) {
            boolean pushReceived = intent != null && intent.getBooleanExtra(EXTRA_PUSH_RECEIVED, false);
            // Ready before the core starts, so that the core's first states can already put the
            // service in the foreground.
            ready = true;
            AppContext.instance.start(pushReceived);
            Log.i("[Service] Started, push received: ", pushReceived);
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        Log.i("[Service] Destroying");
        incomingCallAlert.stop();
        ready = false;
        if (AppContext.isCreated()) {
            AppContext.instance.destroy();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
