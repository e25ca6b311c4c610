/*
 * Robolectric tests of the app's settings screens. Each test logs in, waits for the default
 * account to register and opens the settings from the home screen's side menu. It changes values
 * on one page through the views a user would touch, then checks that the engine's core, its config
 * or the app's session picked them up. Finally it goes back to the menu and reopens the page to
 * check that the views show the values again. The helpers type, tap and pick change a TextSetting,
 * SwitchSetting or ListSetting and then run the app briefly. page waits and then reads the
 * fragment in llFragmentContainer, and open and back rely on it after each navigation. core and
 * config go through CoreManager at every call, so a test sees the engine as it is at that moment,
 * including null once the service stops.
 */
package com.ralnorix.hoduphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AccountSettingFragment;
import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.hoduphone.fragments.AudioSettingFragment;
import com.ralnorix.hoduphone.fragments.CallSettingFragment;
import com.ralnorix.hoduphone.fragments.ChatSettingFragment;
import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;
import com.ralnorix.hoduphone.fragments.VideoSettingFragment;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.settings.ui.SettingLedView;
import app.telephony.CoreManager;

import org.junit.Test;
import org.linphone.core.Account;
import org.linphone.core.Config;
import org.linphone.core.Core;
import org.linphone.core.PayloadType;
import org.linphone.core.TunnelConfig;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

/** Each settings page: a change made on it reaches the engine or the app's prefs and shows again on reopening. */
public class SettingsTest extends AppTest {

    /** The SIP user of the demo extension 1001 (tenant id and number). */
    private static final String SIP_USER = "1011001";

    /** Logs in and opens the app settings as the user does: side menu, its settings row. */
    private static DialerActivity home;

    private static SettingActivity openSettings() {
        // The logged-in home screen is kept in the static field home so reopenSettings can reach
        // the side menu again after the settings screen has finished.
        home = loggedIn();
        // Waiting for registration Ok lets the menu show the account with its connected LED; the
        // wait is capped at five seconds.
        Host.runUntil(() -> CoreManager.getCore().getDefaultAccount() != null
                && CoreManager.getCore().getDefaultAccount().getState() == org.linphone.core.RegistrationState.Ok, 5_000);
        return reopenSettings(home);
    }

    private static SettingActivity reopenSettings(DialerActivity home) {
        // Every entry to the settings goes through the Application Settings row of the side menu.
        // The screen request must appear within five seconds, and a short run lets the first page
        // attach.
        tapMenuRow(home, "Application Settings");
        assertTrue(Host.runUntil(Host::screenRequested, 5_000));
        SettingActivity settings = (SettingActivity) Host.nextScreen();
        Host.run(300);
        return settings;
    }

