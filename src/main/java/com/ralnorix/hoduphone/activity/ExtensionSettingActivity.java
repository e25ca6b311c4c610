package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import butterknife.BindView;
import butterknife.OnClick;

import app.callbacks.ViewCallbackHandler;

import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;

import app.telephony2.DidNumber;
import app.telephony2.ExtensionNumber;
import app.telephony2.ExtensionResponse;
import app.telephony2.ExtensionSettings;
import app.telephony2.ParcelablePair;

import app.handlers.DefaultContactSelectListener;
import app.handlers.MainActivity;

import java.util.ArrayList;

import common.ErrorResponse;

import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;

/**
 * The {@code ExtensionSettingActivity} class displays extension-related configuration settings.
 * It allows users to view and manage extension information, including call forwarding rules
 * (e.g., No Answer, Follow Me, Universal, Holiday, Shift), caller ID settings, and availability status.
 *
 * <p>Key responsibilities:</p>
 * <ul>
 *   <li>Fetch extension settings from the API and display them.</li>
 *   <li>Allow navigation to edit or update specific settings.</li>
 * </ul>
 *
 * <p>This activity integrates with backend APIs to retrieve dynamic data such as
 * DID (Direct Inward Dialing) numbers and extension details.</p>
 *
 * @see com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity
 */
public class ExtensionSettingActivity extends MainActivity {

    /** Linear layout representing the "Holiday" forwarding setting. */
    @BindView(R.id.llHoliday)
    public LinearLayout llHoliday;

    /** Linear layout representing the "Shift Forward" setting. */
    @BindView(R.id.llShift)
    public LinearLayout llShift;

    /** Linear layout for forwarding calls for "Busy" scenarios. */
    @BindView(R.id.llBusy)
    public LinearLayout llBusy;

    /** Linear layout for universal forwarding setting. */
    @BindView(R.id.llUniversal)
    public LinearLayout llUniversal;

    /** Linear layout for follow-me behavior setting. */
    @BindView(R.id.llFollowMe)
    public LinearLayout llFollowMe;

    /** Linear layout for "Week Off" settings. */
    @BindView(R.id.llWeekOff)
    public LinearLayout llWeekOff;

    /** Linear layout for "No Answer" forwarding setting. */
    @BindView(R.id.llNoAns)
    public LinearLayout llNoAns;

    /** Linear layout for "Unavailable" setting. */
    @BindView(R.id.llUnAvailable)
    public LinearLayout llUnAvailable;

    /** Linear layout for external caller ID configuration. */
    @BindView(R.id.llExternalCallerId)
    public LinearLayout llExternalCallerId;

    /** Linear layout for the "Selective Forwarding" setting. */
    @BindView(R.id.llSelectiveOne)
    public LinearLayout llSelectiveOne;

    /** TextView showing the default contact display name. */
    @BindView(R.id.tv_default_contact_type)
    public TextView tvDefaultContactType;

    /** TextViews for "Holiday" setting name and value. */
    @BindView(R.id.tv_holiday_name)
    public TextView tvHolidayName;

    @BindView(R.id.tv_holiday_value)
    public TextView tvHolidayValue;

    /** TextViews for "Week Off" setting name and value. */
    @BindView(R.id.tv_week_off_name)
    public TextView tvWeekOffName;

    @BindView(R.id.tv_week_off_value)
    public TextView tvWeekOffValue;

    /** TextViews for "Shift Forward" setting name and value. */
    @BindView(R.id.tv_shift_name)
    public TextView tvShiftName;

    @BindView(R.id.tv_shift_value)
    public TextView tvShiftValue;

    /** TextViews for "Forward Universal" setting name and value. */
    @BindView(R.id.tv_universal_name)
    public TextView tvUniversalName;

    @BindView(R.id.tv_universal_value)
    public TextView tvUniversalValue;

    /** TextViews for "Busy" forwarding name and value. */
    @BindView(R.id.tv_busy_name)
    public TextView tvBusyName;

