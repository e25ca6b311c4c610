/*
 * Startup screen: shows the app version, makes sure HoduphoneService is running, then schedules
 * ActivityTask one second later. If the service is already running, onStart goes straight to
 * proceedToMain. Otherwise it starts the service and a ServiceStartThread, which is given this
 * activity as its ServiceStartListener.
 */
package com.ralnorix.hoduphone.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import app.telephony.AppContext;
import app.ui.SessionManager;

import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.jrcpabx.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActivityTask;


import startup.ServiceStartListener;
import startup.ServiceStartThread;

public class SplashActivity extends AppCompatActivity implements ServiceStartListener {


    public static final int initialDelay = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.orientation_portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // With the full-screen image splash enabled, no layout is set. The lookup below then
        // returns null and the version text is skipped.
        if (!getResources().getBoolean(R.bool.use_full_screen_image_splashscreen)) {
            setContentView(R.layout.activity_splash);
        }

        TextView tvVersion = findViewById(R.id.tvAppVersion);

        SessionManager.getInstance();
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package leaves the version empty, so the formatted text shows no version
            // number.
            versionName = "";
        }
        if (tvVersion != null) {
            tvVersion.setText(getString(R.string.app_version_splash, versionName));
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        if (HoduphoneService.isRunning()) {
            proceedToMain();
        } else {
            try {
                startService(new Intent().setClass(getApplicationContext(), HoduphoneService.class));

                new ServiceStartThread(this).start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e("SplashActivity", "Exception raised while starting service: " + e);
            }
        }
    }


    /**
     * Resets the notifier only for a user who is not logged in. The catch swallows any exception
     * from that reset or from posting; if one is thrown before postDelayed, no task is scheduled.
     */
    public final void proceedToMain() {
        try {
            if (!app.session.SessionManager.getInstance().isLoggedIn()) {
                (AppContext.instance == null ? null : AppContext.instance).notifier.reset();
            }
            // Handler() uses the calling thread's Looper, so this must run on a thread that has
            // one. The 1,000 ms delay keeps the splash visible for one second.
            new Handler().postDelayed(new ActivityTask(6, this), 1_000);
        } catch (Exception e) {
        }

    }
}
