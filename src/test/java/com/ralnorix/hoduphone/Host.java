package com.ralnorix.hoduphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ralnorix.hoduphone.firebase.FirebaseService;
import com.ralnorix.hoduphone.service.HoduphoneService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import pbx.PbxServer;

/**
 * The host's part of running the app under Robolectric, for tests and the launcher: what Android
 * itself would do (create the manifest's providers, start a requested service, run the main
 * looper while other threads work), and reading what a screen shows. The app's flow is its own.
 */
public final class Host {
    private static final List<Intent> REQUESTED = new ArrayList<>();
    /** The screens opened so far; Android destroys one soon after it finishes. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private Host() {
    }

    /** Brings the process up as Android would before the first screen. */
    public static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.clear();
        // Android creates the manifest's providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ralnorix.jrcpabx.firebaseinitprovider");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // This machine reaches the PBX over its own network, as a phone on Wi-Fi would.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        mainThreadCallbacks();
        // Like most phones, this one cancels echo itself (no calibration is needed at first run).
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_AEC.toString(),
                "00000000-0000-0000-0000-00000000aec0", AudioEffect.EFFECT_PRE_PROCESSING, "Acoustic Echo Canceler", "host"));
    }

    /**
     * Retrofit hands its callbacks to the main thread only on Android, which it recognises by the
     * VM's name; this JVM is told so while Retrofit (and not OkHttp) looks.
     */
    private static void mainThreadCallbacks() {
        okhttp3.internal.platform.Platform.Companion.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Hands a push with this data to the app's messaging service, as Firebase would. */
    public static void push(Map<String, String> data) {
        Robolectric.buildService(FirebaseService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("pbx@fcm.googleapis.com").setData(data).build());
    }

    /**
     * Runs the main looper for the given time while the app's other threads work, delivering the
     * pushes that the PBX sends meanwhile.
     */
    public static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 10) {
            PbxServer.takePushes().forEach(Host::push);
            looper.idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        looper.idle();
    }

    /**
     * Runs the main looper until the condition holds, or at most the given time (other threads,
     * such as the network's, work meanwhile). Returns whether it holds.
     */
    public static boolean runUntil(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(10);
        }
        return true;
    }

    /** Whether the app has asked for one of its screens that is not opened yet. */
    public static boolean screenRequested() {
        return lastRequested(false) != null;
    }

    /**
     * The app's screen asked for last (its other intents, e.g. to system settings, are skipped),
     * taking all asked-for screens when take is set.
     */
    private static Intent lastRequested(boolean take) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                REQUESTED.add(intent);
            }
        }
        Intent last = REQUESTED.isEmpty() ? null : REQUESTED.get(REQUESTED.size() - 1);
        if (take) {
            REQUESTED.clear();
        }
        return last;
    }

    /** Starts the service that the app asked for, as Android would. */
    public static void startRequestedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(HoduphoneService.class.getName())) {
            Robolectric.buildService(HoduphoneService.class, intent).create().startCommand(0, 1);
        }
    }

    /** Opens the screen that the app asked for last, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity nextScreen() {
        Intent intent = lastRequested(true);
        if (intent == null) {
            return null;
        }
        try {
            return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the screen, first destroying the opened screens that have finished (else a finished
     * screen would still be built again on a theme change, and run its start again).
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        SCREENS.removeIf(screen -> {
            if (screen.get().isFinishing()) {
                screen.close();
            }
            return screen.get().isDestroyed();
        });
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** Whether the app has asked for a screen of the given class (taking the asked-for screens). */
    public static boolean startedAnywhere(Class<? extends Activity> screen) {
        lastRequested(false);
        boolean found = false;
        for (Intent intent : REQUESTED) {
            found |= intent.getComponent().getClassName().equals(screen.getName());
        }
        REQUESTED.clear();
        return found;
    }

    /** Taps the view showing the given text, as a user would: its nearest clickable ancestor. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text under the root view (a screen's or a dialog's): its nearest clickable ancestor. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("Nothing shows " + text);
        }
        tap(view);
    }

    /** Taps the view as a user would: its nearest clickable ancestor. */
    public static void tap(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("Nothing to tap");
        }
        view.performClick();
    }

    /** The first text view under the root view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
