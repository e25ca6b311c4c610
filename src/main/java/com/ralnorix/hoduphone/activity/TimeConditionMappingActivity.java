/*
 * Shows the time-condition mappings fetched from the server and opens an add/edit screen for a
 * mapping. loadMappings shows a loader and posts the session credentials as JSON. On success it
 * replaces mappings, gives the list to mappingAdapter and switches between the list and the empty
 * text. A 403 logs out or redirects to login; other errors show the server's message or a generic
 * one. The add/edit screen is started with request code 1006, and only a RESULT_OK return reloads
 * the list. onCreate sets the info icon from a read-status pref, and that pref is set once a
 * watched view detaches.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.d;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;

import butterknife.BindView;

import app.adapters.TimeConditionAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.network.RetrofitClient;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import app.ui.setup.ScreenSetupListener;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ConditionListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import app.timecondition.ConditionMappingItem;
import timecondition.MappingListResponse;
import timecondition.TimeConditionItem;

import common.ErrorResponse;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.guide.HelpTipView;


public class TimeConditionMappingActivity extends MainActivity implements ConditionListener,
        View.OnAttachStateChangeListener {
    @BindView(R.id.rvTimeConditionMapping)
    public RecyclerView rvTimeConditionMapping;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    @BindView(R.id.fabAddTimeConfition)
    public FloatingActionButton fabAddTimeConfition;
    /**
     * The app.ui SessionManager used for dialogs, toasts, logout and the login redirect. The
     * credentials come from app.session.SessionManager.
     */
    public SessionManager utils;
    /**
     * Created only by showProgressDialog and reused while it is showing.
     */
    public Dialog progressDialog;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * The dialog closed before the re-login dialog opens; this screen opens none under this name,
     * so it stays null.
     */
    public Dialog alertDialog;
    /**
     * loadMappings writes its items directly, so this must be set before a successful reply
     * arrives.
     */
    public TimeConditionAdapter mappingAdapter;
    /**
     * Replaced by the response's list on each success; it becomes null if the response holds none.
     */
    public List<TimeConditionItem> mappings = new ArrayList<>();
    public static List<ConditionMappingItem> cachedMappings = new ArrayList<>();

    public HelpTipView helpTip;

    /**
     * The title is always the fixed time_condition_mapping string, whatever view is passed in.
     */
    @Override
    public final void setMenuName(TextView titleView) {
        titleView.setText(R.string.time_condition_mapping);
    }

    /**
     * The toolbar's back icon: leaves the screen as the back key does.
     */
    public final void onBackButtonClicked() {
        exitToHome();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflation is asynchronous, and the views reach ScreenSetupListener only after onCreate
        // returns.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_time_condition_mapping, null, new ScreenSetupListener(8, this));
        utils = SessionManager.getInstance();
        setBottomMenuSelected(-2, false, false, false, true);
        setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        // The instance is obtained before the static getBoolean read. While the tip is unread
        // (false by default), the info icon is visible.
        PrefsManager.getInstance(this);
        if (!PrefsManager.getBoolean("PREF_IS_TIME_CONDITION_MAPPING_READ_STATUS", false))
            setInfoVisibility(View.VISIBLE);
        else setInfoVisibility(View.GONE);
    }

    /**
     * Resuming does not reload the mappings; only a RESULT_OK return from the add/edit screen
     * does.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Once a watched view detaches, the tip is stored as read and the icon hidden. The next
        // onCreate then keeps the icon hidden.
        PrefsManager.getInstance(this).putBoolean("PREF_IS_TIME_CONDITION_MAPPING_READ_STATUS", true);
        infoIcon.setVisibility(View.GONE);
    }


    /**
     * The five arguments are stored in order under the keys type_time_condition_mapping, etfId,
     * forwardType, forwardValue and timeCondition.
     */
    public final void openAddEditMapping(String mappingId, String extension, String extensionName, String weight, String fallbackExtension) {
        Intent intent = new Intent(this, AddAndEditTimeConditionMappingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_time_condition_mapping", mappingId);
        bundle.putString("etfId", extension);
        bundle.putString("forwardType", extensionName);
        bundle.putString("forwardValue", weight);
        bundle.putString("timeCondition", fallbackExtension);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1006);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add/edit does not reload. A reload passes false, so no priority
        // toast follows.
        if (requestCode == 1006 && resultCode == RESULT_OK) {


            loadMappings(app.session.SessionManager.getInstance().getExtensionNumber(),
                    app.session.SessionManager.getInstance().getTenantId(),
                    app.session.SessionManager.getInstance().getAuthToken(), false);
        }
    }

    /**
     * Opens a loader only when none is showing, so overlapping loads share one dialog.
     */
    public final void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ContactDialogs.showLoaderDialog(this);
        }
    }


    /**
     * With showPriorityMsg true, a toast follows a successful load.
     */
    public final void loadMappings(String extension,
                              String tenantId,
                              String authToken,
                              boolean showPriorityMsg) {

        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String authorization = getString(R.string.hoduAuth);

            showProgressDialog();
            RequestBody requestBody = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("extension_number", extension);
                jsonObject.put("tenant_id", tenantId);
                jsonObject.put("auth_token", authToken);
                // Uses the (String, MediaType) overload of RequestBody.create, which gives the
                // same JSON body.
                requestBody = RequestBody.create(jsonObject.toString(),
                        MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            apiInterface.getMappingList(authorization, requestBody).enqueue(new Callback<MappingListResponse>() {
                @Override
                public final void onFailure(Call<MappingListResponse> call, Throwable t) {
                    utils.dismissDialog(progressDialog);
                    utils.showToast(TimeConditionMappingActivity.this, getString(R.string.something_went_wrong));
                }

                @Override
                public final void onResponse(Call<MappingListResponse> call, Response<MappingListResponse> response) {
                    // A 2xx reply with a null body goes to the else branch. It is not a 403, so
                    // the error-conversion path handles it.
                    if (response.isSuccessful() && response.body() != null) {
                        // The old list object is emptied first, which also empties it for the
                        // adapter if the adapter still holds it. mappings then points at the
                        // response's list.
                        mappings.clear();
                        utils.dismissDialog(progressDialog);

                        MappingListResponse mappingResponse = response.body();
                        mappings = mappingResponse.getMappings();
                        // A null or empty list hides the RecyclerView and shows tvEmpty. The
                        // adapter still receives the list, null included.
                        if (mappings != null && !mappings.isEmpty()) {
                            rvTimeConditionMapping.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            rvTimeConditionMapping.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }



                        mappingAdapter.items = mappings;
                        mappingAdapter.notifyDataSetChanged();

                        if (showPriorityMsg)
                            utils.showToast(TimeConditionMappingActivity.this, getString(R.string.priority_change_msg));
                    } else {
                        // The loader is closed before any error message or logout begins.
                        utils.dismissDialog(progressDialog);
                        if (response.code() == 403) {


                            // The stored logged-in flag decides between a full logout with a
                            // message and a plain redirect to login.
                            if (PrefsManager.getInstance(TimeConditionMappingActivity.this)
                                    .getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                                utils.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                                utils.logout(pendingTask, TimeConditionMappingActivity.this, TimeConditionMappingActivity.this);
                            } else {
                                utils.redirectToLogin(TimeConditionMappingActivity.this);
                            }
                        } else {
                            // For any other error, the body is converted with Gson. A
                            // null result falls back to the generic message.
                            final ErrorResponse errorResponse = (ErrorResponse) d.b(response,
                                    new Gson());
                            if (errorResponse != null)
                                utils.showToast(getApplicationContext(), errorResponse.message);
                            else
                                utils.showToast(TimeConditionMappingActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                }
            });

        } else {
            // Without network, any open loader is closed and a no-internet toast is shown. This
            // call opened no loader, because showProgressDialog runs only in the online branch.
            utils.dismissDialog(progressDialog);
            utils.showToast(this, getString(R.string.error_no_internet_found));
        }
    }


}
