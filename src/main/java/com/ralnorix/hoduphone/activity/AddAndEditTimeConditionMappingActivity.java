/*
 * Screen for adding or editing a time-condition mapping: the user picks a time condition and a
 * forward type. Depending on that type, the user then picks a forward value from a server list or
 * types one into a text field, and saves. Taps arrive in itemClick, which opens a bottom sheet for
 * each choice. The selection callbacks write the picked display values into the text views and
 * keep the codes in forwardType and selectedForwardValue. Choosing a forward type other than
 * External, Voicemail or Disable calls fetchForwardValues, which replaces forwardValues from the
 * server. Saving checks the shown labels, builds a JSON body from the session's extension, tenant
 * and token plus the chosen values, and posts it as a create or an update depending on actionType.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.d;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AddEditTimeConditionResultCallback;
import app.handlers.MainActivity;
import app.handlers.MultiActionClickListener2;
import app.handlers.TimeConditionSaveCallback;
import app.adapters.ForwardTypeAdapter;
import app.network.RetrofitClient;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.session.SessionManager;
import app.ui.setup.ScreenSetupListener;
import app.jobs.CallbackDispatcher;
import app.telephony2.ForwardType;
import app.telephony2.ForwardValue;
import app.telephony2.ForwardValueResponse;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.listeners.OptionSelectionListener;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import common.ErrorResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import app.timecondition.ConditionMappingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to the ContactDialogs pickers as their listener, and its selection callbacks below
 * update the form fields and sheets.
 */
public class AddAndEditTimeConditionMappingActivity extends MainActivity implements OptionSelectionListener {

    @BindView(R.id.tvTimeConditionValue)
    public TextView tvTimeConditionValue;
    @BindView(R.id.tvForwardTypeValue)
    public TextView tvForwardTypeValue;
    @BindView(R.id.tvForwardValuesValue)
    public TextView tvForwardValuesValue;
    /**
     * Shown only while the External forward type is picked, in place of tvForwardValuesValue.
     */
    @BindView(R.id.etForwardValue)
    public EditText etForwardValue;

    @BindView(R.id.btnUpdateAndUpdate)
    public AppCompatButton btnUpdateAndUpdate;
    @BindView(R.id.clForwardValues)
    public ConstraintLayout clForwardValues;
    public TextView headerTextView;
    // other
    public String inboundRule, actionType, selectedForwardValue, timeConditionId;
    /**
     * forwardType holds the code from ForwardType.getType(), while tvForwardTypeValue shows
     * getValue(). selectedTimeConditionId is compared with fetched forward values in edit mode.
     */
    public String timeConditionName = "", selectedTimeConditionId = "", forwardType = "", forwardTypeName = "";
    /**
     * Must be non-empty before any of the three picker rows will open.
     */
    public List<ConditionMappingItem> timeConditions = new ArrayList<>();
    /**
     * Replaced as a whole by each successful fetch. The selected flags on its entries mark the
     * current pick.
     */
    public List<ForwardValue> forwardValues = new ArrayList<>();
    /**
     * The position reported by the forward-type sheet indexes this list directly.
     */
    public ArrayList<ForwardType> forwardTypes = new ArrayList<>();
    // for manage data
    public app.ui.SessionManager appHelper2;
    /**
     * The sheets are kept so the selection callbacks can dismiss them once a choice is made.
     */
    public BottomSheetDialog timeConditionSheet;
    public BottomSheetDialog forwardTypeSheet;
    public BottomSheetDialog forwardValuesSheet;
    /**
     * Current loader, if any. showProgressDialog reuses it while it is showing, and the network
     * callbacks dismiss it.
     */
    public Dialog progressDialog;
    // constant
    public static final int DEFAULT_INT = 0;

    /**
     * Shared by debounceClick across all picker rows, in SystemClock.elapsedRealtime milliseconds.
     */
    public long lastClickTime = 0L;
    public int lastClickedId;

