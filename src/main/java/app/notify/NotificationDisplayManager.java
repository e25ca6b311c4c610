/*
 * Builds and posts the app's notifications: a service notification prepared at construction, one
 * notification per remote URI for calls, and one per peer for chat messages and delivered replies.
 * Call and chat entries draw ids from the shared nextNotifId counter and are kept in two maps
 * keyed by the peer's URI. The constructor also builds a core listener that posts or broadcasts
 * incoming messages, and a message listener that redraws a peer's notification when a reply's
 * state changes. displayCallNotification is meant to be called on each call-state change.
 * foregroundNotifId records which id, if any, holds the service in the foreground, and reset
 * returns the maps and counter to their starting state.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.CallIncomingActivity;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.jrcpabx.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.contacts.Contact;
import app.contacts.ContactEntry;
import app.contacts.ContactManager;
import app.files.FileTransferListener;
import contacts.ContactNames;
import app.notification.ModernNotifications;
import app.notification.NotificationBuilder;
import app.session.SessionManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.AvatarLoader;
import app.ui.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListenerStub;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomCapabilities;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Reason;
import org.linphone.core.tools.Log;
import org.linphone.mediastream.Version;

/**
 * The maps, counter and foregroundNotifId carry no synchronisation, so callers share them as plain
 * fields.
 */
public final class NotificationDisplayManager {
    /**
     * Built in the constructor; it reacts to received chat messages, and its onMessageSent does
     * nothing beyond a capability check.
     */
    public CoreListenerStub mCoreListener;
    /**
     * Built in the constructor; it expects each tracked reply message's user data to be the int id
     * of the notification it belongs to.
     */
    public ChatMessageListenerStub mChatListener;
    public final Context context;
    /**
     * Keyed by the chat room's peer address as asStringUriOnly. An entry is created on the first
     * notified message from that peer, and only reset removes it.
     */
    public final HashMap<String, Notifiable> chatNotifications;
    /**
     * Keyed by the call's remote address as asStringUriOnly. displayCallNotification removes an
     * entry when its call reaches End or Released.
     */
    public final HashMap<String, Notifiable> callNotifications;
    /**
     * Built once in the constructor; startForegroundNotification posts it under id 1.
     */
    public final Notification foregroundNotification;
    /**
     * Holds 0 when this class hasn't put the service in the foreground, 1 for the service
     * notification, and otherwise the id of the call notification used for that.
     */
    public int foregroundNotifId;
    public final NotificationManager notificationManager;
    /**
     * Id handed to the next new call or chat Notifiable. It starts at 6, after the id 5 that pushes
     * use, and grows by one for each new SIP URI.
     */
    public int nextNotifId;

