/*
 * Checks that the QR row on the login screen opens the QR configuration screen and that its back
 * button finishes that screen.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.QrCodeConfigurationActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;

public class QrLoginTest extends AppTest {

    @Test
    public void qrRowOpensTheQrScreenAndBackReturns() {
        LoginActivity login = (LoginActivity) launch();
        login.findViewById(R.id.llQRLogin).performClick();
        Activity qr = Host.nextScreen();
        assertTrue(qr instanceof QrCodeConfigurationActivity);
        // Lets the QR screen finish starting before its back button is tapped.
        Host.run(100);
        qr.findViewById(R.id.btnQrBack).performClick();
        assertTrue(qr.isFinishing());
    }
}
