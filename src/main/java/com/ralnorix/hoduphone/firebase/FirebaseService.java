/*
 * Receives push messages and routes each one by its "type" data field. FAX, SMS, CHAT, TEST and
 * VOICEMAIL pushes either send a local broadcast to an open screen or post a notification whose
 * tap opens the matching activity. INCOMING stores the push id and posts syncTask to the main
 * thread. Whether a screen is open is read from PrefsManager booleans, so those flags decide
 * between updating the screen and notifying. Refreshed tokens are saved in PrefsManager and handed
 * to a task on the main thread.
 */
package com.ralnorix.hoduphone.firebase;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.m_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

import contacts.ContactNames;

import app.notify.NotificationDisplayManager;

import com.google.firebase.messaging.RemoteMessage;

import app.session.SessionManager;

import app.ui.NetworkUtils;
import app.ui.PrefsManager;

public class FirebaseService extends FirebaseMessagingService {

    public static final int ID_DEFAULT = 0;

    // Posted to the main thread when an incoming call push arrives
    public m_2 syncTask = new m_2(2, this);

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("FirebaseService", "[Push Notification] Received " + remoteMessage.getData().toString());
        // A message without a "type" key falls to the default branch and does nothing. Only the
        // data map is read in this method.
        String type = remoteMessage.getData().getOrDefault("type", "");

        Log.e("FirebaseService", "onMessageReceived: " + type);

        Log.e("gggggg::","ForceStartForeground");
        try {
            BitmapFactory
                    .decodeResource(this.getResources(),
                            R.drawable.ic_notification_icon);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FirebaseService", e.getMessage());
        }

