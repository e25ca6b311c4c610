/*
 * Drives the fax screens under Robolectric against the data held in PbxServer.state(). Nearly
 * every test reaches the fax list through openFaxes, which logs in and goes through the More
 * dialog; the push test instead arrives through a notification. The tests act on the screen's
 * public views and then check what the screen shows and what the server state holds. Server data
 * is changed before the screen opens, because the list reads it while loading. compose, file and
 * download serve the send tests: they open the send screen with a file given back as the picker's
 * result, and fetch a file back from the URL the server lists.
 */
package com.ralnorix.hoduphone.fax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.fax.FaxItem;
import app.ui.PrefsManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.firebase.FirebaseService;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

public class FaxTest extends AppTest {

    /** Opens the fax list from the home screen's More menu, as a user does. */
    static FaxListingActivity openFaxes() {
        // The menu entry and the dialog row are found by their visible text, so renaming either
        // string resource changes what gets tapped.
        DialerActivity home = loggedIn();
        Host.click(home, home.getString(R.string.menu_more_main));
        Dialog more = ShadowDialog.getLatestDialog();
        // The fax entry sits inside the More dialog, so its label is searched in that dialog's
        // window rather than in the home activity.
        Host.click(more.getWindow().getDecorView(), home.getString(R.string.menu_fax));
        FaxListingActivity faxes = (FaxListingActivity) Host.nextScreen();
        // The result of runUntil is not checked here; each test makes its own assertions on the
        // list afterwards.
        Host.runUntil(() -> faxes.rvFax != null && faxes.rvFax.getAdapter() != null && faxes.rvFax.getAdapter().getItemCount() > 0, 10_000);
        // The screen loads page 1 twice (on setup and on resume): let the second answer land too.
        Host.run(1_000);
        return faxes;
    }

    @Test
    public void listShowsTheServersFaxesAndKeepsThemForTheNextOpening() {
        FaxListingActivity faxes = openFaxes();
        // The server state starts with two faxes, ids 1 and 2, which the later tests count on.
        assertEquals(2, faxes.rvFax.getAdapter().getItemCount());
        // Storing the faxes locally is polled for up to 5 seconds, since the list can show before
        // the rows are stored.
        assertTrue(Host.runUntil(() -> !AppDatabase.getDatabase(faxes).getFaxDao().getAll().isEmpty(), 5_000));

        // Reopened while the server lists none, the kept ones give way to the server's message.
        PbxServer.state().data().add("faxes", new JsonArray());
        // A new activity built from the first screen's intent acts as reopening the screen; the
        // faxes stored by the first opening are still in the database at this point.
        FaxListingActivity again = Robolectric.buildActivity(FaxListingActivity.class, faxes.getIntent()).setup().get();
        assertTrue(Host.runUntil(() -> again.faxAdapter != null && again.tvEmpty.getVisibility() == View.VISIBLE, 5_000));
        // Zero rows plus the server's text show that the stored faxes do not survive an empty
        // answer.
        assertEquals(0, again.faxes.size());
        assertEquals("No fax found", again.tvEmpty.getText().toString());
    }