    public NotificationDisplayManager(final Context context) {
        this.context = context;
        chatNotifications = new HashMap<>();
        callNotifications = new HashMap<>();
        foregroundNotifId = 0;
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // With the flag on, every active notification except id 2 is cancelled, but only when more
        // than one is active. Below API 23 the array stays empty, so nothing is cancelled.
        if (context.getResources().getBoolean(R.bool.keep_missed_call_notification_upon_restart)) {
            StatusBarNotification[] notifs = new StatusBarNotification[]{};
            if (Version.sdkAboveOrEqual(Version.API23_MARSHMALLOW_60)) {
                notifs = notificationManager.getActiveNotifications();
            }
            if ((notifs != null) && (notifs.length > 1)) {
                for (StatusBarNotification notif : notifs) {
                    if (notif.getId() != 2) {
                        notificationManager.cancel(notif.getId());
                    }
                }
            }
        } else {
            // With the flag off, every notification of the app is cleared at construction.
            notificationManager.cancelAll();
        }

        nextNotifId = 6;
        Context z = this.context;
        // Create notification channels
        if (Version.sdkAboveOrEqual(26)) {
            NotificationBuilder.createServiceChannel(z);
            NotificationBuilder.createMessageChannel(z);
        }

        Bitmap bm = null;
        // A decode failure is logged and leaves bm null, which selects the builder variant without
        // a large icon below API 26.
        try {
            bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } catch (Exception e) {
            Log.e(e);
        }

        Intent notifIntent;
        notifIntent = new Intent(this.context, DialerActivity.class);

        notifIntent.putExtra("Notification", true);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the service
        // notification and refreshes its extras each time a manager is built.
        PendingIntent pendingNotifIntent = PendingIntent.getActivity(this.context, 1, notifIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        String serviceName = this.context.getString(R.string.service_name);
        // From API 26 on, building is delegated; below it both local variants use minimum priority
        // and secret visibility, and only the large-icon variant is marked ongoing.
        if (Version.sdkAboveOrEqual(Version.API26_O_80)) {
            foregroundNotification = NotificationBuilder.buildServiceNotification(this.context, serviceName, bm, pendingNotifIntent);
        } else {
            if (bm != null) {
                // LargeIcon
                foregroundNotification = new Notification.Builder(this.context)
                        .setContentTitle(serviceName)
                        .setContentText("")
                        .setSmallIcon(R.drawable.notification, R.drawable.notification)
                        .setLargeIcon(bm)
                        .setContentIntent(pendingNotifIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setLights(ContextCompat.getColor(z, R.color.notification_led_color), z.getResources().getInteger(R.integer.notification_ms_on), z.getResources().getInteger(R.integer.notification_ms_off))
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MIN)
                        .setShowWhen(true)
                        .setOngoing(true)
                        .build();
            } else {
                // No LargeIcon
                foregroundNotification = new Notification.Builder(this.context)
                        .setContentTitle(serviceName)
                        .setContentText("")
                        .setSmallIcon(R.drawable.notification, R.drawable.notification)
                        .setContentIntent(pendingNotifIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setLights(ContextCompat.getColor(z, R.color.notification_led_color), z.getResources().getInteger(R.integer.notification_ms_on), z.getResources().getInteger(R.integer.notification_ms_off))
                        .setPriority(Notification.PRIORITY_MIN)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .build();
            }
        }


        mCoreListener = new CoreListenerStub() {
            @Override
            public void onMessageReceived(Core core, final ChatRoom room, final ChatMessage message) {
                // Outgoing messages are skipped, and so is everything when either resource flag
                // turns chat or its message notifications off.
                if (message.isOutgoing() || context.getResources().getBoolean(R.bool.disable_chat) || context.getResources().getBoolean(R.bool.disable_chat_message_notification)) {
                    return;
                }

                // A message whose error reason is UnsupportedContent is dropped before any text is
                // read.
                if (message.getErrorInfo() != null && message.getErrorInfo().getReason() == Reason.UnsupportedContent) {
                    Log.w("[Notifications Manager] Message received but content is unsupported, do not notify it");
                    return;
                }

                // A message needs text or file-transfer information; with neither there is nothing
                // to display.
                if (!message.hasTextContent() && (message.getFileTransferInformation() == null)) {
                    Log.w("[Notifications Manager] Message has no text or file transfer information to display, ignoring it...");
                    return;
                }
                final Address from = message.getFromAddress();
                ContactManager.getInstance().findContact(from);
                String textMessage;
                String fileMessage = null;

                // A file-only message falls back to the content_description_incoming_file string
                // as its text.
                if (message.hasTextContent()) {
                    textMessage = message.getTextContent();
                } else {
                    textMessage = context.getString(R.string.content_description_incoming_file);
                }

                // Only the first file content is handed to the file handler, and the loop stops
                // there; its path becomes fileMessage.
                for (Content content : message.getContents()) {
                    if (content.isFile()) {
                        fileMessage = content.getFilePath();

                        CoreManager.getInstance().fileHandler.handleFile(new File(fileMessage), new FileTransferListener() {

                        });
                        break;
                    }
                }

                // The broadcast and the notification both depend on fileMessage staying null, so a
                // message that carries a file produces neither here.
                if (fileMessage == null) {
                    // When the conversation-screen preference is true, the message details go out
                    // as a local "filter_string" broadcast and no notification is posted.
                    if (PrefsManager.getInstance(context).getBoolean("PREF_CHAT_CONVERSATION_SCREEN", false)) {
                        android.util.Log.e("TAG", "onMessageReceived: ");
                        Intent intent = new Intent("filter_string");
                        intent.putExtra("message", textMessage);
                        intent.putExtra("time", System.currentTimeMillis());
                        intent.putExtra("direction", "IN");
                        // The session's username prefix is removed with replace, which drops every
                        // occurrence: prefix "t1" turns "t1205" into "205", and "t1t1" into an
                        // empty string.
                        intent.putExtra("fromNumber", from.getUsername().replace(SessionManager.getInstance().getUsernamePrefix(), ""));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        // A broadcast with the same action but no extras is still sent before the
                        // notification is posted.
                        Intent intent = new Intent("filter_string");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        Intent notifIntent;
                        notifIntent = new Intent(context, ChatActivityNew.class);
                        notifIntent.putExtra("fromNumber", from.getUsername().replace(SessionManager.getInstance().getUsernamePrefix(), ""));
                        // Each peer keeps one id taken from nextNotifId, so a new chat
                        // notification replaces the previous one from the same peer. The id is also
                        // the request code, so each peer's notification opens its own chat.
                        String peerUri = room.getPeerAddress().asStringUriOnly();
                        Notifiable chatNotif = chatNotifications.get(peerUri);
                        if (chatNotif == null) {
                            chatNotif = new Notifiable(nextNotifId);
                            nextNotifId++;
                            chatNotifications.put(peerUri, chatNotif);
                        }
                        PendingIntent pendingNotifIntent = PendingIntent.getActivity(context, chatNotif.notifId, notifIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification mnotify = ContactNames.buildChatNotification(context, from.getUsername().replace(SessionManager.getInstance().getUsernamePrefix(), ""), textMessage, pendingNotifIntent);
                        showNotification(chatNotif.notifId, mnotify);
                    }
                }

                if (room.hasCapability(ChatRoomCapabilities.OneToOne.toInt()) && Version.sdkAboveOrEqual(Version.API25_NOUGAT_71)) {

                }
            }

            @Override
            public void onMessageSent(Core core, final ChatRoom room, final ChatMessage message) {
                if (room.hasCapability(ChatRoomCapabilities.OneToOne.toInt()) && Version.sdkAboveOrEqual(Version.API25_NOUGAT_71)) {
                }
            }
        };
        // The reply listener updates the peer's notification only once a reply's state is final.
        mChatListener = new ChatMessageListenerStub() {
            @Override
            public void onMsgStateChanged(ChatMessage message, ChatMessage.State state) {
                // A message without user data isn't a tracked reply, so it is ignored.
                if (message.getUserData() == null) {
                    // Do nothing
                    return;
                }

                // The cast needs the user data to be an Integer; any other type throws here.
                int notifId = (int) message.getUserData();
                Log.i("[Notifications Manager] Reply message state changed (" + state.name() + ") for notif id " + notifId);
                // InProgress is the only state that keeps the listener attached; every other state
                // detaches it, so it reacts once per final state.
                if (state != ChatMessage.State.InProgress) {
                    message.removeListener(this);
                }

                // Delivered and Displayed both append the reply and redraw the notification;
                // NotDelivered only cancels it, and other states only log and detach.
                if (state == ChatMessage.State.Delivered || state == ChatMessage.State.Displayed) {
                    String sipUri = message.getChatRoom().getPeerAddress().asStringUriOnly();
                    Notifiable notifiable = chatNotifications.get(sipUri);
                    // With no map entry for the peer, the notification named in the user data is
                    // cancelled instead of redrawn.
                    if (notifiable == null) {
                        Log.e("[Notifications Manager] Couldn't find message notification for SIP URI " + message.getChatRoom().getPeerAddress().asStringUriOnly());
                        notificationManager.cancel(notifId);
                        return;
                    }
                    // A mismatch is only logged; the redraw below uses the map's id, not the one
                    // from the user data.
                    if (notifiable.notifId != notifId) {
                        Log.w("[Notifications Manager] Notif ID doesn't match: " + notifId + " != " + notifiable.notifId);
                    }

                    // Update the message notification with the sent reply
                    Log.i("[Notifications Manager] Updating message notification with reply for notif " + notifiable.notifId);

                    // Each delivered reply grows the peer's replies list. Within this class, only
                    // reset drops it, along with the whole map.
                    ReplyMessage reply = new ReplyMessage(message.getTextContent(), System.currentTimeMillis());
                    notifiable.replies.add(reply);

                    ChatRoom room = message.getChatRoom();
                    String uri = room.getPeerAddress().asStringUriOnly();
                    String localSipUri = room.getLocalAddress().asStringUriOnly();

                    Intent notifIntent = new Intent(context, ChatConversationActivityNew.class);
                    notifIntent.putExtra("RemoteSipUri", uri);
                    notifIntent.putExtra("LocalSipUri", localSipUri);

                    if (!TextUtils.isEmpty("")) {
                        notifIntent.putExtra("CHAT_TO_NUMBER", "".substring(PrefsManager.getInstance(context).getString("TENANT_ID", "").length()));
                        notifIntent.putExtra("CHAT_TO_NAME", "");
                    }
                    notifIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The peer's notification id doubles as the request code, so each peer's
                    // notification opens its own conversation intent.
                    PendingIntent pendingNotifIntent = PendingIntent.getActivity(context, notifiable.notifId, notifIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // This reads back the reply just added. Its senderName is null, because
                    // ReplyMessage's constructor sets it so, and that null becomes the
                    // single-reply title below API 24.
                    reply = (ReplyMessage) notifiable.replies.get(notifiable.replies.size() - 1);
                    String title = reply.senderName;
                    String message1 = reply.text;

                    Notification notif;
                    // API 28 and up and API 26 and up use builders from other classes. API 24 and
                    // 25 build a MessagingStyle from every reply here; older versions show plain
                    // text with a count.
                    if (Version.sdkAboveOrEqual(Version.API28_PIE_90)) {
                        notif = ModernNotifications.buildMessageNotification(context, notifiable, pendingNotifIntent);
                    } else if (Version.sdkAboveOrEqual(Version.API26_O_80)) {
                        notif = NotificationBuilder.buildMessageNotification(context, notifiable, pendingNotifIntent);
                    } else if (Version.sdkAboveOrEqual(Version.API24_NOUGAT_70)) {
                        // The style gets a null user display name, and each reply is added with
                        // its own text, time and sender name.
                        Notification.MessagingStyle messagingStyle = new Notification.MessagingStyle((CharSequence) null);
                        for (Object obj : notifiable.replies) {
                            ReplyMessage chatReply = (ReplyMessage) obj;
                            Notification.MessagingStyle.Message msg = new Notification.MessagingStyle.Message(chatReply.text, chatReply.timestamp, chatReply.senderName);
                            if (chatReply.avatarUri != null) {
                                msg.setData(chatReply.mimeType, chatReply.avatarUri);
                            }
                            messagingStyle.addMessage(msg);
                        }
                        notif = new Notification.Builder(context)
                                .setSmallIcon(R.drawable.notification)
                                .setAutoCancel(true)
                                .setContentIntent(pendingNotifIntent)
                                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                                .setLargeIcon((Bitmap) null)
                                .setCategory(Notification.CATEGORY_MESSAGE)
                                .setGroup("CHAT_NOTIF_GROUP")
                                .setVisibility(Notification.VISIBILITY_PRIVATE)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setNumber(notifiable.replies.size())
                                .setWhen(System.currentTimeMillis())
                                .setShowWhen(true)
                                .setColor(context.getColor(R.color.notification_led_color))
                                .setStyle(messagingStyle)
                                .addAction(ContactNames.buildReplyAction(context, notifiable))
                                .addAction(ContactNames.buildMarkAsReadAction(context, notifiable))
                                .build();
                    } else {
                        int replyCount = notifiable.replies.size();
                        // Three replies give the unread_messages string with "%i" replaced by "3";
                        // a single reply uses title instead.
                        String title2 = replyCount == 1 ? title : context.getString(R.string.unread_messages).replace("%i", String.valueOf(replyCount));
                        notif = new Notification.Builder(context)
                                .setContentTitle(title2)
                                .setContentText(message1)
                                .setSmallIcon(R.drawable.notification)
                                .setAutoCancel(true)
                                .setContentIntent(pendingNotifIntent)
                                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                                .setLargeIcon((Bitmap) null)
                                .setLights(ContextCompat.getColor(context, R.color.notification_led_color), context.getResources().getInteger(R.integer.notification_ms_on), context.getResources().getInteger(R.integer.notification_ms_off))
                                .setCategory(Notification.CATEGORY_MESSAGE)
                                .setVisibility(Notification.VISIBILITY_PRIVATE)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setNumber(replyCount)
                                .setWhen(System.currentTimeMillis())
                                .setShowWhen(true)
                                .build();
                    }
                    // The same peer id is posted again, so this replaces the peer's previous
                    // notification instead of adding one.
                    showNotification(notifiable.notifId, notif);
                } else if (state == ChatMessage.State.NotDelivered) {
                    Log.e("[Notifications Manager] Couldn't send reply, message is not delivered");
                    notificationManager.cancel(notifId);
                }
            }
        };
    }

    /**
     * Creates, updates or removes the notification for the call's remote URI, depending on call
     * state. A null call is ignored, and any exception is logged, so nothing is posted for that
     * update.
     */
    public final void displayCallNotification(Call call) {
        if (call == null) {
            return;
        }

        try {
            // CallActivity is the default target; the incoming and outgoing states redirect to
            // their own activities.
            Class<?> notifIntentClass = CallActivity.class;
            int icon;

            if (call.getState() == Call.State.IncomingReceived || call.getState() == Call.State.IncomingEarlyMedia) {
                notifIntentClass = CallIncomingActivity.class;
            } else if (call.getState() == Call.State.OutgoingInit || call.getState() == Call.State.OutgoingProgress || call.getState() == Call.State.OutgoingRinging || call.getState() == Call.State.OutgoingEarlyMedia) {
                notifIntentClass = OutgoingCallActivity.class;
            }

            // Pending call
            Intent notifIntent = new Intent(this.context, notifIntentClass);
            notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 is shared by all calls, so two calls whose state picks the same
            // activity share one PendingIntent.
            PendingIntent pendingNotifIntent = PendingIntent.getActivity(this.context, 0, notifIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            Address addr = call.getRemoteAddress();
            String sipUri = addr.asStringUriOnly();
            // Calls and chats draw from the same counter, so their ids don't collide until reset
            // starts the counter again at 6.
            Notifiable notif = callNotifications.get(sipUri);
            if (notif == null) {
                notif = new Notifiable(nextNotifId);
                nextNotifId++;
                callNotifications.put(sipUri, notif);
            }

            int textId;
            // Every branch except End and Released sets both textId and icon before the change
            // check below.
            switch (call.getState()) {
                case PausedByRemote:
                case Paused:
                case Pausing:
                    textId = R.string.incall_notif_paused;
                    icon = R.drawable.notification;
                    break;

                case IncomingEarlyMedia:
                case IncomingReceived:
                    textId = R.string.incall_notif_incoming;
                    icon = R.drawable.notification;
                    break;

                case OutgoingEarlyMedia:
                case OutgoingInit:
                case OutgoingProgress:
                case OutgoingRinging:
                    textId = R.string.incall_notif_outgoing;
                    icon = R.drawable.notification;
                    break;

                case End:
                case Released:
                    // If this call's notification is holding the service in the foreground,
                    // foreground is stopped before the notification is cancelled and the entry is
                    // forgotten.
                    if (foregroundNotifId == notif.notifId) {
                        // Stop foreground service if call is ended before being stopped
                        Log.i("[Notifications Manager] Call ended, stopping notification used to keep service alive");
                        stopForegroundNotification();
                    }
                    notificationManager.cancel(notif.notifId);
                    callNotifications.remove(sipUri);
                    return;

                // Any state not listed, such as a connected call, falls here; a video-enabled call
                // gets its own text and icon.
                default:
                    // Call connected
                    if (call.getCurrentParams().isVideoEnabled()) {
                        textId = R.string.incall_notif_video;
                        icon = R.drawable.ic_topbar_videocall_notification;
                    } else {
                        textId = R.string.incall_notif_active;
                        icon = R.drawable.notification;
                    }
                    break;
            }

            // The notification is rebuilt only when icon or text changes. For example, Paused
            // followed by PausedByRemote maps to the same text and icon, so the second update
            // posts nothing.
            if (notif.iconRes != icon || notif.textRes != textId) {
                // The old notification is cancelled when it still showed the incoming text, before
                // it is reposted under the same id.
                if (notif.textRes == R.string.incall_notif_incoming) {
                    int notifId = notif.notifId;
                    // Don't show incoming call notification after it has been answered
                    notificationManager.cancel(notifId);
                }

                notif.iconRes = icon;
                notif.textRes = textId;

                Log.i("[Notifications Manager] Call notification notifiable is " + notif + ", pending intent " + notifIntentClass);

                Contact contact = ContactManager.getInstance().findContact(addr);
                Bitmap contactIcon;

                Uri uri = contact != null ? contact.photoUri : null;
                contactIcon = AvatarLoader.getBitmap(context, uri);


                // With PREF_CONTACT on (the default), the name is the username when no contact
                // matches, else the contact's name, else the first entry's address. A contact with
                // neither a name nor entries throws here, and the catch logs it, so nothing is
                // posted.
                String name = PrefsManager.getInstance(context).getBoolean("PREF_CONTACT", true) ?
                        (contact == null ? addr.getUsername() :
                                !TextUtils.isEmpty(contact.name) ? contact.name : ((ContactEntry) ((ArrayList) contact.getEntries()).get(0)).address) :
                        NetworkUtils.getAddressDisplayName(addr);

                // Only IncomingReceived and IncomingEarlyMedia select CallIncomingActivity, so
                // only they get the incoming-call layout.
                boolean isInReceivedCallState = notifIntentClass == CallIncomingActivity.class;
                android.util.Log.e("Notification Manager", "displayCallNotification: "+ name);
                Notification notification;
                if (isInReceivedCallState) {
                    Context context = this.context;
                    notification = ContactNames.buildIncomingCallNotification(notif.notifId, pendingNotifIntent, context, contactIcon, name);
                } else {
                    Context context = this.context;
                    notification = ContactNames.buildCallNotification(context, notif.notifId, context.getString(textId), icon, contactIcon, name, pendingNotifIntent);
                }

                // With foreground-service mode on, or for an incoming call, the notification is
                // simply posted.
                if (SessionManager.getInstance().isForegroundServiceEnabled() || isInReceivedCallState) {
                    android.util.Log.e("[Notifications Manager]", "displayCall: else part");
                    showNotification(notif.notifId, notification);
                } else {
                    // With that mode off, a core with no calls stops foreground. Otherwise the
                    // first call notification takes the foreground slot when it is free, and any
                    // later one is just posted.
                    Core core = call.getCore();
                    if (core.getCallsNb() == 0) {
                        Log.i("[Notifications Manager] Foreground service mode is disabled, stopping call notification used to keep it alive");
                        android.util.Log.e("displayCall: ", "One");
                        stopForegroundNotification();
                    } else if (foregroundNotifId == 0) {
                        // From API 28 on, a background-restricted app only posts the notification
                        // instead of using it for foreground.
                        if (Version.sdkAboveOrEqual(Version.API28_PIE_90) && ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted()) {
                            Log.w("[Notifications Manager] App has been restricted, can't use call notification to keep service alive !");
                            android.util.Log.e("displayCall: ", "Two");
                            showNotification(notif.notifId, notification);
                        } else {
                            Log.i("[Notifications Manager] Foreground service mode is disabled, using call notification to keep it alive");
                            android.util.Log.e("displayCall: ", "Three");
                            int notifId = notif.notifId;
                            // If the service isn't ready, nothing is posted and foregroundNotifId
                            // stays 0. Because iconRes and textRes were already updated, a repeat
                            // of the same state won't post it either.
                            if (HoduphoneService.isReady()) {
                                Log.i("[Notifications Manager] Starting Service as foreground while in call");
                                HoduphoneService.getInstance().startForeground(notifId, notification);
                                foregroundNotifId = notifId;
                            }
                        }
                    } else {
                        android.util.Log.e("displayCall: ", "Four");
                        android.util.Log.e("[Notifications Manager]", "displayCall: ");
                        showNotification(notif.notifId, notification);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * This has effect only when the service is ready; it then holds id 1, so a later call in the
     * branch above posts its notification normally.
     */
    public final void startForegroundNotification() {
        if (HoduphoneService.isReady()) {
            HoduphoneService.getInstance().startForeground(1, foregroundNotification);
            foregroundNotifId = 1;
        }
    }

    /**
     * When the service isn't ready, foregroundNotifId keeps its old value.
     */
    public final void stopForegroundNotification() {
        if (HoduphoneService.isReady()) {
            Log.i("[Notifications Manager] Stopping Service as foreground");
            // Passing true also removes the notification that held the foreground.
            HoduphoneService.getInstance().stopForeground(true);
            foregroundNotifId = 0;
        }
    }

    /**
     * Posting under an id that is already showing replaces that notification.
     */
    public final void showNotification(int i, Notification notification) {
        notificationManager.notify(i, notification);
    }

    /**
     * The running app's manager, so a notification posted through it cancels none of the call
     * notifications; a new manager only while the app context has none yet.
     */
    public static NotificationDisplayManager shared(Context context) {
        return AppContext.instance != null && AppContext.instance.notifier != null ? AppContext.instance.notifier : new NotificationDisplayManager(context);
    }

    /**
     * Removes the notifications of a session that has ended and forgets its calls and chats.
     * The system keeps the one that holds the service in the foreground.
     */
    public final void reset() {
        notificationManager.cancelAll();
        callNotifications.clear();
        chatNotifications.clear();
        // The counter goes back to the constructor's starting value, and with both maps empty no
        // old entry keeps an id.
        nextNotifId = 6;
    }

}