    private static Fragment page(SettingActivity settings) {
        // Running the app first lets a pending fragment transaction finish before the container is
        // read. The result is whatever fragment sits in llFragmentContainer, and it may be null.
        Host.run(300);
        return settings.getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer);
    }

    /** Taps the menu row with this title and returns the page it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(SettingActivity settings, int title) {
        // Host.click finds the row by its visible text, so title must be the string resource the
        // menu row shows. The cast is unchecked, so a wrong type shows up only where the caller
        // uses the result.
        Host.click(settings, settings.getString(title));
        return (T) page(settings);
    }

    /** The toolbar's back arrow: back to the settings menu. */
    private static MenuSettingsFragment back(SettingActivity settings) {
        // On a page the back arrow returns to the menu; on the menu itself it finishes the
        // settings screen, as the first test shows.
        settings.backIcon.performClick();
        return (MenuSettingsFragment) page(settings);
    }

    /** Types a value in the field and leaves it, as the user does. */
    private static void type(TextSetting setting, String value) {
        // Focus is taken before the text is set and dropped after, so code bound to the field's
        // focus change sees the new text. The short run then lets any write that follows finish.
        setting.textField.requestFocus();
        setting.textField.setText(value);
        setting.textField.clearFocus();
        Host.run(50);
    }

    private static void tap(SwitchSetting setting) {
        // The click goes to the whole row rather than the switch itself, so the row's own click
        // handling flips the value.
        setting.contentView.performClick();
        Host.run(50);
    }

    private static void pick(ListSetting setting, String value) {
        // The value must be one of the setting's itemValues, because its index there becomes the
        // spinner position.
        setting.spinner.setSelection(setting.itemValues.indexOf(value));
        Host.run(100);
    }

    private static Core core() {
        // Read fresh at each call and never cached, so after the service stops this returns null.
        return CoreManager.getCore();
    }

    private static Config config() {
        return core().getConfig();
    }

    @Test
    public void menuShowsTheRegisteredAccountTurnsVideoOffAndNavigatesBack() {
        SettingActivity settings = openSettings();
        MenuSettingsFragment menu = (MenuSettingsFragment) page(settings);
        // The menu lists one row per account, and with the demo login there is exactly one. It is
        // titled with the SIP user, and its LED drawable must be the connected one.
        assertEquals(1, menu.llAccountSettingList.getChildCount());
        SettingLedView led = (SettingLedView) menu.llAccountSettingList.getChildAt(0);
        assertEquals(SIP_USER, led.titleView.getText().toString());
        assertEquals(R.drawable.ic_led_connected, shadowOf(led.ledImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, menu.BsPrefVideo.getVisibility());

        // Turning video off writes capture false to the video section of the config and hides the
        // BsPrefVideo block.
        tap(menu.swPrefVideoEnable);
        assertFalse(config().getBool("video", "capture", true));
        assertEquals(View.GONE, menu.BsPrefVideo.getVisibility());

        assertTrue(open(settings, R.string.pref_network_title) instanceof NetworkSettingFragment);
        assertEquals(settings.getString(R.string.pref_network_title), settings.titleView.getText().toString());
        // back returns a new menu fragment, so its switch and block must come from the saved state
        // rather than from views left over.
        menu = back(settings);
        assertEquals(settings.getString(R.string.settings), settings.titleView.getText().toString());
        assertFalse(menu.swPrefVideoEnable.isChecked());
        assertEquals(View.GONE, menu.BsPrefVideo.getVisibility());
        // Back from the menu leaves the settings.
        settings.backIcon.performClick();
        Host.run(100);
        assertTrue(settings.isFinishing());
        // Reopening from home builds the menu afresh, and the switch must still be off.
        menu = (MenuSettingsFragment) page(reopenSettings(home));
        assertFalse(menu.swPrefVideoEnable.isChecked());
    }

    @Test
    public void accountPageWritesExpiresPrefixAndAvpfToTheAccount() {
        SettingActivity settings = openSettings();
        // The account row is titled with the SIP user, so clicking that text opens the account
        // page.
        Host.click(settings, SIP_USER);
        AccountSettingFragment account = (AccountSettingFragment) page(settings);
        assertEquals(SIP_USER, account.tsPrefUsername.getValue());
        type(account.tsPrefExpire, "1800");
        type(account.tsPrefPrefix, "44");
        tap(account.ssPrefAvpf);

        // Expires and prefix are read from the default account's params, and AVPF from the account
        // itself.
        Account a = core().getDefaultAccount();
        assertEquals(1800, a.getParams().getExpires());
        assertEquals("44", a.getParams().getInternationalPrefix());
        assertTrue(a.isAvpfEnabled());

        back(settings);
        Host.click(settings, SIP_USER);
        account = (AccountSettingFragment) page(settings);
        // On reopening the fields show the stored values as text, so the expires value 1800 comes
        // back as the string "1800".
        assertEquals("1800", account.tsPrefExpire.getValue());
        assertEquals("44", account.tsPrefPrefix.getValue());
        assertTrue(account.ssPrefAvpf.isChecked());
    }

    @Test
    public void networkPageWritesWifiOnlyStunAndIceToTheCore() {
        SettingActivity settings = openSettings();
        NetworkSettingFragment network = open(settings, R.string.pref_network_title);
        // ICE starts disabled and is enabled only once a STUN server is typed. The STUN field must
        // therefore be filled before the ICE switch can be tapped.
        assertFalse(network.swPrefIceEnable.isEnabled());
        tap(network.swPrefWifiOnly);
        type(network.tsPrefStunServer, "stun.example.org");
        assertTrue(network.swPrefIceEnable.isEnabled());
        tap(network.swPrefIceEnable);

        // Wi-Fi only is a core flag, while the STUN server and ICE sit in the core's NAT policy.
        assertTrue(core().isWifiOnlyEnabled());
        assertEquals("stun.example.org", core().getNatPolicy().getStunServer());
        assertTrue(core().getNatPolicy().isIceEnabled());

        back(settings);
        network = open(settings, R.string.pref_network_title);
        assertTrue(network.swPrefWifiOnly.isChecked());
        assertEquals("stun.example.org", network.tsPrefStunServer.getValue());
        assertTrue(network.swPrefIceEnable.isChecked());
    }

    @Test
    public void callPageWritesDtmfTimeoutAndVoicemail() {
        SettingActivity settings = openSettings();
        CallSettingFragment call = open(settings, R.string.pref_call_title);
        tap(call.swPrefSipinfoDtmf);
        type(call.tsPrefIncomingCallTimeout, "45");
        type(call.tsPrefVoiceMail, "sip:8500@sip.voiceapp.example");

        // DTMF over SIP INFO and the incoming call timeout are core values. The voicemail address
        // is read back from the app section of the config.
        assertTrue(core().getUseInfoForDtmf());
        assertEquals(45, core().getIncTimeout());
        assertEquals("sip:8500@sip.voiceapp.example", config().getString("app", "voice_mail", null));

        back(settings);
        call = open(settings, R.string.pref_call_title);
        assertTrue(call.swPrefSipinfoDtmf.isChecked());
        assertEquals("45", call.tsPrefIncomingCallTimeout.getValue());
        assertEquals("sip:8500@sip.voiceapp.example", call.tsPrefVoiceMail.getValue());
    }

    @Test
    public void audioPageWritesEchoCancellationGainAndCodecs() {
        SettingActivity settings = openSettings();
        AudioSettingFragment audio = open(settings, R.string.pref_audio_title);
        // The starting echo cancellation state is saved first, so the test checks a flip from
        // whatever it was rather than a fixed default.
        boolean echo = core().isEchoCancellationEnabled();
        tap(audio.swPrefEchoCancellation);
        type(audio.tsPrefMicGainDb, "2.5");
        // PCMA must start enabled, so the tap turns it off, and the core's PCMA payload type must
        // then be disabled.
        SwitchSetting pcma = codec(audio.llPrefAudioCodecs, "PCMA");
        assertTrue(pcma.isChecked());
        tap(pcma);

        assertEquals(!echo, core().isEchoCancellationEnabled());
        // The mic gain is typed as text and read back as a float; it must come back as 2.5 within
        // 0.001.
        assertEquals(2.5f, core().getMicGainDb(), 0.001);
        assertFalse(payload(core().getAudioPayloadTypes(), "PCMA").enabled());

        back(settings);
        audio = open(settings, R.string.pref_audio_title);
        assertEquals(!echo, audio.swPrefEchoCancellation.isChecked());
        assertEquals("2.5", audio.tsPrefMicGainDb.getValue());
        assertFalse(codec(audio.llPrefAudioCodecs, "PCMA").isChecked());
    }

    @Test
    public void videoPageWritesAutoAcceptAndCodecs() {
        SettingActivity settings = openSettings();
        VideoSettingFragment video = open(settings, R.string.pref_video_title);
        // Auto-accept must start off, so the tap turns it on in the core's video activation
        // policy.
        assertFalse(video.swPrefVideoAutomaticallyAcceptVideo.isChecked());
        tap(video.swPrefVideoAutomaticallyAcceptVideo);
        // VP8's row is found by its title, and tapping it disables that payload type in the core.
        tap(codec(video.llPrefVideoCodecs, "VP8"));

        assertTrue(core().getVideoActivationPolicy().getAutomaticallyAccept());
        assertFalse(payload(core().getVideoPayloadTypes(), "VP8").enabled());

        back(settings);
        video = open(settings, R.string.pref_video_title);
        assertTrue(video.swPrefVideoAutomaticallyAcceptVideo.isChecked());
        assertFalse(codec(video.llPrefVideoCodecs, "VP8").isChecked());
    }

    @Test
    public void audioAndVideoPagesShowWhenTheEngineIsDown() {
        SettingActivity settings = openSettings();
        // Android stops the service (and the engine with it) while the settings are open.
        HoduphoneService.getInstance().onDestroy();
        // With the engine gone, core() returns null, and the pages below must still open without
        // it.
        assertNull(core());

        // Each page must open and set the toolbar title from its string resource even with no
        // core.
        assertTrue(open(settings, R.string.pref_audio_title) instanceof AudioSettingFragment);
        assertEquals(settings.getString(R.string.pref_audio_title), settings.titleView.getText().toString());
        back(settings);
        assertTrue(open(settings, R.string.pref_video_title) instanceof VideoSettingFragment);
        assertEquals(settings.getString(R.string.pref_video_title), settings.titleView.getText().toString());
    }

    @Test
    public void tunnelPageWritesServerAndModeToTheEngineTunnel() {
        SettingActivity settings = openSettings();
        TunnelSettingFragment tunnel = open(settings, R.string.pref_tunnel_title);
        type(tunnel.tsPrefTunnelHost, "tunnel.example.org");
        type(tunnel.tsPrefTunnelPort, "8443");
        // pick selects the index of "always" in the mode list's itemValues. The engine's tunnel
        // must then be in Mode.Enable, and reopening must show the spinner at position 2.
        pick(tunnel.lstPrefTunnelMode, "always");
        tap(tunnel.ssPrefTunnelDualMode);

        // Only the first of the tunnel's configured servers is checked.
        TunnelConfig server = core().getTunnel().getServers()[0];
        assertEquals("tunnel.example.org", server.getHost());
        assertEquals(8443, server.getPort());
        assertEquals(org.linphone.core.Tunnel.Mode.Enable, core().getTunnel().getMode());
        assertTrue(core().getTunnel().isDualModeEnabled());

        back(settings);
        tunnel = open(settings, R.string.pref_tunnel_title);
        assertEquals("tunnel.example.org", tunnel.tsPrefTunnelHost.getValue());
        assertEquals("8443", tunnel.tsPrefTunnelPort.getValue());
        assertEquals(2, tunnel.lstPrefTunnelMode.spinner.getSelectedItemPosition());
        assertTrue(tunnel.ssPrefTunnelDualMode.isChecked());
    }

    @Test
    public void chatPageWritesSharingServerAutoDownloadAndHiddenRooms() {
        SettingActivity settings = openSettings();
        ChatSettingFragment chat = open(settings, R.string.pref_chat_title);
        type(chat.tsPrefImageSharingServer, "https://files.example.org/upload");
        // With AUTO_DOWNLOAD_ALWAYS the core's max size for auto-downloaded files must be 0, and
        // reopening the page must select position 1.
        pick(chat.lsPrefAutoDownloadPolicy, ChatSettingFragment.AUTO_DOWNLOAD_ALWAYS);
        tap(chat.swPrefAndroidAppHideEmptyChatRooms);

        assertEquals("https://files.example.org/upload", core().getFileTransferServer());
        assertEquals(0, core().getMaxSizeForAutoDownloadIncomingFiles());
        // The config is read with default true, so false here can come only from the tap.
        assertFalse(config().getBool("misc", "hide_empty_chat_rooms", true));

        back(settings);
        chat = open(settings, R.string.pref_chat_title);
        assertEquals("https://files.example.org/upload", chat.tsPrefImageSharingServer.getValue());
        assertEquals(1, chat.lsPrefAutoDownloadPolicy.spinner.getSelectedItemPosition());
        assertFalse(chat.swPrefAndroidAppHideEmptyChatRooms.isChecked());
    }

    @Test
    public void advancedPageWritesAutoStartDeviceNameAndTheme() {
        SettingActivity settings = openSettings();
        AdvanceSettingFragment advanced = open(settings, R.string.pref_advanced_title);
        tap(advanced.swPrefAutostart);
        type(advanced.tsPrefDeviceName, "Desk phone");
        // The dark-mode row opens a dialog, and its llDarkMode option picks the dark theme.
        advanced.tsPrefDarkMode.contentView.performClick();
        Host.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.llDarkMode).performClick();
        Host.run(100);
        // A new theme makes Android build the screen again, on the same page.
        settings = rebuilt(settings);

        // The auto-start flag and device name are read from the app section of the config, and the
        // theme choice from SessionManager.
        assertTrue(config().getBool("app", "auto_start", false));
        assertEquals("Desk phone", config().getString("app", "device_name", null));
        assertTrue(app.session.SessionManager.getInstance().isDarkMode());

        back(settings);
        advanced = open(settings, R.string.pref_advanced_title);
        assertTrue(advanced.swPrefAutostart.isChecked());
        assertEquals("Desk phone", advanced.tsPrefDeviceName.getValue());
        // The dark-mode row shows the current mode's name as its text.
        assertEquals(settings.getString(R.string.pref_dark_mode), advanced.tsPrefDarkMode.textView.getText().toString());

        // A language from the PBX's list: the app starts again from its home screen, in it.
        advanced.tsLocalisation.contentView.performClick();
        Host.run(100);
        // Row 1 of the language sheet must set the language code es, both in SessionManager and as
        // the JVM's default Locale, and must start DialerActivity.
        pickLanguage(1);
        assertEquals("es", app.session.SessionManager.getInstance().getLanguage());
        assertEquals("es", java.util.Locale.getDefault().getLanguage());
        assertTrue(Host.startedAnywhere(DialerActivity.class));
    }

    @Test
    public void contactsPageWritesFriendListSubscribeAndPresence() {
        SettingActivity settings = openSettings();
        ContactSettingFragment contacts = open(settings, R.string.pref_contact_title);
        // The starting subscription state is saved, so the test checks a flip rather than a fixed
        // default.
        boolean subscribe = contacts.swPrefFriendListSubscribe.isChecked();
        tap(contacts.swPrefFriendListSubscribe);
        tap(contacts.swPrefContactPresenceNativeContact);

        // Both contact switches write booleans to the app section of the config.
        assertEquals(!subscribe, config().getBool("app", "friendlist_subscription_enabled", false));
        assertTrue(config().getBool("app", "store_presence_in_native_contact", false));

        back(settings);
        contacts = open(settings, R.string.pref_contact_title);
        assertEquals(!subscribe, contacts.swPrefFriendListSubscribe.isChecked());
        assertTrue(contacts.swPrefContactPresenceNativeContact.isChecked());
    }

    /** The settings screen Android built again in place of the old one (on a theme change). */
    private static SettingActivity rebuilt(SettingActivity old) {
        // Looks through every activity now resumed for a SettingActivity other than the old one
        // that already shows the advanced page. Each check calls page, which runs the app briefly.
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a != old && a instanceof SettingActivity && page((SettingActivity) a) instanceof AdvanceSettingFragment) {
                return (SettingActivity) a;
            }
        }
        // With no such screen, the theme change did not rebuild the settings in place.
        throw new AssertionError("The settings screen was not built again");
    }

    /** Taps a row of the language sheet that shows. */
    private static void pickLanguage(int position) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvDefaultLocalization);
        // A RecyclerView creates view holders only once laid out, so it is measured and laid out
        // by hand at 1000 by 1000 pixels. Without this, findViewHolderForAdapterPosition would
        // return null.
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        ((View) row.findViewById(R.id.llLocalization)).performClick();
        Host.run(100);
    }

    private static SwitchSetting codec(android.widget.LinearLayout list, String mime) {
        // Every child of the list must be a SwitchSetting. The first whose title equals the MIME
        // type is returned, and finding none fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchSetting s = (SwitchSetting) list.getChildAt(i);
            if (mime.equals(s.titleView.getText().toString())) return s;
        }
        throw new AssertionError("No codec row " + mime);
    }

    private static PayloadType payload(PayloadType[] types, String mime) {
        // Matches on the payload type's MIME type, the same name the codec rows show, so codec and
        // payload pair up for one codec.
        for (PayloadType p : types) if (p.getMimeType().equals(mime)) return p;
        throw new AssertionError("No payload type " + mime);
    }
}
