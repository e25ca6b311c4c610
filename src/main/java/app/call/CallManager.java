package app.call;

import android.text.TextUtils;

import app.telephony.CoreManager;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.tools.Log;

/**
 * Places, answers and ends SIP calls on the core held by CoreManager.
 */
public final class CallManager {

    /** Cleared before the calls are merged into a conference. */
    public boolean conferenceActive;

    /**
     * Calls a number, user or SIP URI typed in the dialer, showing displayName for it when given.
     */
    public final void newOutgoingCall(String to, String displayName) {
        Core core = CoreManager.getCore();
        if (core == null || TextUtils.isEmpty(to)) return;
        Address address = core.interpretUrl(to);
        if (address == null) {
            Log.e("[Call Manager] Cannot make an address of ", to);
            return;
        }
        if (!TextUtils.isEmpty(displayName)) {
            address.setDisplayName(displayName);
        }
        inviteAddress(core, address, null);
    }

    /**
     * Calls a number, user or SIP URI; with null params the core's defaults are used. Returns false
     * when no call could be started.
     */
    public final boolean startCall(String to, CallParams params) {
        Core core = CoreManager.getCore();
        if (core == null || TextUtils.isEmpty(to)) return false;
        Address address = core.interpretUrl(to);
        if (address == null) {
            Log.e("[Call Manager] Cannot make an address of ", to);
            return false;
        }
        return inviteAddress(core, address, params);
    }

    private boolean inviteAddress(Core core, Address address, CallParams params) {
        CallParams callParams = params != null ? params : core.createCallParams(null);
        Call call = core.inviteAddressWithParams(address, callParams);
        if (call == null) {
            Log.e("[Call Manager] Failed to create call to ", address.asStringUriOnly());
            return false;
        }
        return true;
    }

    /**
     * Answers an incoming call. Returns false when there is no call or it cannot be answered.
     */
    public final boolean acceptCall(Call call) {
        if (call == null) return false;
        int result = call.accept();
        if (result != 0) {
            Log.e("[Call Manager] Couldn't accept call from ", call.getRemoteAddress().asStringUriOnly());
        }
        return result == 0;
    }

    /**
     * Ends the current call; with no current call (all of them paused), ends every call.
     */
    public static void terminateCall() {
        Core core = CoreManager.getCore();
        if (core == null) return;
        Call call = core.getCurrentCall();
        if (call != null) {
            call.terminate();
        } else if (core.getCallsNb() > 0) {
            core.terminateAllCalls();
        }
    }
}
