package com.ralnorix.hoduphone.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.jrcpabx.R;

import com.google.gson.JsonObject;

import app.ui.PrefsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pbx.PbxServer;
import pbx.PbxState;

public class ForwardTest extends AppTest {

    /** Opens a screen from the row of the home screen's side menu at the given place, showing the given text. */
    private static Activity fromMenu(DialerActivity home, int position, int row) {
        home.findViewById(R.id.ivDrawer).performClick();
        RecyclerView menu = home.findViewById(R.id.item_list);
        menu.scrollToPosition(position);
        Host.run(500);
        Host.click(home, home.getString(row));
        assertTrue(Host.runUntil(Host::screenRequested, 5_000));
        return Host.nextScreen();
    }

    private static ExtensionSettingActivity extensionSettings(DialerActivity home) {
        ExtensionSettingActivity screen = (ExtensionSettingActivity) fromMenu(home, 2, R.string.menu_extension_settings);
        assertTrue(Host.runUntil(() -> screen.llMain != null && screen.llMain.getVisibility() == View.VISIBLE, 10_000));
        return screen;
    }

    /** Taps the row showing the given text in the sheet or dialog shown last. */
    private static void pick(String text) {
        Host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("The dialog shows no " + text + " to tap");
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a screen that has finished to the screen that opened it for a result. */
    private static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static JsonObject alice() {
        PbxState state = PbxServer.state();
        synchronized (state) {
            return state.extension(state.tenant("demo"), "1001");
        }
    }

    private static String aliceSetting(String key) {
        synchronized (PbxServer.state()) {
            return PbxState.text(alice().getAsJsonObject("settings"), key);
        }
    }

    @Test
    public void extensionSettingsShowEachRuleAsTheServerHasIt() {
        ExtensionSettingActivity screen = extensionSettings(loggedIn());

        assertEquals("Disabled", screen.tvHolidayValue.getText().toString());
        assertEquals("Voicemail", screen.tvBusyValue.getText().toString());
        assertEquals("1002", screen.tvNoAnsValue.getText().toString());
        assertEquals("Disabled", screen.tvFollowMeValueOne.getText().toString());
        assertEquals(View.GONE, screen.tvFollowMeValueTwo.getVisibility());
        assertEquals("Disabled", screen.tvSelectiveValue.getText().toString());
        assertEquals(screen.getString(R.string.remote_contacts), screen.tvDefaultContactType.getText().toString());
    }

    @Test
    public void aForwardRuleEditedFromItsRowIsSavedAndShownInTheList() {
        ExtensionSettingActivity list = extensionSettings(loggedIn());
        Host.click(list, list.getString(R.string.ext_no_ans));
        EditAndUpdateExtensionSettingActivity edit = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> edit.tvExtensionValue != null
                && "1002 - Bob Demo".contentEquals(edit.tvExtensionValue.getText()), 10_000));
        assertEquals("Extension", edit.tvExtensionType.getText().toString());

        edit.tvExtensionType.performClick();
        pick("External");
        assertTrue(Host.runUntil(() -> edit.etExtensionValue.getVisibility() == View.VISIBLE, 5_000));
        edit.etExtensionValue.setText("15551230001");
        edit.fabSaveExtensionSetting.performClick();
        assertTrue(Host.runUntil(edit::isFinishing, 10_000));

        assertEquals("15551230001", aliceSetting("fwd_noans"));
        assertEquals("External", aliceSetting("fwd_noans_type"));
        returnTo(list, edit);
        assertTrue(Host.runUntil(() -> "15551230001".contentEquals(list.tvNoAnsValue.getText()), 10_000));
    }

    @Test
    public void theDefaultContactSourcePickedOnTheSettingsIsSavedOnTheServerAndInThePhone() {
        ExtensionSettingActivity screen = extensionSettings(loggedIn());
        Host.click(screen, screen.getString(R.string.remote_contacts));
        pick(screen.getString(R.string.local_contact));

        assertTrue(Host.runUntil(() -> PrefsManager.getInstance(screen).getBoolean("DefaultContact", false), 10_000));
        synchronized (PbxServer.state()) {
            assertEquals("LOCAL", PbxState.text(alice().getAsJsonObject("profile"), "default_contact"));
        }
        assertEquals(screen.getString(R.string.local_contact), screen.tvDefaultContactType.getText().toString());
        assertTrue(PrefsManager.getInstance(screen).getBoolean("PREF_CONTACT", false));
    }
}
