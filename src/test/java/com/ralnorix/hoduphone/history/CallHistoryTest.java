/*
 * Drives the Calls screen against the PbxServer test server: paging and the Missed filter, the
 * empty state, the detail sheet's call, chat, contact and SMS actions, the cached page shown when
 * the PBX is stopped, and logout clearing the database. Every test logs in with loggedIn() and
 * then opens the screen through openHistory, which waits for the first answer. Host.run and
 * Host.runUntil let queued work proceed, the latter until a condition holds or a timeout passes.
 * The assertions depend on the PBX's seeded calls: ten per page and twelve in all, two of them
 * missed, with row 0 a missed call and row 1 an outbound call to 1002.
 */
package com.ralnorix.hoduphone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.jrcpabx.R;

import app.calllog.CallLogEntry;
import app.records.ContactEntity;
import app.records.FaxEntity;
import app.records.ImRecordEntity;
import app.records.RecordEntity;
import app.session.SessionManager;
import app.telephony.CoreManager;


import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;

import org.junit.Test;
import org.linphone.core.Core;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

public class CallHistoryTest extends AppTest {
    /**
     * The six tables the logout test fills and then expects empty; rows() puts these names
     * straight into its SQL, so only these constants are passed to it.
     */
    private static final String[] TABLES = {"TblUserData", "TblVoiceMail", "TblCallHistory", "TblFax", "TblRemoteContact", "TblIMRecordList"};

    /** The database singleton outlives a test; each test starts with a new one in its own data folder. */
    /** Opens the Calls tab from the home screen's bottom bar and waits for the PBX's answer (or its failure). */
    private static CallHistoryActivity openHistory(DialerActivity home) {
        // The bottom-bar tab is found by its label text, so it follows the string resource rather
        // than a view id.
        Host.click(home, home.getString(R.string.menu_call_log));
        Host.runUntil(Host::screenRequested, 5_000);
        // The cast throws ClassCastException if the next started screen is any other activity.
        CallHistoryActivity history = (CallHistoryActivity) Host.nextScreen();
        // The result of runUntil is ignored here, so a timeout hands back a screen that may still
        // be loading, and the caller's own assertions catch it.
        Host.runUntil(() -> !history.loading || history.allLoaded, 10_000);
        return history;
    }

    /** Taps what shows the text in the dialog shown last (its nearest clickable ancestor). */
    private static void clickInDialog(String text) {
        // Gives the dialog time to appear before the latest one is looked up.
        Host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Collects the views under the dialog window that show the text; only the first match is
        // used, and get(0) throws if nothing matched.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View target = found.get(0);
        // The text is usually inside a row whose container holds the listener, so this climbs
        // parents until one is clickable; climbing past the decor view ends in a
        // ClassCastException.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static int rows(String table) {
        // The COUNT(*) query returns exactly one row, and try-with-resources closes the cursor
        // after the count is read.
        try (Cursor c = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void listsTheCallsPageByPageAndFiltersThem() {
        CallHistoryActivity history = openHistory(loggedIn());
        // The first page holds ten calls, newest first, with the missed call on top.
        assertEquals(10, history.historyItems.size());
        assertEquals("MISSED", history.historyItems.get(0).getDirection());

        // Scrolling to the last loaded row makes the screen fetch the next page, which adds the
        // remaining two calls for twelve in all.
        history.rvCallHistory.scrollToPosition(9);
        assertTrue(Host.runUntil(() -> history.historyItems.size() == 12, 10_000));

        // The more icon opens the filter dialog, and picking Missed reloads the list with only the
        // two missed calls.
        history.findViewById(R.id.ivMore).performClick();
        clickInDialog(history.getString(R.string.missed));
        assertTrue(Host.runUntil(() -> history.historyItems.size() == 2, 10_000));
        for (CallLogEntry call : history.historyItems) {
            assertEquals("MISSED", call.getDirection());
        }
    }

    @Test
    public void showsTheEmptyTextWhenThePbxHasNoCalls() {
        // With call_logs removed from the PBX data, the server answers with no calls, so the list
        // is hidden and the empty text is shown.
        PbxServer.state().data().remove("call_logs");
        CallHistoryActivity history = openHistory(loggedIn());
        assertEquals(View.GONE, history.rvCallHistory.getVisibility());
        assertEquals("No call logs found", history.tvEmpty.getText().toString());
    }

    @Test
    public void callsFromTheDetailSheetAndListsThatCall() {
        DialerActivity home = loggedIn();
        CallHistoryActivity history = openHistory(home);
        // Row 1 is the outbound call to extension 1002.
        history.rvCallHistory.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivInfo).performClick();
        // Lets the detail sheet open before ShadowDialog looks it up.
        Host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.llDialCall).performClick();
        Core core = CoreManager.getCore();
        // Exactly one call log and no active call means the call was placed and has already ended.
        assertTrue(Host.runUntil(() -> core.getCallLogs().length == 1 && core.getCallsNb() == 0, 10_000));
        // The SIP username is the tenant id followed by the extension, so the call went to
        // extension 1002 of this tenant.
        assertEquals(SessionManager.getInstance().getTenantId() + "1002", core.getCallLogs()[0].getToAddress().getUsername());
        // Takes the screens the call asked for (the calls area tests them).
        Host.run(300);
        // Consumes the outgoing-call screen the call requested, so the next openHistory waits for
        // the history screen and not for this one.
        Host.startedAnywhere(OutgoingCallActivity.class);

        // The PBX lists the call the app made through the SIP stand-in, newest first.
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        CallHistoryActivity again = openHistory(home);
        // A freshly opened screen loads from the PBX again, and the new call has to appear as the
        // top row because the list is newest first.
        assertTrue(Host.runUntil(() -> again.historyItems.get(0).getDateTime().startsWith(today), 10_000));
        assertEquals("1002", again.historyItems.get(0).getNumber());
        assertEquals("OUTBOUND", again.historyItems.get(0).getDirection());
    }