    /**
     * Records the click time, but keeps the earlier one when the new click comes within 1000 ms.
     * For example, clicks at 5000 and 5600 ms keep 5000, and a click at 6100 ms records 6100.
     * Returns false for a second click on the same view within that time, which the caller drops.
     */
    public final boolean debounceClick(int viewId) {
        boolean repeated = viewId == lastClickedId;
        // Updated even when the click is then dropped. So a tap on view A, then view B 200 ms
        // later, then A again at 400 ms is accepted, because A no longer matches lastClickedId.
        lastClickedId = viewId;
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return !repeated;
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Creates no new loader while one is already showing, so back-to-back requests don't stack
     * dialogs. Otherwise it stores a fresh loader from ContactDialogs.
     */
    public final void showProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.progressDialog = ContactDialogs.showLoaderDialog(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated asynchronously and delivered later to CallbackDispatcher, so code
        // in this method must not touch the bound views.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_add_and_edit_time_condition_mapping, null, new CallbackDispatcher(4, this));
        appHelper2 = app.ui.SessionManager.getInstance();
        setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        backIcon.setOnClickListener(new MultiActionClickListener2(0, this));
        hideBottomBar();
    }

    /**
     * Posts the extension, tenant, token and forward-type code as JSON to getForwardValue and
     * loads the reply into forwardValues, which the forward-value sheet lists. The loader is shown
     * only after the network check passes.
     */
    public final void fetchForwardValues(String extensionNumber, String tenantId, String authToken, String forwardType) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String auth = getString(R.string.hoduAuth);
            showProgressDialog();
            RequestBody requestBody = null;
            // Create JSON object
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("extension_number", extensionNumber);
                jsonObject.put("tenant_id", tenantId);
                jsonObject.put("auth_token", authToken);
                jsonObject.put("forward_type", forwardType);

                // Convert JSON object to string
                String jsonString = jsonObject.toString();
                requestBody = RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // auth, the hoduAuth string resource, is passed as its own argument, apart from the
            // per-user auth_token in the body.
            Call<ForwardValueResponse> call = apiInterface.getForwardValue(auth, requestBody);
            call.enqueue(new Callback<ForwardValueResponse>() {
                @Override
                public final void onResponse(Call<ForwardValueResponse> call, Response<ForwardValueResponse> response) {
                    // Both callbacks dismiss the loader first, before any branching, so it closes
                    // whatever the outcome.
                    appHelper2.dismissDialog(progressDialog);
                    if (response.isSuccessful() && response.body() != null) {
                        ForwardValueResponse forwardValueResponse = response.body();
                        // Replacing the list drops any selected flags set on the previous one.
                        forwardValues = forwardValueResponse.getData().getForwardValueList();
                        // In edit mode, each fetched entry whose value matches
                        // selectedTimeConditionId (as strings, ignoring case) is flagged as
                        // selected, and its type becomes selectedForwardValue.
                        if (actionType.equalsIgnoreCase("edit_time_condition_mapping")) {
                            for (ForwardValue forwardValue: forwardValues){
                                if(String.valueOf(forwardValue.getValue()).equalsIgnoreCase(selectedTimeConditionId)){
                                    selectedForwardValue = forwardValue.getType().toString();
                                    forwardValue.selected = true;
                                }
                            }
                        }
                    } else if (response.code() == 403) {
                        if (PrefsManager.getInstance(AddAndEditTimeConditionMappingActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            appHelper2.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                            appHelper2.logout(pendingTask, AddAndEditTimeConditionMappingActivity.this, AddAndEditTimeConditionMappingActivity.this);
                        } else {
                            appHelper2.redirectToLogin(AddAndEditTimeConditionMappingActivity.this);
                        }
                    } else {
                        // For other failed responses, the error text of the ErrorResponse obtained
                        // from the response is shown when it is non-null, and otherwise the
                        // something_went_wrong string is used.
                        ErrorResponse errorResponse = (ErrorResponse) d.b(response, new Gson());
                        if (errorResponse != null) {
                            appHelper2.showToast(getApplicationContext(), errorResponse.error);
                        } else {
                            d.g(AddAndEditTimeConditionMappingActivity.this, R.string.something_went_wrong, appHelper2, AddAndEditTimeConditionMappingActivity.this);
                        }
                    }
                }

                @Override
                public final void onFailure(Call<ForwardValueResponse> call, Throwable t) {
                    appHelper2.dismissDialog(progressDialog);
                    d.g(AddAndEditTimeConditionMappingActivity.this, R.string.something_went_wrong, appHelper2, AddAndEditTimeConditionMappingActivity.this);
                }
            });
        } else {
            appHelper2.dismissDialog(progressDialog);
            d.g(this, R.string.error_no_internet_found, this.appHelper2, this);
        }
    }

