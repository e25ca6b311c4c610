/*
 * Shows and extends one conversation with toNumber. Server history is fetched page by page through
 * loadConversation and ChatConversationCallback, outgoing text goes through the linphone ChatRoom,
 * and incomingReceiver adds live incoming messages. Both live paths insert at index 0 of messages,
 * the list shared with messageAdapter, so index 0 is the newest, and auto-scroll happens only
 * while pageNo is 1. Messages from any other number become a notification instead, and
 * hasNewMessage makes the back key return RESULT_OK.
 */
package com.ralnorix.hoduphone.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener;
import app.handlers.ChatConversationCallback;
import app.handlers.MainActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapters.MessageAdapter;

import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import contacts.ContactNames;
import app.session.DispatchCallback;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.models.ChatMessageItem;
import app.network.RetrofitClient;
import app.notify.NotificationDisplayManager;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.listeners.TitleViewBinder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Address;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomListener;
import org.linphone.core.EventLog;
import org.linphone.core.ParticipantDeviceState;
import org.linphone.core.ParticipantImdnState;
import org.linphone.views.RichEditText;

public class ChatConversationActivityNew extends MainActivity implements ChatRoomListener, TitleViewBinder, TextWatcher {
    @BindView(R.id.rvChatConversation)
    public RecyclerView rvChatConversation;
    @BindView(R.id.message)
    public RichEditText message;
    @BindView(R.id.ivSmsSend)
    public ImageView ivSmsSend;
    public MessageAdapter messageAdapter;
    public Address localAddress;
    public Address remoteAddress;
    public TextView titleView;
    /**
     * Current history page; only on page 1 do new messages scroll the list to position 0.
     */
    public int pageNo = 1;
    public String toNumber;
    public String toName;
    /**
     * Shared by reference as messageAdapter.items; new items go to index 0, e.g. after two sends
     * the later one sits at 0 and the earlier at 1.
     */
    public ArrayList messages = new ArrayList<>();
    public app.ui.SessionManager uiHelper;
    public Dialog progressDialog;
    public String sipUri;
    public ChatRoom chatRoom;
    public LocalBroadcastManager broadcastManager;
    public boolean scrollEnabled = true;
    /**
     * Set by any sent or received live message; onKeyDown turns it into RESULT_OK for the list
     * screen.
     */
    public boolean hasNewMessage = false;
    /**
     * Reads fromNumber, message, direction and time extras; a broadcast without fromNumber is
     * dropped.
     */
    public BroadcastReceiver incomingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String from = intent.getStringExtra("fromNumber");
                String message = intent.getStringExtra("message");
                if (from == null) {return;}
                // Numbers are compared ignoring case; only the open peer's messages are inserted
                // into this list.
                if (from.equalsIgnoreCase(toNumber)) {
                    // A missing time extra defaults to 0, which formats as the epoch start in the
                    // session's date pattern.
                    long time = intent.getLongExtra("time", 0L);
                    ChatMessageItem chatMessage = new ChatMessageItem();
                    String direction = intent.getStringExtra("direction");
                    chatMessage.setDirection(direction);
                    chatMessage.setMessage(message);
                    chatMessage.setTime(new SimpleDateFormat(SessionManager.getInstance().dateFormat).format(new Date(time)));
                    messages.add(0, chatMessage);
                    updateEmptyView();
                    messageAdapter.items = messages;
                    messageAdapter.notifyDataSetChanged();
                    // Scrolling only on page 1 keeps the position of a reader who has loaded older
                    // pages.
                    if (pageNo == 1) {
                        rvChatConversation.scrollToPosition(0);
                    }
                    hasNewMessage = true;
                } else {
                    // Messages for other peers post a notification that opens the chat list with
                    // the sender number as an extra.
                    Intent notificationIntent = new Intent(context, ChatActivityNew.class);
                    notificationIntent.putExtra("fromNumber", from);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras, so the latest sender's number wins.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = ContactNames.buildNotification(context, from, message, pendingIntent);
                    NotificationDisplayManager notificationDisplayManager = NotificationDisplayManager.shared(context);
                    notificationDisplayManager.showNotification(5, notification);
                }
            }
        }
    };

    /**
     * Requests one history page and passes the page number to ChatConversationCallback. Unlike the
     * chat list, the loader shows for every page unless one is already visible.
     */
    public final void loadConversation(int page, String extension_number, String tenant_id, String authToken, String to_number) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface service = RetrofitClient.createApiService();
            String accessToken = getString(R.string.hoduAuth);

            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ContactDialogs.showLoaderDialog(this);
            }
            JSONObject jsonObject = new JSONObject();
            RequestBody body = null;
            try {
                jsonObject.put("extension_number", extension_number);
                jsonObject.put("tenant_id", tenant_id);
                jsonObject.put("auth_token", authToken);
                jsonObject.put("to_number", to_number);
                jsonObject.put("page_no", page);
                // page_no is sent exactly as given, with no bounds check, alongside the session
                // credentials and to_number.
                body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.getImRecord(accessToken, body).enqueue(new ChatConversationCallback(this, page));
        } else {
            uiHelper.dismissDialog(progressDialog);
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Only the RecyclerView is hidden when empty; no placeholder view is toggled here.
     */
    public final void updateEmptyView() {
        if (messages.isEmpty()) {
            rvChatConversation.setVisibility(View.GONE);
        } else {
            rvChatConversation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DispatchCallback is invoked on the main thread after onCreate returns, so the inflated
        // layout is not available before then.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_chat_conversation_new, null, new DispatchCallback(6, this));
        uiHelper = app.ui.SessionManager.getInstance();
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
        hideBottomBar();
        backIcon.setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public final void setMenuName(TextView title) {
        titleView = title;
    }

    /**
     * Closes the keyboard before the screen is left; the caller sets the result and finishes.
     */
    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Sends the typed text through chatRoom, which must be set before a click. An empty field
     * sends nothing, and the field is cleared either way. Text is not trimmed here, because the
     * trimmed check in onTextChanged only sets the send icon's state. The row itself is added by
     * onChatMessageSending.
     */
    @OnClick
    /*message sent*/ public void itemClick() {
        ChatMessage textMessage = chatRoom.createEmptyMessage();
        String text = message.getText().toString();
        if (text != null && text.length() > 0) {
            textMessage.addUtf8TextContent(text);
        }
        if (textMessage.getContents().length > 0) {
            textMessage.send();
        }
        message.setEnabled(true);
        message.setText("");
    }

    /**
     * Called by the chat room as a message starts sending; the row is shown at once as OUT,
     * stamped with local time. The adapter refresh and scroll run even when the event carries no
     * message.
     */
    @Override
    public final void onChatMessageSending(ChatRoom r, EventLog eventLog) {
        if (eventLog.getChatMessage() != null) {
            ChatMessageItem chatMessage = new ChatMessageItem();
            chatMessage.setDirection("OUT");
            chatMessage.setMessage(eventLog.getChatMessage().getUtf8Text());
            chatMessage.setTime(new SimpleDateFormat(SessionManager.getInstance().dateFormat).format(new Date(System.currentTimeMillis())));
            messages.add(0, chatMessage);
            updateEmptyView();
        }
        messageAdapter.items = messages;
        messageAdapter.notifyDataSetChanged();
        if (pageNo == 1) {
            rvChatConversation.scrollToPosition(0);
        }
        hasNewMessage = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        PrefsManager.getInstance(this).putBoolean("PREF_CHAT_CONVERSATION_SCREEN", false);
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(incomingReceiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks this screen as in the foreground through PREF_CHAT_CONVERSATION_SCREEN; onPause
        // sets it back to false.
        PrefsManager.getInstance(this).putBoolean("PREF_CHAT_CONVERSATION_SCREEN", true);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK only after a live change and then finishes; the event still reaches
        // super, and the list screen reloads on return either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasNewMessage) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only onTextChanged is used from TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so whitespace-only input leaves the send icon disabled at half
        // opacity.
        String value = message.getText().toString().trim();
        if (!value.equalsIgnoreCase("")) {
            ivSmsSend.setEnabled(true);
            ivSmsSend.setAlpha(1);
        } else {
            ivSmsSend.setEnabled(false);
            ivSmsSend.setAlpha((float) 0.5);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * The remaining ChatRoomListener callbacks do nothing; incoming messages reach this screen
     * through incomingReceiver, not the room listener.
     */
    @Override
    public void onIsComposingReceived(ChatRoom r, Address remoteAddr, boolean isComposing) {}

    @Override
    public void onMessageReceived(ChatRoom r, ChatMessage msg) {}

    @Override
    public void onChatMessageShouldBeStored(ChatRoom r, ChatMessage msg) {}

    @Override
    public void onChatMessageSent(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onChatMessageReceived(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onChatMessagesReceived(ChatRoom r, EventLog[] eventLogs) {}

    @Override
    public void onChatMessageParticipantImdnStateChanged(ChatRoom r, ChatMessage msg, ParticipantImdnState state) {}

    @Override
    public void onMessagesReceived(ChatRoom chatRoom, ChatMessage[] messages) {}

    @Override
    public void onParticipantAdded(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onParticipantRemoved(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onParticipantAdminStatusChanged(ChatRoom r, EventLog eventLog) {}

    /**
     * Room state is ignored here; startChatWith opens this screen only for a room that exists or
     * has reached Created.
     */
    @Override
    public void onStateChanged(ChatRoom r, ChatRoom.State newState) {}

    @Override
    public void onParticipantRegistrationSubscriptionRequested(ChatRoom r, Address participantAddr) {}

    @Override
    public void onParticipantRegistrationUnsubscriptionRequested(ChatRoom chatRoom, Address address) {}

    @Override
    public void onConferenceJoined(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onConferenceLeft(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onSubjectChanged(ChatRoom r, EventLog eventLog) {}

    @Override
    public void onUndecryptableMessageReceived(ChatRoom chatRoom, ChatMessage chatMessage) {}

    @Override
    public void onEphemeralEvent(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onEphemeralMessageDeleted(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onSecurityEvent(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onParticipantDeviceStateChanged(ChatRoom chatRoom, EventLog eventLog, ParticipantDeviceState participantDeviceState) {}

    @Override
    public void onParticipantDeviceAdded(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onParticipantDeviceRemoved(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onConferenceAddressGeneration(ChatRoom chatRoom) {}

    @Override
    public void onParticipantDeviceMediaAvailabilityChanged(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onEphemeralMessageTimerStarted(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onNewEvent(ChatRoom chatRoom, EventLog eventLog) {}

    @Override
    public void onNewEvents(ChatRoom chatRoom, EventLog[] eventLogs) {}
}
