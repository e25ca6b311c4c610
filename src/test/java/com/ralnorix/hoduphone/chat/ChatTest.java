/*
 * Drives the chat list and conversation screens end to end against the PBX server state and a
 * second Linphone core for extension 1002, so messages travel between two SIP accounts inside one
 * JVM. Each test logs in and opens the list from the home screen, and starts Bob's core only when
 * it needs a peer. From then on every wait goes through until, which iterates Bob's core on each
 * poll so his sends and receipts progress alongside the app's looper. The bob field holds that
 * core for the rest of the test, and bobRoom, bobSends and lastAtBob all work on it.
 */
package com.ralnorix.hoduphone.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.firebase.FirebaseService;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

public class ChatTest extends AppTest {
    /**
     * ALICE is the app's own account and BOB the peer; intent extras and Bob's room lookups are
     * checked against these exact strings.
     */
    private static final String ALICE = "sip:1011001@sip.voiceapp.example";
    private static final String BOB = "sip:1011002@sip.voiceapp.example";

    /**
     * Null until startBob runs; until checks for null so it can wait before Bob exists.
     */
    private Core bob;

    @Test
    public void chatListLoadsThePbxRecordsWhenAMessageArrivesAndShowsThemFromTheCacheLater() {
        ChatActivityNew list = openChatList(loggedIn());
        // Bob starts only after the list is open, so the first load cannot contain his message.
        startBob();
        assertFalse(Host.texts(list).contains("Hello Alice"));

        bobSends("Hello Alice");
        assertTrue(until(() -> Host.texts(list).contains("Hello Alice")));
        // The row shows the short number 1002, while BOB's user part is 1011002.
        assertTrue(Host.texts(list).contains("1002"));
        assertEquals(View.GONE, list.tvNoChatHistory.getVisibility());

        // Started again, the app shows the list kept from the last load.
        ChatActivityNew again = openChatList((DialerActivity) launch());
        assertTrue(until(() -> Host.texts(again).contains("Hello Alice")));
    }

    @Test
    public void aRowOrTheNewChatButtonStartsAChat() {
        ChatActivityNew list = openChatList(loggedIn());
        startBob();
        bobSends("Hello Alice");
        assertTrue(until(() -> Host.texts(list).contains("1002")));

        Host.click(list, "1002");
        // getNextStartedActivity takes the intent off the queue, so the later call for the
        // new-chat button sees only that button's intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatConversationActivityNew.class.getName(), open.getComponent().getClassName());
        assertEquals(BOB, open.getStringExtra("RemoteSipUri"));
        assertEquals(ALICE, open.getStringExtra("LocalSipUri"));
        assertEquals("1002", open.getStringExtra("CHAT_TO_NUMBER"));
        assertEquals("Bob Demo", open.getStringExtra("CHAT_TO_NAME"));

        list.fabAddNewChat.performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactSelectionActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("CHAT_LISTING_SCREEN", pick.getStringExtra("CONTACT_SELECTION"));
    }

    @Test
    public void chatListReloadedWithNoRecordsShowsTheEmptyStateAndWithARefusedTokenLogsOut() {
        ChatActivityNew list = openChatList(loggedIn());
        list.fabAddNewChat.performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();

        // Back from the contact picker, the list reloads.
        shadowOf(list).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // With no records after the reload, the empty-state text becomes visible.
        assertTrue(until(() -> list.tvNoChatHistory.getVisibility() == View.VISIBLE));

        // The password was changed on the PBX: the token is refused.
        PbxServer.state().extensionByToken(SessionManager.getInstance().getAuthToken()).addProperty("auth_token", "changed");
        // The same result is fed again to trigger a second reload, this time with a token the PBX
        // no longer accepts.
        shadowOf(list).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Both are awaited together: the session is cleared and a new screen has been requested.
        assertTrue(until(() -> !SessionManager.getInstance().isLoggedIn() && Host.screenRequested()));
        assertEquals(list.getString(R.string.backend_pass_change_message), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.startedAnywhere(LoginActivity.class));
    }

    @Test
    public void conversationShowsTheHistorySendsAndReceives() {
        ChatActivityNew list = openChatList(loggedIn());
        startBob();
        bobSends("Hello Alice");
        assertTrue(until(() -> Host.texts(list).contains("1002")));
        Host.click(list, "1002");
        ChatConversationActivityNew chat = shown((ChatConversationActivityNew) Host.nextScreen());
        assertTrue(until(() -> Host.texts(chat).contains("Hello Alice")));
        assertTrue(Host.texts(chat).contains("Bob Demo(1002)"));

        chat.message.setText("Hi Bob");
        chat.ivSmsSend.performClick();
        // lastAtBob reads Bob's newest message, so this waits for delivery to his core and not
        // just for the app's own view.
        assertTrue(until(() -> lastAtBob().equals("Hi Bob")));
        assertTrue(until(() -> Host.texts(chat).contains("Hi Bob")));

        bobSends("How are you?");
        assertTrue(until(() -> Host.texts(chat).contains("How are you?")));

        // An empty message is not sent.
        chat.message.setText("");
        chat.ivSmsSend.performClick();
        // Gives the app 300 ms and Bob's core one iteration; the history should then hold Hello
        // Alice, Hi Bob and How are you?, which is 3, so the empty text added nothing.
        Host.run(300);
        bob.iterate();
        assertEquals(3, bobRoom().getHistorySize());
    }

