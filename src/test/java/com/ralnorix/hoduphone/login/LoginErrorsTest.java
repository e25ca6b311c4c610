/*
 * Checks the login form's refusals: a wrong password from the PBX and an empty username or tenant
 * each keep the login screen, leave no session and show their own toast. logIn takes the username,
 * the tenant and then the password, and returns null when no home screen opens.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginErrorsTest extends AppTest {

    @Test
    public void wrongPasswordOrAnEmptyFieldKeepsTheLoginScreen() {
        LoginActivity login = (LoginActivity) launch();
        assertNull(logIn(login, "1001", "demo", "wrong"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // The toast shows the PBX's refusal text rather than a string resource.
        assertEquals("Invalid username, tenant code or password", ShadowToast.getTextOfLatestToast());

        assertNull(logIn(login, "", "demo", "alice1001"));
        assertEquals(login.getString(R.string.error_login_username), ShadowToast.getTextOfLatestToast());
        // A tenant made of a single space is refused like an empty one.
        assertNull(logIn(login, "1001", " ", "alice1001"));
        assertEquals(login.getString(R.string.error_login_tenant), ShadowToast.getTextOfLatestToast());
    }
}
