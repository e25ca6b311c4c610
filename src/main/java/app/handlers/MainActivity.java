/*
 * Abstract base activity for the app's main screens, built on a Linphone core. onCreate binds the
 * toolbar, bottom bar and fragment views, builds the bottom-menu entries and creates a core
 * listener. onStart asks for missing permissions and starts InitTask, which loads contacts and,
 * five seconds after it ends, runs ContactSyncTask. onResume attaches the listener and the
 * status-bar and side-menu callbacks, turns registration on in the foreground and posts a changed
 * app version to the server. onPause detaches them and, a second later, calls initCore to stop
 * registration when the app is in the background and not logged in.
 */
package app.handlers;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.telecom.TelecomManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.call.callcustomviews.CallButton;
import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.hoduphone.fragments.StatusBarFragment;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.AccountCreator;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.tools.Log;
import org.linphone.mediastream.Version;

import app.contacts.Contact;
import app.contacts.ContactManager;
import app.listeners.HostCallback;
import listeners.SideMenuListener;
import app.logging.AppLogger;
import app.network.RetrofitClient;
import app.notify.NotificationDisplayManager;
import app.telephony.AppContext;
import app.telephony.CallRecord;
import app.telephony.CoreManager;
import app.ui.AppState;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import app.ui.ValidateDomainCallback;

/**
 * Base Activity class
 */
public abstract class MainActivity extends BaseActivity implements SideMenuListener, HostCallback {

    /**
     * Static handle to the activity that resumed last: onResume overwrites it on every resume, and
     * getInstance fills it only while it is still null.
     */
    public static volatile MainActivity instance;
    /**
     * Compared case-insensitively with "DIALER" and "MESSAGE" by exitToHome; while it keeps its
     * empty start value, exitToHome falls back to onBackPressed.
     */
    public String currentScreen = "";
    /**
     * Instance of the imported app.ui SessionManager, used for toasts, the app version and
     * registration lookups; it is a different class from the app.session.SessionManager singleton
     * reached by its full name elsewhere in this file.
     */
    public SessionManager appHelper = new SessionManager();

    public ConstraintLayout mainLayout;
    public LinearLayout menuItemLayout;
    public LinearLayout bottomMenuLayout;
    public BottomAppBar bottomAppBar;
    public LinearLayout otherIconsLayout;

    public CallButton dialerButton;
    public ImageView moreIcon;
    public ImageView callIcon;
    public ImageView backToCallIcon;
    public ImageView selectAllIcon;
    public ImageView backIcon;
    public ImageView drawerIcon;
    public ImageView deleteContactIcon;
    public ImageView infoIcon;

    public TextView bottomMenuName;
    public TextView selectionCount;
    public ImageView bottomMenuIcon;

    /**
     * Entries behind the bottom bar, rebuilt in onCreate; their order is the bar's order, and
     * populateBottomMenu skips entries whose active flag is set, so those entries take part only
     * in selection state.
     */
    public ArrayList<CallRecord> bottomMenuItems = new ArrayList<>();

    public StatusBarFragment statusBarFragment;

    /**
     * Set true in onCreate; onKeyDown walks the fragment back stack on back only while it is true,
     * and otherwise closes the activity.
     */
    public boolean isReady;
    public boolean isSecondLevel;

    public FirebaseAnalytics analytics;

    /**
     * Keeps the dialog last opened by showPermissionDialog so a visible one can be dismissed
     * before a new one replaces it, and so its own buttons can close it.
     */
    public BottomSheetDialog permissionDialog;
    public BottomSheetDialog popupDialog;
    /**
     * Handed to requestMissingPermissions on every onStart; a null array requests nothing, because
     * that method skips its loop when the array is null.
     */
    public String[] permissions;

    public static volatile AsyncTask syncTask;
    /**
     * Created in onCreate, added to the core in onResume, removed in onPause and dropped in
     * onDestroy, so it receives core events only between a resume and the following pause.
     */
    public CoreListenerStub coreListener;

    /**
     * Scans the running processes for one whose name equals the package name exactly and whose
     * importance is foreground; a process named with a ":suffix" does not match, and a null
     * process list counts as background.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when a core and AppContext.instance exist, the app is not in the foreground and
     * the app.session SessionManager reports no login. It then turns registration off and either
     * starts a foreground notification through a new NotificationDisplayManager when no notifier
     * exists, or stops the existing notifier's one. onPause calls it one second after pausing.
     */
    public static void initCore(final MainActivity mainActivity, Core core) {
        if (core != null && AppContext.instance != null && !isAppInForeground(mainActivity) && !app.session.SessionManager.getInstance().isLoggedIn()) {
            SessionManager.setRegisterEnabled(core, false);
            if (AppContext.instance.notifier == null) {
                new NotificationDisplayManager(mainActivity).startForegroundNotification();
            } else {
                AppContext.instance.notifier.stopForegroundNotification();
            }
        }
    }

