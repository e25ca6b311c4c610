/*
 * Deletes the time-condition mapping at a fixed list position when its delete control is clicked.
 * It reads the extension, tenant id and auth token from the app.session SessionManager singleton.
 * It posts these, together with the mapping's id, as JSON through the API's deleteTimeCondition
 * call, and TimeConditionCallback handles the reply with the same credentials. When offline, it
 * closes the progress dialog and shows a toast instead. The activity's bottom sheet is dismissed
 * in both cases.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.session.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.network.RetrofitClient;
import app.timecondition.ConditionMappingItem;
import app.ui.NetworkUtils;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class DeleteTimeConditionClickListener implements View.OnClickListener {
    public final TimeConditionMappingActivity activity;
    /**
     * Index into the activity's mappings list, bound at construction. The id is read at click
     * time, so the index must still be in range then.
     */
    public final int position;

    public DeleteTimeConditionClickListener(TimeConditionMappingActivity timeConditionMappingActivity, int position) {
        this.activity = timeConditionMappingActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RequestBody requestBody;
        TimeConditionMappingActivity timeConditionMappingActivity = this.activity;
        int index = this.position;
        List<ConditionMappingItem> list = TimeConditionMappingActivity.cachedMappings;
        timeConditionMappingActivity.getClass();
        String extension = SessionManager.getInstance().getExtension();
        String tenantId = SessionManager.getInstance().getTenantId();
        String authToken = SessionManager.getInstance().getAuthToken();
        // mappings.get() runs before the network check, so an out-of-range position throws even
        // when the device is offline.
        String etfId = timeConditionMappingActivity.mappings.get(index).getId();
        if (NetworkUtils.isNetworkAvailable(timeConditionMappingActivity)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String authHeader = timeConditionMappingActivity.getString(R.string.hoduAuth);
            // The progress dialog is shown before the request is sent. TimeConditionCallback
            // dismisses it on failure and on errors other than 403.
            timeConditionMappingActivity.showProgressDialog();
            JSONObject json = new JSONObject();
            try {
                json.put("extension_number", extension);
                json.put("tenant_id", tenantId);
                json.put("auth_token", authToken);
                json.put("etf_id", etfId);
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                requestBody = null;
            }
            apiInterface.deleteTimeCondition(authHeader, requestBody).enqueue(new TimeConditionCallback(timeConditionMappingActivity, extension, tenantId, authToken));
        } else {
            // This branch uses the app.ui SessionManager dialog helper, which is a different class
            // from the app.session one that supplied the credentials.
            app.ui.SessionManager dialogUtils = timeConditionMappingActivity.utils;
            Dialog dialog = timeConditionMappingActivity.progressDialog;
            dialogUtils.getClass();
            app.ui.SessionManager.dismissDialog(dialog);
            String string = timeConditionMappingActivity.getString(R.string.error_no_internet_found);
            dialogUtils.getClass();
            app.ui.SessionManager.showToast(timeConditionMappingActivity, string);
        }
        BottomSheetDialog popupDialog = timeConditionMappingActivity.bottomSheetDialog;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }
}
