package com.ralnorix.hoduphone;

import android.app.Activity;

import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.linphone.core.Registrar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pbx.PbxServer;

/**
 * A test of the app against the two stand-ins. Each test class runs in a process of its own (the
 * pom forks one per class), as the app's own state lives in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startPbx() {
        PbxServer.start();
    }

    @AfterClass
    public static void stopPbx() {
        PbxServer.stop();
    }

    @Before
    public void setUp() {
        PbxServer.reset();
        Registrar.reset();
        Host.boot();
    }

    /** Launches the app as its launcher icon does and returns the screen it settles on. */
    protected static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.startRequestedService();
        Host.run(1500);
        return Host.nextScreen(splash);
    }

    /** Types the credentials on the login screen, taps Login and returns the next screen. */
    protected static Activity logIn(LoginActivity login, String user, String tenant, String password) {
        login.etUserName.setText(user);
        login.etTanent.setText(tenant);
        login.etPassword.setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Host.run(2000);
        return Host.nextScreen(login);
    }

    /** Launches the app and logs in as the PBX stand-in's demo user 1001. */
    protected static DialerActivity loggedIn() {
        return (DialerActivity) logIn((LoginActivity) launch(), "1001", "demo", "alice1001");
    }
}