    /**
     * Replaces the visible fragment, using name as both back-stack name and tag. When the top
     * entry already has this name it is popped first and the transaction is re-added under the
     * same name even if addToBackStack is false, so the screen swaps itself in place: with entries
     * [A, B], adding another "B" without back stack ends as [A, B] holding the new fragment. A new
     * name with addToBackStack false leaves the back stack untouched.
     */
    public final void addFragment(Fragment fragment, String name, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int size = fragmentManager.getBackStackEntryCount();
        if (size > 0) {
            FragmentManager.BackStackEntry lastEntry = fragmentManager.getBackStackEntryAt(size - 1);
            // Replace the top entry instead of stacking the same screen twice
            if (lastEntry != null && name.equals(lastEntry.getName())) {
                fragmentManager.popBackStack();
                if (!addToBackStack) {
                    transaction.addToBackStack(name);
                }
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }

        if (getResources().getBoolean(R.bool.hide_bottom_bar_on_second_level_views)) {
            new Intent(this, DialerActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        // With reordering off, the queued pop and this replace run strictly in the order they were
        // issued, so the pop completes before the new fragment goes in.
        if (Version.sdkAboveOrEqual(26)) {
            transaction.setReorderingAllowed(false);
        }
        // On tablets, back-stacked screens go into the second container, which is made visible
        // here; every other screen replaces the primary container.
        if (addToBackStack && isTablet()) {
            transaction.replace(R.id.llFragmentContainer2, fragment, name);
            findViewById(R.id.llFragmentContainer2).setVisibility(View.VISIBLE);
        } else {
            transaction.replace(R.id.llFragmentContainer, fragment, name);
        }
        // Allowing state loss keeps the commit from throwing after the activity state was saved;
        // executing pending transactions at once applies both the pop and the replace before this
        // method returns.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Returns the shared static instance, which after any resume is the activity that resumed
     * last, not necessarily this one; this becomes the instance only when none was set yet.
     */
    public final BaseOrientationActivity getInstance() {
        if (instance == null) {
            instance = this;
        }
        return instance;
    }

    /**
     * Shows the user's presence in the status bar: its icon before the screen name, the name in
     * its colour, the label for accessibility.
     */
    public void updateStatus(int icon, String label, int color) {
        // Returns early before the status bar fragment or its name view exists, and after
        // onDestroy has cleared the fragment reference.
        if (statusBarFragment == null || statusBarFragment.tvMenuName == null) return;
        TextView name = statusBarFragment.tvMenuName;
        // Relative drawables come in start, top, end, bottom order; the new icon takes the start
        // slot, the end drawable at index 2 is kept, and top and bottom are set to null.
        Drawable[] drawables = name.getCompoundDrawablesRelative();
        name.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, icon), null, drawables[2], null);
        name.setTextColor(color);
        name.setContentDescription(label);
    }

    public final void exitToHome() {
        Intent intent = new Intent();
        // Only the dialer and message screens leave to the launcher: finishAffinity closes this
        // activity and those below it in the task sharing its affinity, then the home intent
        // starts; a failed start is logged instead of thrown. Any other screen behaves as a back
        // press.
        if (currentScreen.equalsIgnoreCase("DIALER") || currentScreen.equalsIgnoreCase("MESSAGE")) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                finishAffinity();
                startActivity(intent);
            } catch (IllegalStateException e) {
                Log.e("[Main Activity] Can't start home activity: ", e);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Hides the dial button and the bottom bar, and sets the main layout's bottom margin to 10
     * pixels directly on its existing layout params.
     */
    public final void hideBottomBar() {
        dialerButton.setVisibility(View.GONE);
        bottomAppBar.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams()).bottomMargin = 10;
    }

    /**
     * Does nothing for an empty destination. isFromMenu is stored as both transfer mode and blind
     * transfer. While AppState.transferring is set, the current call is transferred to the
     * interpreted address and the flag cleared; with no current call it returns and leaves the
     * flag set. Without a pending transfer the destination is dialled as a new call with no call
     * params.
     */
    public final void transferCall(String dest, boolean isFromMenu) {
        if (dest.length() > 0) {
            // set transfer mode
            app.session.SessionManager.getInstance().setTransferMode(isFromMenu);
            app.session.SessionManager.getInstance().setBlindTransfer(isFromMenu);
            if (AppState.transferring) {
                Core core = CoreManager.getCore();
                if (core.getCurrentCall() == null)
                    return;
                AppState.transferring = false;
                core.getCurrentCall().transferTo(core.interpretUrl(dest));
                appHelper.showToast(this, getString(R.string.transfer_call_message));
            } else {
                CoreManager.getCallManager().startCall(dest, null);
            }
        }
    }

    /**
     * Calls the address; with video, as a video call when video is on in the settings.
     */
    public void startCall(String address, boolean video) {
        // Nothing is placed when there is no core or the address is null or empty, as
        // TextUtils.isEmpty covers both; createCallParams is given no call, so it builds params
        // for a new outgoing call before the video flag is applied.
        Core core = CoreManager.getCore();
        if (core == null || TextUtils.isEmpty(address)) {
            return;
        }
        CallParams params = core.createCallParams(null);
        params.setVideoEnabled(video && app.session.SessionManager.getInstance().isVideoEnabled());
        CoreManager.getCallManager().startCall(address, params);
    }

    /**
     * Pops the top entry synchronously and returns true so the caller treats back as handled; with
     * an empty stack it returns false and leaves the decision to the caller.
     */
    public final boolean popFragmentBackStack() {
        int size = getSupportFragmentManager().getBackStackEntryCount();
        if (size > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if (!isSecondLevel && getFragmentManager().getBackStackEntryCount() == 0) {
                getResources().getBoolean(R.bool.hide_bottom_bar_on_second_level_views);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first because every findViewById below searches activity_main and
        // would return null before it is inflated.
        setContentView(R.layout.activity_main);

        android.util.Log.e("TAG", "onCreate: onCreate called");
        isReady = true;
        isSecondLevel = false;
        app.session.SessionManager.getInstance();
        // Analytics is kept in a field for the event logged in onStart; crash collection is
        // switched on explicitly each time the activity is created.
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        app.session.SessionManager.getInstance().setInitialized(true);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        moreIcon = findViewById(R.id.ivMore);
        deleteContactIcon = findViewById(R.id.ivDeleteContact);
        callIcon = findViewById(R.id.ivCall);
        backToCallIcon = findViewById(R.id.ivBackToCall);
        backIcon = findViewById(R.id.ivBack);
        drawerIcon = findViewById(R.id.ivDrawer);
        selectAllIcon = findViewById(R.id.ivSelectAll);
        otherIconsLayout = findViewById(R.id.llOtherIcons);
        mainLayout = findViewById(R.id.clMain);
        selectionCount = findViewById(R.id.tvSelectionCount);
        infoIcon = findViewById(R.id.ivInfo);
        dialerButton = findViewById(R.id.fabDialer);

        LinearLayout llMessage = findViewById(R.id.llMessage);
        ImageView ivMessage = findViewById(R.id.ivMessage);

        LinearLayout llSMS = findViewById(R.id.llSMS);
        ImageView ivSMS = findViewById(R.id.ivSMS);

        bottomMenuLayout = findViewById(R.id.llAddBottomMenu);

        android.util.Log.e("MainActivity", "setLogs: " + PrefsManager.getInstance(this).getBoolean("PREF_IS_WRITE_COMMON_LOGS_IN_FILE", true));
        // Writes a one-time header to the file log: with the first-write flag true (its default)
        // and file logging on (default off), it records app name, version, extension and tenant,
        // then clears the flag so later creations skip it. If the package lookup throws, nothing
        // is written, the flag stays true and the header is tried again on the next creation.
        if (PrefsManager.getInstance(this).getBoolean("PREF_IS_WRITE_COMMON_LOGS_IN_FILE", true)) {
            if (PrefsManager.getInstance(this).getBoolean("pref_write_logs", false)) {
                try {
                    PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    AppLogger.log("Application Name", getString(R.string.app_name));
                    AppLogger.log("Application Version", pInfo.versionName);
                    AppLogger.log("Application Extension", app.session.SessionManager.getInstance().getExtension());
                    AppLogger.log("Application Tenant", app.session.SessionManager.getInstance().getTenant());
                    PrefsManager.getInstance(this).putBoolean("PREF_IS_WRITE_COMMON_LOGS_IN_FILE", false);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing first keeps repeated setup from duplicating entries. The insertion order is the
        // bar's order; the third entry, built from an empty string, -1 and 0, sits between the
        // contact and message entries, and the last three differ by passing true as their final
        // argument.
        bottomMenuItems.clear();
        bottomMenuItems.add(new CallRecord(getString(R.string.menu_call_log), 1, R.drawable.ic_call_log_selection, false));
        bottomMenuItems.add(new CallRecord(getString(R.string.menu_contact), 2, R.drawable.ic_contact_selection, false));
        bottomMenuItems.add(new CallRecord("", -1, 0, false));
        bottomMenuItems.add(new CallRecord(getString(R.string.im), 3, R.drawable.ic_message_selection, false));
        bottomMenuItems.add(new CallRecord(getString(R.string.menu_more_main), 4, R.drawable.ic_more_selection, false));

        bottomMenuItems.add(new CallRecord(getString(R.string.sms_title), 5, R.drawable.ic_sms_selection, true));
        bottomMenuItems.add(new CallRecord(getString(R.string.menu_fax), 6, R.drawable.ic_fax_selection, true));
        bottomMenuItems.add(new CallRecord(getString(R.string.menu_voice_mail), 7, R.drawable.ic_voice_mail_selection, true));

        populateBottomMenu();

        // The status bar and side menu fragments are looked up by id from the inflated layout; the
        // side menu is handed its drawer and content views here, before onResume reads its
        // drawerLayout.
        statusBarFragment = (StatusBarFragment) getSupportFragmentManager().findFragmentById(R.id.frStatusBar);

        final DrawerLayout sideMenuLayout = findViewById(R.id.sideMenu);
        final RelativeLayout rlSideMenuContent = findViewById(R.id.rlSideMenuContent);
        sideMenuFragment = (SideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.frSideMenu);
        sideMenuFragment.drawerLayout = sideMenuLayout;
        sideMenuFragment.defaultAccountLayout = rlSideMenuContent;

        // Core callbacks; registration changes also rebind the side menu account and can start the
        // account existence check further down.
        coreListener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                if (state == Call.State.End || state == Call.State.Released) {
                    Core currentCore = CoreManager.getCore();
                    if (currentCore != null) {
                        currentCore.getMissedCallsCount();
                    }
                }
            }

            @Override
            public void onChatRoomRead(Core core, ChatRoom room) {
                Core currentCore = CoreManager.getCore();
                if (currentCore != null) {
                    currentCore.getUnreadChatMessageCountFromActiveLocals();
                }
            }

            @Override
            public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) {
                Core currentCore = CoreManager.getCore();
                if (currentCore != null) {
                    currentCore.getUnreadChatMessageCountFromActiveLocals();
                }
            }

            @Override
            public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
                super.onAccountRegistrationStateChanged(core, account, state, message);

                // Registration details are fetched again only after a failure once the flag is
                // off: PREF_CAME_FROM_LOGIN defaults to true and is cleared only here on an Ok
                // state, so a failure before any Ok is left alone while a later one refetches with
                // the stored extension number and auth token.
                if (!PrefsManager.getInstance(MainActivity.this).getBoolean("PREF_CAME_FROM_LOGIN", true) && state == RegistrationState.Failed) {
                    android.util.Log.e("MAIN ACTIVITY", "onRegistrationStateChanged: Continue Call");

                    appHelper.fetchRegistrationDetails(MainActivity.this, app.session.SessionManager.getInstance().getExtensionNumber(), app.session.SessionManager.getInstance().getAuthToken(), sideMenuFragment, false);
                } else if (state == RegistrationState.Ok) {
                    PrefsManager.getInstance(MainActivity.this).putBoolean("PREF_CAME_FROM_LOGIN", false);
                }
                // Runs for every registration state, so the side menu's default account view
                // follows each change.
                sideMenuFragment.bindDefaultAccount();

                if (state == RegistrationState.Ok) {
                    // Applies only to an Ok registration, with phone number validation enabled,
                    // whose auth info, looked up by the account's realm, username and domain,
                    // belongs to the default domain.
                    if (getResources().getBoolean(R.bool.use_phone_number_validation)) {
                        // Allows to detect if the account is invalid
                        AuthInfo authInfo = core.findAuthInfo(account.getParams().getRealm(), account.getParams().getIdentityAddress().getUsername(), account.getParams().getDomain());
                        if (authInfo != null && authInfo.getDomain().equals(getString(R.string.default_domain))) {
                            CoreManager coreManager = CoreManager.getInstance();
                            Account defaultAccount = coreManager.core.getDefaultAccount();
                            if (defaultAccount != null) {
                                // Current time in epoch milliseconds; wrapping it in a Timestamp
                                // does not change the value.
                                long now = new Timestamp(new Date().getTime()).getTime();
                                AccountCreator accountCreator = coreManager.getAccountCreator();
                                // The check runs when no link popup time is stored or the stored
                                // value, parsed as milliseconds, is already in the past; a
                                // non-numeric stored value makes parseLong throw out of this
                                // callback.
                                if (app.session.SessionManager.getInstance().getLinkPopupTime() == null || Long.parseLong(app.session.SessionManager.getInstance().getLinkPopupTime()) < now) {
                                    accountCreator.reset();
                                    // Find the index of the default proxy config
                                    int defaultIndex = -1;
                                    if (app.session.SessionManager.getCore() != null) {
                                        ProxyConfig defaultProxyConfig = app.session.SessionManager.getCore().getDefaultProxyConfig();
                                        if (defaultProxyConfig != null) {
                                            ProxyConfig[] proxyConfigList = app.session.SessionManager.getCore().getProxyConfigList();
                                            for (int index = 0; index < proxyConfigList.length; index++) {
                                                if (defaultProxyConfig.getIdentityAddress().equals(proxyConfigList[index].getIdentityAddress())) {
                                                    defaultIndex = index;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    AuthInfo defaultAuthInfo = app.session.SessionManager.getAuthInfo(defaultIndex);
                                    accountCreator.setUsername(defaultAuthInfo != null ? defaultAuthInfo.getUsername() : null);
                                    accountCreator.isAccountExist();
                                }
                            } else {
                                app.session.SessionManager preferences = app.session.SessionManager.getInstance();
                                if (preferences.getConfig() != null) {
                                    preferences.getConfig().setString("app", "link_popup_time", null);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info) {
                Log.d("[Main Activity] Log upload state: " + state.toString() + ", info = " + info);
                // Once the upload is delivered, info is copied to the clipboard as plain text
                // labelled "Logs url" and a toast confirms it; every other state is only logged.
                if (state == Core.LogCollectionUploadState.Delivered) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Logs url", info);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MainActivity.this, getString(R.string.logs_url_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessageReceivedUnableDecrypt(Core core, ChatRoom room, ChatMessage message) {
                Core currentCore = CoreManager.getCore();
                if (currentCore != null) {
                    currentCore.getUnreadChatMessageCountFromActiveLocals();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Fragment references and the listener are dropped before super.onDestroy; the listener
        // was already removed from the core in onPause.
        sideMenuFragment = null;
        statusBarFragment = null;

        coreListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With fragments stacked it pops one; with none, the
        // time-condition mapping screen named by the dial button finishes the activity, and an
        // empty framework fragment stack goes through exitToHome. When the activity is not ready,
        // or none of these cases applies, closeActivity runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isReady) {
                int size = getSupportFragmentManager().getBackStackEntryCount();
                if (size > 0) {
                    popFragmentBackStack();
                    return true;
                } else {
                    if (dialerButton.getCurrentScreenName() != null && dialerButton.getCurrentScreenName().equalsIgnoreCase("ADD_AND_EDIT_TIME_CONDITION_MAPPING")) {
                        finish();
                        return true;
                    } else if (getFragmentManager().getBackStackEntryCount() == 0) {
                        exitToHome();
                        return true;
                    }
                }
            }
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Callbacks are detached so the fragments stop calling into a paused activity; onResume
        // sets them again.
        statusBarFragment.hostCallback = null;
        sideMenuFragment.sideMenuListener = null;

        Core core = CoreManager.getCore();
        if (core != null) {
            core.removeListener(coreListener);
        }
        // The core captured at pause goes to initCore a second later on the main thread's looper,
        // by which time isAppInForeground reflects whether the app left the foreground; a null
        // core makes initCore do nothing.
        new Handler().postDelayed(() -> initCore(this, core), 1000L);
        super.onPause();
    }

    public final boolean hasPermission(String permission) {
        // Checks through the package manager for this package name and logs each result before
        // returning it.
        int granted = this.getPackageManager().checkPermission(permission, this.getPackageName());
        Log.i("[Permission] " + permission + " permission is " + (granted == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
        return granted == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasAllPermissions(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            // The non-short-circuit & keeps checking, and logging, every permission after a denied
            // one; an empty array yields true.
            result = result & hasPermission(permission);
        }
        return result;
    }

    public final void requestPermissionIfNeeded(String permission) {
        if (!hasPermission(permission)) {
            // Uses request code 2; onRequestPermissionsResult handles results by permission name,
            // not by code.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
        }
    }

    public final void requestMissingPermissions(int callBackCode, String[] permissions) {
        // Collects only the permissions not yet granted, tolerating a null array, and requests
        // nothing when all are granted; callBackCode comes back as the requestCode of
        // onRequestPermissionsResult.
        ArrayList<String> list = new ArrayList<String>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    list.add(permission);
                }
            }
        }

        if (list.size() > 0) {
            for (String permission : list) {
                Log.i("[Permission] Requesting " + permission + " permission");
            }

            String[] missing = list.toArray(new String[list.size()]);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // A locked phone leaves the request for a later call, such as the next onStart.
            boolean isPhoneLocked = keyguardManager.inKeyguardRestrictedInputMode();
            // Avoid requesting permission if phone is locked
            if (!isPhoneLocked) {
                ActivityCompat.requestPermissions(this, missing, callBackCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If permission request has been cancelled
        if (permissions.length <= 0) {
            return;
        }

        // Results are matched by permission name. A granted contacts permission re-adds the sync
        // account when AppContext exists, with AccountCreatedCallback handling the reply, so
        // granting read and write together adds it twice; a denial replaces any visible permission
        // dialog. The storage result is saved as device_ringtone and applied to CoreManager; a
        // camera grant reloads the camera list.
        for (int index = 0; index < permissions.length; index++) {
            Log.i("[Permission] " + permissions[index] + " is " + (grantResults[index] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
            if (permissions[index].equals(Manifest.permission.READ_CONTACTS) || permissions[index].equals(Manifest.permission.WRITE_CONTACTS)) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    // Refresh account to change something in account, so that system is able to take into account the contact permission change
                    if (AppContext.isCreated()) {
                        AccountManager mAccountManager = AccountManager.get(this);
                        mAccountManager.addAccount(getString(R.string.sync_account_type), "Full access", null, null, this, new AccountCreatedCallback(), null);
                    }
                } else {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    showPermissionDialog("contact");
                }
            } else if (permissions[index].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                boolean isGranted = (grantResults[index] == PackageManager.PERMISSION_GRANTED);
                app.session.SessionManager preferences = app.session.SessionManager.getInstance();
                if (preferences.getConfig() != null) {
                    preferences.getConfig().setBool("app", "device_ringtone", isGranted);
                    CoreManager.getInstance().setDeviceRingtone(isGranted);
                }
                CoreManager.getInstance().setDeviceRingtone(isGranted);
            } else if (permissions[index].equals(Manifest.permission.CAMERA)) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    NetworkUtils.reloadCameraDevices();
                } else {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    showPermissionDialog("Camera");
                }
            }
        }

        // After every non-cancelled result, the system request to ignore battery optimizations
        // opens whenever the app is not already exempt; the early return above skips this for a
        // cancelled request.
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isIgnoringBatteryOptimization = powerManager.isIgnoringBatteryOptimizations(packageName);

        if (!isIgnoringBatteryOptimization) {
            intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);
        }
    }

    public final boolean isTablet() {
        // Read from a boolean resource, so the answer follows the resource set chosen for the
        // device configuration.
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Non-final fallback that onKeyDown uses for back; here it simply finishes the activity.
     */
    public void closeActivity() {
        finish();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The screen in front is the one getInstance hands to code that holds no screen.
        instance = this;

        if (!isSecondLevel && getFragmentManager().getBackStackEntryCount() != 0) {
            getResources().getBoolean(R.bool.hide_bottom_bar_on_second_level_views);
        }

        // Reattaches what onPause detached; the side menu then rebinds its default account and,
        // when its drawer is open at the start edge, is told to set it closed.
        statusBarFragment.hostCallback = this;
        setMenuName(statusBarFragment.tvMenuName);

        sideMenuFragment.sideMenuListener = this;
        sideMenuFragment.bindDefaultAccount();

        DrawerLayout drawerLayout = sideMenuFragment.drawerLayout;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START))
            sideMenuFragment.setDrawerOpen(false, false);

        // The listener is added only when a core exists, so a resume without a core leaves the
        // activity without core events until the next resume.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(coreListener);
            Core unreadCore = CoreManager.getCore();
            if (unreadCore != null) {
                unreadCore.getUnreadChatMessageCountFromActiveLocals();
            }
            Core missedCore = CoreManager.getCore();
            if (missedCore != null) {
                missedCore.getMissedCallsCount();
            }
        }

        RequestBody body = null;
        // When a core exists and the main process is in the foreground, registration is turned
        // back on and the foreground notification started; this reverses what initCore does after
        // a pause.
        if (core != null && isAppInForeground(this)) {
            SessionManager.setRegisterEnabled(core, true);
            AppContext.instance.notifier.startForegroundNotification();
        }

        // Only a disabled "Receive VOIP Call" setting is pushed, so the call always passes false;
        // an enabled setting is left as it is.
        if (!PrefsManager.getInstance(this).getBoolean("Receive VOIP Call", true))
            app.session.SessionManager.getInstance().setVoipCallEnabled(0, PrefsManager.getInstance(this).getBoolean("Receive VOIP Call", true));

        // On a mismatch between the current version and the stored PREF_APP_VERSION (empty when
        // never stored), the current version is posted as JSON with an app_version key and the
        // authorization string from resources, and ValidateDomainCallback handles the reply;
        // offline, only a toast is shown. This block does not write PREF_APP_VERSION itself.
        if (!PrefsManager.getInstance(this).getString("PREF_APP_VERSION", "").equalsIgnoreCase(appHelper.getAppVersion(this, false))) {
            android.util.Log.e("TAG", "appIsUpdated: app is Updated");
            String version = appHelper.getAppVersion(this, false);
            if (NetworkUtils.isNetworkAllowed(this)) {
                ApiInterface service = RetrofitClient.createLegacyApiService();
                String auth = getString(R.string.hoduAuth);
                JSONObject json = new JSONObject();
                try {
                    json.put("app_version", version);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                service.getAppVersion(auth, body).enqueue(new ValidateDomainCallback(appHelper, this));
            } else {
                appHelper.showToast(this, getString(R.string.error_no_internet_found));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs before every onResume, so each return to the activity re-requests missing
        // permissions with code 1 and starts a fresh InitTask on the shared thread pool.
        requestMissingPermissions(1, permissions);
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Firebase Analytics
        Bundle data = new Bundle();
        // The event carries the stored domain, extension and tenant code, each empty when never
        // saved.
        data.putString("domain_name", PrefsManager.getInstance(getApplicationContext()).getString("PREF_DOMAIN_NAME", ""));
        data.putString("extension", PrefsManager.getInstance(getApplicationContext()).getString("PREF_EXTENSION_NUMBER", ""));
        data.putString("tenant_id", PrefsManager.getInstance(getApplicationContext()).getString("PREF_TENANT_CODE", ""));
        analytics.logEvent("getData", data);

        TelecomManager tm = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
    }

    public final void populateBottomMenu() {
        // Rebuilds the bar from scratch on each call, so edits to the entries appear only after
        // another call; the three shared view fields end up pointing at the last inflated item.
        bottomMenuLayout.removeAllViews();
        for (CallRecord name : bottomMenuItems) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_bottom_view, null, false);
            menuItemLayout = v.findViewById(R.id.llMenu);
            bottomMenuIcon = v.findViewById(R.id.ivBottomMenu);
            bottomMenuName = v.findViewById(R.id.tvBottomMenuName);

            // Selection state follows the entry's handled flag; the icon resource is read from
            // missedCount and the text from label.
            bottomMenuIcon.setSelected(name.handled);
            bottomMenuName.setSelected(name.handled);
            bottomMenuIcon.setImageResource(name.missedCount);
            bottomMenuName.setText(name.label);

            // Width 0 and height MATCH_PARENT (-1) with weight 1 make shown items share the width
            // equally: five shown items get a fifth each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    -1
            );

            // The entry with id 4 gets two-sdp padding on every side of its icon.
            if (name.callId == 4) {
                bottomMenuIcon.setPadding((int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._2sdp), (int) getResources().getDimension(R.dimen._2sdp));
            }
            lp.weight = 1.0f;
            menuItemLayout.setOnClickListener(new MultiClickListener(3, this, name));

            // Entries with active set are inflated and given a listener but never attached, so
            // they take no space in the bar.
            if (!name.active)
                bottomMenuLayout.addView(menuItemLayout, lp);
        }
    }

    public final void showPermissionDialog(String permission) {

        // The permission name is inserted into the message. The first button only dismisses; the
        // second dismisses and opens this app's system details screen in a new task. Both read
        // permissionDialog when clicked, so they close whichever dialog the field holds at that
        // moment.
        permissionDialog = ContactDialogs.showCommonDialog(MainActivity.this, getString(R.string.permission),
                getString(R.string.permission_message, permission),
                getString(R.string.cancel), getString(R.string.permission_manager), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }

    public final void setBottomMenuSelected(int position, boolean isPrimaryVisible, boolean isPrimarySave, boolean isPrimaryFax, boolean isAddContact) {
        // Marks as handled every entry whose id equals position and clears the rest, shown or not;
        // a position matching no id clears them all. The update runs only once populateBottomMenu
        // has set the name and icon views.
        for (CallRecord r : bottomMenuItems) {
            if (bottomMenuName != null && bottomMenuIcon != null && !r.active) {
                r.handled = (r.callId == position);
            } else if (bottomMenuName != null && bottomMenuIcon != null && r.active) {
                android.util.Log.e("MainActivity", "setBottomMenuSelected: " + r.label);
                android.util.Log.e("MainActivity", "setBottomMenuSelected: " + r.callId);
                android.util.Log.e("MainActivity", "setBottomMenuSelected: " + position);

                r.handled = (r.callId == position);
            }
        }

        // The dial button icon follows the first true flag in the order visible, save, fax, add
        // contact, with the dialpad as default; only the save case also tints its background. The
        // bar is then rebuilt to show the new selection.
        if (isPrimaryVisible) {
            dialerButton.setImageResource(R.drawable.ic_icon_material_call);
        } else if (isPrimarySave) {
            dialerButton.setImageResource(R.drawable.ic_save);
            dialerButton.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimary));
        } else if (isPrimaryFax) {
            dialerButton.setImageResource(R.drawable.ic_material_send_fax_primary);
        } else if (isAddContact) {
            dialerButton.setImageResource(R.drawable.ic_icon_material_add_primary);
        } else {
            dialerButton.setImageResource(R.drawable.ic_dialpad);
        }

        populateBottomMenu();
    }

    /**
     * Takes View visibility constants in parameter order; the back-to-call icon is hidden whatever
     * the caller passes.
     */
    public final void setToolbarVisibility(int backButton, int drawerIcon, int ivMore, int ivDeleteContact, int ivCall, int ivSelectAll, int tvSelectionCount) {
        backIcon.setVisibility(backButton);
        this.drawerIcon.setVisibility(drawerIcon);
        moreIcon.setVisibility(ivMore);
        deleteContactIcon.setVisibility(ivDeleteContact);
        callIcon.setVisibility(ivCall);
        backToCallIcon.setVisibility(View.GONE);
        selectAllIcon.setVisibility(ivSelectAll);
        selectionCount.setVisibility(tvSelectionCount);
    }

    public final void setInfoVisibility(int visibility) {
        infoIcon.setVisibility(visibility);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // An IllegalStateException from the superclass is caught and dropped, so a failed restore
        // does not end the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An IllegalStateException from the superclass is caught and dropped, so a failed save
        // does not end the activity.
        try {
            super.onSaveInstanceState(outState);
        } catch (IllegalStateException e) {
        }
    }


    /**
     * Loads contacts off the main thread and, back on it, schedules ContactSyncTask five seconds
     * later. Without AppContext it hands ReleaseRunnable to a new Handler with a one-second delay
     * instead of loading. Exceptions are printed and the background step still returns, so the
     * sync is scheduled either way.
     */
    @SuppressLint("StaticFieldLeak")
    public final class InitTask extends AsyncTask<Void, Void, Void> {

        /**
         * Touches the app.ui SessionManager singleton on the thread that creates the task.
         */
        public InitTask() {
            SessionManager.getInstance();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                if (AppContext.instance != null) {
                    if (ContactManager.getInstance() != null) {
                        ContactManager.getInstance().loadContacts();
                    }
                } else {
                    new Handler().postDelayed(new ReleaseRunnable(), 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            new Handler().postDelayed(() -> new ContactSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR), 5000);
        }
    }


    /**
     * Syncs contacts once: only when the loaded list is non-empty and PREF_SYNC_CONTACT (default
     * true) is still set. The flag is cleared after the loop, so an exception part-way leaves it
     * set and the next run syncs every contact again.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ContactSyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                if (ContactManager.getInstance() != null && ContactManager.getInstance().getContacts() != null && !ContactManager.getInstance().getContacts().isEmpty()) {
                    if (PrefsManager.getInstance(MainActivity.this).getBoolean("PREF_SYNC_CONTACT", true)) {
                        // Iterates over a copy so changes to the manager's list during the loop
                        // cannot disturb the iteration; contacts without entries are skipped, and
                        // a disabled contact is synced with a null address.
                        List<Contact> contacts = new ArrayList<>(ContactManager.getInstance().getContacts());
                        for (Contact contact : contacts) {
                            if (contact != null && !contact.getEntries().isEmpty()) {
                                ContactManager.getInstance().syncContacts(MainActivity.this, contact.isEnabled() ? contact.address : null, contact.getEntries(), contact.name);
                            }
                        }
                        PrefsManager.getInstance(MainActivity.this).putBoolean("PREF_SYNC_CONTACT", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (pendingTask != null) {
                pendingTask.cancel(true);
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!isFinishing()) {
                if (SessionManager.getInstance().showProgress(MainActivity.this) != null) {
                    if (SessionManager.getInstance().progressDialog.isShowing()) {
                        SessionManager.getInstance().progressDialog.dismiss();
                        SessionManager.getInstance().progressShowing = false;
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (SessionManager.getInstance().showProgress(MainActivity.this) != null) {
                SessionManager.getInstance().showProgress(MainActivity.this);
            }
        }
    }
}