    @BindView(R.id.tv_busy_value)
    public TextView tvBusyValue;

    /** TextViews for "Follow Me" options (three possible follow-me parties). */
    @BindView(R.id.tv_follow_me_name)
    public TextView tvFollowMeName;

    @BindView(R.id.tv_follow_me_value_1)
    public TextView tvFollowMeValueOne;

    @BindView(R.id.tv_follow_me_value_2)
    public TextView tvFollowMeValueTwo;

    @BindView(R.id.tv_follow_me_value_3)
    public TextView tvFollowMeValueThree;

    /** TextViews for "No Answer" settings. */
    @BindView(R.id.tv_no_ans_name)
    public TextView tvNoAnsName;

    @BindView(R.id.tv_no_ans_value)
    public TextView tvNoAnsValue;

    /** TextViews for "Unavailable" settings. */
    @BindView(R.id.tv_un_available_name)
    public TextView tvUnAvailableName;

    @BindView(R.id.tv_un_available_value)
    public TextView tvUnAvailableValue;

    /** TextViews for "Selective Forwarding" configuration. */
    @BindView(R.id.tv_selective_name_one)
    public TextView tvSelectiveNameOne;

    @BindView(R.id.tv_selective_value_one)
    public TextView tvSelectiveValueOne;

    @BindView(R.id.tv_selective_value)
    public TextView tvSelectiveValue;

    /** TextViews for "To" and "External Caller ID" sections. */
    @BindView(R.id.tv_to)
    public TextView tvTo;

    @BindView(R.id.tv_external_caller_id_name)
    public TextView tvExternalCallerIdName;

    @BindView(R.id.tv_external_caller_id_value)
    public TextView tvExternalCallerIdValue;

    /** Layout containing additional number configuration for selective forwarding. */
    @BindView(R.id.ll_selective_value_one)
    public LinearLayout llSelectiveValueOne;

    /** Root layout of the activity. */
    @BindView(R.id.ll_main)
    public LinearLayout llMain;

    /** Default integer constant (zero). */
    public static final int DEFAULT_INT = 0;

    /** Session manager for UI helpers and logout handling. */
    public SessionManager uiHelper;

    /** Dialog used during background API operations. */
    public Dialog progressDialog;

    /** Bottom sheet used to show contact selection options. */
    public BottomSheetDialog contactPickerSheet;

    /** Holds the extension settings returned by the server. */
    public ArrayList settingsList = new ArrayList();
    /** List of selectable default number options for extension forwarding. */
    public ArrayList<ParcelablePair> defaultOptions = new ArrayList<>();

    /** List of caller ID options including disabled and DID numbers. */
    public ArrayList<ParcelablePair> callerIdOptions = new ArrayList<>();

    /** Options related to "Follow Me" configuration for up to three extensions. */
    public ArrayList<ParcelablePair> followMeOptions = new ArrayList<>();

    /** Flag indicating whether the extension is configured for outbound calls. */
    public boolean isOutBound = false;

    /** Whether the edit screen receives the caller ID list instead of the extension list. */
    public boolean useCallerIdList = false;

    /** Items offered in the default contact selection sheet. */
    public ArrayList contactNames = new ArrayList();

    /** Time of the last tap on the default contact row. */
    public long lastClickTime = 0;

    /**
     * Initializes the extension settings screen.
     *
     * @param savedInstanceState The previously saved instance state, if any.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AsyncLayoutInflater(this).inflate(R.layout.activity_extension_setting, null, new ViewCallbackHandler(9, this));
        uiHelper = SessionManager.getInstance();
        setBottomMenuSelected(-2, false, false, false, false);
        setToolbarVisibility(0, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Sets the screen title in the main toolbar.
     *
     * @param mScreenTitleView The {@link TextView} displaying the current screen title.
     */
    @Override
    public final void setMenuName(TextView mScreenTitleView) {
        mScreenTitleView.setText(getString(R.string.menu_extension_settings));
    }

