/*
 * Static builders for the app's notifications and their action buttons, plus the device-name
 * lookup. Every notification built here goes to the message channel of NotificationBuilder. The
 * two message builders differ in category and lock-screen visibility, and the two chat entry
 * points forward to the message one with the sender as title. The call notifications are ongoing
 * and carry a hang-up button. The hang-up, reply and mark-as-read buttons each send a broadcast to
 * NotificationBroadcastReceiver with the notification id as request code and as extra, so buttons
 * of different notifications get separate PendingIntents.
 */
package contacts;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralnorix.hoduphone.notification.NotificationBroadcastReceiver;
import com.ralnorix.jrcpabx.R;

import org.linphone.core.Config;

import app.notification.NotificationBuilder;
import app.notify.Notifiable;
import app.session.SessionManager;

/**
 * Builds the push, chat and call notifications and their actions, and names this device.
 * Notifications go to the message channel, which the notifications manager creates from
 * Android O on.
 */
public final class ContactNames {

    /** A push of the server (fax, SMS, voicemail): the title and body it carries. */
    public static Notification createNotification(Context context, String title, String body, PendingIntent pendingIntent) {
        // Tapping it opens the given intent and removes the notification; DEFAULT_ALL asks for the
        // system's default sound, vibration and light, and the big-text style shows the whole body
        // when expanded.
        return new NotificationCompat.Builder(context, NotificationBuilder.MESSAGE_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setColor(context.getColor(R.color.notification_led_color))
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .build();
    }

    /** A chat message or a test push: a message from the title's sender. */
    public static Notification createMessageNotification(Context context, String title, String body, PendingIntent pendingIntent) {
        // Differs from createNotification only in the message category and VISIBILITY_PRIVATE, so
        // a locked screen shows that a message came but not its content.
        return new NotificationCompat.Builder(context, NotificationBuilder.MESSAGE_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setColor(context.getColor(R.color.notification_led_color))
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .build();
    }

    /** A chat message that reached a closed conversation screen. */
    public static Notification buildNotification(Context context, String from, String message, PendingIntent pendingIntent) {
        return createMessageNotification(context, from, message, pendingIntent);
    }

    /** A chat message received by the SIP core. */
    public static Notification buildChatNotification(Context context, String from, String message, PendingIntent pendingIntent) {
        return createMessageNotification(context, from, message, pendingIntent);
    }

    /** Rings over the lock screen: the intent opens the incoming call screen in full screen. */
    public static Notification buildIncomingCallNotification(int notifId, PendingIntent pendingIntent, Context context, Bitmap contactIcon, String name) {
        // The full-screen intent with high priority asks the system to open the call screen
        // directly over a locked or idle device. Being ongoing, the user cannot swipe it away, so
        // code has to cancel it when the call ends. The same notifId goes into the hang-up
        // broadcast so the receiver knows which notification fired.
        return new NotificationCompat.Builder(context, NotificationBuilder.MESSAGE_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(name)
                .setContentText(context.getString(R.string.incall_notif_incoming))
                .setLargeIcon(contactIcon)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .addAction(R.drawable.notification, context.getString(R.string.notification_hangup), hangupIntent(context, notifId))
                .build();
    }

    /** An outgoing, running or paused call; text and icon tell which. */
    public static Notification buildCallNotification(Context context, int notifId, String text, int icon, Bitmap contactIcon, String name, PendingIntent pendingIntent) {
        // Unlike the incoming one it has no full-screen intent, and setOnlyAlertOnce means an
        // update to an already shown notification, for example running to paused, changes text and
        // icon without alerting again.
        return new NotificationCompat.Builder(context, NotificationBuilder.MESSAGE_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(name)
                .setContentText(text)
                .setLargeIcon(contactIcon)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .addAction(R.drawable.notification, context.getString(R.string.notification_hangup), hangupIntent(context, notifId))
                .build();
    }

    /** An inline reply; the receiver sends the typed text to the notification's peer. */
    public static Notification.Action buildReplyAction(Context context, Notifiable notifiable) {
        String label = context.getString(R.string.notification_reply);
        RemoteInput remoteInput = new RemoteInput.Builder(NotificationBroadcastReceiver.KEY_TEXT_REPLY).setLabel(label).build();
        // The reply text is filled into this intent, so it must stay mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // The request code and the extra are both the notification id, so each notification has
        // its own reply intent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifiable.notifId,
                actionIntent(context, NotificationBroadcastReceiver.ACTION_REPLY, notifiable.notifId), flags);
        // setAllowGeneratedReplies lets the system offer suggested replies next to the free-text
        // input.
        return new Notification.Action.Builder(R.drawable.notification, label, pendingIntent)
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true)
                .build();
    }

    public static Notification.Action buildMarkAsReadAction(Context context, Notifiable notifiable) {
        // Nothing is filled into this intent, so unlike the reply it can be immutable.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifiable.notifId,
                actionIntent(context, NotificationBroadcastReceiver.ACTION_MARK_AS_READ, notifiable.notifId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Action.Builder(R.drawable.notification, context.getString(R.string.notification_mark_as_read), pendingIntent).build();
    }

    /** The name set in the app's settings, else the device's own. */
    public static String getDeviceName(Context context) {
        String defaultName = getDefaultDeviceName(context);
        // Without a config the system default is returned; with one, key device_name of section
        // app is read, and the default is used when that key is unset.
        Config config = SessionManager.getInstance().getConfig();
        return config == null ? defaultName : config.getString("app", "device_name", defaultName);
    }

    /** The name given to the device in the system settings, else its maker and model. */
    public static String getDefaultDeviceName(Context context) {
        // A null context skips the system lookup. When the system name is missing or empty, maker
        // "X" and model "Y" give "X Y".
        String name = context == null ? null : Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return TextUtils.isEmpty(name) ? Build.MANUFACTURER + " " + Build.MODEL : name;
    }

    private static PendingIntent hangupIntent(Context context, int notifId) {
        // Immutable, because the receiver needs only the action and id already inside the intent.
        return PendingIntent.getBroadcast(context, notifId,
                actionIntent(context, NotificationBroadcastReceiver.ACTION_HANGUP, notifId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent actionIntent(Context context, String action, int notifId) {
        // An explicit intent to the receiver: the action tells it which button fired, and the
        // extra tells it which notification.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction(action);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_NOTIFICATION_ID, notifId);
        return intent;
    }
}
