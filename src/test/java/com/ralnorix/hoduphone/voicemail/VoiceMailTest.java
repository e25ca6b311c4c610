/*
 * Robolectric tests that drive the voicemail screen against the simulated PBX data held in
 * PbxServer.state(). Most tests log in, open the list through the home screen's More menu with
 * openVoiceMails, and then check rows, the server's stored records and Android system services
 * through their shadows. Any change to server data is made before the screen loads so that the
 * app's fetch sees it. New records are deep copies of existing ones with a new id. Asynchronous
 * work is awaited with Host.runUntil, whose boolean result is asserted, and Host.run gives it
 * extra time.
 */
package com.ralnorix.hoduphone.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DownloadManager;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.telephony.CoreManager;
import app.ui.VoiceMailPlayerDialog;
import app.voicemail.VoiceMail;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.jrcpabx.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pbx.PbxServer;

public class VoiceMailTest extends AppTest {

    /** Opens the voicemail list from the home screen's More menu, as a user does. */
    static VoiceMailActivity openVoiceMails() {
        // loggedIn comes from AppTest and returns the home screen of a signed-in user, which is
        // where the More menu lives.
        DialerActivity home = loggedIn();
        Host.click(home, home.getString(R.string.menu_more_main));
        // The More menu opens as a dialog, so its entries are searched in that dialog's decor view
        // rather than in the activity.
        Dialog more = ShadowDialog.getLatestDialog();
        Host.click(more.getWindow().getDecorView(), home.getString(R.string.menu_voice_mail));
        VoiceMailActivity screen = (VoiceMailActivity) Host.nextScreen();
        // Returns only once the adapter exists and holds at least one row, because the list is
        // filled asynchronously after the fetch.
        Host.runUntil(() -> screen.voiceMailAdapter != null && screen.voiceMailAdapter.getItemCount() > 0, 10_000);
        // Extra time lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition in
        // row() returns null for a position that is not laid out.
        Host.run(300);
        return screen;
    }

