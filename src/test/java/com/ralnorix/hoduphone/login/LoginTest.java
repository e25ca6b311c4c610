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
        Host.run(500);
        assertEquals(RegistrationState.Ok, CoreManager.getCore().getDefaultAccount().getState());
        // The push subscription reached the PBX with this device's id.
        assertTrue(PbxServer.state().data().toString().contains("0123456789abcdef"));
    }
}