    @Test
    public void chatPushPostsANotificationThatOpensTheChatThenUpdatesTheOpenChat() throws Exception {
        loggedIn();
        startBob();
        push("1011002", "Pushed hello");
        // The notification is looked up by id 5 in the shadowed NotificationManager; its content
        // intent is a PendingIntent whose saved Intent names the screen it opens.
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(5);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivityNew.class.getName(), tap.getComponent().getClassName());
        // The push gave 1011002, and the tap intent carries the short 1002.
        assertEquals("1002", tap.getStringExtra("fromNumber"));

        // Tapping it opens the chat list, which opens the conversation with the sender.
        notification.contentIntent.send();
        // The pending intent opens the list first; the list then requests the conversation, which
        // is why screenRequested is awaited before taking the next screen.
        assertTrue(Host.nextScreen() instanceof ChatActivityNew);
        assertTrue(until(Host::screenRequested));
        ChatConversationActivityNew chat = shown((ChatConversationActivityNew) Host.nextScreen());
        assertEquals("1002", chat.toNumber);
        // The room's peer must be Bob's full address.
        assertEquals(BOB, chat.chatRoom.getPeerAddress().asStringUriOnly());

        // A second push while the conversation is open must show its body in that screen.
        push("1011002", "Pushed again");
        assertTrue(until(() -> Host.texts(chat).contains("Pushed again")));
    }

    @Test
    public void aContactPickedFromTheNewChatButtonOpensTheConversationThatReachesBob() {
        ChatActivityNew list = openChatList(loggedIn());
        startBob();
        list.fabAddNewChat.performClick();
        ContactSelectionActivity picker = (ContactSelectionActivity) Host.nextScreen();
        // The wait covers the picker's contact load before Bob's row can be tapped.
        assertTrue(until(() -> Host.texts(picker).contains("Bob")));
        Host.click(picker, "Bob");
        // Tapping Bob opens a dialog, and its ivChat view starts the conversation.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ivChat).performClick();
        assertTrue(until(Host::screenRequested));
        ChatConversationActivityNew chat = shown((ChatConversationActivityNew) Host.nextScreen());
        assertEquals("1002", chat.toNumber);

        chat.message.setText("Hi from the picker");
        chat.ivSmsSend.performClick();
        assertTrue(until(() -> lastAtBob().equals("Hi from the picker")));
        // Taps are taken again once the looper runs (the send button's debounce is process-wide).
        Host.run(100);
    }

    private static ChatActivityNew openChatList(DialerActivity home) {
        // The IM entry is found by its label text.
        Host.click(home, home.getString(R.string.im));
        return shown((ChatActivityNew) Host.nextScreen());
    }

    /** The screen once its layout, inflated off the main thread, is bound. */
    private static <T extends Activity> T shown(T screen) {
        // Only the two chat screens are handled: the condition polls for a non-null
        // broadcastManager for up to 10_000 ms, and the assert fails the test if it never appears.
        assertTrue(Host.runUntil(() -> screen instanceof ChatActivityNew ? ((ChatActivityNew) screen).broadcastManager != null
                : ((ChatConversationActivityNew) screen).broadcastManager != null, 10_000));
        return screen;
    }

    /** Extension 1002 on a second core of this JVM, as CoreManager makes the app's. */
    private void startBob() {
        Factory factory = Factory.instance();
        // Each call replaces bob with a new core; every test calls it at most once.
        bob = factory.createCore(null, null, RuntimeEnvironment.getApplication());
        // Credentials for user 1011002 on the server's domain are added before the account, so its
        // registration can authenticate.
        bob.addAuthInfo(factory.createAuthInfo("1011002", null, "bob1002", null, null, "sip.voiceapp.example"));
        AccountParams params = bob.createAccountParams();
        params.setIdentityAddress(factory.createAddress(BOB));
        params.setServerAddress(factory.createAddress("sip:sip.voiceapp.example"));
        params.setRegisterEnabled(true);
        Account account = bob.createAccount(params);
        bob.addAccount(account);
        bob.setDefaultAccount(account);
        // start and one iterate begin registration; later iterations happen inside until.
        bob.start();
        bob.iterate();
    }

    private ChatRoom bobRoom() {
        // Looked up by ALICE's address each time, so every helper works on the same room's
        // history.
        return bob.getChatRoom(Factory.instance().createAddress(ALICE));
    }

    private void bobSends(String text) {
        // The message is built empty and then given UTF-8 text; send queues it, and the iterate
        // calls in until carry it out.
        ChatMessage message = bobRoom().createEmptyMessage();
        message.addUtf8TextContent(text);
        message.send();
    }

    private String lastAtBob() {
        // getHistory(1) returns at most the newest message; an empty history gives "" so callers
        // can compare with equals while waiting.
        ChatMessage[] history = bobRoom().getHistory(1);
        return history.length == 0 ? "" : history[0].getUtf8Text();
    }

    /** Runs the app and the far core until the condition holds. */
    private boolean until(BooleanSupplier condition) {
        return Host.runUntil(() -> {
            // bob is null before startBob, so screens can be awaited without a peer.
            if (bob != null) {
                bob.iterate();
            }
            return condition.getAsBoolean();
        }, 10_000);
    }

    private static void push(String from, String body) {
        // A fresh service is created for each push, and its handler is called directly with a
        // data-only message of type CHAT.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("type", "CHAT")
                .addData("from_number", from).addData("title", "Message").addData("body", body).build());
    }
}
