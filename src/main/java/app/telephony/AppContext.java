/*
 * Builds the process-wide telephony context and publishes it in the static instance. The
 * constructor prepares the session and logging, defines a Linphone core listener, then creates the
 * core and notification managers. start creates and starts the core under the core manager's lock,
 * attaches the listeners, schedules a 20 ms iteration timer and loads contacts. destroy undoes
 * these steps and clears the statics. The listener turns call, registration, global and
 * configuring state changes into activities, a service start, notifications and session updates.
 * It only receives events once start has attached it to a core.
 */
package app.telephony;

import androidx.core.content.ContextCompat;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.widget.Toast;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.CallIncomingActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.jrcpabx.R;

import app.callbacks.DelayedCallEndCheck;
import contacts.ContactNames;
import app.notification.NotificationBuilder;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.jobs.DelayedCoreCheck;
import app.notify.Notifiable;
import app.notify.NotificationDisplayManager;
import app.session.SessionManager;
import app.ui.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.ConfiguringState;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.FriendList;
import org.linphone.core.GlobalState;
import org.linphone.core.RegistrationState;
import org.linphone.core.tools.Log;
import org.linphone.core.tools.PushNotificationUtils;
import org.linphone.core.tools.compatibility.DeviceUtils;
import org.linphone.mediastream.Version;

/**
 * Single instance for the application context.
 */
public final class AppContext {

    /**
     * Implemented by anything that must run once the core's global state reaches On; each one in
     * listeners is called from onGlobalStateChanged.
     */
    public interface CoreReadyListener {
        void onCoreReady();
    }

    /**
     * Set near the end of the constructor and cleared by destroy, so isCreated is true only
     * between those two points.
     */
    public static AppContext instance;

    public static boolean isCreated() {
        return instance != null;
    }

    /**
     * destroy removes this bridge from the Linphone logging service, but only when logcat is
     * enabled in the session.
     */
    public final LogBridge logListener = new LogBridge();
    /**
     * Called in insertion order when the core reaches GlobalState.On; destroy removes the contact
     * manager from it.
     */
    public final ArrayList<CoreReadyListener> listeners;

    public CoreManager coreManager;
    public ContactManager contacts;
    public NotificationDisplayManager notifier;
    public Context context;
    /**
     * Set only when a call connects while another phone call is active; HideToastTimer re-shows
     * and finally cancels it.
     */
    public Toast callToast;
    public CoreListenerStub coreListener;

