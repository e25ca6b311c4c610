/*
 * Goes to the foreground first with a minimal ongoing notification, then loads contacts off the
 * main thread. It then returns to the main thread to broadcast and to stop itself.
 */
package com.ralnorix.hoduphone.sync;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnorix.jrcpabx.R;

import org.linphone.core.tools.Log;

import app.contacts.ContactManager;
import app.notification.NotificationBuilder;
import app.ui.NetworkUtils;

/**
 * Reads the device contacts again in the foreground (Android 14 lets the dialer start it), then
 * tells the contact screens through "fetch_contact" and stops.
 */
public final class SyncForegroundService extends Service {
    public static final int NOTIFICATION_ID = 3;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationBuilder.createServiceChannel(this);
        }
        Notification notification = new NotificationCompat.Builder(this, NotificationBuilder.SERVICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(getString(R.string.service_name))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
        // The overload that takes a foreground service type exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // Loading runs off the main thread, and everything after it is posted back through the
        // main handler.
        new Thread(() -> {
            ContactManager contactManager = ContactManager.getInstance();
            if (contactManager != null) {
                contactManager.loadContacts();
            } else {
                Log.w("[Sync Service] Contacts manager not created yet, nothing to sync");
            }
            NetworkUtils.mainHandler.post(() -> {
                // The broadcast goes out only when the manager exists and reports its contacts
                // loaded.
                if (contactManager != null && contactManager.loaded) {
                    Intent done = new Intent("fetch_contact");
                    // The same broadcast as the contacts manager's own reload sends.
                    done.putExtra("isContactEmpty", true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(done);
                }
                // Passing true removes the notification along with the foreground state.
                stopForeground(true);
                // Stopping by startId leaves the service running if a newer start command has
                // arrived since.
                stopSelf(startId);
            });
        }, "Contact sync").start();
        // The service is not recreated after being killed, so another sync needs a new start.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
