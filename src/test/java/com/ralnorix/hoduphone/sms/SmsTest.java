/*
 * Robolectric tests of the app's SMS screens, checked against the PBX's JSON state. They cover the
 * numbers list, a number's conversations, a single thread, sending texts and files, attachments
 * and SMS pushes. Tests reach the screens the way a user does, from the home screen's More menu.
 * They check both what the screens show and what the PBX state holds, which the helpers thread,
 * messages, unread and conversations read, most of them under a lock on that state. Before each
 * test, mountStorage gives the app an empty, mounted external storage at a fixed path, which holds
 * the download folder and the files shared through the app's FileProvider. Platform work such as
 * DownloadManager's download, the file provider's creation and Firebase's delivery is done by
 * helpers here, so the app's own code runs on the results.
 */
package com.ralnorix.hoduphone.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.firebase.FirebaseService;
import com.ralnorix.jrcpabx.R;

import app.handlers.SmsSwipeCallback;
import models.SmsMessage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;
import pbx.SmsApi;

public class SmsTest extends AppTest {
    /** The longest wait for the app and the PBX stand-in to answer. */
    private static final long WAIT = 10_000;
    /** The last thread opened, to take it through the lifecycle as Android does when it closes. */
    private ActivityController<SmsConversationActivity> threadScreen;