    @Test
    public void theDetailSheetOpensTheChatAndTheNewContactFormForTheNumber() {
        CallHistoryActivity history = openHistory(loggedIn());
        // The info view is kept so the same row's sheet can be opened a second time after the chat
        // action.
        View info = history.rvCallHistory.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivInfo);
        info.performClick();
        Host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.llChat).performClick();
        // getNextStartedActivity takes the chat intent off the queue, so the later form check
        // reads only the intent the add-contact row started.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatConversationActivityNew.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("CHAT_TO_NUMBER"));
        // The SIP URI combines the tenant id, the extension and a host after the @, the same form
        // as the account's username.
        assertTrue(String.valueOf(chat.getExtras().get("RemoteSipUri")).startsWith("sip:" + SessionManager.getInstance().getTenantId() + "1002@"));

        // Lets the first sheet close before the info icon is tapped again.
        Host.run(300);
        info.performClick();
        Host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.llAddContact).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteContactAddAndUpdateActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the number under both keys, as the extension and as the dialed number.
        assertEquals("1002", form.getStringExtra("EXTENSION_ID"));
        assertEquals("1002", form.getStringExtra("DIALED_NO_OR_EXTENSION"));
    }

    @Test
    public void theDetailSheetsSmsPicksTheSendingNumberAndOpensTheConversation() {
        CallHistoryActivity history = openHistory(loggedIn());
        // Row 0 is the missed call from 15551230001.
        history.rvCallHistory.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivInfo).performClick();
        Host.run(300);
        // Unlike the other rows, SMS first asks the PBX which numbers the extension may send from,
        // so the test waits for that answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSMS).performClick();
        // listSmsNumber answers the extension's SMS numbers in a sheet; picking one opens the thread.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvDefaultSmsNumber) != null, 5_000));
        // Main line is the label of the extension's sending number in the PBX data, and picking it
        // opens the conversation screen.
        clickInDialog("Main line");
        SmsConversationActivity thread = (SmsConversationActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> thread.etTextMessage != null, 5_000));
        assertEquals("15551230001", thread.toNumber);
        // The thread sends to the caller of the missed call and from the number picked in the
        // sheet.
        assertEquals("15550100", thread.fromNumber);
        thread.etTextMessage.setText("Sorry I missed your call");
        thread.ivSmsSend.performClick();
        // lastSms reads the last message the PBX received for that number, so this shows the send
        // went through the server.
        assertTrue(Host.runUntil(() -> lastSms("15551230001").equals("Sorry I missed your call"), 5_000));
    }

    @Test
    public void reopenedWithThePbxStoppedTheScreenShowsTheCachedPage() {
        DialerActivity home = loggedIn();
        openHistory(home);
        // After loading, the screen caches its first page in TblCallHistory as a single row.
        assertTrue(Host.runUntil(() -> rows("TblCallHistory") == 1, 5_000));

        // The finally block restarts the server, so later tests still have a PBX even if an
        // assertion here fails.
        PbxServer.stop();
        try {
            ShadowToast.reset();
            CallHistoryActivity history = openHistory(home);
            // The failed request shows the something-went-wrong toast, yet the ten cached calls
            // stay listed and visible.
            assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10_000));
            assertEquals(history.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertEquals(10, history.historyItems.size());
            assertEquals("15551230001", history.historyItems.get(0).getNumber());
            assertEquals(View.VISIBLE, history.rvCallHistory.getVisibility());
        } finally {
            PbxServer.start();
        }
    }

    @Test
    public void logoutEmptiesEveryTable() {
        // Opening a bottom-bar screen closes the one before: the user logs out from this one.
        CallHistoryActivity home = openHistory(loggedIn());
        AppDatabase db = AppDatabase.getDatabase(home);
        // Puts one row into each table the login has not filled, with minimal JSON bodies;
        // TblUserData is written with raw SQL.
        FaxEntity fax = new FaxEntity();
        fax.faxData = "{}";
        db.getFaxDao().insert(fax);
        RecordEntity voiceMail = new RecordEntity();
        voiceMail.recordData = "{}";
        db.getVoiceMailDao().insert(voiceMail);
        ImRecordEntity im = new ImRecordEntity();
        im.imRecordData = "{}";
        db.getImRecordDao().insert(im);
        ContactEntity contact = new ContactEntity();
        contact.contactId = "1";
        contact.fName = contact.displayName = "Carol";
        contact.lName = contact.pbEmail = contact.extension = contact.cellNumber = contact.pbType = "";
        contact.phoneNumber = "15551230001";
        db.getRemoteContactDao().insert(contact);
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO TblUserData (user_data, is_user_logged_in) VALUES ('{}', 1)");
        // The history row is written once the page has loaded, so the test waits for it before
        // checking that every table has rows.
        assertTrue(Host.runUntil(() -> rows("TblCallHistory") == 1, 5_000));
        for (String table : TABLES) {
            assertTrue(table, rows(table) > 0);
        }

        home.findViewById(R.id.ivDrawer).performClick();
        RecyclerView menu = home.findViewById(R.id.item_list);
        // The logout row is the last menu entry and lies below the visible area, so the list is
        // scrolled before the row is tapped.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        Host.run(500);
        Host.click(home, home.getString(R.string.menu_logout));
        // Logout is done once the session reports logged out and a new screen has been requested.
        assertTrue(Host.runUntil(() -> !SessionManager.getInstance().isLoggedIn() && Host.screenRequested(), 10_000));
        for (String table : TABLES) {
            assertEquals(table, 0, rows(table));
        }
    }
}