    /**
     * Single handler for the five bound views, reached through the listener classes in the
     * binding. The picker rows first require a non-empty timeConditions list and then pass through
     * debounceClick. Cancel and Save skip that check here.
     */
    @OnClick({R.id.clTimeCondition, R.id.clForwardType, R.id.fabSaveTimeCondition, R.id.btnCancel, R.id.clForwardValues})
    public void itemClick(View view) {
        String extensionNumber, tenantId, authToken;
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.clTimeCondition:
                if (!timeConditions.isEmpty()) {
                    if (!debounceClick(view.getId())) break;
                    String title = getString(R.string.time_condition);
                    List<ConditionMappingItem> items = this.timeConditions;
                    // Row clicks in this sheet go to a ScreenSetupListener wrapping this activity.
                    ScreenSetupListener dispatcher = new ScreenSetupListener(3, this);
                    View sheetView = getLayoutInflater().inflate(R.layout.dialog_extension_type_view, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(this);
                    TextView tvDialogHeader = sheetView.findViewById(R.id.tvDialogHeader);
                    RecyclerView rvForwardType = sheetView.findViewById(R.id.rvForwardType);
                    tvDialogHeader.setText(title);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    ForwardTypeAdapter adapter = new ForwardTypeAdapter(items, dispatcher);
                    rvForwardType.setLayoutManager(layoutManager);
                    rvForwardType.setAdapter(adapter);
                    // MATCH_PARENT on both axes lets the sheet content fill the whole dialog.
                    dialog.setContentView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.show();
                    timeConditionSheet = dialog;
                } else {
                    d.g(this, R.string.time_condition_not_found, this.appHelper2, this);
                }
                break;

            case R.id.clForwardType:
                // The forward-type picker also needs time conditions, so without them no part of
                // the form can be filled.
                if (!timeConditions.isEmpty()) {
                    if (!debounceClick(view.getId())) break;
                    forwardTypeSheet = ContactDialogs.showExtensionTypeDialog(this, getString(R.string.forward_type), forwardTypes, this);
                } else {
                    d.g(this, R.string.time_condition_not_found, this.appHelper2, this);
                }
                break;
            case R.id.clForwardValues:
                if (!timeConditions.isEmpty()) {
                    // onForwardTypeSelected disables this row for the Voicemail and Disable types.
                    // A tap on the disabled row is ignored with no message.
                    if (clForwardValues.isEnabled()) {
                        // The literal "Select" label, compared ignoring case, means no forward
                        // type has been picked yet.
                        if (!tvForwardTypeValue.getText().toString().equalsIgnoreCase("Select")) {
                            if (!debounceClick(view.getId())) break;
                            forwardValuesSheet = ContactDialogs.showExtensionValueDialog(this, getString(R.string.forward_value), forwardValues, this);
                        } else {
                            d.g(this, R.string.forward_type_select_message, this.appHelper2, this);
                        }
                    }
                } else {
                    d.g(this, R.string.time_condition_not_found, this.appHelper2, this);
                }
                break;

            case R.id.fabSaveTimeCondition:
                // Hides the keyboard first, using the button's window token, so it closes even
                // when a check below fails.
                InputMethodManager imm = (InputMethodManager) btnUpdateAndUpdate.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnUpdateAndUpdate.getWindowToken(), 0);

                // Checks run in order: the time-condition label, then the forward-type label, each
                // failing when empty or "Select". Then the forward-value label must be set, unless
                // the type label reads External or Voicemail. For example, type label "Voicemail"
                // with value label "Select" passes, while any other type with value "Select" ends
                // at forward_value_select_message.
                if (TextUtils.isEmpty(tvTimeConditionValue.getText().toString().trim()) || tvTimeConditionValue.getText().toString().trim().equalsIgnoreCase("Select")) {
                    d.g(this, R.string.select_time_condition, this.appHelper2, this);
                } else if (TextUtils.isEmpty(tvForwardTypeValue.getText().toString().trim()) || tvForwardTypeValue.getText().toString().trim().equalsIgnoreCase("Select")) {
                    d.g(this, R.string.forward_type_select_message, this.appHelper2, this);
                } else if (!TextUtils.isEmpty(tvForwardValuesValue.getText().toString().trim()) && !tvForwardValuesValue.getText().toString().trim().equalsIgnoreCase("Select")
                        || tvForwardTypeValue.getText().toString().equalsIgnoreCase("External")
                        || tvForwardTypeValue.getText().toString().equalsIgnoreCase("Voicemail")) {

                    // Resolve the forward value for the chosen forward type
                    String values;
                    // This step uses the code in forwardType, while the checks above used the
                    // shown labels. A Voicemail pick sends the literal VOICEMAIL. Any type besides
                    // External and VOICEMAIL sends selectedForwardValue, the type of the picked
                    // value.
                    if (forwardType.equalsIgnoreCase("External")) {
                        values = android.support.v4.media.a_2.b(etForwardValue);
                    } else if (forwardType.equalsIgnoreCase("VOICEMAIL")) {
                        values = "VOICEMAIL";
                    } else {
                        values = selectedForwardValue;
                    }
                    // Both paths read the extension, tenant and token from SessionManager at save
                    // time and send the same body, except that the update also carries etf_id.
                    if (actionType.equalsIgnoreCase("add_time_condition_mapping")) {
                        extensionNumber = SessionManager.getInstance().getExtensionNumber();
                        // Retrieve tenantId
                        tenantId = SessionManager.getInstance().getTenantId();
                        // Retrieve authToken
                        authToken = SessionManager.getInstance().getAuthToken();
                        String forwardType = this.forwardType;
                        if (NetworkUtils.isNetworkAllowed(this)) {
                            ApiInterface apiInterface = RetrofitClient.createApiService();
                            String auth = getString(R.string.hoduAuth);
                            showProgressDialog();
                            RequestBody requestBody = null;
                            // Create JSON object
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("extension_number", extensionNumber);
                                jsonObject.put("tenant_id", tenantId);
                                jsonObject.put("auth_token", authToken);
                                jsonObject.put("etf_inbound_rule", inboundRule);
                                jsonObject.put("etf_fwd_type", forwardType);
                                jsonObject.put("etf_forward_value", values);

                                // Convert JSON object to string
                                String jsonString = jsonObject.toString();
                                requestBody = RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Handling of the create response is left to
                            // AddEditTimeConditionResultCallback, which wraps this activity.
                            apiInterface.createNewTimeCondition(auth, requestBody).enqueue(new AddEditTimeConditionResultCallback(this));
                        } else {
                            appHelper2.dismissDialog(progressDialog);
                            d.g(this, R.string.error_no_internet_found, this.appHelper2, this);
                        }
                    } else {
                        extensionNumber = SessionManager.getInstance().getExtensionNumber();
                        // Retrieve tenantId
                        tenantId = SessionManager.getInstance().getTenantId();
                        // Retrieve authToken
                        authToken = SessionManager.getInstance().getAuthToken();
                        String forwardType = this.forwardType;
                        if (NetworkUtils.isNetworkAllowed(this)) {
                            ApiInterface apiInterface = RetrofitClient.createApiService();
                            String auth = getString(R.string.hoduAuth);
                            showProgressDialog();
                            RequestBody requestBody = null;
                            // Create JSON object
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("extension_number", extensionNumber);
                                jsonObject.put("tenant_id", tenantId);
                                jsonObject.put("auth_token", authToken);
                                jsonObject.put("etf_inbound_rule", inboundRule);
                                jsonObject.put("etf_fwd_type", forwardType);
                                jsonObject.put("etf_forward_value", values);
                                jsonObject.put("etf_id", timeConditionId);
                                // Convert JSON object to string
                                String jsonString = jsonObject.toString();
                                requestBody = RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Handling of the update response is left to
                            // TimeConditionSaveCallback, which wraps this activity.
                            apiInterface.updateTimeCondition(auth, requestBody).enqueue(new TimeConditionSaveCallback(this));
                        } else {
                            appHelper2.dismissDialog(progressDialog);
                            d.g(this, R.string.error_no_internet_found, this.appHelper2, this);
                        }
                    }

                } else {
                    // Reached when the forward-value label is empty or "Select" and the type label
                    // is neither External nor Voicemail.
                    d.g(this, R.string.forward_value_select_message, this.appHelper2, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onForwardValueSelected(ForwardValue forwardValue, int position) {
        tvForwardValuesValue.setText(forwardValue.getValue());
        selectedForwardValue = forwardValue.getType().toString();
        // Clears every flag so that only the picked entry stays marked. position must index
        // forwardValues as it was when the sheet was built.
        for (ForwardValue type : forwardValues) {
            if (type.selected) {
                type.selected = false;
            }
        }
        // Mark the chosen forward value as selected
        forwardValues.get(position).selected = true;
        if (forwardValuesSheet != null) forwardValuesSheet.dismiss();
    }

    @Override
    public final void onForwardTypeSelected(ForwardType forwardType, int position) {
        tvForwardTypeValue.setText(forwardType.getValue());
        this.forwardType = forwardType.getType();
        // Resets the value label because a value picked for the previous type no longer applies.
        // selectedForwardValue itself is not cleared here.
        tvForwardValuesValue.setText(getString(R.string.select));
        for (ForwardType type : forwardTypes) {
            if (type.selected) {
                type.selected = false;
            }
        }
        // Mark the chosen forward type as selected
        forwardTypes.get(position).selected = true;
        // Branches on the display value. External swaps in the free-text field and leaves the
        // row's enabled state and alpha as they were.
        if (forwardType.getValue().equalsIgnoreCase("EXTERNAL")) {
            etForwardValue.setVisibility(View.VISIBLE);
            etForwardValue.setHint(getString(R.string.ext_add_no));
            tvForwardValuesValue.setVisibility(View.GONE);
        } else if (!forwardType.getValue().equalsIgnoreCase("Voicemail") && !forwardType.getValue().equalsIgnoreCase("Disable")) {
            etForwardValue.setVisibility(View.GONE);
            tvForwardValuesValue.setVisibility(View.VISIBLE);
            clForwardValues.setEnabled(true);
            tvForwardValuesValue.setEnabled(true);
            clForwardValues.setAlpha(1);
            fetchForwardValues(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), forwardType.getType());
        } else {
            tvForwardValuesValue.setVisibility(View.VISIBLE);
            etForwardValue.setVisibility(View.GONE);
            clForwardValues.setEnabled(false);
            tvForwardValuesValue.setEnabled(false);
            clForwardValues.setAlpha(0.5f);
        }
        if (forwardTypeSheet != null) forwardTypeSheet.dismiss();
    }

    @Override
    public final void onSelected(String customString, String customString2) {

    }

    @Override
    public final void setMenuName(TextView headerTextView) {
        this.headerTextView = headerTextView;
    }
}
