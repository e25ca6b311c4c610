/*
 * Serves as the process-wide session object: getInstance creates it lazily, picks an application
 * context once one is known, and loads the stored account values into the public fields the first
 * time the preferences can be reached. The account getters read those preferences on each call and
 * fall back to the cached fields or to fixed defaults. saveLoginData writes a login reply into the
 * same keys and then reloads the fields. The engine settings go through getBool and getString on
 * the core's Config, and the user's status is worked out from the DND flag and the default
 * account's registration state.
 */
package app.session;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.telephony.CoreManager;
import app.ui.AppState;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import com.google.gson.Gson;
import com.ralnorix.hoduphone.model.LoginUserModel;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.AuthInfo;
import org.linphone.core.Config;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.MediaEncryption;
import org.linphone.core.NatPolicy;
import org.linphone.core.RegistrationState;
import org.linphone.core.Tunnel;
import org.linphone.core.TunnelConfig;
import org.linphone.core.VideoActivationPolicy;

/**
 * The logged-in user's session and the phone's settings, shared by the whole process.
 * <p>
 * The account data the PBX hands out at login (extension, tenant, auth token, SIP credentials,
 * feature flags) lives in the "user_data" preferences of {@link PrefsManager}, so it survives a
 * restart and is wiped by logout. Engine settings are read from and written to the SIP core's
 * {@link Config} (or the core itself), like a plain preferences wrapper; with no core yet, the
 * getters return their defaults and the setters do nothing.
 */
public final class SessionManager {
    /**
     * Volatile, so other threads see the instance that the synchronized getInstance creates.
     */
    public static volatile SessionManager instance;
    /**
     * Set by AppContext when the telephony context starts, cleared when it is destroyed.
     */
    public static Context context;
    /**
     * The application context that prefs(), the status label and the status colour prefer over
     * context; it is set at most once, by getInstance or by saveLoginData.
     */
    public static Context appContext;

    /**
     * The folder for the engine's config files; it must be set before getConfigPath, getConfigXml
     * or copyAssets is used.
     */
    public String filesPath;
    /**
     * Pattern for the time shown on chat messages.
     */
    public String dateFormat = "dd/MM/yyyy hh:mm a";
    /**
     * A fixed-size list; audioCodecs starts as a changeable copy of it, and saveLoginData replaces
     * it with the server's list.
     */
    public List<String> defaultCodecs = Arrays.asList("opus", "PCMU", "PCMA", "G722");
    public List<String> audioCodecs = new ArrayList<>(defaultCodecs);
    /**
     * Replaced by the server's list in saveLoginData when the login reply has one.
     */
    public List<String> videoCodecs = Arrays.asList("VP8", "H264");
    public String defaultTlsPort = "5061";
    /**
     * Used when the login reply gives zero or fewer log days.
     */
    public int defaultLogFileDays = 7;
    /**
     * JSON list of the languages the tenant allows, as sent at login; null before login.
     */
    public String defaultLocalization;
    /**
     * Filled by reload from PREF_ALLOWED_LANGUAGE; defaultLocalization is set to the same string.
     */
    public String localizationArray;
    public boolean defaultShowBalance = false;
    public boolean voicemailEnabledDefault = false;
    public String avatarUrl = "";
    /**
     * Default for the PREF_PUSH_DEBUG status.
     */
    public int currentUserId = 0;

    /**
     * Cached copies of the stored account values, filled by reload; the getters read the
     * preferences first and fall back to these fields.
     */
    public String extension;
    public String balance;
    public String userBalance;
    public String currency;
    public String sipName;
    public String sipPassword;
    public String displayName;
    /**
     * Stays null until PREF_VIDEO_CALL has been stored; getVideoPermission treats null as 0.
     */
    public Integer videoCall;
    public String sipPort;
    public String sipServer;
    public String tlsPort;
    public String protocol;

