/*
 * Handles clicks on the call screen, choosing one action by the mode fixed at construction. Mode 0
 * builds a JSON conference request and sends it asynchronously. The request carries the session's
 * extension, tenant and auth token plus two call ids, a loader dialog is shown, and
 * CallActivityResponseCallback gets the reply. The other modes drive CallActivity directly:
 * refreshing its call controls, invoking its call action, showing the controls, or forwarding the
 * click to a keypad digit view.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import androidx.emoji2.text.l_2;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Call;

import app.calls.CallController;
import app.network.RetrofitClient;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.SessionManager;

/**
 * Mode picks the action. 0 sends a conference request, 1 runs the CallController action and hides
 * the timer, 2 calls onCallAction, and 3 shows the controls. 4, 5 and any other mode click the
 * first child (the digit) of the keypad keys 1, 6 and *.
 */
public final class CallActivityClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 5 falls through to the star key.
     */
    public final int mode;
    public final CallActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CallActivity activity = this.activity;
                // Without a network no request is built and no loader appears; only a no-internet
                // toast is shown.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    ApiInterface apiService = RetrofitClient.createApiService();
                    // The hoduAuth string resource goes to conferenceCall as its first argument,
                    // next to the JSON body.
                    String string = activity.getString(R.string.hoduAuth);
                    Dialog dialog = activity.loaderDialog;
                    // A loader that is already showing is reused rather than stacking a second
                    // dialog on top of it.
                    if (dialog == null || !dialog.isShowing()) {
                        activity.loaderDialog = ContactDialogs.showLoaderDialog(activity);
                    }
                    JSONObject jSONObject = new JSONObject();
                    RequestBody requestBody = null;
                    try {
                        jSONObject.put("extension_number", app.session.SessionManager.getInstance().getExtensionNumber());
                        jSONObject.put("tenant_id", app.session.SessionManager.getInstance().getTenantId());
                        jSONObject.put("auth_token", app.session.SessionManager.getInstance().getAuthToken());
                        // call_id comes from the activity's current call id, while active_call_id
                        // below is looked up separately in the telephony core, so the two values
                        // can differ.
                        jSONObject.put("call_id", CallActivity.getCurrentCallId());
                        // Id of the first call whose streams are running, or empty
                        String str = "";
                        // With no core, or with no call in StreamsRunning, active_call_id is sent
                        // as an empty string. Example: calls in states Paused, StreamsRunning,
                        // StreamsRunning yield the second call's id, because the loop breaks on
                        // the first match.
                        if (CoreManager.getCore() != null) {
                            Call[] calls = CoreManager.getCore().getCalls();
                            int length = calls.length;
                            int i2 = 0;
                            while (true) {
                                if (i2 < length) {
                                    Call call = calls[i2];
                                    if (call.getState().equals(Call.State.StreamsRunning)) {
                                        str = call.getCallLog().getCallId();
                                        break;
                                    }
                                    i2++;
                                } else {
                                    break;
                                }
                            }
                        }
                        jSONObject.put("active_call_id", str);
                        // The body is sent as JSON with a UTF-8 charset.
                        requestBody = RequestBody.create(jSONObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sending is asynchronous: onClick returns at once and the reply is handled by
                    // CallActivityResponseCallback.
                    apiService.conferenceCall(string, requestBody).enqueue(new CallActivityResponseCallback(activity));
                    return;
                }
                SessionManager.getInstance().getClass();
                SessionManager.showToast(activity, activity.getString(R.string.error_no_internet_found));
                return;
            case 1:
                CallActivity activity2 = this.activity;
                activity2.getClass();
                CoreManager.getInstance().getClass();
                // After the CallController action the controls are refreshed and the timer hidden.
                // An l_2 built with 5 and the activity is then posted to run 1000 ms later on the
                // Handler of the current thread.
                CallController.performAction();
                activity2.updateCallControls();
                activity2.timerView.setVisibility(View.GONE);
                new Handler().postDelayed(new l_2(5, activity2), 1000);
                return;
            case 2:
                CallActivity activity3 = this.activity;
                activity3.onCallAction();
                return;
            case 3:
                CallActivity activity4 = this.activity;
                activity4.setCallControlsVisible(true);
                return;
            case 4:
                // Child 0 is the digit view inside the key layout, and performClick runs whatever
                // listener that child has.
                this.activity.keyOne.getChildAt(0).performClick();
                return;
            case 5:
                this.activity.keySix.getChildAt(0).performClick();
                return;
            default:
                this.activity.keyStar.getChildAt(0).performClick();
                return;
        }
    }

    public CallActivityClickListener2(CallActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
