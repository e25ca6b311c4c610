/*
 * Drives the logged-in app through calls with far ends that run as linphone cores in the same JVM,
 * each registered as its own extension on the same SIP domain. Each test taps the app's views,
 * then drives the far cores directly to ring, answer, pause or hang up. It waits with `until`,
 * which iterates every far core on each poll while Host runs the app's looper, so both sides
 * advance together. The far cores live in `others`, and startBob's listener fills the bob fields
 * that the assertions read. After each test, stopFarEnds stops those cores and destroys the app's
 * service.
 */
package com.ralnorix.hoduphone.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telecom.TelecomManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.CallIncomingActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.EchoCancellerCalibrationAssistantActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.dialer.views.Digit;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;
import app.telephony.CoreManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

/** Calls between the app (1001) and a second core of this JVM registered as 1002. */
public class CallsTest extends AppTest {
    /**
     * Every core made by far(), bob included; until iterates them on each poll and stopFarEnds
     * stops them after the test.
     */
    private final List<Core> others = new ArrayList<>();
    /**
     * Set by startBob and null before it, so every test that reaches bob calls startBob first,
     * directly or through connected().
     */
    private Core bob;
    /**
     * Reason of the last bob call that reached End or Error; each such call overwrites it.
     */
    private Reason bobEndReason;
    /**
     * Each state bob's calls pass through, in order, and never cleared within a test, so
     * contains() is true for any call made so far.
     */
    private final List<Call.State> bobStates = new ArrayList<>();
    /**
     * Digits bob received, one char per DTMF event, so a test can compare the whole sequence, such
     * as "2570#", in one equals.
     */
    private final StringBuilder bobDtmf = new StringBuilder();

    @After
    public void stopFarEnds() {
        // The try keeps the service's teardown running even if stopping a far core throws.
        try {
            for (Core core : others) {
                core.stop();
            }
        } finally {
            // The process ends as Android ends it: the service goes, and the app's engine with it.
            if (HoduphoneService.getInstance() != null) {
                HoduphoneService.getInstance().onDestroy();
            }
        }
    }

    @Test
    public void dialTheFarExtensionFromTheKeypadRingsThenConnects() {
        DialerActivity home = home();
        startBob();
        // Five keys then one erase: "10029" becomes "1002", so erase removes only the last digit
        // typed.
        type(home, "10029");
        home.eraseButton.performClick();
        assertEquals("1002", home.addressText.getText().toString());
        home.dialerButton.performClick();

        Activity outgoing = await(OutgoingCallActivity.class);
        assertTrue(Host.texts(outgoing).contains("1002"));
        // Bob's listener sees IncomingReceived first; only then does the app's own call reach
        // OutgoingRinging.
        assertTrue(until(() -> bobStates.contains(Call.State.IncomingReceived)));
        assertTrue(until(() -> CoreManager.getCore().getCurrentCall().getState() == Call.State.OutgoingRinging));

        // Linphone's accept returns 0 when the answer is sent without error.
        assertEquals(0, bob.getCalls()[0].accept());
        CallActivity inCall = await(CallActivity.class);
        assertTrue(until(() -> CoreManager.getCore().getCurrentCall().getState() == Call.State.StreamsRunning));
        assertTrue(Host.texts(inCall).contains("1002"));

        inCall.hangupButton.performClick();
        // Both conditions are awaited together: bob's call ending and the in-call screen finishing
        // after the hangup.
        assertTrue(until(() -> bobStates.contains(Call.State.End) && inCall.isFinishing()));
        // The empty field recalls the last number called.
        assertEquals("", home.addressText.getText().toString());
        // With the field empty, the dial button fills it with the last number instead of placing a
        // call.
        home.dialerButton.performClick();
        assertEquals("1002", home.addressText.getText().toString());
    }