        // The string switch is case-sensitive, so "sms" matches no branch.
        switch (type) {

            case "FAX":
                Intent intentFax = new Intent(this, FaxListingActivity.class);

                //Show Push Notification

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentFax,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Title and body are null when their keys are absent, because getOrDefault is
                // given null as the fallback and passes it to the builder.
                Notification notification = ContactNames.createNotification
                        (getApplicationContext(),
                                        remoteMessage.getData().getOrDefault("title",
                                null),
                                remoteMessage.getData().getOrDefault("body",
                                        null),
                        pendingIntent);

                NotificationDisplayManager notificationDisplayManager =
                        new NotificationDisplayManager(getApplicationContext());
                // Every branch in this method passes id 5, so notifications of all types share one
                // id.
                notificationDisplayManager.showNotification(5, notification);
                break;

            case "SMS":
                Intent intentSms = new Intent(this, SmsListNumberActivity.class);
                // The stored version string must parse as a float. With the default "2.0", 2.0 <
                // 2.1, so no sender details are attached. A stored "2.1" parses to exactly 2.1F,
                // so the comparison includes it.
                float apiVersion = Float.parseFloat(PrefsManager.getInstance(getApplicationContext()).getString
                        ("PREF_API_VERSION", "2.0"));
                // When the conversation-screen flag is set, only a local broadcast is sent and no
                // notification is shown. Otherwise the same broadcast is sent and a notification
                // follows.
                if (PrefsManager.getInstance(getApplicationContext()).getBoolean(
                        "PREF_SMS_CONVERSATION_SCREEN", false)) {
                    Intent i = new Intent("smsConversation");
                    // Extras are added only for version 2.1 and up; older versions send a bare
                    // "smsConversation" action.
                    if (apiVersion >= 2.1F) {
                        i.putExtra("fromPush", true);
                        i.putExtra("SMS_NUMBER", remoteMessage.getData().getOrDefault("from_number",
                                null));
                        i.putExtra("TO_NUMBER", remoteMessage.getData().getOrDefault("sms_to_number",
                                null));
                        i.putExtra("Title", remoteMessage.getData().getOrDefault("title",
                                null));
                        i.putExtra("Body", remoteMessage.getData().getOrDefault("body",
                                null));
                    }
                    // LocalBroadcastManager delivers only within this app's process, to receivers
                    // registered for the "smsConversation" action.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                } else {
                    Log.e("FirebaseService", "onMessageReceived: -------> " + PrefsManager.getInstance(getApplicationContext()).getBoolean(
                            "PREF_SMS_CONVERSATION_SCREEN", false));

                    // Sending this broadcast here too means receivers of "smsConversation" hear
                    // about every SMS push, whichever way the screen flag is set.
                    Intent i = new Intent("smsConversation");

                    if (apiVersion >= 2.1F) {
                        i.putExtra("fromPush", true);
                        i.putExtra("SMS_NUMBER", remoteMessage.getData().getOrDefault("from_number",
                                null));
                        i.putExtra("TO_NUMBER", remoteMessage.getData().getOrDefault("sms_to_number",
                                null));
                        i.putExtra("Title", remoteMessage.getData().getOrDefault("title",
                                null));
                        i.putExtra("Body", remoteMessage.getData().getOrDefault("body",
                                null));
                    }

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

                    Notification notificationSms = null;
                    // On 2.1 and up, the tap intent carries the sender and recipient numbers plus
                    // the send and push flags. Below 2.1 it opens SmsListNumberActivity with no
                    // extras.
                    if (apiVersion >= 2.1F) {
                        intentSms.putExtra("fromPush", true);
                        intentSms.putExtra("SMS_NUMBER", remoteMessage.getData().getOrDefault("from_number",
                                null));
                        intentSms.putExtra("TO_NUMBER", remoteMessage.getData().getOrDefault("sms_to_number",
                                null));
                        intentSms.putExtra("ALLOW_SEND_SMS", "ON");
                        intentSms.putExtra("IS_SHOW_PUSH", true);
                        intentSms.putExtra("Is_Notification", true);

                        // Request code 0 with FLAG_UPDATE_CURRENT means a later push for the same
                        // activity replaces the extras of the pending intent already handed out.
                        // An older notification then opens with the newest numbers.
                        pendingIntent = PendingIntent.getActivity(this, 0, intentSms,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        notificationSms = ContactNames.createNotification
                                (getApplicationContext(),
                                                remoteMessage.getData().getOrDefault("title",
                                        null),
                                        remoteMessage.getData().getOrDefault("body",
                                                null),
                                        pendingIntent);

                    } else {
                        pendingIntent = PendingIntent.getActivity(this, 0, intentSms,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        notificationSms = ContactNames.createNotification
                                (getApplicationContext(),
                                                remoteMessage.getData().getOrDefault("title",
                                        null),
                                        remoteMessage.getData().getOrDefault("body",
                                                null),
                                        pendingIntent);
                        notificationDisplayManager =
                                new NotificationDisplayManager(getApplicationContext());
                        notificationDisplayManager.showNotification(5, notificationSms);
                    }

                    notificationDisplayManager =
                            new NotificationDisplayManager(getApplicationContext());
                    notificationDisplayManager.showNotification(5, notificationSms);
                }

                break;

            case "CHAT":

                Log.e("FirebaseService", "onMessageReceived: "+ PrefsManager.getInstance(getApplicationContext()).getBoolean(
                        "PREF_CHAT_CONVERSATION_SCREEN", false));
                // The chat-screen flag chooses between feeding an open chat screen through
                // "filter_string" and posting a notification.
                if (PrefsManager.getInstance(getApplicationContext()).getBoolean(
                        "PREF_CHAT_CONVERSATION_SCREEN", false)) {
                    /*Dynamically update chat screen*/
                    Intent intent = new Intent("filter_string");
                    intent.putExtra("message",
                            remoteMessage.getData()
                            .getOrDefault("body", null));
                    // The receive time is stamped on the device here and not taken from the
                    // message.
                    long time = System.currentTimeMillis();
                    intent.putExtra("time", time);
                    intent.putExtra("direction", "IN");
                    // from_number must be present, because a missing key yields null and calling
                    // replace on it throws. replace strips every occurrence of the prefix, not
                    // just a leading one: with prefix "91", "919198" becomes "98".
                    intent.putExtra("fromNumber", (remoteMessage.getData().getOrDefault("from_number", null)).replace(SessionManager.getInstance().getNumberPrefix(), ""));
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }else{
                    // Even without an open chat screen, a broadcast carrying only the direction is
                    // sent before the notification is built.
                    Intent intents = new Intent("filter_string");
                    intents.putExtra("direction", "IN");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intents);
                    /*Show push notification*/
                    Intent intentChat = new Intent(this, ChatActivityNew.class);

                    //Show Push Notification
                    intentChat.putExtra("fromNumber",(
                            remoteMessage.getData().getOrDefault("from_number", null)).replace(SessionManager.getInstance().getNumberPrefix(),""));
                    pendingIntent = PendingIntent.getActivity(this, 0, intentChat,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Chat and test pushes use createMessageNotification, while fax, SMS and
                    // voicemail pushes use createNotification.
                    notification = ContactNames.createMessageNotification
                            (getApplicationContext(),
                                            remoteMessage.getData().getOrDefault("title",
                                    null),
                                    remoteMessage.getData().getOrDefault("body",
                                            null),
                                    pendingIntent);

                    // Unlike the other branches, this one takes NotificationDisplayManager.shared
                    // instead of constructing a new manager.
                    notificationDisplayManager = NotificationDisplayManager.shared(getApplicationContext());
                    notificationDisplayManager.showNotification(5, notification);
                }
                break;
            case "INCOMING":
                // Writing an empty string when push_id is absent overwrites any id stored by an
                // earlier INCOMING push. The stored value therefore always reflects the latest
                // INCOMING push.
                if (remoteMessage.getData().containsKey("push_id")) {
                    PrefsManager.getInstance(getApplicationContext()).putString("Pref_Push_id",
                            remoteMessage.getData().getOrDefault("push_id", null));
                } else {
                    PrefsManager.getInstance(getApplicationContext()).putString("Pref_Push_id", "");
                }

                // The task is posted to NetworkUtils.mainHandler, so it runs asynchronously on
                // that handler's thread, after the push id above has been saved.
                NetworkUtils.mainHandler.post(syncTask);
                break;

            case "TEST":
                Log.e("FirebaseService", "onMessageReceived: inside Test message");

                // A TEST push only shows a notification that opens DialerActivity.
                Intent intentTest = new Intent(this, DialerActivity.class);

                //Show Push Notification

                pendingIntent = PendingIntent.getActivity(this, 0, intentTest,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification = ContactNames.createMessageNotification
                        (getApplicationContext(),
                                        remoteMessage.getData().getOrDefault("title",
                                null),
                                remoteMessage.getData().getOrDefault("body",
                                        null),
                                pendingIntent);

                notificationDisplayManager =
                        new NotificationDisplayManager(getApplicationContext());
                notificationDisplayManager.showNotification(5, notification);
                break;
            case "VOICEMAIL":
                boolean isVoicemailScreenOpen = PrefsManager.getInstance(getApplicationContext()).getBoolean("PREF_VOICEMAIL_SCREEN"
                        , false);

                // An open voicemail screen gets a bare "voicemail" broadcast with no extras.
                // Otherwise a notification is posted that opens VoiceMailActivity.
                if (isVoicemailScreenOpen) {
                    Intent intent = new Intent("voicemail");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


                } else {

                    Intent intentVoicemail = new Intent(this, VoiceMailActivity.class);
                    pendingIntent = PendingIntent.getActivity(this, 0, intentVoicemail,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notification = ContactNames.createNotification
                            (getApplicationContext(),
                                            remoteMessage.getData().getOrDefault("title",
                                    null),
                                    remoteMessage.getData().getOrDefault("body",
                                            null),
                                    pendingIntent);

                    notificationDisplayManager =
                            new NotificationDisplayManager(getApplicationContext());
                    notificationDisplayManager.showNotification(5, notification);


                }


                break;

            default:
                break;
        }
    }

    /**
     * Called when the messaging token is refreshed; stores it and posts a task to the main thread.
     */
    @Override
    public final void onNewToken(String token) {

        super.onNewToken(token);


        Log.e("FirebaseService", "[Push Notification] Refreshed token: " + token);

        // The token is written before the task is posted, so the preference holds it even if the
        // posted work has not run yet.
        PrefsManager.getInstance(getApplicationContext()).putString
                ("firebase_token", token);

        // A fresh task object is built for each refresh and given this token, unlike syncTask,
        // which is one shared instance.
        l_2 syncTaskForegroundService = new l_2(7, token);
        NetworkUtils.mainHandler.post(syncTaskForegroundService);
    }
}
