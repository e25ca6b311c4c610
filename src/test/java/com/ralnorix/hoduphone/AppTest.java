package com.ralnorix.hoduphone;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.jrcpabx.R;

import java.lang.reflect.Field;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.handlers.BaseActivity;
import menu.SideMenuItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.linphone.core.Registrar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

/**
 * A test of the app against the two stand-ins. Each test class runs in a process of its own (the
 * pom forks one per class), as the app's own state lives in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startPbx() {
        PbxServer.start();
    }

    @AfterClass
    public static void stopPbx() {
        PbxServer.stop();
    }

    @Before
    public void setUp() {
        // Each test is a new start of the app: the previous test's service (and the app's engine
        // with it) stops as Android stops it.
        if (HoduphoneService.getInstance() != null) {
            HoduphoneService.getInstance().onDestroy();
        }
        PbxServer.reset();
        Registrar.reset();
        // The app keeps its database open in a static: each test starts on a new one.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        Host.boot();
    }

    /** Launches the app as its launcher icon does and returns the screen it settles on. */
    protected static Activity launch() {
        Host.open(SplashActivity.class, null);
        Host.startRequestedService();
        Host.runUntil(Host::screenRequested, 30_000);
        return Host.nextScreen();
    }

    /**
     * Types the credentials on the login screen, taps Login and returns the next screen, or null
     * when the login screen stays and shows a message instead.
     */
    protected static Activity logIn(LoginActivity login, String user, String tenant, String password) {
        ShadowToast.reset();
        login.etUserName.setText(user);
        login.etTanent.setText(tenant);
        login.etPassword.setText(password);
        Host.run(100);
        login.findViewById(R.id.btnLogin).performClick();
        Host.runUntil(() -> Host.screenRequested() || ShadowToast.getLatestToast() != null, 30_000);
        return Host.nextScreen();
    }

    /** Launches the app and logs in as the PBX stand-in's demo user 1001. */
    protected static DialerActivity loggedIn() {
        return (DialerActivity) logIn((LoginActivity) launch(), "1001", "demo", "alice1001");
    }

    /** Opens the side menu and taps the row with this key (its fixed title), scrolled into view. */
    protected static void tapMenuRow(BaseActivity home, String key) {
        home.findViewById(R.id.ivDrawer).performClick();
        List<SideMenuItem> rows = home.sideMenuFragment.menuItems;
        int position = 0;
        while (!rows.get(position).title.equals(key)) {
            position++;
        }
        // The menu is longer than this small screen.
        ((RecyclerView) home.findViewById(R.id.item_list)).scrollToPosition(position);
        Host.run(300);
        Host.click(home, rows.get(position).name);
    }

    /** Opens Contacts from a screen's bottom bar. */
    protected static ContactActivity openContacts(Activity from) {
        Host.click(from, from.getString(R.string.menu_contact));
        Host.runUntil(Host::screenRequested, 5_000);
        // The screen asks the PBX while its layout is still inflating, and its answer needs the
        // layout: the PBX (whose requests take this lock) answers once the layout is in, as a
        // network slower than inflating does.
        synchronized (PbxServer.state()) {
            ContactActivity screen = (ContactActivity) Host.nextScreen();
            Host.runUntil(() -> screen.rvContact != null, 5_000);
            return screen;
        }
    }

    /** A finger's swipe on a row, as the list's ItemTouchHelper reports it (LEFT or RIGHT). */
    protected static void swipe(RecyclerView list, int position, int direction) throws Exception {
        Host.run(100);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), direction);
                return;
            }
        }
        throw new AssertionError("The list takes no swipes");
    }

    /** Taps the button with this text on the newest dialog. */
    protected static void confirm(String button) {
        Host.run(100);
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** The newest message body of the PBX's thread with a peer. */
    protected static String lastSms(String peer) {
        synchronized (PbxServer.state()) {
            for (JsonElement c : PbxServer.state().list("sms_conversations")) {
                if (c.getAsJsonObject().get("peer").getAsString().equals(peer)) {
                    JsonArray messages = c.getAsJsonObject().getAsJsonArray("messages");
                    return messages.get(messages.size() - 1).getAsJsonObject().get("body").getAsString();
                }
            }
        }
        return "";
    }
}
