package com.ralnorix.hoduphone.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;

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
}