    public AppContext(Context context) {
        this.context = context;
        listeners = new ArrayList<>();

        SessionManager session = SessionManager.getInstance();
        // The session's static context is set before copyAssets runs; an IOException there is
        // swallowed, so construction goes on without the copied assets.
        SessionManager.context = context;
        session.filesPath = context.getFilesDir().getAbsolutePath();
        try {
            session.copyAssets();
        } catch (IOException ignored) {}

        Factory.instance().setLogCollectionPath(context.getFilesDir().getAbsolutePath());

        boolean isDebugEnabled = SessionManager.getInstance().isDebugEnabled();
        NetworkUtils.configureDebugLogging(context.getString(R.string.app_name), isDebugEnabled);

        Log.i("==== Phone information dump ====");
        Log.i("DISPLAY NAME=" + ContactNames.getDeviceName(this.context));
        Log.i("DEVICE=" + android.os.Build.DEVICE);
        Log.i("MODEL=" + android.os.Build.MODEL);
        Log.i("MANUFACTURER=" + android.os.Build.MANUFACTURER);
        Log.i("ANDROID SDK=" + android.os.Build.VERSION.SDK_INT);
        // Builds a comma-separated ABI list, then drops the trailing ", " with substring. For
        // example, arm64-v8a and armeabi-v7a log as "ABIs=arm64-v8a, armeabi-v7a".
        StringBuilder sb = new StringBuilder();
        sb.append("ABIs=");
        for (String abi : Version.getCpuAbis()) {
            sb.append(abi).append(", ");
        }
        Log.i(sb.substring(0, sb.length() - 2));
        Log.i("==== Linphone information dump ====");
        Log.i("VERSION NAME=5.3.0230");
        Log.i("VERSION CODE=12");
        Log.i("PACKAGE=com.example.softphone");
        Log.i("BUILD TYPE=release");
        Log.i("SDK VERSION=" + this.context.getString(R.string.linphone_sdk_version));
        Log.i("SDK BRANCH=" + this.context.getString(R.string.linphone_sdk_branch));

        // Published before coreManager and notifier exist, so AppContext.instance is already
        // non-null while their constructors run.
        instance = this;
        Log.i("[Context] Ready");

        // The listener is only created here; start attaches it to the core. It reads notifier and
        // coreManager when an event fires, not at creation time.
        coreListener = new CoreListenerStub() {
            @Override
            public final void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                // When the resource flag is on, the call notification is refreshed on every state
                // change, before any state-specific handling.
                if (context.getResources().getBoolean(R.bool.enable_call_notification)) {
                    notifier.displayCallNotification(call);
                }

                if (state == Call.State.IncomingReceived || state == Call.State.IncomingEarlyMedia) {
                    // Below Android 7 the incoming screen is opened directly from here, but not
                    // while coreManager reports an active GSM call.
                    if (Version.sdkStrictlyBelow(Build.VERSION_CODES.N)) {
                        if (!coreManager.gsmCallActive) {
                            Intent incoming = new Intent(AppContext.this.context, CallIncomingActivity.class);
                            incoming.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContext.this.context.startActivity(incoming);
                        }
                    }

                    // For incoming calls the service is started if it is not running; its alert is
                    // stopped again when the call ends.
                    if (!HoduphoneService.isRunning()) {
                        Log.i("[Context] Service not running, starting it");
                        Intent service = new Intent(Intent.ACTION_MAIN);
                        service.setClass(AppContext.this.context, HoduphoneService.class);
                        AppContext.this.context.startService(service);
                    }
                } else if (state == Call.State.OutgoingInit) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an
                    // Activity, and Android requires it in that case.
                    Intent outgoing = new Intent(AppContext.this.context, OutgoingCallActivity.class);
                    outgoing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.this.context.startActivity(outgoing);
                } else if (state == Call.State.Connected) {
                    TelecomManager telecomm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    // TelecomManager.isInCall needs READ_PHONE_STATE. Without it, the GSM call is
                    // not checked and CallActivity is shown.
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && telecomm.isInCall()) {
                        // Shows the toast for about 10 seconds: the timer re-shows it on each
                        // one-second tick and cancels it when it finishes.
                        callToast = Toast.makeText(context, "You are currently on Android call. End that call to answer this call.", Toast.LENGTH_LONG);
                        CountDownTimer t = new HideToastTimer(AppContext.this, 10000);
                        callToast.show();
                        t.start();
                    } else {
                        // Without READ_PHONE_STATE, or with no other phone call active, the
                        // in-call screen opens.
                        Intent outgoing = new Intent(AppContext.this.context, CallActivity.class);
                        outgoing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.this.context.startActivity(outgoing);
                    }
                } else if (
                        state == Call.State.End || state == Call.State.Released || state == Call.State.Error
                ) {
                    // The incoming-call alert is reached through the service, so it is stopped
                    // only when the service is running.
                    if (HoduphoneService.isRunning()) {
                        HoduphoneService.getIncomingCallAlert().stop();
                    }

                    // Runs DelayedCallEndCheck one second later on the thread that created this
                    // Handler, passing this listener and the core.
                    new Handler().postDelayed(new DelayedCallEndCheck(1, this, context, core), 1000);

                    // The missed-call notification is built only for Released with a Missed log
                    // status; End and Error skip this block.
                    if (state == Call.State.Released && call.getCallLog().getStatus() == Call.Status.Missed) {
                        NotificationDisplayManager manager = notifier;
                        Intent history = new Intent(manager.context, CallHistoryActivity.class);
                        history.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // FLAG_UPDATE_CURRENT reuses the pending intent with request code 2 and
                        // refreshes its extras. FLAG_IMMUTABLE is required by Android 12 and
                        // later.
                        PendingIntent pending = PendingIntent.getActivity(manager.context, 2, history,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        int missedCallsCount = CoreManager.getCore().getMissedCallsCount();
                        String body;
                        // With several missed calls the body is the resource text with "%i"
                        // replaced by the count, so 3 missed calls put "3" in place of "%i". With
                        // one missed call it uses the contact name, else the display name, else
                        // the bare URI.
                        if (missedCallsCount > 1) {
                            body = manager.context.getString(R.string.missed_calls_notif_body)
                                    .replace("%i", String.valueOf(missedCallsCount));
                            Log.i("[Notifications Manager] Creating missed calls notification");
                        } else {
                            Address remoteAddress = call.getRemoteAddress();
                            Contact contact = ContactManager.getInstance().findContact(remoteAddress);
                            if (contact != null) {
                                body = contact.name;
                            } else {
                                body = remoteAddress.getDisplayName();
                                if (body == null) {
                                    body = remoteAddress.asStringUriOnly();
                                }
                            }
                            Log.i("[Notifications Manager] Creating missed call notification");
                        }
                        Context notificationContext = manager.context;
                        String title = notificationContext.getString(R.string.missed_calls_notif_title);
                        Notification notification;
                        // From Android 8 the helper builds the notification. Older versions use
                        // the platform builder with sound, vibration, LED timing from resources,
                        // high priority and the missed count as the badge number.
                        if (Version.sdkAboveOrEqual(Build.VERSION_CODES.O)) {
                            notification = NotificationBuilder.createMissedCallNotification(notificationContext, title,
                                    body, pending, missedCallsCount);
                        } else {
                            notification = new Notification.Builder(notificationContext)
                                    .setContentTitle(title)
                                    .setContentText(body)
                                    .setSmallIcon(R.drawable.ic_call_status_missed)
                                    .setAutoCancel(true)
                                    .setContentIntent(pending)
                                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                    .setCategory(Notification.CATEGORY_EVENT)
                                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                                    .setLights(ContextCompat.getColor(notificationContext, R.color.notification_led_color),
                                            notificationContext.getResources().getInteger(R.integer.notification_ms_on),
                                            notificationContext.getResources().getInteger(R.integer.notification_ms_off))
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setWhen(System.currentTimeMillis())
                                    .setShowWhen(true)
                                    .setNumber(missedCallsCount)
                                    .build();
                        }
                        // Always posted with id 2, so a new missed-call notification is shown
                        // under the same id as the previous one.
                        manager.showNotification(2, notification);
                    }
                }
            }