    public boolean initialized;
    /**
     * Read by getViewMode, which reports 1 while it is true.
     */
    public boolean transferMode;
    /**
     * Read by getStatus, which reports "ON" while it is true.
     */
    public boolean blindTransfer;
    /**
     * Holds 1 or 0, as set by setDirectCall.
     */
    public int directCall;
    public boolean dialPadEnabled = true;
    public boolean callButtonEnabled = true;
    public boolean dialerMode;
    public boolean callMode;
    /**
     * Set at the start of reload, so the stored values are loaded once; while no store can be
     * reached it stays false, and a later getInstance tries again.
     */
    private boolean loaded;

    /**
     * Synchronized, so concurrent first calls build a single instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        // Keeps the application context rather than the component that was handed in; the
        // component itself is used only when it has no application context.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // The load waits until a preferences store is available, for example after AppContext has
        // set context.
        if (!instance.loaded && prefs() != null) {
            instance.reload();
        }
        return instance;
    }

    /**
     * The "user_data" store, or null while no context has been handed in yet.
     */
    private static PrefsManager prefs() {
        // Without any context this falls back to the store that already exists, which may be null.
        Context c = appContext != null ? appContext : context;
        if (c != null) {
            return PrefsManager.getInstance(c);
        }
        return PrefsManager.instance;
    }

    private static String prefString(String key, String defValue) {
        PrefsManager p = prefs();
        // The null check only decides whether to use the default; the read itself goes through the
        // static accessor.
        return p == null ? defValue : PrefsManager.getString(key, defValue);
    }

    private static boolean prefBoolean(String key, boolean defValue) {
        PrefsManager p = prefs();
        return p == null ? defValue : PrefsManager.getBoolean(key, defValue);
    }

    private static int prefInt(String key, int defValue) {
        PrefsManager p = prefs();
        // PrefsManager.getInt takes the default value before the key.
        return p == null ? defValue : PrefsManager.getInt(defValue, key);
    }

    /**
     * Copies the stored account values into the public fields that callers read directly.
     */
    private void reload() {
        loaded = true;
        // Each read uses the current field as its default, so a key that is missing keeps the
        // value already cached.
        extension = prefString("PREF_EXTENSION_NUMBER", extension);
        sipName = prefString("PREF_EXTENSION_SIP_NAME", sipName);
        sipPassword = prefString("PREF_EXTENSION_SIP_PASSWORD", sipPassword);
        displayName = prefString("PREF_DISPLAY_NAME", displayName);
        sipPort = prefString("PREF_SIP_PORT", sipPort);
        sipServer = prefString("PREF_SIP_SERVER", sipServer);
        tlsPort = prefString("PREF_TLS_PORT", tlsPort);
        protocol = prefString("PREF_PROTOCOL", protocol);
        userBalance = prefString("PREF_USER_BALANCE", userBalance);
        // balance and userBalance always hold the same value after a load.
        balance = userBalance;
        currency = prefString("PREF_SET_CURRENCY", currency);
        avatarUrl = prefString("PREF_USER_LOGO", avatarUrl);
        localizationArray = prefString("PREF_ALLOWED_LANGUAGE", localizationArray);
        defaultLocalization = localizationArray;
        // videoCall is read only when the key exists, so it stays null when nothing was stored
        // instead of becoming 0.
        if (prefs() != null && PrefsManager.prefs.contains("PREF_VIDEO_CALL")) {
            videoCall = prefInt("PREF_VIDEO_CALL", 0);
        }
    }