    @Test
    public void outgoingScreenSendsDtmfRoutesAudioAndHangsUp() {
        DialerActivity home = home();
        startBob();
        type(home, "1002");
        home.dialerButton.performClick();
        OutgoingCallActivity outgoing = await(OutgoingCallActivity.class);
        assertTrue(until(() -> bobStates.contains(Call.State.IncomingReceived)));
        // The far end plays a menu before it answers: the keypad's digits reach it.
        bob.getCalls()[0].acceptEarlyMedia();
        assertTrue(until(() -> CoreManager.getCore().getCurrentCall().getState() == Call.State.OutgoingEarlyMedia));
        // Opens the outgoing screen's keypad so the digit keys below can be found by id.
        outgoing.findViewById(R.id.dialer).performClick();
        // Keys 2, 5, 7, 0 and # are pressed in this order, so the field reads "2570#".
        for (int key : new int[]{R.id.rlTwo, R.id.rlFive, R.id.rlSeven, R.id.rlZero, R.id.rlHash}) {
            outgoing.findViewById(key).performClick();
        }
        assertEquals("2570#", outgoing.dtmfText.getText().toString());
        // The same string on bob's side shows that every digit crossed the early-media call, in
        // order.
        assertTrue(until(() -> bobDtmf.toString().equals("2570#")));

        // Without Bluetooth the button toggles the speaker; off, a plugged headset takes the sound.
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        outgoing.speakerButton.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        // Adding a wired headset means the next speaker-off routes sound to it, checked through
        // the calibration state.
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        outgoing.speakerButton.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(CoreManager.getCalibrationState().isAudioRoutedToHeadset());
        // With Bluetooth the route is picked in a sheet.
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build(), false);
        outgoing.speakerButton.performClick();
        // With a Bluetooth SCO device present, the button opens a route sheet instead of toggling,
        // so the newest dialog is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.llBluetooth).performClick();
        assertTrue(audio.isBluetoothScoOn());
        assertTrue(CoreManager.getCalibrationState().isAudioRoutedToBluetooth());
        // Choosing the speaker in the sheet turns SCO off, so the two routes exclude each other.
        outgoing.speakerButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llSpeaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(audio.isBluetoothScoOn());

