/*
 * Starts the splash screen and checks that it shows the version text, then hands over to the login
 * screen once the service it asked for has run.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void startShowsTheVersionThenTheLoginScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version line is the formatted string resource with 1.0, looked for among all the
        // texts on the screen.
        assertTrue(Host.texts(splash).contains(splash.getString(R.string.app_version_splash, "1.0")));
        // Starts the service the splash requested; the login screen is requested only afterwards,
        // so the wait below depends on this step.
        Host.startRequestedService();
        Host.runUntil(Host::screenRequested, 10_000);
        assertTrue(Host.nextScreen() instanceof LoginActivity);
    }
}
