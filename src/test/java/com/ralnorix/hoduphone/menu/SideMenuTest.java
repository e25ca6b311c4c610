/*
 * Tests the home screen's side drawer and status bar against the PBX: the header values and
 * balance refresh, Do Not Disturb and VoIP rows saved both in the PBX's extension 1001 and in
 * preferences, a 403 ending on login, rows opening screens, quit, and the registration LED.
 * homeWithMenu logs in and opens the drawer. extension1001 reads the PBX record, and led reads
 * which drawable the bar shows.
 */
package com.ralnorix.hoduphone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.AboutActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;

import app.telephony.CoreManager;
import app.ui.PrefsManager;

import pbx.PbxServer;

public class SideMenuTest extends AppTest {

    private static DialerActivity homeWithMenu() {
        DialerActivity home = loggedIn();
        home.findViewById(R.id.ivDrawer).performClick();
        Host.run(300);
        return home;
    }

    private static JsonObject extension1001() {
        // Picks the first object in the PBX's extensions list whose number is 1001; get(0) throws
        // if there is none.
        return PbxServer.state().where("extensions", "number", "1001").get(0);
    }

    @Test
    public void headerShowsAccountBalanceAndVersionAndTheBalanceRowRefreshes() {
        DialerActivity home = homeWithMenu();
        TextView balance = home.findViewById(R.id.tvBalance);
        // The balance is saved to preferences once the PBX answers, so the test waits for that
        // before reading the header.
        assertTrue(Host.runUntil(() -> "25.50".equals(PrefsManager.getInstance(home).getString("PREF_USER_BALANCE", "")), 5_000));
        assertEquals("Alice Demo", ((TextView) home.findViewById(R.id.main_account_display_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tvAppVersion)).getText().toString().contains("1.0"));

        // The tenant's balance is changed while the PBX state object is locked, so the change does
        // not interleave with other code that locks it.
        synchronized (PbxServer.state()) {
            PbxServer.state().tenant("demo").addProperty("balance", "19.75");
        }
        // Tapping the balance row asks the PBX again, and the new value is shown with a $ sign
        // added, so 19.75 becomes 19.75$.
        home.findViewById(R.id.llBalance).performClick();
        assertTrue(Host.runUntil(() -> balance.getText().toString().equals("19.75$"), 5_000));
    }

    @Test
    public void doNotDisturbAndVoipRowsReachThePbx() {
        DialerActivity home = homeWithMenu();
        tapMenuRow(home, "Do Not Disturb");
        // The PBX keeps the extension's settings as JSON, and dnd turns ON there while PREF_DND
        // turns true on the device.
        assertTrue(Host.runUntil(() -> extension1001().getAsJsonObject("settings").toString().contains("\"dnd\":\"ON\""), 5_000));
        assertTrue(PrefsManager.getInstance(home).getBoolean("PREF_DND", false));
        Host.run(300);

        tapMenuRow(home, "Receive VOIP Call");
        // The VoIP preference is stored under the row's title and becomes false once the PBX
        // confirms the change.
        assertTrue(Host.runUntil(() -> !PrefsManager.getInstance(home).getBoolean("Receive VOIP Call", true), 5_000));
        assertEquals("OFF", extension1001().get("voip").getAsString());
        // The row's switch shows the new state too.
        assertTrue(home.sideMenuFragment.menuItems.stream().noneMatch(row -> row.title.equals("Receive VOIP Call") && row.checked));
        // No push token has come from Firebase here, so none is sent.
        assertEquals("", extension1001().get("voip_device_id").getAsString());
    }

    @Test
    public void aVoipReplyAfterTheScreenClosedIsStillStored() {
        DialerActivity home = homeWithMenu();
        tapMenuRow(home, "Receive VOIP Call");
        // The home screen is finished before the PBX replies, so the reply has to be saved without
        // that screen.
        home.finish();
        launch();
        // The preference is read through the finished screen's context, and the reply still turns
        // it false.
        assertTrue(Host.runUntil(() -> !PrefsManager.getInstance(home).getBoolean("Receive VOIP Call", true), 5_000));
    }

    @Test
    public void aDndChangeRefusedFor403EndsOnTheLoginScreen() {
        DialerActivity home = homeWithMenu();
        // After reset the PBX no longer knows the token, so the DND request is refused with 403
        // and the app returns to login.
        PbxServer.reset();
        tapMenuRow(home, "Do Not Disturb");
        assertTrue(Host.runUntil(() -> Host.startedAnywhere(LoginActivity.class), 5_000));
    }

    @Test
    public void rowsOpenTheirScreensAndAboutShowsTheTenantInfo() {
        DialerActivity home = homeWithMenu();
        tapMenuRow(home, "Extension Settings");
        assertTrue(Host.runUntil(() -> Host.startedAnywhere(ExtensionSettingActivity.class), 5_000));
        // Consumes the settings screen, so the following wait detects the About screen's request
        // and not this one.
        Host.nextScreen();

        tapMenuRow(home, "About");
        Host.runUntil(Host::screenRequested, 5_000);
        AboutActivity about = (AboutActivity) Host.nextScreen();
        // The About texts are filled from the tenant information the PBX returns, so the test
        // waits for the app name first.
        assertTrue(Host.runUntil(() -> "Demo Phone".contentEquals(about.tvAppName.getText()), 5_000));
        assertEquals("office@demo.example", about.tvAboutEmail.getText().toString());
        assertEquals("Demo Company's phone for its staff.", about.tvAboutUs.getText().toString());
    }

    @Test
    public void quitClosesTheApp() {
        DialerActivity home = homeWithMenu();
        // The quit item finishes the home screen.
        home.findViewById(R.id.side_menu_quit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void statusBarShowsTheRegistrationAndATapRegistersAgain() {
        DialerActivity home = loggedIn();
        TextView bar = home.findViewById(R.id.tvMenuName);
        assertTrue(Host.runUntil(() -> led(bar) == R.drawable.ic_led_connected, 5_000));

        bar.performClick();
        // Running one iteration of the core lets it start registering, so the LED shows in
        // progress right after the tap.
        CoreManager.getCore().iterate();
        assertEquals(R.drawable.ic_led_inprogress, led(bar));
        // The new registration then succeeds, and the LED returns to connected within two seconds.
        assertTrue(Host.runUntil(() -> led(bar) == R.drawable.ic_led_connected, 2_000));
    }

    private static int led(TextView bar) {
        // Index 2 of the compound drawables is the right-hand one; 0 means there is none, and
        // otherwise the shadow gives the resource id the drawable came from.
        return bar.getCompoundDrawables()[2] == null ? 0
                : shadowOf(bar.getCompoundDrawables()[2]).getCreatedFromResId();
    }
}
