/*
 * Creates the two notification channels and builds the notifications that are posted on them. A
 * channel must exist before a notification naming it can show, so the create methods run before
 * any build method's result is posted. The two-argument message builder and ModernNotifications
 * each turn the replies into a messaging style, then pass it to the package-private four-argument
 * builder, which adds the channel, group, count and the reply and mark-read actions.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.ralnorix.jrcpabx.R;

import app.notify.Notifiable;
import app.notify.ReplyMessage;

import contacts.ContactNames;

/**
 * The notification channels, and the builders used from Android O (API 26) on, where every
 * notification names its channel.
 */
public final class NotificationBuilder {
    /**
     * Channel ids that link each builder to the channel created below; a notification with an id
     * that matches no created channel does not show.
     */
    public static final String SERVICE_CHANNEL_ID = "service_channel";
    public static final String MESSAGE_CHANNEL_ID = "message_channel";

    /** The quiet channel of the service notification that keeps the app running. */
    public static void createServiceChannel(Context context) {
        // Minimum importance keeps the ongoing service notification quiet and out of the way, and
        // the badge, vibration and lights are all turned off for it.
        NotificationChannel channel = new NotificationChannel(SERVICE_CHANNEL_ID,
                context.getString(R.string.service_name), NotificationManager.IMPORTANCE_MIN);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.enableLights(false);
        // Creating a channel whose id already exists does not reset the settings the user has
        // changed, so it is harmless to call this again.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /** The channel of chat messages, pushes and calls. */
    public static void createMessageChannel(Context context) {
        // High importance lets chat, push and call notifications make a sound and pop up; the
        // badge, vibration and LED colour are turned on for them.
        NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL_ID,
                context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setLightColor(context.getColor(R.color.notification_led_color));
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /**
     * Ongoing, so the user cannot swipe it away; secret visibility hides it on a secure lock
     * screen; the content text is left empty, so only the title shows.
     */
    public static Notification buildServiceNotification(Context context, String title, Bitmap largeIcon, PendingIntent pendingIntent) {
        return new Notification.Builder(context, SERVICE_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText("")
                .setSmallIcon(R.drawable.notification)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setOngoing(true)
                .setColor(context.getColor(R.color.notification_led_color))
                .build();
    }

    /** The conversation with the replies sent from the notification, as a messaging style. */
    public static Notification buildMessageNotification(Context context, Notifiable notifiable, PendingIntent pendingIntent) {
        // The cast picks the CharSequence constructor; a bare null would fit the Person overload
        // too and would not compile. A null user name is used here.
        Notification.MessagingStyle style = new Notification.MessagingStyle((CharSequence) null);
        // The replies collection is raw, hence the cast; messages are added in the order the
        // collection yields them.
        for (Object obj : notifiable.replies) {
            ReplyMessage reply = (ReplyMessage) obj;
            // With this constructor, a null sender name marks the message as sent by the user.
            Notification.MessagingStyle.Message message = new Notification.MessagingStyle.Message(reply.text, reply.timestamp, reply.senderName);
            // The image data is attached only when an avatar URI is present, together with its
            // MIME type.
            if (reply.avatarUri != null) {
                message.setData(reply.mimeType, reply.avatarUri);
            }
            style.addMessage(message);
        }
        return buildMessageNotification(context, notifiable, pendingIntent, style);
    }

    /** The message notification around a messaging style, with its reply and mark-read actions. */
    static Notification buildMessageNotification(Context context, Notifiable notifiable, PendingIntent pendingIntent,
                                                 Notification.MessagingStyle style) {
        // Auto-cancel removes the notification when it is tapped; all chat notifications share one
        // group; the number shown is the count of replies; private visibility hides the content on
        // a secure lock screen.
        return new Notification.Builder(context, MESSAGE_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setGroup("CHAT_NOTIF_GROUP")
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setNumber(notifiable.replies.size())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setColor(context.getColor(R.color.notification_led_color))
                .setStyle(style)
                .addAction(ContactNames.buildReplyAction(context, notifiable))
                .addAction(ContactNames.buildMarkAsReadAction(context, notifiable))
                .build();
    }

    /** The count shows on the badge; one missed call or more share this notification. */
    public static Notification createMissedCallNotification(Context context, String title, String body, PendingIntent pendingIntent, int count) {
        // The count comes from the caller and is shown as the notification's number; the
        // missed-call icon replaces the app icon.
        return new Notification.Builder(context, MESSAGE_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_call_status_missed)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_EVENT)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setNumber(count)
                .setColor(context.getColor(R.color.notification_led_color))
                .build();
    }
}
