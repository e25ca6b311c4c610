/*
 * Static helpers for the SIP core and the UI: linphone log setup, display-name and call-state
 * lookups, a connectivity check, a camera reload and phone number validation. Apart from a
 * main-thread Handler, the class keeps no state. It reaches the active Core through CoreManager
 * and shows toasts through SessionManager. isNetworkAvailable and isConnected both return
 * isNetworkAllowed's result.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import app.session.SessionManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;

import com.ralnorix.jrcpabx.R;

import java.util.regex.Pattern;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.LogCollectionState;
import org.linphone.core.tools.Log;

public final class NetworkUtils {
    /**
     * Created when the class loads. Runnables posted to it run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The call order depends on the mode. Without the log listener, collection is enabled first
     * and debug mode is set second. With the listener, debug mode is set first and collection
     * skips the previous handler. The AppContext listener is then added when debug is on and
     * removed when debug is off, but only once AppContext exists.
     */
    public static void configureDebugLogging(String logsFolder, boolean isDebugModeEnabled) {
        if (!SessionManager.getInstance().isLogListenerEnabled()) {
            Factory.instance().enableLogCollection(LogCollectionState.Enabled);
            Factory.instance().setDebugMode(isDebugModeEnabled, logsFolder);
        } else {
            Factory.instance().setDebugMode(isDebugModeEnabled, logsFolder);
            Factory.instance().enableLogCollection(LogCollectionState.EnabledWithoutPreviousLogHandler);

            if (isDebugModeEnabled) {
                if (AppContext.isCreated()) {
                    Factory.instance().getLoggingService().addListener((AppContext.instance != null ? AppContext.instance : null).logListener);
                }
            } else {
                if (AppContext.isCreated()) {
                    Factory.instance().getLoggingService().removeListener((AppContext.instance != null ? AppContext.instance : null).logListener);
                }
            }
        }
    }


    /**
     * Falls back from display name to username to the bare URI, treating an empty string like
     * null. For example, a blank display name with username "1001" returns "1001". A null address
     * returns null.
     */
    public static String getAddressDisplayName(Address address) {
        if (address == null) return null;

        String displayName = address.getDisplayName();
        if (displayName == null || displayName.isEmpty()) {
            displayName = address.getUsername();
        }
        if (displayName == null || displayName.isEmpty()) {
            displayName = address.asStringUriOnly();
        }
        return displayName;
    }

    /**
     * Returns true for Connected, Updating, UpdatedByRemote, StreamsRunning, Resuming, Paused,
     * PausedByRemote and Pausing. It returns false for null and for every other state, such as an
     * incoming or ended call.
     */
    public static boolean isCallActive(Call call) {
        if (call == null) return false;
        Call.State callState = call.getState();
        boolean isTransferInProgress = call.getState() == Call.State.Connected
                || call.getState() == Call.State.Updating
                || call.getState() == Call.State.UpdatedByRemote
                || call.getState() == Call.State.StreamsRunning
                || call.getState() == Call.State.Resuming;
        return isTransferInProgress || callState == Call.State.Paused || callState == Call.State.PausedByRemote || callState == Call.State.Pausing;
    }

    /**
     * The same check as isNetworkAllowed.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAllowed(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAllowed(context);
    }

    /**
     * Reads the active network from the system ConnectivityManager.
     */
    public static boolean isNetworkAllowed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            int networkType = activeNetwork.getType();
            int networkSubType = activeNetwork.getSubtype();

            // Slow mobile connections (GPRS, EDGE, iDEN) are not allowed
            boolean isSlowMobile = networkType == ConnectivityManager.TYPE_MOBILE
                    && (networkSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkSubType == TelephonyManager.NETWORK_TYPE_IDEN);

            // For example, a connected Wi-Fi network returns true and a mobile EDGE link returns
            // false. No active network, or one that is not connected, also returns false.
            if (!isSlowMobile) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing Core ends the method with no reload and no notification. Otherwise CoreManager is
     * told after the devices are reloaded.
     */
    public static void reloadCameraDevices() {
        Core core = CoreManager.getCore();
        if (core == null) return;
        Log.i("[Utils] Reloading camera devices");
        core.reloadVideoDevices();
        CoreManager.getInstance().getClass();
        CoreManager.onVideoDevicesReloaded();
    }

    /**
     * Returns the cleaned number, or null. Input that does not match Patterns.PHONE returns null
     * with no toast.
     */
    public static String validatePhoneNumber(Context context, String phoneNumber, app.ui.SessionManager appHelper) {
        String validatedPhoneNumber = null;
        Pattern phone = Patterns.PHONE;

        int max_length = 8;
        if (phone.matcher(phoneNumber).matches()) {

            // Removes parentheses, dashes and spaces only, so other characters the pattern
            // accepts, such as '+', stay and count toward the length.
            String cleanedNumber = phoneNumber.replaceAll("\\(", "")
                    .replaceAll("\\)", "")
                    .replaceAll("-", "")
                    .replaceAll(" ", "");

            android.util.Log.e("TAG", "validatedPhoneNumber: " + max_length);
            android.util.Log.e("TAG", "validatedPhoneNumber: " + cleanedNumber.length());

            // The minimum is 8 characters. "(555) 123-4567" becomes "5551234567" (length 10) and
            // is returned. "123-45" becomes "12345" (length 5), which shows the toast with 8 and
            // returns null.
            if (cleanedNumber.length() >= max_length) {
                validatedPhoneNumber = cleanedNumber;
            } else {
                String message = context.getString(R.string.max_number_message, max_length);
                appHelper.getClass();
                app.ui.SessionManager.showToast(context, message);
            }
        } else {
            appHelper.getClass();
        }
        return validatedPhoneNumber;
    }

    /**
     * The same check, for callers that pass the region the number is read in; a too-short number
     * shows the same toast.
     */
    public static String validatePhoneNumber(Context context, String phoneNumber, String region) {
        // Uses the shared SessionManager instance, so the result and toast are those of the
        // overload above.
        return validatePhoneNumber(context, phoneNumber, app.ui.SessionManager.getInstance());
    }
}