    /**
     * Lifecycle callback invoked when the activity is stopped.
     * Currently calls the base {@link MainActivity#onStop()} implementation.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Handles item clicks for specific UI elements using their resource IDs.
     * <p>Each case corresponds to a specific configuration item (like Holiday, Busy,
     * Shift, etc.), allowing navigation to edit the respective settings.</p>
     *
     * @param v The clicked {@link View}.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick
    public void itemClick(View v) {
        switch (v.getId()) {
            // Navigate to edit Holiday settings
            case R.id.llHoliday:
                // Each edit case reads settingsList.get(0), which holds an entry only after a
                // successful fetch.
                openEditScreen(getString(R.string.ext_holiday), tvHolidayValue.getText().toString(), tvHolidayName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getHolidayType(), "", "", "", "", "Holiday");
                break;

            // Navigate to edit Week Off settings
            case R.id.llWeekOff:
                openEditScreen(getString(R.string.ext_week_off), tvWeekOffValue.getText().toString(), tvWeekOffName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getWeekoffType(), "", "", "", "", "Week Off");
                break;

            // Navigate to edit Shift Forward settings
            case R.id.llShift:
                openEditScreen(getString(R.string.ext_shift_forward), tvShiftValue.getText().toString(), tvShiftName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getShiftForwardType(), "", "", "", "", "Shift");
                break;

            // Navigate to edit Universal forwarding
            case R.id.llUniversal:
                openEditScreen(getString(R.string.ext_forward_universal), tvUniversalValue.getText().toString(), tvUniversalName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getFwdUniType(), "", "", "", "", "Universal");
                break;

            // Navigate to edit Busy forwarding
            case R.id.llBusy:
                openEditScreen(getString(R.string.ext_busy), tvBusyValue.getText().toString(), tvBusyName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getFwdBusyType(), "", "", "", "", "Busy");
                break;

            // Navigate to edit No Answer forwarding
            case R.id.llNoAns:
                openEditScreen(getString(R.string.ext_no_ans), tvNoAnsValue.getText().toString(), tvNoAnsName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getFwdNoAnsType(), "", "", "", "", "No Answer");
                break;

            // Navigate to edit Unavailable forwarding
            case R.id.llUnAvailable:
                openEditScreen(getString(R.string.ext_un_available), tvUnAvailableValue.getText().toString(), tvUnAvailableName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getFwdNoAvailType(), "", "", "", "", "Unavailable");
                break;

            // Navigate to edit External Caller ID settings
            case R.id.llExternalCallerId:
                // openEditScreen reads this flag to choose between the caller ID list and the
                // extension list, so it has to be set before the call.
                useCallerIdList = true;
                if (callerIdOptions == null || callerIdOptions.isEmpty()) {
                    openEditScreen(getString(R.string.ext_external_caller_id_number), tvExternalCallerIdValue.getText().toString(), tvExternalCallerIdName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getExtExternalCallerId(), "", "", "", "", "External Caller ID Number");
                } else {
                    // The entry whose label matches the shown value supplies the value sent. The
                    // Disabled pair yields "Disabled", which openEditScreen turns into "Disable".
                    String callerIdValue = tvExternalCallerIdValue.getText().toString();
                    for (ParcelablePair parcelablePair : callerIdOptions) {
                        if (callerIdValue.equals(parcelablePair.first)) {
                            callerIdValue = parcelablePair.second;
                            break;
                        }
                    }
                    openEditScreen(getString(R.string.ext_external_caller_id_number), callerIdValue, tvExternalCallerIdName.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getExtExternalCallerId(), "", "", "", "", "External Caller ID Number");
                }
                useCallerIdList = false;
                break;

            // Navigate to edit Follow Me settings
            case R.id.llFollowMe:
                useCallerIdList = false;
                // After any fetch, followMeOptions holds exactly three entries, so indexes 0 to 2
                // are in range whenever it is non-empty. Before the first fetch, the texts shown
                // on screen are sent instead.
                if (!followMeOptions.isEmpty()) {
                    openEditScreen(getString(R.string.ext_follow_me), "", tvFollowMeName.getText().toString(), "", "", followMeOptions.get(0).second, followMeOptions.get(1).second, followMeOptions.get(2).second, "Follow Me");
                } else {
                    openEditScreen(getString(R.string.ext_follow_me), "", tvFollowMeName.getText().toString(), "", "", tvFollowMeValueOne.getText().toString(), tvFollowMeValueTwo.getText().toString(), tvFollowMeValueThree.getText().toString(), "Follow Me");
                }
                break;

            // Display contact selection bottom sheet for default contact
            case R.id.llContacts:
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    contactPickerSheet = ContactDialogs.showTransportDialog(this, getString(R.string.pref_default_contact), contactNames, new DefaultContactSelectListener(this));
                }
                break;

            // Selective Forward (additional configuration)
            case R.id.llSelectiveOne:
                openEditScreen(getString(R.string.ext_selective), tvSelectiveValue.getText().toString(), tvSelectiveNameOne.getText().toString(), ((ExtensionSettings) settingsList.get(0)).getSelectiveFwdType(), tvSelectiveValueOne.getText().toString(), "", "", "", "Selective Forward");
                break;

            default:
                break;
        }

    }

    /**
     * Fetches extension settings from the backend API using extension number,
     * tenant ID, and authentication token. Dynamically populates all the
     * extension-related details and configuration options.
     *
     * @param extNumber  Extension number to fetch details for.
     * @param tenantId   Tenant ID associated with the extension.
     * @param authToken  Authentication token for the API request.
     */
    public final void fetchExtensionSettings(String extNumber, String tenantId, String authToken) {
        if (NetworkUtils.isNetworkAllowed(ExtensionSettingActivity.this)) {
            ApiInterface apiService = RetrofitClient.createApiService();
            // The header token comes from a string resource, while the user's own auth token
            // travels in the JSON body.
            String token = getString(R.string.hoduAuth);
            RequestBody requestBody = null;

            // Prepare JSON request body
            try {
                JSONObject staff = new JSONObject();
                staff.put("extension_number", extNumber);
                staff.put("tenant_id", tenantId);
                staff.put("auth_token", authToken);
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), staff.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Make API call
            Call<ExtensionResponse> call = apiService.getExtensionSettings(token, requestBody);
            call.enqueue(new Callback<ExtensionResponse>() {
                @Override
                public void onResponse(@NonNull Call<ExtensionResponse> call, @NonNull Response<ExtensionResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ExtensionResponse data = response.body();
                        // The lists are cleared first so that a refetch after an edit replaces
                        // entries rather than appending them. settingsList then holds a single
                        // element, which every get(0) in this class relies on.
                        settingsList.clear();
                        callerIdOptions.clear();
                        defaultOptions.clear();

                        // Add main setting data
                        settingsList.add(data.getData());

                        // Add caller ID options
                        callerIdOptions.add(new ParcelablePair(getString(R.string.ext_disabled), "Disabled"));
                        ArrayList<String> didNumbers = new ArrayList<>();
                        if (data.getData().getDidList() != null) {
                            // A null DID list leaves the Disabled pair as the only caller ID
                            // option.
                            for (DidNumber didnumber : data.getData().getDidList()) {
                                callerIdOptions.add(new ParcelablePair(didnumber.getDidNumber(), didnumber.getDidNumber()));
                                didNumbers.add(didnumber.getDidNumber());
                            }
                        }

                        // Add forward options
                        for (ExtensionNumber extensionNumber : data.getData().getExtensionList()) {
                            // Each extension number serves as both label and value, so the edit
                            // screen gets the raw number back whichever one it uses.
                            defaultOptions.add(new ParcelablePair(extensionNumber.getNumber(), extensionNumber.getNumber()));
                        }

                        // Determine if outbound is enabled
                        isOutBound = !((ExtensionSettings) settingsList.get(0)).getOutbound().equalsIgnoreCase("3");

                        // Set UI values for each forward type
                        tvHolidayName.setText(getString(R.string.ext_holiday));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getHoliday(), tvHolidayValue, llHoliday, false);
                        tvWeekOffName.setText(getString(R.string.ext_week_off));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getWeekoff(), tvWeekOffValue, llWeekOff, false);
                        tvShiftName.setText(getString(R.string.ext_shift_forward));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getShiftForward(), tvShiftValue, llShift, false);
                        tvUniversalName.setText(getString(R.string.ext_forward_universal));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getFwdUni(), tvUniversalValue, llUniversal, false);
                        tvBusyName.setText(getString(R.string.ext_busy));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getFwdBusy(), tvBusyValue, llBusy, false);
                        tvNoAnsName.setText(getString(R.string.ext_no_ans));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getFwdNoAns(), tvNoAnsValue, llNoAns, false);
                        tvUnAvailableName.setText(getString(R.string.ext_un_available));
                        setForwardValue(((ExtensionSettings) settingsList.get(0)).getFwdNoAvail(), tvUnAvailableValue, llUnAvailable, false);

                        // Set Selective Forward configuration
                        if (((ExtensionSettings) settingsList.get(0)).getSelectiveFwd().length() > 1) {
                            llSelectiveOne.setVisibility(View.VISIBLE);
                            tvSelectiveValueOne.setVisibility(View.VISIBLE);
                            llSelectiveValueOne.setVisibility(View.VISIBLE);
                            tvSelectiveNameOne.setText(getString(R.string.ext_selective));
                            String[] parts = ((ExtensionSettings) settingsList.get(0)).getSelectiveFwd().split(":");
                            tvSelectiveValueOne.setText(parts[1]);
                            String selectiveNumber = parts[1];
                            // The row was made visible just above so that a type of "3" can still
                            // hide it here. Swapping the two steps would let "3" show the row.
                            setForwardValue(parts[0], tvSelectiveValue, llSelectiveOne, true);
                        } else {
                            tvSelectiveNameOne.setText(getString(R.string.ext_selective));
                            setForwardValue(((ExtensionSettings) settingsList.get(0)).getSelectiveFwd(), tvSelectiveValue, llSelectiveOne, true);
                            tvSelectiveValueOne.setText("");
                            tvSelectiveValueOne.setVisibility(View.GONE);
                            llSelectiveValueOne.setVisibility(View.GONE);
                        }

                        // Configure external caller ID
                        String externalCallerId = TextUtils.isEmpty(((ExtensionSettings) settingsList.get(0)).getExtExternalCallerId()) ? "" : ((ExtensionSettings) settingsList.get(0)).getExtExternalCallerId();
                        // An empty or "none" tenant type hides the caller ID row. The value below
                        // is still computed and written into the hidden view.
                        if (TextUtils.isEmpty(((ExtensionSettings) settingsList.get(0)).getExtTenantType()) || ((ExtensionSettings) settingsList.get(0)).getExtTenantType().equalsIgnoreCase("none")) {
                            llExternalCallerId.setVisibility(View.GONE);
                        } else if (((ExtensionSettings) settingsList.get(0)).getDidList() != null && !didNumbers.contains(externalCallerId)) {
                            if (((ExtensionSettings) settingsList.get(0)).getExtTenantType().equalsIgnoreCase("did")) {
                                externalCallerId = "";
                            }
                        }
                        tvExternalCallerIdName.setText(getString(R.string.ext_external_caller_id_number));
                        if (callerIdOptions == null || callerIdOptions.isEmpty()) {
                            tvExternalCallerIdValue.setText(TextUtils.isEmpty(externalCallerId) ? getString(R.string.ext_disabled) : externalCallerId);
                        } else {
                            // After a fetch, callerIdOptions always starts with the Disabled pair,
                            // so an empty ID shows the Disabled label.
                            tvExternalCallerIdValue.setText(TextUtils.isEmpty(externalCallerId) ? callerIdOptions.get(0).first : externalCallerId);
                        }

                        // Configure "Follow Me" settings
                        String followMeGroup = ((ExtensionSettings) settingsList.get(0)).getFollowMeGroup();
                        followMeOptions.clear();
                        tvFollowMeName.setText(getString(R.string.ext_follow_me));
                        tvFollowMeValueOne.setText(getString(R.string.ext_disabled));
                        tvFollowMeValueTwo.setText(getString(R.string.ext_disabled));
                        tvFollowMeValueThree.setText(getString(R.string.ext_disabled));
                        // Three placeholders go in before the switch because setFollowMeValue
                        // writes by index 0 to 2 and itemClick reads all three. The list must hold
                        // exactly three entries before either of them runs.
                        followMeOptions.add(new ParcelablePair(getString(R.string.ext_disabled), "Disable"));
                        followMeOptions.add(new ParcelablePair(getString(R.string.ext_disabled), "Disable"));
                        followMeOptions.add(new ParcelablePair(getString(R.string.ext_disabled), "Disable"));

                        // The group code sets up the whole Follow Me block. "1" sends all three
                        // legs to voicemail, "2" shows only the first line as Disabled, and "3"
                        // hides the row. Anything else is read as a comma list of entries, each
                        // passed through setFollowMeValue. For example, "1,2001" shows two lines:
                        // voicemail, then 2001.
                        switch (followMeGroup) {
                            case "1":
                                // Clearing and re-adding keeps the count at three. Only the label
                                // and value change, to voicemail.
                                followMeOptions.clear();
                                tvFollowMeValueOne.setText(getString(R.string.ext_voice_mail));
                                tvFollowMeValueTwo.setText(getString(R.string.ext_voice_mail));
                                tvFollowMeValueThree.setText(getString(R.string.ext_voice_mail));
                                followMeOptions.add(new ParcelablePair(getString(R.string.ext_voice_mail), "Voicemail"));
                                followMeOptions.add(new ParcelablePair(getString(R.string.ext_voice_mail), "Voicemail"));
                                followMeOptions.add(new ParcelablePair(getString(R.string.ext_voice_mail), "Voicemail"));
                                break;
                            case "2":
                                tvFollowMeValueOne.setText(getString(R.string.ext_disabled));
                                tvFollowMeValueTwo.setText(getString(R.string.ext_disabled));
                                tvFollowMeValueThree.setText(getString(R.string.ext_disabled));
                                tvFollowMeValueTwo.setVisibility(View.GONE);
                                tvFollowMeValueThree.setVisibility(View.GONE);
                                break;
                            case "3":
                                llFollowMe.setVisibility(View.GONE);
                                break;
                            default:
                                String[] parts = ((ExtensionSettings) settingsList.get(0)).getFollowMeGroup().split(",");
                                for (int i = 0; i < parts.length; i++) {
                                    switch (parts.length) {
                                        case 2:
                                            tvFollowMeValueOne.setVisibility(View.VISIBLE);
                                            tvFollowMeValueTwo.setVisibility(View.VISIBLE);
                                            tvFollowMeValueThree.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            tvFollowMeValueOne.setVisibility(View.VISIBLE);
                                            tvFollowMeValueTwo.setVisibility(View.VISIBLE);
                                            tvFollowMeValueThree.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            tvFollowMeValueOne.setVisibility(View.VISIBLE);
                                            tvFollowMeValueTwo.setVisibility(View.GONE);
                                            tvFollowMeValueThree.setVisibility(View.GONE);
                                            break;
                                    }
                                    if (i == 0) {
                                        setFollowMeValue(parts[i], tvFollowMeValueOne, 0);
                                    } else if (i == 1) {
                                        setFollowMeValue(parts[i], tvFollowMeValueTwo, 1);
                                    } else if (i == 2) {
                                        setFollowMeValue(parts[i], tvFollowMeValueThree, 2);
                                    }
                                }
                                break;
                        }
                        // The progress dialog is dismissed on every path: success, error response,
                        // network failure and no connection.
                        uiHelper.dismissDialog(progressDialog);
                        // The root layout is made visible only after every row has been filled, so
                        // it never shows half-set values on this path.
                        llMain.setVisibility(View.VISIBLE);
                    } else {
                        uiHelper.dismissDialog(progressDialog);
                        // A 403 ends the session. A logged-in user sees the backend change message
                        // and is logged out; anyone else is sent straight to login.
                        if (response.code() == 403) {
                            if (PrefsManager.getInstance(ExtensionSettingActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                                uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                                uiHelper.logout(pendingTask, ExtensionSettingActivity.this, ExtensionSettingActivity.this);
                            } else {
                                uiHelper.redirectToLogin(ExtensionSettingActivity.this);
                            }
                        } else {
                            ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                            // If no error body can be read, a generic message is shown instead. In
                            // both cases the root layout is hidden.
                            if (error != null) {
                                uiHelper.showToast(getApplicationContext(), error.message);
                            } else {
                                uiHelper.showToast(ExtensionSettingActivity.this, getString(R.string.something_went_wrong));
                            }
                            llMain.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ExtensionResponse> call, @NonNull Throwable t) {
                    uiHelper.dismissDialog(progressDialog);
                    uiHelper.showToast(ExtensionSettingActivity.this, getString(R.string.something_went_wrong));
                    llMain.setVisibility(View.GONE);
                }
            });

        } else {
            // With no network, nothing is sent. The screen gets the same cleanup as a failed call:
            // dismiss, toast, hide the root.
            uiHelper.dismissDialog(progressDialog);
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
            llMain.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the value and behavior for a given forwarding option.
     *
     * @param value  The forwarding type or number.
     * @param textView The {@link TextView} to set text.
     * @param layout The layout representing the setting block.
     * @param isTO Whether this setting should toggle the "To" label.
     */
    public final void setForwardValue(String value, TextView textView, LinearLayout layout, boolean isTO) {
        // The codes are: "1" voicemail, "2" disabled, and "3" not allowed, which also hides the
        // whole row. Any other value, such as a target number, is shown as given. isTO matters
        // only for the selective row. There the "To" label is hidden for "2" and shown for a
        // number, while "1" and "3" leave it as it was.
        switch (value) {
            case "1":
                textView.setText(getString(R.string.ext_voice_mail));
                break;
            case "2":
                if (isTO) {
                    tvTo.setVisibility(View.GONE);
                }
                textView.setText(getString(R.string.ext_disabled));
                break;
            case "3":
                textView.setText(getString(R.string.ext_not_allowed));
                layout.setVisibility(View.GONE);
                break;
            default:
                if (isTO) {
                    tvTo.setVisibility(View.VISIBLE);
                }
                textView.setText(value);
                break;
        }
    }

    /**
     * Updates a follow-me configuration option.
     *
     * @param value    The configured follow-me option.
     * @param textView The target {@link TextView} to update.
     * @param position Index of the follow-me entry.
     */
    public final void setFollowMeValue(String value, TextView textView, int position) {
        // This uses the same codes as setForwardValue, but also writes the matching pair into
        // followMeOptions at position, which must be 0 to 2. "3" changes only the text and leaves
        // the pair as it was. So the edit screen still gets that slot's earlier pair, usually the
        // placeholder.
        switch (value) {
            case "1":
                textView.setText(getString(R.string.ext_voice_mail));
                followMeOptions.get(position).first = (getString(R.string.ext_voice_mail));
                followMeOptions.get(position).second = ("Voicemail");
                break;
            case "2":
                textView.setText(getString(R.string.ext_disabled));
                followMeOptions.get(position).first = (getString(R.string.ext_disabled));
                followMeOptions.get(position).second = ("Disable");
                break;
            case "3":
                textView.setText(getString(R.string.not_allowed));
                break;
            default:
                textView.setText(value);
                followMeOptions.get(position).first = (value);
                followMeOptions.get(position).second = (value);
                break;
        }
    }

    /**
     * Called when a sub-activity returns a result.
     * Refreshes settings if an edit was successfully performed.
     *
     * @param requestCode The requestCode of the sub-activity.
     * @param resultCode The resultCode returned from the sub-activity.
     * @param data The {@link Intent} containing returned data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the request code passed by openEditScreen. A successful edit triggers a refetch
        // with the session's extension, tenant and token, so the rows show the saved values.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            fetchExtensionSettings(app.session.SessionManager.getInstance().getExtensionNumber(), app.session.SessionManager.getInstance().getTenantId(), app.session.SessionManager.getInstance().getAuthToken());
        }
    }

    /**
     * Opens the EditAndUpdateExtensionSettingActivity to allow editing of extension settings.
     * It passes all necessary parameters, such as the current setting values, type, name,
     * and lists of selectable forwarding options.
     *
     * @param title           - The title of the settings (e.g., Holiday, Busy, Week Off).
     * @param value           - The current configured value of the setting.
     * @param name            - The display name of the setting.
     * @param type            - The type of setting (e.g., forward type).
     * @param selectiveNumber - The selective number for selective forwarding, if applicable.
     * @param followMeOne     - First follow-me option.
     * @param followMeTwo     - Second follow-me option.
     * @param followMeThree   - Third follow-me option.
     * @param getKey          - A key representing the type of setting to identify which setting is being edited.
     */
    public final void openEditScreen(String title, String value, String name, String type, String selectiveNumber, String followMeOne, String followMeTwo, String followMeThree, String getKey) {
        Intent defaultIntent = new Intent(ExtensionSettingActivity.this, EditAndUpdateExtensionSettingActivity.class);
        Bundle bundle = new Bundle();
        // Extras are looked up by their exact key text. Some keys below end in a space and one
        // begins with "DIT_", and any reader has to use them exactly as written.
        bundle.putString("EDIT_EXTENSION_TITLE", title);
        // Caller ID options carry "Disabled" while follow-me options carry "Disable". This mapping
        // folds the first into the second, ignoring case, so the edit screen gets a single
        // spelling.
        bundle.putString("EDIT_EXTENSION_SETTING_VALUE", (value.equalsIgnoreCase("Disabled") ? "Disable" : value));
        bundle.putString("EDIT_EXTENSION_SETTING_NAME", name);
        bundle.putString("EDIT_EXTENSION_SETTING_TYPE", type);
        bundle.putString("EDIT_EXTENSION_SELECTIVE_NUMBER", selectiveNumber);
        bundle.putString("EDIT_EXTENSION_FOLLOW_ME_ONE", followMeOne.equalsIgnoreCase("Disabled") ? "Disable" : followMeOne);
        bundle.putString("DIT_EXTENSION_FOLLOW_ME_TWO", followMeTwo.equalsIgnoreCase("Disabled") ? "Disable" : followMeTwo);
        bundle.putString("EDIT_EXTENSION_FOLLOW_ME_THREE ", followMeThree.equalsIgnoreCase("Disabled") ? "Disable" : followMeThree);

        // Pass list options based on whether using caller ID list or default list
        bundle.putParcelableArrayList("EDIT_EXTENSION_LIST ", useCallerIdList ? callerIdOptions : defaultOptions);
        bundle.putBoolean("EDIT_EXTENSION_IS_OUT_BOUND ", isOutBound);
        bundle.putString("EDIT_EXTENSION_VOICEMAIL", ((ExtensionSettings) settingsList.get(0)).getExtVoicemail());
        bundle.putString("ORIGINAL_EXTENSION_NAME", getKey);

        defaultIntent.putExtras(bundle);

        // Start activity for result to refresh settings after edit
        startActivityForResult(defaultIntent, 1004);
    }

}
