package com.ralnorix.hoduphone.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import pbx.PbxServer;

public class SmsTest extends AppTest {

    @Test
    public void smsNumbersListWithUnreadCountsOrTheServersMessage() {
        SmsListNumberActivity numbers = openSmsNumbers(loggedIn());
        Host.runUntil(() -> numbers.chatList.getChildCount() == 1, 5_000);
        assertTrue(Host.texts(numbers).containsAll(java.util.List.of("Main line", "15550100", "1")));

        // Once the PBX takes 1001 off its number, the reload shows the server's message.
        synchronized (PbxServer.state()) {
            for (JsonElement n : PbxServer.state().list("sms_numbers")) {
                n.getAsJsonObject().getAsJsonArray("extensions").remove(new com.google.gson.JsonPrimitive("1001"));
            }
        }
        LocalBroadcastManager.getInstance(numbers).sendBroadcast(new Intent("smsConversation"));
        Host.runUntil(() -> numbers.noSMSCoversation.getVisibility() == View.VISIBLE, 5_000);
        assertEquals("No SMS number is assigned to this extension", numbers.noSMSCoversation.getText().toString());
        assertEquals(View.GONE, numbers.chatList.getVisibility());
    }

    /** Home, the bottom bar's More, then SMS in its menu. */
    private static SmsListNumberActivity openSmsNumbers(DialerActivity home) {
        Host.click(home, home.getString(R.string.menu_more_main));
        Host.run(100);
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.sms_title));
        Host.runUntil(Host::screenRequested, 5_000);
        return (SmsListNumberActivity) Host.nextScreen();
    }

    /** Taps the view of a dialog showing the text (its nearest clickable ancestor). */
    private static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("Nothing to tap shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
