/*
 * Routes a click to one of seven actions chosen by kind, each casting target and payload to the
 * types that action expects, so a wrong pairing fails with ClassCastException only when the view
 * is clicked. Kinds 0 and 4 read the extension number, tenant id and auth token from the
 * SessionManager singleton, build a JSON body and enqueue a Retrofit call whose callback handles
 * the result. Kinds 1, 2, 3, 5 and 6 hand the clicked item straight to an activity or listener.
 * Any kind outside 0 to 6 forwards the click to target as a wrapped listener. Arrow cases never
 * fall through, so exactly one branch runs per click.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import app.adapters.LocalizationAdapter;
import app.calllog.CallLogEntry;
import app.contacts.Contact;
import app.fax.FaxItem;
import app.models.LocalizationItem;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.listeners.ItemSelectionCallback;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.VoiceMailPlayerDialog;
import app.voicemail.VoiceMail;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.ContactSuggestionAdapter;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Click listener shared by several screens and adapters; {@link #kind} selects the action,
 * {@link #target} is the owning activity/adapter and {@link #payload} the clicked item.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 to 6 select a specific action, and every other value
     * forwards the click to target as a View.OnClickListener.
     */
    public final int kind;
    /** First captured argument — the outer activity, adapter or listener. */
    public final Object target;
    /** Second captured argument — its meaning depends on {@link #kind}. */
    public final Object payload;

    /**
     * Stores the three values unchecked; the casts happen only in onClick, so a mismatched target
     * or payload shows up on the first click rather than here.
     */
    public ActionClickListener2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                CallHistoryActivity activity = (CallHistoryActivity) target;
                CallLogEntry entry = (CallLogEntry) payload;
                // Proceeds only when validatePhoneNumber returns non-null for the entry's number;
                // a null result ends the click with no dialog and no request.
                if (NetworkUtils.validatePhoneNumber(activity, entry.getNumber(), activity.appHelper) != null) {
                    // Reuses a loader dialog that is already showing, so repeated taps while a
                    // request is pending do not stack a second dialog.
                    if (activity.loaderDialog == null || !activity.loaderDialog.isShowing())
                        activity.loaderDialog = ContactDialogs.showLoaderDialog(activity);
                    String extNo = SessionManager.getInstance().getExtensionNumber();
                    String tenantId = SessionManager.getInstance().getTenantId();
                    String authToken = SessionManager.getInstance().getAuthToken();
                    // Number and name are captured now and handed to CallHistoryFetchCallback,
                    // which gets them together with the server's response.
                    String number = entry.getNumber();
                    String name = entry.getName();

                    if (NetworkUtils.isNetworkAllowed(activity)) {
                        ApiInterface apiInterface = RetrofitClient.createApiService();
                        String hoduAuth = activity.getString(R.string.hoduAuth);
                        RequestBody body = null;
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("extension_number", extNo);
                            obj.put("tenant_id", tenantId);
                            obj.put("auth_token", authToken);

                            // Serialises the three session fields as one UTF-8 JSON object with
                            // the keys extension_number, tenant_id and auth_token.
                            body = RequestBody.create(
                                    obj.toString(),
                                    MediaType.parse("application/json; charset=utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The call runs asynchronously; the result and everything that follows it
                        // is handled by CallHistoryFetchCallback with this activity, number and
                        // name.
                        apiInterface.getSMSNumberList(hoduAuth, body).enqueue(new CallHistoryFetchCallback(activity, number, name));
                    } else {
                        // Without network access no request is made; the loader shown just above
                        // is dismissed and a no-internet toast appears instead.
                        activity.appHelper.dismissDialog(activity.loaderDialog);
                        activity.appHelper.showToast(activity, activity.getString(R.string.error_no_internet_found));
                    }
                }
            }
            case 1 -> {
                ContactActivity activity = (ContactActivity) target;
                ContactDataModel item = (ContactDataModel) payload;
                // Opens a chat room from the contact's from value, extension and display name;
                // this branch does no network check of its own.
                activity.openChatRoom(item.getFrom(), item.getExtension(), item.getDisplayName());
            }
            case 2 -> {
                ContactSelectionActivity activity = (ContactSelectionActivity) target;
                Contact contact = (Contact) payload;

                // Reuses the intent that started this activity as the result data, so any extras
                // the caller put in come back along with FaxSelectedNo.
                Intent data = activity.getIntent();
                data.putExtra("FaxSelectedNo", contact.number);
                // RESULT_OK followed by finish returns the contact's number to the activity that
                // launched this picker.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            case 3 -> {
                ContactSuggestionAdapter adapter = (ContactSuggestionAdapter) target;
                Contact contact = (Contact) payload;
                // The adapter's listener must be a DialerActivity; any other listener type throws
                // ClassCastException here.
                DialerActivity dialer = (DialerActivity) adapter.listener;
                // Clears the typed address, then dials the chosen contact's number with false as
                // startCall's second argument.
                dialer.addressText.setText("");
                dialer.startCall(contact.number, false);
            }
            case 4 -> {
                FaxAdapter adapter = (FaxAdapter) target;
                FaxItem fax = (FaxItem) payload;
                // The adapter's listener must be the FaxListingActivity whose dialogs and helpers
                // are used below.
                FaxListingActivity fax_listing = (FaxListingActivity) adapter.listener;

                String faxId = fax.getFaxId();
                String extNo = SessionManager.getInstance().getExtensionNumber();
                String tenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();

                if (NetworkUtils.isNetworkAllowed(fax_listing)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String hoduAuth = fax_listing.getString(R.string.hoduAuth);
                    // The loading dialog is shown only after network access is confirmed, before
                    // the request body is built.
                    fax_listing.showLoadingDialog();
                    RequestBody body = null;
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("extension_number", extNo);
                        obj.put("tenant_id", tenantId);
                        obj.put("auth_token", authToken);
                        // Unlike kind 0, this body also carries fax_id, identifying the fax to
                        // resend.
                        obj.put("fax_id", faxId);

                        body = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // FaxListingCallback receives the resend result for the listing activity.
                    apiInterface.faxResend(hoduAuth, body).enqueue(new FaxListingCallback(fax_listing));
                } else {
                    fax_listing.uiHelper.dismissDialog(fax_listing.progressDialog);
                    fax_listing.uiHelper.showToast(fax_listing, fax_listing.getString(R.string.error_no_internet_found));
                }
            }
            case 5 -> {
                LocalizationAdapter adapter = (LocalizationAdapter) target;
                // The listener must be an ItemSelectionCallback. The whole list is passed
                // along with the chosen item.
                LocalizationItem item = (LocalizationItem) payload;
                adapter.listener.onItemSelected(item, adapter.localizations);
            }
            case 6 -> {
                VoiceMailAdapter adapter = (VoiceMailAdapter) target;
                VoiceMail voiceMail = (VoiceMail) payload;
                VoiceMailActivity activity = (VoiceMailActivity) adapter.callback;

                // elapsedRealtime counts from boot and is not moved by wall-clock changes, so the
                // 1000 ms gap holds even if the device time is changed. For example, after an
                // accepted tap at 4500 ms, a tap at 5000 ms is dropped and one at 5600 ms is
                // accepted.
                long now = SystemClock.elapsedRealtime();
                // This only updates lastSyncTime when at least 1000 ms have passed. Taps sooner
                // than that are ignored.
                if (now - activity.lastSyncTime >= 1000) {
                    activity.lastSyncTime = SystemClock.elapsedRealtime();
                } else {
                    return;
                }

                // A recording status of "true", in any case, marks the voicemail read and plays
                // it. Any other status text is shown as a toast. A null status throws
                // NullPointerException.
                if (voiceMail.getRecordingStatus().equalsIgnoreCase("true")) {
                    activity.markVoiceMailRead(voiceMail);
                    // The player dialog gets the recording URL plus the voicemail's name and
                    // number to display.
                    new VoiceMailPlayerDialog(activity, voiceMail.getRecordingUrl(), voiceMail.getName(), voiceMail.getNumber()).show();
                } else {
                    activity.uiHelper.showToast(activity, voiceMail.getRecordingStatus());
                }
            }
            default -> {
                // Forwards the click to the wrapped listener
                ((View.OnClickListener) target).onClick((LinearLayout) payload);
            }
        }
    }
}
