/*
 * Robolectric tests of the app's push handling: each test logs in, lets the PBX record the app's
 * Firebase token, then either drives the Push Notification settings screen or delivers a push
 * directly. It then checks the engine's calls, the posted notifications, the account's push flag,
 * the clipboard or the log folder. loggedInWithToken is the shared starting point, and
 * openPushSettings reaches the screen the way a user does, through the home screen's side menu.
 * Waits go through Host with millisecond limits, so each check gives the app time to finish its
 * network and engine work.
 */
package com.ralnorix.hoduphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.telephony.CoreManager;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.firebase.FirebaseService;
import com.ralnorix.hoduphone.service.HoduphoneService;

import pbx.PbxServer;

public class PushTest extends AppTest {

    /**
     * Taps the side-menu row and waits up to five seconds for the app to ask for a new screen. It
     * takes that screen, then runs the app for half a second more so its views and first requests
     * settle before the caller touches them.
     */
    private static PushNotificationSettingActivity openPushSettings(DialerActivity home) {
        tapMenuRow(home, "Push Notification");
        Host.runUntil(Host::screenRequested, 5_000);
        PushNotificationSettingActivity screen = (PushNotificationSettingActivity) Host.nextScreen();
        Host.run(500);
        return screen;
    }

    private static String pbxData() {
        // The PBX's whole stored data as one JSON string, so a caller can look for any value in it
        // with contains.
        return PbxServer.state().data().toString();
    }

    /** Logs in; Firebase then hands the app its token, which the app subscribes. */
    private static DialerActivity loggedInWithToken() {
        DialerActivity home = loggedIn();
        // The PBX must first hold the app's identifier, the same value the settings screen later
        // shows in mtAppUUID, before the token is handed over. Each wait is asserted, so a missing
        // subscription fails here rather than in the test body.
        assertTrue(Host.runUntil(() -> pbxData().contains("0123456789abcdef"), 5_000));
        // A freshly created FirebaseService is given the token directly, as Firebase does when it
        // issues a new token.
        Robolectric.buildService(FirebaseService.class).create().get().onNewToken("token-from-firebase");
        assertTrue(Host.runUntil(() -> pbxData().contains("token-from-firebase"), 5_000));
        return home;
    }

    @Test
    public void testCallPushWakesTheEngineAndTheHeldCallRings() {
        DialerActivity home = loggedInWithToken();
        PushNotificationSettingActivity screen = openPushSettings(home);

        // The test-call row opens a dialog, and its tvCallFg choice asks for the test call push.
        // That push must end, within ten seconds, as one incoming call from the user test-call.
        screen.findViewById(R.id.llTestCall).performClick();
        screen.testCallDialog.findViewById(R.id.tvCallFg).performClick();
        assertTrue(Host.runUntil(() -> CoreManager.getCore().getCallsNb() == 1, 10_000));
        assertEquals(Call.State.IncomingReceived, CoreManager.getCore().getCalls()[0].getState());
        assertEquals("test-call", CoreManager.getCore().getCalls()[0].getRemoteAddress().getUsername());
    }

    @Test
    public void aCallPushStartsTheServiceAndEngineWhenTheyAreDown() {
        DialerActivity home = loggedInWithToken();
        PushNotificationSettingActivity screen = openPushSettings(home);
        screen.findViewById(R.id.llTestCall).performClick();
        screen.testCallDialog.findViewById(R.id.tvCallFg).performClick();
        // Android stops the service (and the engine with it) before the push comes.
        HoduphoneService.getInstance().onDestroy();
        // The service must report not ready once destroyed; otherwise the wait below could not
        // show a restart.
        assertFalse(HoduphoneService.isReady());

        // Each check first starts whatever service the app has asked for meanwhile, so the push's
        // start request is honoured. The loop ends only when the service is ready, the engine
        // exists again and it holds exactly one call.
        assertTrue(Host.runUntil(() -> {
            Host.startRequestedService();
            return HoduphoneService.isReady() && CoreManager.getCore() != null && CoreManager.getCore().getCallsNb() == 1;
        }, 10_000));
        assertEquals("test-call", CoreManager.getCore().getCalls()[0].getRemoteAddress().getUsername());
    }

    @Test
    public void testNotificationPushIsPostedAndANewTokenIsSubscribed() {
        DialerActivity home = loggedInWithToken();
        // The token passed to onNewToken is also kept in the app's prefs under firebase_token.
        assertEquals("token-from-firebase", PrefsManager.getInstance(home).getString("firebase_token", ""));

        PushNotificationSettingActivity screen = openPushSettings(home);
        screen.findViewById(R.id.llTestPush).performClick();
        screen.testPushDialog.findViewById(R.id.tvPushNotification).performClick();
        Host.run(300);
        // The push request shows a dialog whose OK must be tapped before a notification is
        // expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(Host.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10_000));
        // The push can come before the answer to the request: the screen takes that answer too.
        assertTrue(Host.runUntil(() -> !screen.progressDialog.isShowing(), 5_000));
    }

    @Test
    public void aPushWithoutATypePostsNothing() {
        loggedInWithToken();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The count is taken before the push, since login may already have posted notifications;
        // the check is that the push leaves it unchanged.
        int before = shadowOf(notifications).getAllNotifications().size();

        // Only a title and a body are sent, with no type key.
        Host.push(Map.of("title", "Hello", "body", "A push with no type"));
        Host.run(300);
        assertEquals(before, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void pushSettingsSwitchPushCopyTheTokenAndWriteLogFiles() {
        DialerActivity home = loggedInWithToken();
        PushNotificationSettingActivity screen = openPushSettings(home);
        assertEquals("token-from-firebase", screen.mtPushToken.getText().toString());
        assertEquals("0123456789abcdef", screen.mtAppUUID.getText().toString());

        // Turning the switch off must clear the push flag in the engine's default account params.
        screen.swPrefPushNotification.performClick();
        assertFalse(CoreManager.getCore().getDefaultAccount().getParams().isPushNotificationAllowed());
        // The copy icon puts the shown token on the clipboard as the first item of the primary
        // clip.
        screen.findViewById(R.id.ivCopyToken).performClick();
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals("token-from-firebase", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With logs on, the next screen writes the app's header into today's log file.
        screen.swWriteLogFile.performClick();
        screen.finish();
        PushNotificationSettingActivity again = openPushSettings(home);
        // The log folder is named after the app_name string inside the app's external files dir;
        // the wait passes once it holds exactly one file.
        File dir = home.getExternalFilesDir(home.getString(R.string.app_name));
        assertTrue(Host.runUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1, 5_000));
        again.swWriteLogFile.performClick();
        // After the switch on the reopened screen is tapped, its log list must show that one file.
        assertEquals(1, again.rvLogsFile.getAdapter().getItemCount());
    }
}