    /**
     * This phone's shared storage, mounted, with Downloads in it, at one place for the whole run
     * (FileProvider keeps the roots it first sees) and empty at each test's start.
     */
    @Before
    public void mountStorage() throws Exception {
        // The folder sits under target, resolved to an absolute path, so it is the same for every
        // test in the run.
        Path storage = Paths.get("target", "sms-storage").toAbsolutePath();
        if (Files.exists(storage)) {
            try (Stream<Path> files = Files.walk(storage)) {
                // Sorting the walk in reverse puts each directory after its contents, so files are
                // deleted before the folders that hold them and each folder is empty when its turn
                // comes.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Files.createDirectories(storage);
        // Both the storage root and the public directories point at the same folder, so Downloads
        // resolves inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void smsNumbersListWithUnreadCountsOrTheServersMessage() {
        SmsListNumberActivity numbers = openSmsNumbers(loggedIn());
        // The demo login sees one SMS number, and its row must show the name, the number and the
        // text 1.
        Host.runUntil(() -> numbers.chatList != null && numbers.chatList.getChildCount() == 1, WAIT);
        assertTrue(Host.texts(numbers).containsAll(List.of("Main line", "15550100", "1")));

        // Once the PBX takes 1001 off its number, the reload shows the server's message.
        synchronized (PbxServer.state()) {
            // The edit is made under the state's lock, the same one the helpers below take when
            // reading.
            for (JsonElement n : PbxServer.state().list("sms_numbers")) {
                // Removing extension 1001 from every number's extensions array leaves this user
                // with no SMS number.
                n.getAsJsonObject().getAsJsonArray("extensions").remove(new JsonPrimitive("1001"));
            }
        }
        // The smsConversation local broadcast makes the screen load its list from the PBX again.
        LocalBroadcastManager.getInstance(numbers).sendBroadcast(new Intent("smsConversation"));
        Host.runUntil(() -> numbers.noSMSCoversation.getVisibility() == View.VISIBLE, WAIT);
        assertEquals("No SMS number is assigned to this extension", numbers.noSMSCoversation.getText().toString());
        assertEquals(View.GONE, numbers.chatList.getVisibility());
    }

    @Test
    public void conversationsOfANumberRefreshSelectAllAndDelete() {
        SmsListingActivity listing = openListing(openSmsNumbers(loggedIn()), "Main line");
        // The title joins the number's name and the number in the form name( number ).
        assertEquals("Main line( 15550100 )", listing.titleView.getText().toString());
        assertTrue(Host.texts(listing).contains("Great, thanks!"));

        // A new SMS from another number reaches the PBX; pulling to refresh shows its thread too.
        SmsApi.receive("demo", "15550100", "15557770001", "Are you open on Sunday?");
        listing.onRefresh(); // as the pull-to-refresh layout does
        Host.runUntil(() -> listing.rvSmsConversation.getChildCount() == 2, WAIT);
        assertTrue(Host.texts(listing).contains("Are you open on Sunday?"));

        // Select all marks both threads, so the count reads 2. Deleting them after the dialog's
        // confirmation must leave the number with no conversations on the PBX.
        listing.selectAllIcon.performClick();
        assertEquals("2", listing.selectionCount.getText().toString());
        listing.deleteContactIcon.performClick();
        click(ShadowDialog.getLatestDialog(), listing.getString(R.string.delete));
        Host.runUntil(() -> listing.noSMSCoversation.getVisibility() == View.VISIBLE, WAIT);
        assertEquals("No conversations on 15550100 yet", listing.noSMSCoversation.getText().toString());
        assertTrue(conversations("15550100").isEmpty());
    }

    @Test
    public void swipingAConversationDeletesThatOneOnly() {
        // The second thread is added before the screen opens, so the screen loads with two rows.
        SmsApi.receive("demo", "15550100", "15557770001", "Are you open on Sunday?");
        SmsListingActivity listing = openListing(openSmsNumbers(loggedIn()), "Main line");
        Host.runUntil(() -> listing.rvSmsConversation.getChildCount() == 2, WAIT);
        // The newest thread is first; the touch helper hands the swiped row to the screen's callback.
        new SmsSwipeCallback(listing).onSwiped(listing.rvSmsConversation.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        click(ShadowDialog.getLatestDialog(), listing.getString(R.string.delete));
        Host.runUntil(() -> listing.rvSmsConversation.getChildCount() == 1 && listing.conversations.size() == 1, WAIT);
        assertEquals(List.of("15557770001"), conversations("15550100"));
        assertEquals("15557770001", listing.conversations.get(0).getToNumber());
    }

    @Test
    public void aNewMessageGoesToATypedNumberAfterTheNumberCheck() {
        SmsListingActivity listing = openListing(openSmsNumbers(loggedIn()), "Main line");
        listing.fabAddSMSNumber.performClick();
        click(ShadowDialog.getLatestDialog(), "Enter a new number");
        Dialog typing = ShadowDialog.getLatestDialog();
        TextView number = typing.findViewById(R.id.etMobileNumber);
        // "12 34-56" carries six digits. The app must refuse it with the max_number_message toast
        // formatted with 8, and it asks for no screen.
        number.setText("12 34-56");
        typing.findViewById(R.id.tvOk).performClick();
        assertEquals(listing.getString(R.string.max_number_message, 8), ShadowToast.getTextOfLatestToast());
        assertFalse(Host.screenRequested());

        listing.fabAddSMSNumber.performClick();
        click(ShadowDialog.getLatestDialog(), "Enter a new number");
        typing = ShadowDialog.getLatestDialog();
        ((TextView) typing.findViewById(R.id.etMobileNumber)).setText("(555) 888-0002");
        typing.findViewById(R.id.tvOk).performClick();
        SmsConversationActivity thread = (SmsConversationActivity) Host.nextScreen();
        Host.runUntil(() -> thread.etTextMessage != null, WAIT);
        assertEquals("5558880002", thread.toNumber);
        assertEquals("15550100", thread.fromNumber);

        // The first text starts the thread; back on the list, it shows there too.
        thread.etTextMessage.setText("Your table is booked.");
        thread.ivSmsSend.performClick();
        Host.runUntil(() -> thread.messages.size() == 1, WAIT);
        thread.backIcon.performClick();
        // The thread was started for a result, so that result is handed back to the listing by
        // hand, and the listing then reloads and shows the new thread.
        shadowOf(listing).receiveResult(shadowOf(listing).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Host.runUntil(() -> listing.rvSmsConversation.getChildCount() == 2, WAIT);
        assertTrue(Host.texts(listing).contains("Your table is booked."));
        assertTrue(conversations("15550100").contains("5558880002"));
    }

    @Test
    public void aThreadShowsItsMessagesSendsAFileCopiesAndDeletes() throws Exception {
        SmsConversationActivity thread = openThread("Great, thanks!");
        // The title joins the peer's name and number in the form name(number). Once the thread is
        // open, none of the peer's messages may stay unread on the PBX.
        assertEquals("Carol Customer(15551230001)", thread.titleView.getText().toString());
        assertTrue(Host.texts(thread).containsAll(List.of("Hi, is my order ready?", "Yes, you can pick it up today.", "Great, thanks!")));
        assertEquals(0, unread("15551230001"));

        // Attach a contact card through the document picker, confirm, and it is sent as a file.
        File card = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "picked/dave.vcf");
        card.getParentFile().mkdirs();
        // The card is written to a subfolder of Downloads so the file provider can serve it under
        // a content URI.
        Files.write(card.toPath(), "BEGIN:VCARD\nFN:Dave Vendor\nEND:VCARD\n".getBytes(StandardCharsets.UTF_8));
        // The provider is created before getUriForFile runs and before the app reads the picked
        // URI.
        fileProvider();
        thread.ivSmsAttached.performClick();
        Intent picker = shadowOf(thread).getNextStartedActivityForResult().intent;
        // The attach icon starts a picker for a result, and the test answers it with the card's
        // content URI, as a picker app would.
        shadowOf(thread).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(thread, "com.ralnorix.jrcpabx.provider", card)));
        click(ShadowDialog.getLatestDialog(), thread.getString(R.string.send_sms));
        // The thread held three messages and the file makes four; the screen's list keeps the
        // newest at index 0.
        Host.runUntil(() -> thread.messages.size() == 4, WAIT);
        SmsMessage sent = thread.messages.get(0);
        assertEquals("dave.vcf", sent.getFileName());
        assertTrue(Host.texts(thread).contains("dave.vcf"));
        // The sent message's media URL is fetched over HTTP and must return the card's bytes
        // exactly as written.
        assertEquals("BEGIN:VCARD\nFN:Dave Vendor\nEND:VCARD\n", fetch(sent.getMediaUrl()));

        // Copy the text of a message through its context menu.
        thread.rvConversation.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clMain).performLongClick();
        thread.onContextItemSelected(new RoboMenuItem(5));
        ClipboardManager clipboard = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Great, thanks!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Select it through the menu and delete it from the toolbar.
        thread.rvConversation.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clMain).performLongClick();
        // A second long click and menu item id 4 select the message, so the toolbar's delete acts
        // on it alone.
        thread.onContextItemSelected(new RoboMenuItem(4));
        thread.deleteContactIcon.performClick();
        click(ShadowDialog.getLatestDialog(), thread.getString(R.string.delete));
        Host.runUntil(() -> thread.messages.size() == 3 && !Host.texts(thread).contains("Great, thanks!"), WAIT);
        assertFalse(Host.texts(thread).contains("Great, thanks!"));
        // Four messages less the deleted one leaves three for the peer on the PBX.
        assertEquals(3, messages("15551230001").size());
    }

    @Test
    public void aTextGoesAsJsonToAnOlderServer() {
        synchronized (PbxServer.state()) {
            // With the PBX reporting api_version 2.0, the thread must hide its attach icon and
            // still send a plain text.
            PbxServer.state().data().addProperty("api_version", "2.0");
        }
        SmsConversationActivity thread = openThread("Great, thanks!");
        assertEquals(View.GONE, thread.ivSmsAttached.getVisibility());
        thread.etTextMessage.setText("See you at five.");
        thread.ivSmsSend.performClick();
        Host.runUntil(() -> thread.messages.size() == 4, WAIT);
        // The new message is first in the screen's list but last in the PBX's array, and the text
        // field is cleared after sending.
        assertEquals("See you at five.", thread.messages.get(0).getBody());
        assertTrue(Host.texts(thread).contains("See you at five."));
        assertEquals("", thread.etTextMessage.getText().toString());
        List<JsonObject> stored = messages("15551230001");
        assertEquals("See you at five.", stored.get(stored.size() - 1).get("body").getAsString());
    }

    @Test
    public void anAttachmentDownloadsAndOpensThroughTheFileProvider() throws Exception {
        synchronized (PbxServer.state()) {
            // An incoming message with an attachment name and base64 data is added to the peer's
            // thread, so the listing shows that thread's last message as File: carol.vcf.
            JsonObject card = new JsonObject();
            card.addProperty("direction", "IN");
            card.addProperty("body", "");
            card.addProperty("attachment", "carol.vcf");
            card.addProperty("attachment_data", Base64.getEncoder().encodeToString("BEGIN:VCARD\nFN:Carol\nEND:VCARD\n".getBytes(StandardCharsets.UTF_8)));
            card.addProperty("id", 10);
            card.addProperty("time", "2025-01-12 08:00:00");
            card.addProperty("read", false);
            thread("15551230001").getAsJsonArray("messages").add(card);
        }
        SmsConversationActivity thread = openThread("File: carol.vcf");
        View row = thread.rvConversation.findViewHolderForAdapterPosition(0).itemView;
        // The file is not yet on disk, so the row shows a download icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivFileDownload).getVisibility());

        // Opening before the download asks for it first.
        row.findViewById(R.id.clDocuments).performClick();
        assertEquals(thread.getString(R.string.first_download_file), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.ivFileDownload).performClick();
        // download does DownloadManager's work for the one request the tap enqueued. The app must
        // then toast download_complete and hide the icon.
        download(thread);
        Host.runUntil(() -> thread.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        View downloaded = thread.rvConversation.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, downloaded.findViewById(R.id.ivFileDownload).getVisibility());

        downloaded.findViewById(R.id.clDocuments).performClick();
        // Once the file is downloaded, tapping the document starts an ACTION_VIEW intent whose URI
        // belongs to the app's file provider.
        Intent view = shadowOf(thread).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.ralnorix.jrcpabx.provider", view.getData().getAuthority());
        fileProvider();
        // The bytes read through the content resolver must match the base64 data added above.
        try (InputStream in = thread.getContentResolver().openInputStream(view.getData())) {
            assertEquals("BEGIN:VCARD\nFN:Carol\nEND:VCARD\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void playingAnAudioThatCannotBeOpenedLeavesThePlayButton() throws Exception {
        synchronized (PbxServer.state()) {
            JsonObject audio = new JsonObject();
            audio.addProperty("direction", "IN");
            audio.addProperty("body", "");
            // No attachment_data is stored; the row relies on a file already named note.mp3 in
            // Downloads.
            audio.addProperty("attachment", "note.mp3");
            audio.addProperty("id", 10);
            audio.addProperty("time", "2025-01-12 08:00:00");
            audio.addProperty("read", false);
            thread("15551230001").getAsJsonArray("messages").add(audio);
        }
        // Already downloaded, so the row shows its play button; the player cannot open it.
        File note = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "note.mp3");
        note.getParentFile().mkdirs();
        // The file holds plain text, so the player cannot open it.
        Files.write(note.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        SmsConversationActivity thread = openThread("File: note.mp3");
        View play = thread.rvConversation.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llPlayPause);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Host.run(100);
        // After the failed open, the adapter keeps no media player.
        assertNull(thread.conversationAdapter.mediaPlayer);
    }

    @Test
    public void anSmsPushRefreshesTheOpenThreadOrPostsANotificationThatOpensIt() {
        SmsConversationActivity thread = openThread("Great, thanks!");
        NotificationManager notifications = thread.getSystemService(NotificationManager.class);
        int before = shadowOf(notifications).getAllNotifications().size();
        // The map SmsApi.receive returns for the new message is delivered as a push. With its
        // thread open, the push must refresh the list and post no notification.
        push(SmsApi.receive("demo", "15550100", "15551230001", "Can I come at six?"));
        Host.runUntil(() -> Host.texts(thread).contains("Can I come at six?"), WAIT);
        assertTrue(Host.texts(thread).contains("Can I come at six?"));
        assertEquals(before, shadowOf(notifications).getAllNotifications().size());

        thread.backIcon.performClick();
        // The thread screen is taken through pause, stop and destroy so it is no longer open when
        // the next push comes.
        threadScreen.pause().stop().destroy();
        push(SmsApi.receive("demo", "15550100", "15551230001", "Or at seven?"));
        assertEquals(before + 1, shadowOf(notifications).getAllNotifications().size());
        // The notification with id 5 carries a content intent, and its saved intent is what a tap
        // would start.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(5).contentIntent).getSavedIntent();
        // The tapped intent opens the numbers screen, which asks for two screens in turn. The
        // first is passed over, and the second must be the thread with the peer's number and the
        // new text.
        Robolectric.buildActivity(SmsListNumberActivity.class, tapped).setup();
        Host.runUntil(Host::screenRequested, WAIT);
        Host.nextScreen();
        Host.runUntil(Host::screenRequested, WAIT);
        SmsConversationActivity opened = (SmsConversationActivity) Host.nextScreen();
        Host.runUntil(() -> opened.rvConversation != null && Host.texts(opened).contains("Or at seven?"), WAIT);
        assertEquals("15551230001", opened.toNumber);
        assertTrue(Host.texts(opened).contains("Or at seven?"));
    }

    /** Taps a row of the SMS numbers and returns the conversations screen it opens, loaded. */
    private static SmsListingActivity openListing(SmsListNumberActivity numbers, String name) {
        // Waits until the numbers list has rows, clicks the one showing the name, then waits until
        // the listing has rows or shows its empty message.
        Host.runUntil(() -> numbers.chatList != null && numbers.chatList.getChildCount() > 0, WAIT);
        Host.click(numbers, name);
        SmsListingActivity listing = (SmsListingActivity) Host.nextScreen();
        Host.runUntil(() -> listing.rvSmsConversation != null && (listing.rvSmsConversation.getChildCount() > 0
                || listing.noSMSCoversation.getVisibility() == View.VISIBLE), WAIT);
        return listing;
    }

    /** Logs in, opens 15550100's conversations and taps the one whose last message is given. */
    private SmsConversationActivity openThread(String lastMessage) {
        SmsListingActivity listing = openListing(openSmsNumbers(loggedIn()), "Main line");
        Host.click(listing, lastMessage);
        // The listing started the thread through the application. That intent is built into an
        // activity here and kept in threadScreen, so a test can end its lifecycle later.
        threadScreen = Robolectric.buildActivity(SmsConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SmsConversationActivity thread = threadScreen.get();
        Host.runUntil(() -> thread.rvConversation != null && thread.rvConversation.getChildCount() > 0, WAIT);
        return thread;
    }

    /** Creates the manifest's file provider, as Android does (Robolectric reads not its grantUriPermissions). */
    private static void fileProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.ralnorix.jrcpabx.provider";
        info.grantUriPermissions = true;
        // Creating the provider with this info registers it under the authority the app uses, with
        // URI permissions granted.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    /** Delivers a push as Firebase does: a RemoteMessage with the data to the app's service. */
    private static void push(Map<String, String> data) {
        // Each push goes to a freshly created service, and a short run after it lets the app's
        // handling finish.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build());
        Host.run(100);
    }

    /** Does DownloadManager's part: fetches the enqueued file into its destination and says so. */
    private static void download(Activity activity) throws Exception {
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one download must have been enqueued. Its URI is fetched and the body written to
        // the destination path, whose folders are made first.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        File target = new File(shadowOf(request).getDestination().getPath());
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), fetch(shadowOf(request).getUri().toString()).getBytes(StandardCharsets.UTF_8));
        // The request is marked successful before the completion broadcast with its id is sent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // setPackage limits the broadcast to this app's receivers.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()).setPackage(activity.getPackageName()));
    }

    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Only a 200 answer is accepted, and the body is returned as a string.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private static JsonObject thread(String peer) {
        // Returns the first conversation with that peer, or null when none has it.
        for (JsonElement c : PbxServer.state().list("sms_conversations")) {
            if (c.getAsJsonObject().get("peer").getAsString().equals(peer)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> messages(String peer) {
        List<JsonObject> out = new ArrayList<>();
        // The list is built under the state's lock; its objects are the ones held in the state.
        synchronized (PbxServer.state()) {
            for (JsonElement m : thread(peer).getAsJsonArray("messages")) {
                out.add(m.getAsJsonObject());
            }
        }
        return out;
    }

    private static int unread(String peer) {
        int n = 0;
        for (JsonObject m : messages(peer)) {
            // Counts the messages whose read flag is false.
            n += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    /** The peers of an SMS number's conversations on the PBX. */
    private static List<String> conversations(String number) {
        List<String> out = new ArrayList<>();
        synchronized (PbxServer.state()) {
            for (JsonElement c : PbxServer.state().list("sms_conversations")) {
                // Matches on sms_number and returns the peers in the PBX's order.
                if (c.getAsJsonObject().get("sms_number").getAsString().equals(number)) {
                    out.add(c.getAsJsonObject().get("peer").getAsString());
                }
            }
        }
        return out;
    }

    /** Home, the bottom bar's More, then SMS in its menu. */
    private static SmsListNumberActivity openSmsNumbers(DialerActivity home) {
        // More opens a dialog, and its SMS row requests the numbers screen.
        Host.click(home, home.getString(R.string.menu_more_main));
        Host.run(100);
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.sms_title));
        Host.runUntil(Host::screenRequested, WAIT);
        return (SmsListNumberActivity) Host.nextScreen();
    }

    /** Taps the view of a dialog showing the text (its nearest clickable ancestor). */
    private static void click(Dialog dialog, String text) {
        // Searches the dialog's whole decor view for the text.
        Host.click(dialog.getWindow().getDecorView(), text);
    }

}
