package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;

import com.ralnorix.jrcpabx.R;

import app.notify.Notifiable;
import app.notify.ReplyMessage;

/**
 * The message notification from Android P (API 28) on, where a messaging style is built around
 * Person objects. A reply with no sender name is the user's own.
 */
public final class ModernNotifications {

    public static Notification buildMessageNotification(Context context, Notifiable notifiable, PendingIntent pendingIntent) {
        Person me = new Person.Builder().setName(context.getString(R.string.notification_me)).build();
        Notification.MessagingStyle style = new Notification.MessagingStyle(me);
        for (Object obj : notifiable.replies) {
            ReplyMessage reply = (ReplyMessage) obj;
            Person sender = reply.senderName == null ? null : new Person.Builder().setName(reply.senderName).build();
            Notification.MessagingStyle.Message message = new Notification.MessagingStyle.Message(reply.text, reply.timestamp, sender);
            if (reply.avatarUri != null) {
                message.setData(reply.mimeType, reply.avatarUri);
            }
            style.addMessage(message);
        }
        return NotificationBuilder.buildMessageNotification(context, notifiable, pendingIntent, style);
    }
}
