package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;
import app.ui.PrefsManager;

import org.junit.Test;
import org.linphone.core.Registrar;
import org.robolectric.Robolectric;

import pbx.PbxServer;

public class TokenCheckTest extends AppTest {

    @Test
    public void startWhileLoggedInChecksTheTokenAndA403EndsOnTheLoginScreen() {
        loggedIn();
        // An app update: the home screen asks the PBX for its API version again.
        PrefsManager.getInstance(null).putString("PREF_APP_VERSION", "0");
        PrefsManager.getInstance(null).putString("PREF_API_VERSION", "1.0");
        // The token is valid: the next start goes to the home screen.
        assertTrue(launch() instanceof DialerActivity);
        assertTrue(Host.runUntil(() -> "2.1".equals(PrefsManager.getString("PREF_API_VERSION", "")), 5_000));

        // The PBX no longer knows the token: the next start is refused and logs out.
        PbxServer.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.runUntil(() -> !SessionManager.getInstance().isLoggedIn() && Host.screenRequested(), 10_000);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(Host.startedAnywhere(LoginActivity.class));
    }

    @Test
    public void aRefusedRegistrationWhoseDetailsTheServerRefusesEndsOnTheLoginScreen() {
        DialerActivity home = loggedIn();
        assertTrue(Host.runUntil(() -> !PrefsManager.getInstance(home).getBoolean("PREF_CAME_FROM_LOGIN", true), 5_000));
        // The SIP password and the token were both changed on the server.
        Registrar.setPassword("1011001", PbxServer.HOST, "changed");
        PbxServer.reset();
        home.findViewById(R.id.tvMenuName).performClick();
        assertTrue(Host.runUntil(() -> Host.startedAnywhere(LoginActivity.class), 10_000));
    }
}