    /**
     * Stores the login response: every value later read back through this class, the
     * PREF_IS_USER_LOGGED_IN flag, and the SIP settings in the same keys the registration refresh
     * writes. Empty values are stored as they come, so a new login replaces the last one.
     */
    public void saveLoginData(Context ctx, LoginUserModel user) {
        // The login context is adopted only when no application context is known yet.
        if (ctx != null && appContext == null) {
            appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        PrefsManager p = prefs();
        // With no store or no user nothing is written, and PREF_IS_USER_LOGGED_IN keeps its value.
        if (p == null || user == null) {
            return;
        }
        p.putString("PREF_EXTENSION_NUMBER", user.getExtNumber());
        // The tenant id is stored under two keys; getTenantId reads TENANT_ID.
        p.putString("TENANT_ID", user.getTenantId());
        p.putString("PREF_TENANT_CODE", user.getTenantId());
        // An empty login falls back to the extension: login "" with extension "1001" stores
        // "1001".
        p.putString("PREF_USERNAME", TextUtils.isEmpty(user.getLogin()) ? user.getExtNumber() : user.getLogin());
        p.putString("PREF_AUTH_TOKEN", user.getAuthToken());
        p.putString("PREF_EXTENSION_SIP_NAME", user.getExtSipName());
        p.putString("PREF_EXTENSION_SIP_PASSWORD", user.getSipPassword());
        p.putString("PREF_DISPLAY_NAME", user.getDisplayName());
        p.putString("PREF_CALLER_ID_NAME", user.getCalleridName());
        p.putString("PREF_SIP_SERVER", user.getSipServer());
        p.putString("PREF_SIP_PORT", user.getSipPort());
        p.putString("PREF_TLS_PORT", user.getTlsPort());
        p.putString("PREF_PROTOCOL", user.getProtocol());
        p.putString("PREF_ENABLE_ICE", user.getEnableIce());
        p.putString("PREF_TURN_STUN_SERVER", user.getTurnStunServer());
        p.putString("PREF_PROXY_SERVER", user.getProxyServer());
        p.putString("PREF_EXPIRY_SECOND", user.getExpireSecond());
        if (user.getVideoCall() != null) {
            // putInt takes the value first and then the key.
            p.putInt(user.getVideoCall(), "PREF_VIDEO_CALL");
        }
        if (user.getAudioCodecs() != null) {
            // Stored as a set, which drops duplicates and order, and committed at once; the field
            // keeps the server's list order.
            p.editor.putStringSet("PREF_AUDIO_CODEC", new HashSet<>(user.getAudioCodecs())).commit();
            audioCodecs = user.getAudioCodecs();
        }
        if (user.getVideoCodecs() != null) {
            p.editor.putStringSet("PREF_VIDEO_CODEC", new HashSet<>(user.getVideoCodecs())).commit();
            videoCodecs = user.getVideoCodecs();
        }
        p.putString("PREF_USER_BALANCE", user.getCurrentBalance());
        if (user.getCurrency() != null) {
            // Only the currency symbol is kept.
            p.putString("PREF_SET_CURRENCY", user.getCurrency().getSymbol());
        }
        p.putString("PREF_USER_LOGO", user.getLogo());
        p.putString("PREF_PARK_CODE", user.getParkCode());
        p.putString("PREF_DEFAULT_SMS_NUMBER", user.getDefaultSmsNumber());
        p.putString("PREF_ALLOW_SMS", user.getAllowSms());
        p.putString("PREF_ALLOW_VMAIL", user.getAllowVmail());
        p.putString("PREF_ALLOW_FAX", user.getAllowFax());
        p.putString("PREF_TRANSFER", user.getTransfer());
        // "LOCAL", in any case, sets both flags to true and any other value sets them to false; a
        // null phonebook leaves both unchanged.
        if (user.getDefaultPhonebook() != null) {
            p.putBoolean("DefaultContact", user.getDefaultPhonebook().equalsIgnoreCase("LOCAL"));
            p.putBoolean("PREF_CONTACT", user.getDefaultPhonebook().equalsIgnoreCase("LOCAL"));
        }
        // Goes through isOn, so "on" gives true and "yes" gives false.
        p.putBoolean("PREF_VOICEMAIL_ENABLE_STATUS", isOn(user.getAllowVmail()));
        p.putBoolean("PREF_SHOW_BALANCE", isOn(user.getBillingAccess()));
        // A log-day count of 0 from the server stores 7.
        p.putInt(user.getLogDays() > 0 ? user.getLogDays() : defaultLogFileDays, "PREF_LOG_FILE_DAYS");
        p.putInt(user.getPushDebug(), "PREF_PUSH_DEBUG");
        if (user.getAllowedLanguage() != null) {
            // The allowed languages are stored as a JSON string, which reload copies into
            // localizationArray.
            p.putString("PREF_ALLOWED_LANGUAGE", new Gson().toJson(user.getAllowedLanguage()));
        }
        // The logged-in flag is written after all the other values.
        p.putBoolean("PREF_IS_USER_LOGGED_IN", true);
        // Refreshes the public fields from what was just written.
        reload();
    }

    /**
     * The PBX sends its flags as "ON"/"OFF"; "1" and "true" count as on too.
     */
    private static boolean isOn(String flag) {
        // A null flag gives false, since every comparison here is false for null.
        return "ON".equalsIgnoreCase(flag) || "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    public boolean isLoggedIn() {
        return prefBoolean("PREF_IS_USER_LOGGED_IN", false);
    }

    public String getExtensionNumber() {
        // Falls back to the cached extension, or to "" when that is null too.
        return prefString("PREF_EXTENSION_NUMBER", extension == null ? "" : extension);
    }

    public String getExtension() {
        return getExtensionNumber();
    }

    public String getTenantId() {
        return prefString("TENANT_ID", "");
    }

    public String getTenant() {
        return getTenantId();
    }

    public String getAuthToken() {
        return prefString("PREF_AUTH_TOKEN", "");
    }

    /**
     * The name typed at login; logout keeps it so the login form can offer it again.
     */
    public String getUsername() {
        return prefString("PREF_USERNAME", "");
    }

    /**
     * The PBX domain the login was made against.
     */
    public String getDomain() {
        return prefString("PREF_DOMAIN_NAME", "");
    }

    public String getDisplayName() {
        return prefString("PREF_DISPLAY_NAME", displayName == null ? "" : displayName);
    }

    public String getSipUsername() {
        return prefString("PREF_EXTENSION_SIP_NAME", sipName == null ? "" : sipName);
    }

    public String getSipPort() {
        // An empty or missing stored port gives "5060".
        String port = prefString("PREF_SIP_PORT", sipPort);
        return TextUtils.isEmpty(port) ? "5060" : port;
    }

    /**
     * SIP user names are the tenant id followed by the extension, so the tenant id is the prefix
     * to add to an extension or to strip from a SIP user name.
     */
    public String getSipPrefix() {
        // For example, tenant "t7" and extension "1001" give the SIP user "t71001".
        return getTenantId();
    }

    public String getUsernamePrefix() {
        return getTenantId();
    }

    public String getNumberPrefix() {
        return getTenantId();
    }

    public String getUserBalance() {
        // Falls back to userBalance, then to balance.
        return prefString("PREF_USER_BALANCE", userBalance != null ? userBalance : balance);
    }

    public String getBalance() {
        return getUserBalance();
    }

    public String getBalanceAmount() {
        // Never returns null; it returns "" instead.
        String amount = getUserBalance();
        return amount == null ? "" : amount;
    }

    public String getCurrency() {
        String symbol = prefString("PREF_SET_CURRENCY", currency);
        return symbol == null ? "" : symbol;
    }

    public String getBalanceSuffix() {
        return getCurrency();
    }

    public String getDefaultSmsNumber() {
        return prefString("PREF_DEFAULT_SMS_NUMBER", "");
    }

    public String getUserNumber() {
        return getDefaultSmsNumber();
    }

    /**
     * "ON" when the PBX allows this extension to send SMS, else "OFF".
     */
    public String getAllowSendSms() {
        // Makes the stored flag one of two values: "1" or "true" gives "ON", and a missing flag
        // gives "OFF".
        return isOn(prefString("PREF_ALLOW_SMS", "OFF")) ? "ON" : "OFF";
    }

    public String getSmsEnabled() {
        return getAllowSendSms();
    }

    public String getFeatureStatus() {
        return getAllowSendSms();
    }

    /**
     * "ON" while the dialer is open for a blind transfer.
     */
    public String getStatus() {
        return blindTransfer ? "ON" : "OFF";
    }

    /**
     * 1 while the dialer is open to pick a transfer target, else 0.
     */
    public int getViewMode() {
        return transferMode ? 1 : 0;
    }

    public boolean isTransferAllowed() {
        // Off when nothing is stored.
        return isOn(prefString("PREF_TRANSFER", "OFF"));
    }

    public int getVideoPermission() {
        // 0 when nothing is stored and no value is cached.
        return prefInt("PREF_VIDEO_CALL", videoCall == null ? 0 : videoCall);
    }

    public String getLanguage() {
        // Defaults to the device's language.
        return prefString("PREF_LANGUAGE", Locale.getDefault().getLanguage());
    }

    public void setDefaultLocalization(String code) {
        PrefsManager p = prefs();
        if (p != null) {
            // The code is stored under the same key that getLanguage reads; without a store the
            // call does nothing.
            p.putString("PREF_LANGUAGE", code);
        }
    }

    public String getDebugInfo() {
        // Only identifiers and the logged-in flag are included; no password or token.
        return "extension=" + getExtensionNumber() + ", tenant=" + getTenantId() + ", domain=" + getDomain()
                + ", sip=" + getSipUsername() + ", loggedIn=" + isLoggedIn();
    }

    /**
     * The user's own status, for the status line of the screens: do-not-disturb when PREF_DND is
     * set, else available while the default account is registered, else offline.
     */
    private int stateIndex() {
        // DND takes precedence over the registration state.
        if (prefBoolean("PREF_DND", false)) return 2;
        Account account = getDefaultAccount();
        // With no core or no default account, the status is offline (1).
        return account != null && account.getState() == RegistrationState.Ok ? 0 : 1;
    }

    public int getStateIcon() {
        switch (stateIndex()) {
            case 0:
                return R.drawable.ic_contact_available_default;
            case 2:
                return R.drawable.ic_contact_dnd_default;
            default:
                return R.drawable.ic_contact_offline_default;
        }
    }

    public String getStateLabel() {
        Context c = appContext != null ? appContext : context;
        // Returns an empty label when no context is known.
        if (c == null) return "";
        switch (stateIndex()) {
            case 0:
                return c.getString(R.string.user_available);
            case 2:
                return c.getString(R.string.user_do_not_disturb);
            default:
                return c.getString(R.string.user_off_line);
        }
    }

    /**
     * A color value (not a resource id), ready for setTextColor.
     */
    public int getStateColor() {
        Context c = appContext != null ? appContext : context;
        int colorRes;
        switch (stateIndex()) {
            case 0:
                colorRes = R.color.success_color;
                break;
            case 2:
                colorRes = R.color.red_color;
                break;
            default:
                colorRes = R.color.black_color;
                break;
        }
        // Without a context this returns 0, which as a colour value is fully transparent.
        return c == null ? 0 : ContextCompat.getColor(c, colorRes);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setTransferMode(boolean transferMode) {
        this.transferMode = transferMode;
    }

    public void setBlindTransfer(boolean blindTransfer) {
        this.blindTransfer = blindTransfer;
    }

    public void setTransferring(boolean transferring) {
        // This flag is kept in AppState, not in this object.
        AppState.transferring = transferring;
    }

    public int getDirectCall() {
        return directCall;
    }

    public void setDirectCall(boolean directCall) {
        // Stored as 1 for true and 0 for false.
        this.directCall = directCall ? 1 : 0;
    }

    public void setDialPadEnabled(boolean enabled) {
        dialPadEnabled = enabled;
    }

    public void setCallButtonEnabled(boolean enabled) {
        callButtonEnabled = enabled;
    }

    public void setDialerMode(boolean dialerMode) {
        this.dialerMode = dialerMode;
    }

    public void setCallMode(boolean callMode) {
        this.callMode = callMode;
    }

    // ---- SIP engine side ----

    public static Core getCore() {
        return CoreManager.getCore();
    }

    public Config getConfig() {
        Core core = getCore();
        // Null until the core exists; every getter that goes through this returns its default in
        // that case.
        return core == null ? null : core.getConfig();
    }

    public Config getPreferences() {
        return getConfig();
    }

    public static Account getDefaultAccount() {
        Core core = getCore();
        return core == null ? null : core.getDefaultAccount();
    }

    public Account getAccount() {
        return getDefaultAccount();
    }

    public int getAuthInfoCount() {
        Core core = getCore();
        // 0 when there is no core.
        return core == null ? 0 : core.getAuthInfoList().length;
    }

    /**
     * Null when there is no core or n is out of range (e.g. -1 for "no default").
     */
    public static AuthInfo getAuthInfo(int n) {
        Core core = getCore();
        if (core == null) return null;
        AuthInfo[] authInfos = core.getAuthInfoList();
        // With two entries, n = 2 gives null, and n = 1 gives the second entry.
        return n >= 0 && n < authInfos.length ? authInfos[n] : null;
    }

    public String getConfigPath() {
        return filesPath + "/.linphonerc";
    }

    public String getConfigXml() {
        return filesPath + "/assistant_create.rc";
    }

    /**
     * Puts the engine's config files in the files folder: the user config is copied from the
     * "linphonerc_default" asset only when missing, the factory config from "linphonerc_factory"
     * every time. A missing asset leaves an empty file.
     */
    public void copyAssets() throws IOException {
        // The result of mkdirs is not checked; a folder that already exists is fine.
        new File(filesPath).mkdirs();
        File userConfig = new File(getConfigPath());
        // The user config is written only once, so later changes to it are kept; the factory
        // config is written again on every call.
        if (!userConfig.exists()) {
            copyAsset("linphonerc_default", userConfig);
        }
        copyAsset("linphonerc_factory", new File(filesPath, "linphonerc"));
    }

    private static void copyAsset(String name, File target) throws IOException {
        InputStream in = null;
        try {
            // Uses context, not appContext; with no context the target is still created, but
            // empty.
            AssetManager assets = context == null ? null : context.getAssets();
            if (assets != null) {
                // A missing asset is caught and treated as no input, so the copy writes an empty
                // file.
                try {
                    in = assets.open(name);
                } catch (IOException missing) {
                    in = null;
                }
            }
            // Opening the stream truncates any existing target.
            OutputStream out = new FileOutputStream(target);
            try {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8 KB chunks until end of stream.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            // The input is closed after the output, even when the copy fails.
            if (in != null) in.close();
        }
    }

    private boolean getBool(String section, String key, boolean defValue) {
        Config config = getConfig();
        // Without a config the default is returned, as with every accessor built on these helpers.
        return config == null ? defValue : config.getBool(section, key, defValue);
    }

    private void setBool(String section, String key, boolean value) {
        Config config = getConfig();
        if (config != null) config.setBool(section, key, value);
    }

    private String getString(String section, String key, String defValue) {
        Config config = getConfig();
        return config == null ? defValue : config.getString(section, key, defValue);
    }

    private void setString(String section, String key, String value) {
        Config config = getConfig();
        if (config != null) config.setString(section, key, value);
    }

    public String getLinkPopupTime() {
        // Null when the key is unset.
        return getString("app", "link_popup_time", null);
    }

    public boolean isDarkMode() {
        return getBool("app", "dark_mode", false);
    }

    public boolean isDarkTheme() {
        return isDarkMode();
    }

    public boolean isDarkModeAllowed() {
        return isDarkMode();
    }

    public void setDarkMode(boolean enabled) {
        setBool("app", "dark_mode", enabled);
    }

    public boolean isBasicChatEnabled() {
        return getBool("app", "prefer_basic_chat_room", false);
    }

    public boolean isBasicChatOnly() {
        return isBasicChatEnabled();
    }

    public boolean isDebugEnabled() {
        return getBool("app", "debug", false);
    }

    public boolean isDebugLogEnabled() {
        return isDebugEnabled();
    }

    /**
     * Turns debug logs on or off and applies the change to the logging service at once.
     */
    public void setAdvancedMode(boolean enabled) {
        setBool("app", "debug", enabled);
        Context c = appContext != null ? appContext : context;
        if (c != null) {
            // The app name is passed to the logging setup along with the new state.
            NetworkUtils.configureDebugLogging(c.getString(R.string.app_name), enabled);
        }
    }

    public boolean isJavaDebugEnabled() {
        return getBool("app", "java_logger", false);
    }

    public boolean isLogListenerEnabled() {
        return isJavaDebugEnabled();
    }

    public boolean isLogcatEnabled() {
        return isJavaDebugEnabled();
    }

    public boolean isBackgroundModeEnabled() {
        return getBool("app", "show_service_notification", false);
    }

    public boolean isBackgroundServiceEnabled() {
        return isBackgroundModeEnabled();
    }

    public boolean isForegroundServiceEnabled() {
        return isBackgroundModeEnabled();
    }

    public boolean isPushEnabled() {
        // On by default.
        return getBool("net", "push_notification", true);
    }

    public boolean isPushNotificationEnabled() {
        return isPushEnabled();
    }

    public void setNetworkToggle(boolean enabled) {
        setPushNotificationEnabled(enabled);
    }

    /**
     * Stores the flag and allows (or stops) push notifications on the default account.
     */
    public void setPushNotificationEnabled(boolean enabled) {
        setBool("net", "push_notification", enabled);
        Account account = getDefaultAccount();
        if (account != null) {
            // The params are changed on a clone and then set back, because the engine applies
            // account params through setParams.
            AccountParams params = account.getParams().clone();
            params.setPushNotificationAllowed(enabled);
            account.setParams(params);
        }
    }

    /**
     * Turns VoIP calls on or off for the account at index: the account stops or resumes
     * registering. Only the default account (index 0) is kept by this app.
     */
    public void setVoipCallEnabled(int index, boolean enabled) {
        // Any index other than 0 is ignored.
        Account account = index == 0 ? getDefaultAccount() : null;
        if (account != null) {
            AccountParams params = account.getParams().clone();
            params.setRegisterEnabled(enabled);
            account.setParams(params);
        }
    }

    public void setDndStatus(int index, boolean voipEnabled) {
        // Passes the VoIP flag on as is: false stops the account from registering.
        setVoipCallEnabled(index, voipEnabled);
    }

    public boolean isRandomPortsEnabled() {
        return getBool("app", "random_port", false);
    }

    public boolean isRandomPortEnabled() {
        return isRandomPortsEnabled();
    }

    /**
     * -1 lets the engine pick a random port. The port is used for UDP and TCP.
     */
    public static void setSipPort(int port) {
        // Static, so it goes through getInstance, which may load the stored values first.
        Config config = getInstance().getConfig();
        if (config != null) {
            // UDP and TCP are given the same port.
            config.setInt("sip", "sip_port", port);
            config.setInt("sip", "sip_tcp_port", port);
        }
    }

    /**
     * The core's NAT policy, created and set on the core when it has none.
     */
    public static NatPolicy getNatPolicy() {
        Core core = getCore();
        if (core == null) return null;
        NatPolicy natPolicy = core.getNatPolicy();
        if (natPolicy == null) {
            // The new policy is set on the core, so later calls get the same object.
            natPolicy = core.createNatPolicy();
            core.setNatPolicy(natPolicy);
        }
        return natPolicy;
    }

    public String getStunServer() {
        NatPolicy natPolicy = getNatPolicy();
        return natPolicy == null ? null : natPolicy.getStunServer();
    }

    public static boolean isTurnEnabled() {
        NatPolicy natPolicy = getNatPolicy();
        return natPolicy != null && natPolicy.isTurnEnabled();
    }

    /**
     * Turns ICE on or off in the core's NAT policy.
     */
    public static void setNetworkEnabled(boolean enabled) {
        NatPolicy natPolicy = getNatPolicy();
        if (natPolicy != null) {
            natPolicy.setIceEnabled(enabled);
            // Set back on the core so that the change takes effect.
            getCore().setNatPolicy(natPolicy);
        }
    }

    public TunnelConfig getTunnelConfig() {
        Core core = getCore();
        // Null when the core has no tunnel support.
        if (core == null || !core.tunnelAvailable()) return null;
        Tunnel tunnel = core.getTunnel();
        if (tunnel == null) return null;
        TunnelConfig[] servers = tunnel.getServers();
        // The first server is reused; with none, an empty config is added, so after that later
        // calls return it.
        if (servers != null && servers.length > 0) {
            return servers[0];
        }
        TunnelConfig config = Factory.instance().createTunnelConfig();
        tunnel.addServer(config);
        return config;
    }

    public boolean isDeviceRingtoneEnabled() {
        return getBool("app", "device_ringtone", true);
    }

    public boolean isAutoAnswerEnabled() {
        return getBool("app", "auto_answer", false);
    }

    public int getAutoAnswerTime() {
        Config config = getConfig();
        // No delay when there is no core.
        return config == null ? 0 : config.getInt("app", "auto_answer_delay", 0);
    }

    public MediaEncryption getMediaEncryption() {
        Core core = getCore();
        // No encryption is reported when there is no core.
        return core == null ? MediaEncryption.None : core.getMediaEncryption();
    }

    public boolean isFriendListSubscribeEnabled() {
        return getBool("app", "friendlist_subscription_enabled", false);
    }

    // ---- video ----

    public boolean isVideoEnabled() {
        // Video counts as on only when both capture and display are on.
        return getBool("video", "capture", true) && getBool("video", "display", true);
    }

    public static void setVideoEnabled(boolean enabled) {
        SessionManager session = getInstance();
        // Both keys are set together, so isVideoEnabled reflects the new value.
        session.setBool("video", "capture", enabled);
        session.setBool("video", "display", enabled);
    }

    /**
     * Video calls need both the PBX's permission for this extension and video turned on here.
     */
    public boolean isVideoCallEnabled() {
        // Permission 1 with capture on and display off still gives false.
        return getVideoPermission() == 1 && isVideoEnabled();
    }

    public boolean isVideoAllowed() {
        return isVideoCallEnabled();
    }

    public static boolean isSipEnabled() {
        return getInstance().isVideoEnabled();
    }

    public boolean isInitiateCallWithVideo() {
        Core core = getCore();
        // False when there is no core.
        return core != null && core.getVideoActivationPolicy().getAutomaticallyInitiate();
    }

    public boolean isVideoSupported() {
        return isInitiateCallWithVideo();
    }

    public static void setVideoSupported(boolean initiate) {
        Core core = getCore();
        if (core != null) {
            VideoActivationPolicy policy = core.getVideoActivationPolicy();
            // The policy is changed and then set back on the core.
            policy.setAutomaticallyInitiate(initiate);
            core.setVideoActivationPolicy(policy);
        }
    }

    public boolean isAutoAcceptVideo() {
        Core core = getCore();
        return core != null && core.getVideoActivationPolicy().getAutomaticallyAccept();
    }

    public boolean isVideoPreviewEnabled() {
        return getBool("app", "video_preview", false);
    }

    public void setCameraEnabled(boolean enabled) {
        setBool("app", "video_preview", enabled);
    }

    public void setCameraAllowed(boolean allowed) {
        setCameraEnabled(allowed);
    }

    public boolean isOverlayEnabled() {
        return getBool("app", "display_overlay", false);
    }

    public String getVideoPreset() {
        String preset = getString("video", "preset", "default");
        // Never null; falls back to "default".
        return preset == null ? "default" : preset;
    }

    public void setVideoPreset(String preset) {
        setString("video", "preset", preset);
    }

    public void setFpsMode(String preset) {
        setVideoPreset(preset);
    }

    public String getPreferredVideoSize() {
        // Never null; falls back to "vga".
        String size = getString("video", "size", "vga");
        return size == null ? "vga" : size;
    }

    public static void setPreferredVideoSize(String size) {
        // Static, so it goes through getInstance.
        getInstance().setString("video", "size", size);
    }

    public void applyVideoPreset(String size) {
        setPreferredVideoSize(size);
    }
}
