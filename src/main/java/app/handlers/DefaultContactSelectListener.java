/*
 * Applies the user's choice of a default contact source in ExtensionSettingActivity. It clears the
 * other selections, shows the chosen item's name, closes the picker sheet and sends the item's
 * value to the server along with the session's extension number, tenant id and auth token.
 * ExtensionContactUpdateCallback handles the reply. Without a network connection, only a toast is
 * shown.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.models.TransportItem;
import app.listeners.TransportCallback;
import app.network.RetrofitClient;
import app.ui.NetworkUtils;
import app.ui.SessionManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;

import java.util.ArrayList;

public final class DefaultContactSelectListener implements TransportCallback {
    public final ExtensionSettingActivity activity;


    public DefaultContactSelectListener(ExtensionSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onTransportSelected(TransportItem selectedItem) {
        // Clearing every flag first leaves at most the chosen item selected in the list, even if
        // it was already selected before.
        for (TransportItem contactType : (ArrayList<TransportItem>) this.activity.contactNames) {
            if (contactType.selected) {
                contactType.selected = false;
            }
        }


        selectedItem.selected = true;
        // The label changes before the server replies, so it shows the choice even if the request
        // later fails.
        activity.tvDefaultContactType.setText(selectedItem.name);

        BottomSheetDialog contactPickerSheet = activity.contactPickerSheet;
        if (contactPickerSheet != null) {
            contactPickerSheet.dismiss();
        }
        // The credentials come from app.session.SessionManager, which is a different class from
        // the app.ui.SessionManager used for toasts and dialogs.
        String extensionNumber = app.session.SessionManager.getInstance().getExtensionNumber();
        String tenantId = app.session.SessionManager.getInstance().getTenantId();
        String authToken = app.session.SessionManager.getInstance().getAuthToken();
        String defaultContact = selectedItem.value;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String authHeader = activity.getString(R.string.hoduAuth);
            JSONObject object = new JSONObject();
            RequestBody body;
            try {
                object.put("extension_number", extensionNumber);
                object.put("tenant_id", tenantId);
                object.put("auth_token", authToken);
                object.put("default_contact", defaultContact);
                body = RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception exception) {
                exception.printStackTrace();
                body = null;
            }
            // The callback gets the same value and credentials so it can word its confirmation and
            // reuse them for a follow-up contact request.
            apiInterface.updateDefaultContactValue(authHeader, body).enqueue(new ExtensionContactUpdateCallback(activity, defaultContact, extensionNumber, tenantId, authToken));
        } else {
            // With no connection, the label and selection flags set above keep the new choice even
            // though nothing was sent.
            SessionManager.showToast(activity, activity.getString(R.string.error_no_internet_found));
        }

    }
}