    static VoiceMailAdapter.ViewHolder row(VoiceMailActivity screen, int position) {
        // Gives null when the position is not bound to a visible view, so callers wait before
        // using it.
        return (VoiceMailAdapter.ViewHolder) screen.rvVoiceMail.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsTheServersVoiceMailsWithTheUnreadOnesMarked() {
        VoiceMailActivity screen = openVoiceMails();
        assertEquals(2, screen.voiceMailAdapter.getItemCount());
        // With the two server records, row 0 hides the status icon and row 1 shows it, and the
        // test reads that as unread.
        assertEquals(View.GONE, row(screen, 0).ivVoicemailStatus.getVisibility());
        assertEquals(View.VISIBLE, row(screen, 1).ivVoicemailStatus.getVisibility());
        // The fetched list is also written to the local database through the voicemail DAO. That
        // makes this a wait rather than a plain check.
        assertTrue(Host.runUntil(() -> !AppDatabase.getDatabase(screen).getVoiceMailDao().getAll().isEmpty(), 5_000));

        // Reopened while the server lists none, the kept ones give way to the server's message.
        PbxServer.state().data().add("voicemails", new JsonArray());
        // A fresh activity with the same intent reloads from the server without going back through
        // the menu.
        VoiceMailActivity again = (VoiceMailActivity) org.robolectric.Robolectric.buildActivity(VoiceMailActivity.class, screen.getIntent()).setup().get();
        assertTrue(Host.runUntil(() -> again.voiceMailAdapter != null && again.tvEmpty.getVisibility() == View.VISIBLE, 5_000));
        // Nothing from the database is shown, so the empty server answer replaces the stored rows.
        assertEquals(0, again.voiceMails.size());
        assertEquals("No voicemail found", again.tvEmpty.getText().toString());
    }

    @Test
    public void withNoVoiceMailsTheServersMessageShows() {
        PbxServer.state().data().add("voicemails", new JsonArray());
        DialerActivity home = loggedIn();
        Host.click(home, home.getString(R.string.menu_more_main));
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.menu_voice_mail));
        VoiceMailActivity screen = (VoiceMailActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> screen.tvEmpty != null && screen.tvEmpty.getVisibility() == View.VISIBLE, 10_000));
        assertEquals("No voicemail found", screen.tvEmpty.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Eleven copies of record "2" get ids 10 to 20, so the server holds 13 records in all.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = onServer("2").deepCopy();
            copy.addProperty("id", 10 + i);
            PbxServer.state().list("voicemails").add(copy);
        }
        VoiceMailActivity screen = openVoiceMails();
        // Only the first page of 10 is loaded at first.
        assertEquals(10, screen.voiceMails.size());
        // Scrolling to index 9, the last loaded row, should request the next page, which brings
        // the total to 13.
        screen.rvVoiceMail.scrollToPosition(9);
        assertTrue(Host.runUntil(() -> screen.voiceMails.size() == 13, 10_000));
        // The last entry, index 12, is the server's record "1".
        assertEquals("1", screen.voiceMails.get(12).getId());
    }

    /** The host's part of playing: what the server's file holds, as the player reads it. */
    static void serveMedia(String url) throws Exception {
        byte[] wav;
        try (InputStream in = new URL(url).openStream()) {
            wav = in.readAllBytes();
        }
        // The header fields are read little-endian, as WAV stores them.
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // In the canonical 44-byte WAV header, offset 40 holds the data size and offset 28 the
        // byte rate, so millis is data size times 1000 over byte rate. For example, 48000 bytes at
        // 16000 bytes per second gives 3000, the duration asserted later. The 1000L keeps the
        // product in long range.
        int millis = (int) (1000L * header.getInt(40) / header.getInt(28));
        // Registers that duration for this URL with ShadowMediaPlayer, which plays the data source
        // with that length instead of decoding audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void playingAnUnreadVoiceMailPlaysItsRecordingAndMarksItRead() throws Exception {
        VoiceMailActivity screen = openVoiceMails();
        // Index 1 is the unread message, and its server id is "1".
        VoiceMail carol = screen.voiceMails.get(1);
        serveMedia(carol.getRecordingUrl());

        row(screen, 1).llPlayVoiceMail.performClick();
        VoiceMailPlayerDialog player = (VoiceMailPlayerDialog) ShadowDialog.getLatestDialog();
        // Waits for playback to start and for the row's unread icon to disappear.
        assertTrue(Host.runUntil(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying()
                && row(screen, 1).ivVoicemailStatus.getVisibility() == View.GONE, 5_000));
        assertEquals(3000, player.mediaPlayer.getDuration());
        // Playing also marks the record READ on the server, not only on screen.
        assertEquals("READ", PbxServer.state().where("voicemails", "id", "1").get(0).get("status").getAsString());

        // A notification sound takes the focus for a moment: the message pauses and then goes on.
        Host.run(1000);
        // The player's own focus listener is taken from the last audio focus request on the
        // shadowed AudioManager and then called directly.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(player.audioManager).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Host.run(100);
        int pausedAt = player.mediaPlayer.getCurrentPosition();
        assertTrue(pausedAt > 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.mediaPlayer.isPlaying());
        // Regaining focus resumes from the same position instead of restarting.
        assertEquals(pausedAt, player.mediaPlayer.getCurrentPosition());

        player.dismiss();
        // A fresh screen reloads from the server, so the hidden icon below shows that the read
        // state was kept.
        VoiceMailActivity again = (VoiceMailActivity) org.robolectric.Robolectric.buildActivity(VoiceMailActivity.class, screen.getIntent()).setup().get();
        assertTrue(Host.runUntil(() -> again.voiceMailAdapter != null && again.voiceMails.size() == 2 && row(again, 1) != null, 10_000));
        Host.run(500);
        assertEquals(View.GONE, row(again, 1).ivVoicemailStatus.getVisibility());
    }

    static JsonObject onServer(String id) {
        List<JsonObject> found = PbxServer.state().where("voicemails", "id", id);
        // Gives the first record with that id, or null once it is deleted.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theTranscriptShowsInADialog() {
        VoiceMailActivity screen = openVoiceMails();
        // Row 0 has no transcript entry, while row 1 opens one in a bottom sheet.
        assertEquals(View.GONE, row(screen, 0).llTransScript.getVisibility());
        row(screen, 1).llTransScript.performClick();
        String transcript = "Hi Alice, please call me back about the order.";
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), transcript) != null, 10_000));
    }

    @Test
    public void voiceMailsAreDeletedBySelectionAndBySwipe() throws Exception {
        // A copy of record "1" with id 4 makes three rows.
        JsonObject copy = onServer("1").deepCopy();
        copy.addProperty("id", 4);
        PbxServer.state().list("voicemails").add(copy);
        VoiceMailActivity screen = openVoiceMails();
        assertEquals(3, screen.voiceMails.size());

        // Tapping the avatar selects the row, which here holds the added record "4". The toolbar's
        // delete icon then removes it after confirmation.
        row(screen, 0).ivUserImage.performClick();
        screen.deleteContactIcon.performClick();
        confirm(screen.getString(R.string.delete));
        assertTrue(Host.runUntil(() -> screen.voiceMails.size() == 2, 10_000));
        assertNull(onServer("4"));

        // Swiping left on row 1 asks to delete it, and the confirmed delete removes record "1"
        // while record "2" stays.
        swipe(screen.rvVoiceMail, 1, ItemTouchHelper.LEFT);
        confirm(screen.getString(R.string.delete));
        assertTrue(Host.runUntil(() -> screen.voiceMails.size() == 1, 10_000));
        assertNull(onServer("1"));
        assertNotNull(onServer("2"));
    }

    @Test
    public void aSwipeRightDownloadsTheRecordingAndATapCallsTheCallerBack() throws Exception {
        // External storage is marked mounted so that the download can be queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VoiceMailActivity screen = openVoiceMails();
        swipe(screen.rvVoiceMail, 1, ItemTouchHelper.RIGHT);
        DownloadManager manager = screen.getSystemService(DownloadManager.class);
        // Takes the most recent request queued with the shadowed DownloadManager.
        DownloadManager.Request request = shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1);
        assertEquals(screen.voiceMails.get(1).getRecordingUrl(), shadowOf(request).getUri().toString());
        // Downloading also marks record "1" READ on the server.
        assertTrue(Host.runUntil(() -> "READ".equals(onServer("1").get("status").getAsString()), 5_000));

        Host.run(100);
        // Tapping row 0 calls the sender back, and the call log shows the dialed user "1002".
        row(screen, 0).llMain.performClick();
        assertTrue(Host.runUntil(() -> CoreManager.getCore().getCallLogs().length > 0, 5_000));
        assertEquals("1002", CoreManager.getCore().getCallLogs()[0].getToAddress().getUsername());
    }

    @Test
    public void aVoiceMailPushPostsANotificationThatOpensTheListAndRefreshesItWhenOpen() throws Exception {
        DialerActivity home = loggedIn();
        Map<String, String> push = new HashMap<>();
        push.put("type", "VOICEMAIL");
        push.put("title", "New voicemail");
        push.put("body", "From Carol Customer");
        // Host.push delivers a push message with type VOICEMAIL while the list is not open.
        Host.push(push);
        NotificationManager manager = home.getSystemService(NotificationManager.class);
        // The notification is expected under id 5.
        Notification notification = shadowOf(manager).getNotification(5);
        assertNotNull(notification);
        // Cancelling here means a notification found under id 5 afterwards could only come from
        // the second push.
        manager.cancelAll();

        // Sending the notification's content intent opens the voicemail list.
        notification.contentIntent.send();
        VoiceMailActivity screen = (VoiceMailActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> screen.voiceMailAdapter != null && screen.voiceMailAdapter.getItemCount() == 2, 10_000));
        // A new voicemail lands; with the list open, its push refreshes the list instead.
        JsonObject added = PbxServer.state().list("voicemails").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 3);
        PbxServer.state().list("voicemails").add(added);
        Host.push(push);
        assertTrue(Host.runUntil(() -> screen.voiceMailAdapter.getItemCount() == 3, 5_000));
        // With the list open, the second push refreshed it to three rows and posted no
        // notification.
        assertNull(shadowOf(manager).getNotification(5));
    }
}
