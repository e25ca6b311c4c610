/*
 * Checks two actions on the login screen that need no session. Ticking the policy box stores
 * acceptance in preferences. Forgot password sends the typed username and tenant to the PBX, which
 * records a reset message in its outbox and answers with a confirmation toast.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.jrcpabx.R;

import app.ui.PrefsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

public class PolicyAndPasswordTest extends AppTest {

    @Test
    public void privacyPolicyIsRememberedAndForgotPasswordAsksThePbx() {
        LoginActivity login = (LoginActivity) launch();
        login.cbCheckPolicy.performClick();
        // The preference is written on the click itself, with no wait needed.
        assertTrue(PrefsManager.getBoolean("PREF_IS_PRIVACY_POLICY_ACCEPT", false));

        login.etUserName.setText("1002");
        login.etTanent.setText("demo");
        // Clearing old toasts makes the wait below finish only on the toast that answers this
        // request.
        ShadowToast.reset();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10_000);
        // The outbox in the PBX data holds the reset message, and it names extension 1002.
        assertTrue(PbxServer.state().data().getAsJsonArray("outbox").toString().contains("\"extension\":\"1002\""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password reset instructions were sent"));
    }
}