    @Test
    public void theTypeFilterListsOneTypeAndShowsTheServersMessageWhenNoneIs() {
        FaxListingActivity faxes = openFaxes();
        // The overflow icon offers the fax types; confirm is given the label of the type to
        // choose.
        faxes.moreIcon.performClick();
        confirm(faxes.getString(R.string.fax_to_mail));
        // Of the two starting faxes only one has type FAX2MAIL, so the filtered list settles at
        // one row.
        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 1, 5_000));
        assertEquals("FAX2MAIL", faxes.faxes.get(0).getType());

        faxes.moreIcon.performClick();
        confirm(faxes.getString(R.string.web_to_fax));
        // No starting fax has the web-to-fax type, so the list hides its recycler view and shows
        // the message instead.
        assertTrue(Host.runUntil(() -> faxes.tvEmpty.getVisibility() == View.VISIBLE, 5_000));
        assertEquals("No fax found", faxes.tvEmpty.getText().toString());
        assertEquals(View.GONE, faxes.rvFax.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Twelve copies of fax 1 are added, with ids 10 to 21, making 14 faxes in all; the first
        // page stops at 10, so the last 4 need a second load.
        for (int i = 0; i < 12; i++) {
            JsonObject fax = PbxServer.state().where("faxes", "id", "1").get(0).deepCopy();
            // The ids start at 10 so they cannot clash with 1 and 2.
            fax.addProperty("id", 10 + i);
            PbxServer.state().list("faxes").add(fax);
        }
        FaxListingActivity faxes = openFaxes();
        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 10, 5_000));
        // Scrolling to position 9, the last row of the first page, is what asks for the next page;
        // the test expects the original fax 1 to end up last, at position 13.
        faxes.rvFax.scrollToPosition(9);
        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 14, 10_000));
        assertEquals("1", faxes.faxes.get(13).getFaxId());
    }

    /** Opens the send screen from the list's add button and attaches the file as the picker returns it. */
    static AddFaxActivity compose(FaxListingActivity faxes, String number, File file) throws Exception {
        // Each call opens a new send screen from the list's add button, so a second compose does
        // not reuse the earlier screen.
        faxes.fabAddNewFax.performClick();
        AddFaxActivity add = (AddFaxActivity) Host.nextScreen();
        Host.runUntil(() -> add.etFaxNumber != null, 5_000);
        add.etFaxNumber.setText(number);
        Host.click(add, "Attach a PDF file");
        // The attach row starts an activity for a result. Answering that same intent with
        // RESULT_OK and a file URI delivers the file as if the user had picked it.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return add;
    }

    static File file(String name, String content) throws Exception {
        // ISO-8859-1 maps each char to a single byte, so the bytes read back later compare equal
        // to the original string.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    static byte[] download(String url) throws Exception {
        // Reads the whole response body; the tests use it on fax file URLs the server has listed.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sendingAPdfFaxAddsItToTheListWithItsFile() throws Exception {
        FaxListingActivity faxes = openFaxes();
        // A minimal PDF body; its bytes are compared after the round trip through the server.
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        AddFaxActivity add = compose(faxes, "15551239999", file("quote.pdf", pdf));
        add.etFaxDetail.setText("Our quote");
        add.fabSendFax.performClick();
        // Sending counts as done once the send screen finishes, within 10 seconds.
        assertTrue(Host.runUntil(add::isFinishing, 10_000));

        FaxListingActivity again = Robolectric.buildActivity(FaxListingActivity.class, faxes.getIntent()).setup().get();
        // Three faxes now: the two starting ones plus the new one, which the test expects first in
        // the list.
        assertTrue(Host.runUntil(() -> again.faxes.size() == 3, 10_000));
        FaxItem sent = again.faxes.get(0);
        assertEquals("15551239999", sent.getPhoneNumber());
        assertEquals("APP2FAX", sent.getType());
        // The file served at the sent fax's URL must be byte for byte what was attached.
        assertEquals(pdf, new String(download(sent.getFileUrl()), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void aFaxPushPostsANotificationThatOpensTheList() throws Exception {
        loggedIn();
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        // The push carries type FAX along with a title and body, as the service receives it from
        // messaging.
        service.onMessageReceived(new RemoteMessage.Builder("hoduphone@fcm.googleapis.com")
                .addData("type", "FAX").addData("title", "New fax").addData("body", "A fax from 15551230002").build());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The test looks up the notification under id 5 and checks the title taken from the push.
        Notification notification = shadowOf(manager).getNotification(5);
        assertEquals("New fax", notification.extras.getString(Notification.EXTRA_TITLE));
        // Firing the content intent must start the fax list, which then loads both faxes and shows
        // its recycler view.
        notification.contentIntent.send();
        FaxListingActivity faxes = (FaxListingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 2 && faxes.rvFax.getVisibility() == View.VISIBLE, 10_000));
    }

    static FaxAdapter.ViewHolder row(FaxListingActivity faxes, int position) {
        // Returns null if the row at that position is not laid out.
        return (FaxAdapter.ViewHolder) faxes.rvFax.findViewHolderForAdapterPosition(position);
    }

    static boolean onServer(String id) {
        // True while the server state still has a fax with this id.
        return !PbxServer.state().where("faxes", "id", id).isEmpty();
    }

    @Test
    public void selectedFaxesAreDeletedFromTheToolbar() {
        FaxListingActivity faxes = openFaxes();
        // Clicking row 1 selects it; the checks below show it is fax 1, since only fax 2 remains.
        row(faxes, 1).clMain.performClick();
        faxes.deleteContactIcon.performClick();
        confirm(faxes.getString(R.string.delete));

        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 1, 10_000));
        assertEquals("2", faxes.faxes.get(0).getFaxId());
        assertFalse(onServer("1"));
    }

    @Test
    public void onANewerServerAFailedFaxIsResentAndASwipeLeftDeletesOne() throws Exception {
        // The server reports api_version 2.2 before the screen opens, which is the case this test
        // covers.
        PbxServer.state().data().addProperty("api_version", "2.2");
        FaxListingActivity faxes = openFaxes();
        // Row 0 starts as FAIL; the resend button must turn it into SUCCESS within 10 seconds.
        assertEquals("FAIL", row(faxes, 0).tvFaxStatus.getText().toString());
        row(faxes, 0).llResend.performClick();
        assertTrue(Host.runUntil(() -> "SUCCESS".contentEquals(row(faxes, 0).tvFaxStatus.getText()), 10_000));

        // A left swipe on row 1 asks for confirmation; only fax 1 leaves the server.
        swipe(faxes.rvFax, 1, ItemTouchHelper.LEFT);
        confirm(faxes.getString(R.string.delete));
        assertTrue(Host.runUntil(() -> faxes.faxes.size() == 1, 10_000));
        assertFalse(onServer("1"));
        assertTrue(onServer("2"));
    }

    @Test
    public void aSwipeRightDownloadsTheFaxFileAndTheNextOpensIt() throws Exception {
        // A phone's shared storage: mounted, its public folders under its root (as on a device).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root is set to the parent of the public Downloads folder, so both paths
        // agree as they do on a device.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        FaxListingActivity faxes = openFaxes();
        swipe(faxes.rvFax, 1, ItemTouchHelper.RIGHT);
        DownloadManager manager = faxes.getSystemService(DownloadManager.class);
        // Takes the newest request queued with the download manager, the one made by this swipe.
        DownloadManager.Request request = shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1);
        String url = shadowOf(request).getUri().toString();
        // The download asks for the file URL of the fax in row 1.
        assertEquals(faxes.faxes.get(1).getFileUrl(), url);

        // The host's download manager fetches the file into the public Downloads folder.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The substring keeps its leading slash; File(parent, child) still places it directly
        // under Downloads.
        Files.write(new File(downloads, url.substring(url.lastIndexOf('/'))).toPath(), download(url));

        // With the file now in Downloads, the same swipe opens it instead of downloading it again.
        swipe(faxes.rvFax, 1, ItemTouchHelper.RIGHT);
        Intent view = shadowOf(faxes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is handed over as a content URI of the app's provider, not as a file path.
        assertEquals("content://com.ralnorix.jrcpabx.provider/downloads/1.pdf", view.getData().toString());
    }

    @Test
    public void aFaxWithoutANumberOrWithAFileThatIsNotAPdfIsNotSent() throws Exception {
        FaxListingActivity faxes = openFaxes();
        // An empty number is refused with the recipient error before anything is sent.
        AddFaxActivity add = compose(faxes, "", file("quote.pdf", "%PDF-1.4\n%%EOF\n"));
        add.fabSendFax.performClick();
        assertEquals(add.getString(R.string.error_fax_recipient_number), ShadowToast.getTextOfLatestToast());

        // Clearing the attached files makes the second attempt carry only the .txt file.
        add.faxFiles.clear();
        add = compose(faxes, "15551239999", file("quote.txt", "a quote"));
        add.fabSendFax.performClick();
        assertEquals(add.getString(R.string.error_fax_file_extension), ShadowToast.getTextOfLatestToast());
        // After 500 ms the screen is still open and the server still has its 2 faxes, so nothing
        // was sent.
        Host.run(500);
        assertFalse(add.isFinishing());
        assertEquals(2, PbxServer.state().list("faxes").size());
    }

    @Test
    public void onANewerServerTheNumberIsPickedFromTheContacts() throws Exception {
        // api_version 2.2 is set so that the send screen shows the contact button.
        PbxServer.state().data().addProperty("api_version", "2.2");
        FaxListingActivity faxes = openFaxes();
        faxes.fabAddNewFax.performClick();
        AddFaxActivity add = (AddFaxActivity) Host.nextScreen();
        Host.runUntil(() -> add.ivAddContact != null, 5_000);
        assertEquals(View.VISIBLE, add.ivAddContact.getVisibility());
        add.ivAddContact.performClick();
        confirm(add.getString(R.string.remote_contact));

        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ContactSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be started with request code 1000 and the extras that mark a fax choice
        // among remote contacts.
        assertEquals(1000, picker.requestCode);
        assertTrue(picker.intent.getBooleanExtra("IS_SHOW_FAX", false));
        assertEquals("REMOTE", picker.intent.getStringExtra("CONTACT_SELECTION_VALUE"));
        // The contacts screen answers with the launching intent and the chosen number.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent(picker.intent).putExtra("FaxSelectedNo", "15551230002"));
        assertEquals("15551230002", add.etFaxNumber.getText().toString());
    }

    @Test
    public void theInfoTipShowsUntilATouchOutsideItDismissesIt() {
        FaxListingActivity faxes = openFaxes();
        assertEquals(View.VISIBLE, faxes.infoIcon.getVisibility());
        faxes.infoIcon.performClick();
        // The tip is found by its text anywhere in the screen's views.
        assertTrue(Host.texts(faxes).contains(faxes.getString(R.string.user_fax_message)));

        long now = SystemClock.uptimeMillis();
        // A down and then an up event at (1,1), dispatched to the tip's view, close it.
        faxes.helpTip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        faxes.helpTip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, faxes.infoIcon.getVisibility());
        // The tip also records in preferences that it has been read, so the info icon stays hidden
        // after this.
        assertTrue(PrefsManager.getInstance(faxes).getBoolean("PREF_IS_FAX_INFO_READ_STATUS", false));
    }
}
