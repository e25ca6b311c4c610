/*
 * Logs in through the AppTest helper and checks the whole sign-in path: the stored session, SIP
 * registration of the account and the push subscription. Each later step is awaited with
 * Host.runUntil, and assertTrue fails when the timeout passes first.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;

import app.session.SessionManager;
import app.telephony.CoreManager;

import org.junit.Test;
import org.linphone.core.RegistrationState;

import pbx.PbxServer;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheSessionRegistersAndOpensTheHomeScreen() {
        DialerActivity home = loggedIn();
        assertNotNull(home);
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getExtensionNumber());
        assertTrue(Host.runUntil(() -> CoreManager.getCore().getDefaultAccount().getState() == RegistrationState.Ok, 5_000));
        // The push subscription reached the PBX with this device's id.
        assertTrue(Host.runUntil(() -> PbxServer.state().data().toString().contains("0123456789abcdef"), 5_000));
    }
}
