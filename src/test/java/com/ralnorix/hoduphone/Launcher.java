package com.ralnorix.hoduphone;

import android.app.Activity;
import android.widget.EditText;

import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pbx.PbxServer;

/**
 * The README's start command: starts the PBX stand-in and launches the app from its launcher
 * screen under Robolectric, printing each screen that shows and its texts. Given -Duser, -Dtenant
 * and -Dpassword, it types them on the login screen and taps Login, as a user would. Left out of
 * `mvn test` (see the pom); run with `-Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        PbxServer.start();
        try {
            Host.boot();
            Activity screen = Host.open(SplashActivity.class, null);
            show(screen);
            Host.startRequestedService();
            Host.runUntil(Host::screenRequested, 10_000);
            screen = Host.nextScreen();
            show(screen);
            String user = System.getProperty("user");
            if (user != null && screen != null && screen.findViewById(R.id.btnLogin) != null) {
                ((EditText) screen.findViewById(R.id.etUserName)).setText(user);
                ((EditText) screen.findViewById(R.id.etTenant)).setText(System.getProperty("tenant", ""));
                ((EditText) screen.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btnLogin).performClick();
                Host.runUntil(Host::screenRequested, 10_000);
                Activity next = Host.nextScreen();
                show(next != null ? next : screen);
            }
        } finally {
            PbxServer.stop();
        }
    }

    private static void show(Activity screen) {
        if (screen != null) {
            System.out.println("[screen] " + screen.getClass().getSimpleName() + " " + Host.texts(screen));
        }
    }
}
