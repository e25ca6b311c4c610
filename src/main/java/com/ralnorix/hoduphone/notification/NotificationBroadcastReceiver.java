/*
 * Handles the taps on the actions of chat and call notifications. Each intent carries a
 * notification id, and findSipUri looks it up in the notifier's call or chat map to get the peer
 * URI. That URI then picks the call to end, or the chat room to mark read or reply in. Both the
 * core and the notifier must exist, otherwise a toast reports the failure and nothing is done.
 */
package com.ralnorix.hoduphone.notification;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnorix.jrcpabx.R;

import java.util.Map;

import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.tools.Log;

import app.notify.DialogDismissTimer;
import app.notify.Notifiable;
import app.notify.NotificationDisplayManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;

/**
 * Handles the actions of the chat and call notifications: an inline reply, mark as read, and
 * hang up. The notification is found by the id the action carries; its peer is the SIP URI under
 * which the notifications manager keeps it.
 */
public final class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_REPLY = "com.ralnorix.hoduphone.notification.REPLY";
    public static final String ACTION_MARK_AS_READ = "com.ralnorix.hoduphone.notification.MARK_AS_READ";
    public static final String ACTION_HANGUP = "com.ralnorix.hoduphone.notification.HANGUP";
    public static final String KEY_TEXT_REPLY = "KEY_TEXT_REPLY";
    public static final String EXTRA_NOTIFICATION_ID = "NOTIFICATION_ID";

    /** Kept on screen by a DialogDismissTimer when an action can't be carried out. */
    public Toast toast;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra reads as 0 and is looked up like any other id.
        int notifId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        String action = intent.getAction();
        Core core = CoreManager.getCore();
        NotificationDisplayManager notifier = AppContext.instance != null ? AppContext.instance.notifier : null;
        // The notifier's maps are the only way from a notification id to its peer, so without them
        // no action can be matched.
        if (core == null || notifier == null) {
            Log.e("[Notification Broadcast Receiver] Core is not running, can't handle " + action);
            showToast(context);
            return;
        }

        if (ACTION_HANGUP.equals(action)) {
            // A null URI from an unknown id matches no call, so the loop falls through to the
            // warning.
            String sipUri = findSipUri(notifier.callNotifications, notifId);
            // Only the first call whose remote URI equals the notification's peer is ended.
            for (Call call : core.getCalls()) {
                if (call.getRemoteAddress().asStringUriOnly().equals(sipUri)) {
                    call.terminate();
                    return;
                }
            }
            Log.w("[Notification Broadcast Receiver] No call for notification " + notifId);
            return;
        }

        String sipUri = findSipUri(notifier.chatNotifications, notifId);
        ChatRoom room = sipUri == null ? null : core.getChatRoomFromUri(sipUri);
        if (room == null) {
            Log.e("[Notification Broadcast Receiver] No chat room for notification " + notifId);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifId);
            return;
        }
        // Runs for every chat action that found a room, a reply included, before the actions are
        // told apart.
        room.markAsRead();

        if (ACTION_MARK_AS_READ.equals(action)) {
            // Dropping the map entry as well as the shown notification keeps later lookups from
            // finding this id.
            notifier.chatNotifications.remove(sipUri);
            notifier.notificationManager.cancel(notifId);
        } else if (ACTION_REPLY.equals(action)) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence reply = results == null ? null : results.getCharSequence(KEY_TEXT_REPLY);
            // An empty or missing reply sends nothing, though the room has already been marked
            // read.
            if (TextUtils.isEmpty(reply)) {
                return;
            }
            // The manager's message listener updates this notification with the reply once
            // the message state settles; it finds it through the user data.
            ChatMessage message = room.createEmptyMessage();
            message.addUtf8TextContent(reply.toString());
            message.setUserData(notifId);
            message.addListener(notifier.mChatListener);
            message.send();
        }
    }

    /**
     * Linear scan over the entries that returns the key of the first one whose notifId matches, or
     * null when none does.
     */
    private static String findSipUri(Map<String, Notifiable> notifications, int notifId) {
        for (Map.Entry<String, Notifiable> entry : notifications.entrySet()) {
            if (entry.getValue().notifId == notifId) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void showToast(Context context) {
        toast = Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
        toast.show();
        new DialogDismissTimer(this, 5000).start();
    }
}