            @Override
            public final void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
                android.util.Log.e("PhoneContext", "onAccountRegistrationStateChanged: called");
                android.util.Log.e("PhoneContext", "core: " + core);
                android.util.Log.e("PhoneContext", "account: " + account);
                android.util.Log.e("PhoneContext", "message: " + message);
                super.onAccountRegistrationStateChanged(core, account, state, message);
                // A "Forbidden" reason, in any case, triggers a new fetch of registration details
                // with the stored extension and token. A later Ok registers push once and resets
                // the refreshed flag.
                if (message != null && message.equalsIgnoreCase("Forbidden")) {
                    app.ui.SessionManager.getInstance().fetchRegistrationDetails(AppContext.this.context, SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getAuthToken(), null, true);
                } else if (state.equals(RegistrationState.Ok)) {
                    if (app.ui.SessionManager.getInstance().refreshed) {
                        app.ui.SessionManager.getInstance().registerPush(context, core);
                        app.ui.SessionManager.getInstance().refreshed = false;
                    }
                }
            }

            @Override
            public final void onGlobalStateChanged(Core core, GlobalState gstate, String message) {
                Log.i("[Context] Global state is [", gstate, "]");
                android.util.Log.e("PhoneContext", "[Context] Global state is -----> " + gstate);
                // On runs every ready listener, starts the foreground notification and schedules
                // DelayedCoreCheck one second later. Off or Shutdown disables registration and
                // stops the foreground notification.
                if (gstate == GlobalState.On) {
                    for (CoreReadyListener listener : AppContext.this.listeners) {
                        listener.onCoreReady();
                    }
                    AppContext.instance.notifier.startForegroundNotification();
                    new Handler().postDelayed(new DelayedCoreCheck(1, this, core), 1000);
                }
                if (gstate == GlobalState.Off || gstate == GlobalState.Shutdown) {
                    app.ui.SessionManager.getInstance().setRegisterEnabled(core, false);
                    AppContext.instance.notifier.stopForegroundNotification();
                }
            }

            @Override
            public final void onConfiguringStatus(Core core, ConfiguringState status, String message) {
                Log.i("[Context] Configuring state is [", status, "]");
                android.util.Log.e("PhoneContext", "[Context] Configuring state is -----> " + status);
                // After a successful configuration the stored push setting is written back, so it
                // is applied to the freshly configured core.
                if (status == ConfiguringState.Successful) {
                    SessionManager.getInstance().setPushNotificationEnabled(SessionManager.getInstance().isPushNotificationEnabled());
                }
            }
        };

        // Created after the listener but before any core exists; start later uses both managers.
        coreManager = new CoreManager(context);
        notifier = new NotificationDisplayManager(context);

        // These checks only log warnings and change no behaviour.
        if (DeviceUtils.isAppUserRestricted(this.context)) {
            Log.w("[Context] Device has been restricted by user (Android 9+), push notifications won't work !");
        }

        int bucket = DeviceUtils.getAppStandbyBucket(this.context);
        // Only positive buckets are logged. Names are assigned only from Android 9, and only for
        // the four buckets listed.
        if (bucket > 0) {
            String bucketAsString = null;
            if (Version.sdkAboveOrEqual(Build.VERSION_CODES.P)) {
                switch (bucket) {
                case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                    bucketAsString = "STANDBY_BUCKET_ACTIVE";
                    break;
                case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                    bucketAsString = "STANDBY_BUCKET_FREQUENT";
                    break;
                case UsageStatsManager.STANDBY_BUCKET_RARE:
                    bucketAsString = "STANDBY_BUCKET_RARE";
                    break;
                case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                    bucketAsString = "STANDBY_BUCKET_WORKING_SET";
                    break;
                }
            }
            Log.w("[Context] Device is in bucket " + bucketAsString);
        }
        if (!PushNotificationUtils.isAvailable(this.context)) {
            Log.w("[Context] Push notifications won't work !");
        }
    }

    /**
     * Returns true only if a running process with this package's name has IMPORTANCE_FOREGROUND. A
     * null process list gives false, and any exception is printed and also gives false.
     */
    public static boolean isAppInForeground(AppContext context, Context applicationContext) {
        boolean isInForeground = false;
        try {
            ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) return false;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(applicationContext.getPackageName()) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInForeground = true;
                    break;
                }
            }
        } catch (Exception except) {
            except.printStackTrace();
        }
        return isInForeground;
    }

    public final void start(boolean pushReceived) {
        Log.i("[Context] Starting, push status is ", pushReceived);

        CoreManager manager = coreManager;
        CoreListenerStub listener = this.coreListener;
        // Holds the same lock that destroy takes around destroyCore, so creation and destruction
        // of the core cannot interleave.
        synchronized (manager) {
            try {
                // The core is built from the preferences' config path, with
                // "<filesPath>/linphonerc" as the factory config.
                manager.core = Factory.instance().createCore(manager.prefs.getConfigPath(),
                        manager.prefs.filesPath + "/linphonerc", manager.context);
                manager.core.addListener(listener);
                manager.core.addListener(manager.coreListener);
                // When started from a push, the core enters background mode before start.
                if (pushReceived) {
                    Log.w("[Manager] We are here because of a received push notification, enter background mode before starting the Core");
                    manager.core.enterBackground();
                }
                manager.core.start();
                // The iteration task runs immediately and then every 20 ms on the named timer
                // thread, once the core has started.
                manager.iterateRunnable = new IterateRunnable(manager);
                IterateTask task = new IterateTask(manager);
                manager.timer = new Timer("Linphone scheduler");
                manager.timer.schedule(task, 0L, 20L);
                manager.configureCore();
            } catch (Exception e) {
                Log.e(e, "[Manager] Cannot start linphone");
            }
        }

        // The notification manager's listener is added only when a core exists.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(notifier.mCoreListener);
        }

        contacts = new ContactManager(context);
        // Below Android 8 the contacts observer is always registered; from Android 8 only with
        // contacts read access. The true argument also watches descendant URIs.
        if (!Version.sdkAboveOrEqual(Build.VERSION_CODES.O) || contacts.hasReadContactsAccess()) {
            context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contacts);
        }
        // With contacts access, "store_friends" in the "misc" section is set to false, if a config
        // is present.
        if (contacts.hasReadContactsAccess()) {
            SessionManager session = SessionManager.getInstance();
            if (session.getConfig() != null) {
                session.getConfig().setBool("misc", "store_friends", false);
            }
        }
        contacts.fetchContactsAsync();
    }

    /**
     * Order matters: the listeners and notifications are removed while the core still exists, then
     * contacts are cleared, and only then is the core destroyed and the statics cleared.
     */
    public final void destroy() {
        Log.i("[Context] Destroying");

        Core core = CoreManager.getCore();
        if (core != null) core.removeListener(coreListener);

        NotificationDisplayManager notificationManager = notifier;
        if (notificationManager != null) {
            Log.i("[Notifications Manager] Getting destroyed, clearing Service & Call notifications");
            int serviceNotificationId = notificationManager.foregroundNotifId;
            // A foreground id of 0 or less means there is no service notification to cancel.
            if (serviceNotificationId > 0) {
                notificationManager.notificationManager.cancel(serviceNotificationId);
            }
            for (Notifiable notifiable : notificationManager.callNotifications.values()) {
                notificationManager.notificationManager.cancel(notifiable.notifId);
            }
            Core notifierCore = CoreManager.getCore();
            if (notifierCore != null) {
                notifierCore.removeListener(notificationManager.mCoreListener);
            }
        }

        ContactManager contactManager = contacts;
        if (contactManager != null) {
            contactManager.context.getContentResolver().unregisterContentObserver(contactManager);
            // instance is still this object here, because it is cleared only further down.
            AppContext.instance.listeners.remove(contactManager);
            AsyncTask loadTask = contactManager.loadTask;
            if (loadTask != null) {
                // cancel(true) also interrupts the background load if it is running.
                loadTask.cancel(true);
            }
            // Each contact's friend link is cleared before its list is emptied, for both contact
            // lists.
            for (Contact contact : contactManager.contacts) {
                contact.setFriend(null);
            }
            contactManager.contacts.clear();
            for (Contact contact : contactManager.sipContacts) {
                contact.setFriend(null);
            }
            contactManager.sipContacts.clear();
            Core contactsCore = CoreManager.getCore();
            if (contactsCore != null) {
                // Friend-list listeners are detached while the core still exists, before
                // destroyCore below.
                for (FriendList friendList : contactsCore.getFriendsLists()) {
                    friendList.removeListener(contactManager);
                }
            }
        }

        CoreManager manager = coreManager;
        if (manager != null) {
            // Same lock as start; destroyed is set only after destroyCore returns.
            synchronized (manager) {
                manager.destroyCore();
                manager.destroyed = true;
            }
        }

        // From here isCreated returns false.
        instance = null;

        SessionManager session = SessionManager.getInstance();
        if (session.isLogcatEnabled())
            Factory.instance().getLoggingService().removeListener(logListener);

        // Drops the session's static context and singleton, so later session use starts from a new
        // instance.
        SessionManager.context = null;
        SessionManager.instance = null;
    }

}