        // The keypad's own hangup button finishes the screen at once, while the end on bob's side
        // has to be awaited.
        outgoing.findViewById(R.id.fabDtmfHangup).performClick();
        assertTrue(outgoing.isFinishing());
        assertTrue(until(() -> bobStates.contains(Call.State.End)));
        // Bob's call count reaching 0 means the ended call was also removed on the far side.
        assertTrue(until(() -> bob.getCallsNb() == 0));
    }

    @Test
    public void incomingCallOpensFromItsNotificationAndIsAnsweredOrDeclinedBySwipe() {
        home();
        startBob();
        // Bob calls the app; ringing() then opens the screen the way Android would, from the
        // full-screen notification.
        bob.invite("1011001");
        CallIncomingActivity incoming = ringing();
        // The caller's name is filled in later, so it is polled rather than read once.
        assertTrue(until(() -> "1002".contentEquals(incoming.contactName.getText())));
        swipe(incoming, R.id.call_slide_3_answer);
        assertTrue(until(() -> bob.getCurrentCall() != null && bob.getCurrentCall().getState() == Call.State.StreamsRunning));
        await(CallActivity.class);
        bob.terminateAllCalls();
        // Waiting for the app to hold no call makes the next invite a fresh incoming call.
        assertTrue(until(() -> CoreManager.getCore().getCallsNb() == 0));

        // A GSM call in progress: the screen says so, and a swipe up asks again before answering.
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        // Robolectric's telecom shadow now reports a GSM call in progress, which the incoming
        // screen checks when it opens.
        shadowOf(telecom).setIsInCall(true);
        bob.invite("1011001");
        CallIncomingActivity again = ringing();
        // The GSM dialog shows as soon as the screen opens, before any swipe.
        assertEquals(again.getString(R.string.hangup_gsm_call_message), gsmDialogText());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(telecom).setIsInCall(false);
        // Swiped down, the call is declined.
        swipe(again, R.id.call_slide_1_decline);
        assertTrue(again.isFinishing());
        assertTrue(until(() -> bob.getCallsNb() == 0));
        // The decline reaches bob as Reason.Declined, recorded by startBob's listener when the
        // call ends.
        assertEquals(Reason.Declined, bobEndReason);
    }

    @Test
    public void withoutThePhoneStatePermissionAnIncomingCallIsAnsweredBySwipeAndOpensTheCallScreen() {
        home();
        // home() granted this permission; it is denied afterwards, so the answer path below runs
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        startBob();
        bob.invite("1011001");
        CallIncomingActivity incoming = ringing();
        swipe(incoming, R.id.call_slide_3_answer);
        assertTrue(until(() -> bob.getCurrentCall() != null && bob.getCurrentCall().getState() == Call.State.StreamsRunning));
        await(CallActivity.class);
    }

    @Test
    public void inCallScreenKeepsTimeSendsDtmfHoldsMutesRoutesAndHangsUp() {
        CallActivity inCall = connected(home(), "1002");
        // Letting 1.1 s of looper time pass makes the call timer show at least 00:01, which the
        // hold check below matches with 00:0[1-9].
        Host.run(1_100);

        inCall.dialpadButton.performClick();
        inCall.findViewById(R.id.rlFive).performClick();
        inCall.findViewById(R.id.rlZero).performClick();
        assertTrue(until(() -> bobDtmf.toString().equals("50")));

        // Hold pauses the app's call, so bob's side turns PausedByRemote; both states are awaited
        // together.
        inCall.holdButton.performClick();
        assertTrue(until(() -> bob.getCalls()[0].getState() == Call.State.PausedByRemote
                && CoreManager.getCore().getCalls()[0].getState() == Call.State.Paused));
        assertEquals(inCall.getString(R.string.incall_notif_paused), inCall.callStatus.getText().toString());
        // The timer counts from the call's answer.
        assertTrue(inCall.timerView.getText().toString().matches("00:0[1-9]"));
        assertTrue(inCall.holdButton.isSelected());
        inCall.holdButton.performClick();
        assertTrue(until(() -> bob.getCalls()[0].getState() == Call.State.StreamsRunning));
        assertFalse(inCall.holdButton.isSelected());

        // Mute disables the core's microphone and selects the button; a second tap enables it
        // again.
        inCall.muteButton.performClick();
        assertFalse(CoreManager.getCore().isMicEnabled());
        assertTrue(inCall.muteButton.isSelected());
        inCall.muteButton.performClick();
        assertTrue(CoreManager.getCore().isMicEnabled());

        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        inCall.speakerButton.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        inCall.speakerButton.performClick();
        assertFalse(audio.isSpeakerphoneOn());

        inCall.hangupButton.performClick();
        assertTrue(until(() -> bob.getCallsNb() == 0 && inCall.isFinishing()));
    }

    @Test
    public void addedCallJoinsAConferenceOnThePhoneAndOnThePbx() {
        DialerActivity home = home();
        CallActivity inCall = connected(home, "1002");
        // Carol has no listener; the test reads her state straight from her core.
        Core carol = far("1003");
        inCall.addCallButton.performClick();
        DialerActivity dialer = await(DialerActivity.class);
        // type() searches the fragment container, so the keypad's views must exist before any
        // digit is typed.
        assertTrue(until(() -> dialer.viewsCreated));
        type(dialer, "1003");
        dialer.dialerButton.performClick();
        assertTrue(until(() -> carol.getCallsNb() == 1));
        // Calling a second number pauses the first call, which bob sees as PausedByRemote.
        assertTrue(until(() -> bob.getCalls()[0].getState() == Call.State.PausedByRemote));
        await(OutgoingCallActivity.class);
        carol.getCalls()[0].accept();
        CallActivity second = await(CallActivity.class);
        assertTrue(until(() -> CoreManager.getCore().getCurrentCall() != null
                && CoreManager.getCore().getCurrentCall().getState() == Call.State.StreamsRunning));

        // Merging resumes bob's paused call, and the conference then counts both far ends as
        // participants.
        second.conferenceButton.performClick();
        assertTrue(until(() -> bob.getCalls()[0].getState() == Call.State.StreamsRunning));
        assertNotNull(CoreManager.getCore().getConference());
        assertEquals(2, CoreManager.getCore().getConference().getParticipantCount());
        assertEquals(View.VISIBLE, second.conferenceHeader.getVisibility());

        // The PBX's own conference: the request names the call shown and the one running.
        second.linkedButton.performClick();
        // The PBX conference request leaves the app waiting to hang up; the server's state then
        // holds one room entry.
        assertTrue(until(() -> CoreManager.getInstance().hangupPending));
        // The first room in the server's conference list records the app's extension and the id of
        // the call shown.
        JsonObject room = PbxServer.state().list("conferences").get(0).getAsJsonObject();
        assertEquals("1001", room.get("extension").getAsString());
        assertEquals(CallActivity.getCurrentCallId(), room.get("call_id").getAsString());
        carol.stop();
    }

    @Test
    public void callIsTransferredBlindOrAfterAConsultation() {
        DialerActivity home = home();
        CallActivity inCall = connected(home, "1002");
        Core carol = far("1003");
        // Blind: the transfer button opens the dialer in transfer mode; the number typed takes the call.
        inCall.blindTransferButton.performClick();
        DialerActivity dialer = await(DialerActivity.class);
        assertTrue(until(() -> dialer.viewsCreated));
        type(dialer, "1003");
        dialer.dialerButton.performClick();
        // In a blind transfer the app drops out: carol rings and the app holds no call.
        assertTrue(until(() -> carol.getCallsNb() == 1 && CoreManager.getCore().getCallsNb() == 0));
        // Carol sees bob's extension as the caller, because the transferred party, not the app,
        // places the new call.
        assertEquals("1002", carol.getCalls()[0].getRemoteAddress().getUsername());
        assertEquals("The call was transferred", ShadowToast.getTextOfLatestToast());
        carol.terminateAllCalls();
        assertTrue(until(() -> bob.getCallsNb() == 0 && carol.getCallsNb() == 0));

        // After a consultation: Bob waits while Carol is called, then Carol is handed to Bob.
        type(home, "1002");
        home.dialerButton.performClick();
        await(OutgoingCallActivity.class);
        assertTrue(until(() -> bob.getCallsNb() == 1));
        bob.getCalls()[0].accept();
        CallActivity withBob = await(CallActivity.class);
        withBob.addCallButton.performClick();
        DialerActivity adding = await(DialerActivity.class);
        assertTrue(until(() -> adding.viewsCreated));
        type(adding, "1003");
        adding.dialerButton.performClick();
        await(OutgoingCallActivity.class);
        assertTrue(until(() -> carol.getCallsNb() == 1));
        carol.getCalls()[0].accept();
        CallActivity withCarol = await(CallActivity.class);
        assertTrue(until(() -> bob.getCalls()[0].getState() == Call.State.PausedByRemote
                && carol.getCalls()[0].getState() == Call.State.StreamsRunning));
        // The same transfer button during a consultation hands the call shown (carol) to the
        // number typed (bob).
        withCarol.blindTransferButton.performClick();
        DialerActivity transferring = await(DialerActivity.class);
        assertTrue(until(() -> transferring.viewsCreated));
        type(transferring, "1002");
        transferring.dialerButton.performClick();
        // Bob then holds two calls, the paused original and the new one from carol, and the app
        // keeps one.
        assertTrue(until(() -> bob.getCallsNb() == 2));
        assertEquals("1003", bob.getCalls()[1].getRemoteAddress().getUsername());
        assertEquals(1, CoreManager.getCore().getCallsNb());
    }

    @Test
    public void transferModeSendsTheCallToTheContactTappedOnTheContactsScreen() {
        // The PBX state object is locked while its contacts list is changed.
        synchronized (PbxServer.state()) {
            // Adds a public contact at extension 1003 whose display name, "Carol Desk", is the row
            // the test taps later.
            PbxServer.state().list("contacts").add(JsonParser.parseString("{\"id\": 9, \"tenant\": \"demo\", \"pb_type\": \"PUBLIC\", "
                    + "\"fname\": \"Carol\", \"display_name\": \"Carol Desk\", \"extension\": \"1003\", \"phone_number\": \"\", \"cell_number\": \"\", \"pb_email\": \"\"}"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        CallActivity inCall = connected(home(), "1002");
        Core carol = far("1003");
        // The transfer opens the dialer in transfer mode; its bottom bar leads to the contacts.
        inCall.blindTransferButton.performClick();
        DialerActivity dialer = await(DialerActivity.class);
        assertTrue(until(() -> dialer.viewsCreated));
        ContactActivity contacts = openContacts(dialer);
        // Her row is the last one: the user scrolls down to it.
        assertTrue(until(() -> Host.texts(contacts).contains("Bob")));
        // Scrolling to index itemCount - 1 binds the last row, so its text becomes visible to
        // Host.texts.
        contacts.rvContact.scrollToPosition(contacts.contactAdapter.getItemCount() - 1);
        assertTrue(until(() -> Host.texts(contacts).contains("Carol Desk")));
        Host.click(contacts, "Carol Desk");
        // The contact's dialog button transfers the call to her extension, because the dialer was
        // opened in transfer mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCallDetails).performClick();
        assertTrue(until(() -> carol.getCallsNb() == 1 && CoreManager.getCore().getCallsNb() == 0));
        assertEquals("1002", carol.getCalls()[0].getRemoteAddress().getUsername());
        assertEquals("The call was transferred", ShadowToast.getTextOfLatestToast());
        carol.getCalls()[0].accept();
        // Once carol answers, bob's call with her runs media, so the transfer ended with the two
        // far ends connected.
        assertTrue(until(() -> bob.getCallsNb() == 1 && bob.getCalls()[0].getState() == Call.State.StreamsRunning));
    }

    @Test
    public void otherAppsCallOrDialThroughTheDialer() {
        // Finishing home leaves no dialer running, so the first intent below builds a new one.
        home().finish();
        startBob();
        // Another app's call to tel: starts the dialer, which calls; later ones reach it anew.
        DialerActivity dialer = fromAnotherApp(null, new Intent(Intent.ACTION_CALL, Uri.parse("tel:1002")));
        // The first pass needs no new send, because the tel: call already started the dialer; only
        // the sip: pass delivers a new intent.
        for (String uri : new String[]{"tel:1002", "sip:1002@sip.voiceapp.example"}) {
            if (uri.startsWith("sip")) {
                fromAnotherApp(dialer, new Intent(Intent.ACTION_CALL, Uri.parse(uri)));
            }
            await(OutgoingCallActivity.class);
            assertTrue(uri, until(() -> bob.getCallsNb() == 1));
            bob.terminateAllCalls();
            assertTrue(until(() -> CoreManager.getCore().getCallsNb() == 0 && bob.getCallsNb() == 0));
        }
        // The app's own call-launch action.
        fromAnotherApp(dialer, new Intent("org.linphone.intent.action.CallLaunched").putExtra("NumberToCall", "1002"));
        await(OutgoingCallActivity.class);
        assertTrue(until(() -> bob.getCallsNb() == 1));
        bob.terminateAllCalls();
        assertTrue(until(() -> CoreManager.getCore().getCallsNb() == 0));
        // Dial only puts the number in the field.
        fromAnotherApp(dialer, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1002")));
        assertEquals("1002", dialer.addressText.getText().toString());
        assertEquals(0, CoreManager.getCore().getCallsNb());
        // A number given with its "+" is called with it.
        fromAnotherApp(dialer, new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1002")));
        // No outgoing screen is awaited here; the placed call's remote username shows the "+" was
        // kept.
        assertEquals("+1002", CoreManager.getCore().getCalls()[0].getRemoteAddress().getUsername());
    }

    @Test
    public void callNotificationsHangUpAndReportAMissedCall() {
        connected(home(), "1002");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String active = RuntimeEnvironment.getApplication().getString(R.string.incall_notif_active);
        // notification() matches on EXTRA_TEXT, so the ongoing call's entry is found by the
        // active-call string.
        assertTrue(until(() -> notification(manager, active) != null));
        Notification ongoing = notification(manager, active);
        assertEquals("1002", ongoing.extras.getString(Notification.EXTRA_TITLE));
        // The ongoing notification's tap opens the in-call screen, read from Robolectric's saved
        // intent.
        assertEquals(CallActivity.class.getName(), shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());
        // The first action ends the call on both sides and removes the ongoing notification.
        send(ongoing.actions[0].actionIntent);
        assertTrue(until(() -> bob.getCallsNb() == 0 && CoreManager.getCore().getCallsNb() == 0));
        assertNull(notification(manager, active));

        // Rung and given up by the caller: a missed call, whose notification opens the history.
        bob.invite("1011001");
        String incoming = RuntimeEnvironment.getApplication().getString(R.string.incall_notif_incoming);
        assertTrue(until(() -> notification(manager, incoming) != null));
        bob.terminateAllCalls();
        // The missed-call notification is looked up by id 2 and identified by the title asserted
        // below.
        assertTrue(until(() -> shadowOf(manager).getNotification(2) != null));
        Notification missed = shadowOf(manager).getNotification(2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.missed_calls_notif_title),
                missed.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification(manager, incoming));
        Host.startedAnywhere(CallActivity.class);
        send(missed.contentIntent);
        assertTrue(Host.startedAnywhere(CallHistoryActivity.class));
    }

    @Test
    public void inCallStatisticsShowWhatTheEngineMeasures() {
        CallActivity inCall = connected(home(), "1002");
        // The stats icon opens the panel; its list gets one row per call, filled once the engine
        // has stats.
        inCall.findViewById(R.id.ivCallStats).performClick();
        RecyclerView list = inCall.findViewById(R.id.rvDeviceList);
        // Waits for one row with a non-empty codec, since the row first appears before the codec
        // is known.
        assertTrue(until(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tvCodecAudio)).length() > 0));
        View row = list.getChildAt(0);
        assertEquals("sip:1002@sip.voiceapp.example", text(row, R.id.tvCallStatsAddress));
        assertEquals("opus / 48 kHz", text(row, R.id.tvCodecAudio));
        assertEquals("Inet", text(row, R.id.tvIpAudio));
        assertEquals("NotActivated", text(row, R.id.tvIceAudio));
        assertEquals(View.GONE, row.findViewById(R.id.llVideoStats).getVisibility());
        // Tapping the panel's container hides it.
        inCall.findViewById(R.id.flCallStats).performClick();
        assertEquals(View.GONE, inCall.findViewById(R.id.flCallStats).getVisibility());
    }

    @Test
    public void firstRunOnAPhoneWithoutEchoCancellerCalibratesThenOpensTheDialer() {
        // This phone does not cancel echo itself: the engine asks for a calibration.
        ShadowAudioEffect.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Logs in from the launch screen; logIn returns the screen that opens next, the
        // calibration assistant here.
        Activity next = logIn((LoginActivity) launch(), "1001", "demo", "alice1001");
        assertEquals(EchoCancellerCalibrationAssistantActivity.class, next.getClass());
        // The assistant finishes by itself and asks for the next screen, which is the dialer.
        assertTrue(until(() -> next.isFinishing() && Host.screenRequested()));
        assertTrue(Host.startedAnywhere(DialerActivity.class));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // After calibration the audio mode is back to normal and the config marks calibration
        // done.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(SessionManager.getInstance().getConfig().getBool("app", "echo_cancellation_calibration_done", false));
    }

    @Test
    public void typingSuggestsTheContactsScreensContactsAndTappingOneCallsIt() {
        DialerActivity home = home();
        // The contacts screen keeps the PBX's contacts for the dialer.
        ContactActivity contacts = openContacts(home);
        assertTrue(until(() -> Host.texts(contacts).contains("Bob")));
        contacts.dialerButton.performClick();
        DialerActivity dialer = await(DialerActivity.class);
        startBob();
        // The dialer's suggestions list only fills once it holds the contacts loaded by the
        // contacts screen.
        assertTrue(until(() -> dialer.adapter != null && dialer.adapter.getItemCount() > 0));

        // The prefix "100" keeps Bob's row and drops Carol Customer's.
        type(dialer, "100");
        assertTrue(until(() -> Host.texts(dialer).contains("Bob") && !Host.texts(dialer).contains("Carol Customer")));
        Host.click(dialer, "Bob");
        assertTrue(Host.texts(await(OutgoingCallActivity.class)).contains("1002"));
        assertTrue(until(() -> bobStates.contains(Call.State.IncomingReceived)));
    }

    // ---- helpers

    /** Calls the number from the dialer; the far end answers; returns the in-call screen. */
    private CallActivity connected(DialerActivity home, String number) {
        startBob();
        type(home, number);
        home.dialerButton.performClick();
        await(OutgoingCallActivity.class);
        assertTrue(until(() -> bob.getCallsNb() == 1));
        bob.getCalls()[0].accept();
        CallActivity inCall = await(CallActivity.class);
        // Returns only when the app's call runs media, so callers start from an answered,
        // connected call.
        assertTrue(until(() -> CoreManager.getCore().getCurrentCall().getState() == Call.State.StreamsRunning));
        return inCall;
    }

    /** Android shows the incoming call's full-screen notification: the screen it opens. */
    private CallIncomingActivity ringing() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(until(() -> fullScreen(manager) != null));
        try {
            // Sending the full-screen intent stands in for Android launching it while the phone
            // rings.
            fullScreen(manager).send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        return await(CallIncomingActivity.class);
    }

    /**
     * Returns the first posted notification that carries a full-screen intent, or null while none
     * is posted, so until can poll it.
     */
    private static PendingIntent fullScreen(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.fullScreenIntent != null) {
                return n.fullScreenIntent;
            }
        }
        return null;
    }

    /** Drags the incoming call's slider to the end state; the layout is drawn as the screen is. */
    private static void swipe(CallIncomingActivity incoming, int end) {
        // An offscreen 480x800 bitmap gives the slider something to draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        incoming.motionLayout.transitionToState(end);
        // At most 60 steps of 20 ms, or 1.2 s of looper time, ending early once the transition's
        // progress reaches 1.
        for (int i = 0; i < 60 && incoming.motionLayout.getProgress() < 1f; i++) {
            Host.run(20);
            incoming.motionLayout.draw(canvas);
        }
        Host.run(50);
    }

    /**
     * Android hands another app's intent to the activity its manifest filters name: a new one, or
     * the running one (it is single-task) as a new intent.
     */
    private DialerActivity fromAnotherApp(DialerActivity running, Intent intent) {
        // Resolves with flags 0 against the app's manifest; a null result fails with the intent's
        // text as the message.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.toString(), info);
        assertEquals(DialerActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit, naming the resolved activity as Android would on delivery.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (running != null) {
            // Single-task delivery: the running dialer gets the intent through onNewIntent rather
            // than a new instance.
            running.onNewIntent(intent);
            return running;
        }
        // setup() runs the activity through create, start and resume before views are awaited.
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, intent).setup().get();
        assertTrue(until(() -> dialer.viewsCreated));
        return dialer;
    }

    private static Notification notification(NotificationManager manager, String text) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null", so notifications without text are
            // skipped instead of throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Runs the looper for 100 ms so the intent's target acts before the caller asserts.
        Host.run(100);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String gsmDialogText() {
        // Reads the message view of the newest dialog, the one shown for a GSM call.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage);
        return message.getText().toString();
    }

    private DialerActivity home() {
        // Permissions are granted before loggedIn so the app starts with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
        DialerActivity home = loggedIn();
        // Waits up to 5 s for the dialer's views and for the app's default account to register.
        assertTrue(Host.runUntil(() -> home.viewsCreated
                && CoreManager.getCore().getDefaultAccount().getState() == RegistrationState.Ok, 5_000));
        return home;
    }

    /** The far end: a core of its own, made as CoreManager makes the app's, registered as 1002. */
    private void startBob() {
        bob = far("1002");
        // The listener records each state, the end reason and each DTMF digit of bob's calls into
        // the fields above.
        bob.addListener(new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                bobStates.add(state);
                if (state == Call.State.End || state == Call.State.Error) {
                    // The reason is read only on End or Error, the states where a call's error
                    // info reports why it ended.
                    bobEndReason = call.getErrorInfo().getReason();
                }
            }

            @Override
            public void onDtmfReceived(Core core, Call call, int dtmf) {
                // Linphone passes each DTMF as an int code; casting it to char yields the key, '#'
                // included.
                bobDtmf.append((char) dtmf);
            }
        });
    }

    /** Another far core, registered as the extension; the test drives it between the app's steps. */
    private Core far(String extension) {
        // Each extension gets its own directory, so each core keeps a separate config file.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), extension);
        dir.mkdirs();
        Core core = Factory.instance().createCore(new File(dir, "rc").getPath(), null, RuntimeEnvironment.getApplication());
        others.add(core);
        core.start();
        // The auth info pairs the extension with a password built from it, on the same realm as
        // the account.
        core.addAuthInfo(Factory.instance().createAuthInfo(extension, null, "sip-secret-" + extension, null, null, "sip.voiceapp.example"));
        AccountParams params = core.createAccountParams();
        params.setIdentityAddress(Factory.instance().createAddress("sip:" + extension + "@sip.voiceapp.example"));
        params.setServerAddress(Factory.instance().createAddress("sip:sip.voiceapp.example"));
        // Register is enabled so the server knows the extension before any call is placed to it.
        params.setRegisterEnabled(true);
        Account account = core.createAccount(params);
        core.addAccount(account);
        core.setDefaultAccount(account);
        // Returns only once the account is registered, so calls to this extension can reach the
        // core.
        assertTrue(until(() -> account.getState() == RegistrationState.Ok));
        return core;
    }

    /** Runs the app's looper and the far core until the condition holds. */
    private boolean until(BooleanSupplier condition) {
        // Gives up after 10 s and returns false; callers wrap it in assertTrue so a timeout fails
        // the test.
        return Host.runUntil(() -> {
            for (Core core : others) {
                core.iterate();
            }
            return condition.getAsBoolean();
        }, 10_000);
    }

    /**
     * Takes the next screen the app asked for and fails unless it is of the expected class.
     */
    private <T extends Activity> T await(Class<T> screen) {
        assertTrue(until(Host::screenRequested));
        Activity next = Host.nextScreen();
        assertNotNull(next);
        assertEquals(screen, next.getClass());
        return screen.cast(next);
    }

    /** Taps the keypad keys showing the digits. */
    private static void type(Activity activity, String digits) {
        // Keys are collected once; each char taps the first key showing it, and a char with no key
        // is passed over.
        List<Digit> keys = DialerActivity.findViewsByType((ViewGroup) activity.findViewById(R.id.llFragmentContainer), Digit.class);
        for (char c : digits.toCharArray()) {
            for (Digit key : keys) {
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
    }
}
