/*
 * Serves as one callback object for two unrelated jobs: the int chosen at construction picks the
 * behavior, and the Object is cast to whatever that behavior needs. As an AsyncLayoutInflater
 * listener, it attaches the inflated layout to the target activity and binds its views. It then
 * fills those views from the launch intent's extras. Type 4 prepares the time-condition mapping
 * screen and then asks the server for its list, while every other type prepares the remote contact
 * screen. As a SynchronizationGuard critical section, it reports each task stored in a SyncTask's
 * database to that SyncTask's listener.
 */
package app.jobs;

import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;
import com.ralnorix.hoduphone.call.callcustomviews.CallButton;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.handlers.ActionClickListener;
import app.handlers.AddAndEditTimeConditionMappingCallback;
import app.handlers.MultiActionClickListener2;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.task.TaskContext;
import app.ui.NetworkUtils;
import app.ui.NetworkUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Shared callback; {@code type} selects which activity is set up in
 * {@link #onInflateFinished(View, int, ViewGroup)}, {@code target} holds the object acted on.
 */
public final class CallbackDispatcher implements SynchronizationGuard.CriticalSection, AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * Only the value 4 is matched in onInflateFinished, and any other value falls to the
     * remote-contact branch. execute ignores this field entirely.
     */
    public final int type;
    public final Object target;

    /**
     * Which interface method is called decides what target must be: an activity for
     * onInflateFinished, a SyncTask for execute.
     */
    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        switch (this.type) {
            case 4: {
                // The cast throws ClassCastException if the dispatcher was built with any other
                // kind of target for type 4.
                AddAndEditTimeConditionMappingActivity activity = (AddAndEditTimeConditionMappingActivity) this.target;
                int screenId = AddAndEditTimeConditionMappingActivity.DEFAULT_INT;
                ((LinearLayout) activity.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                // Binding has to come after addView and before the field reads below: dialerButton
                // and the other view fields are filled from the attached view by this call.
                ButterKnife.bind(activity, view);
                CallButton button = activity.dialerButton;
                app.ui.SessionManager.setupCallButton(button, activity, "ADD_AND_EDIT_TIME_CONDITION_MAPPING");
                if (activity.getIntent() != null) {
                    BaseBundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        // Both reads default to an empty string, so the equalsIgnoreCase checks
                        // below never see null. A missing type key matches neither add nor edit,
                        // which leaves the button and header untouched but still sends an update
                        // request further down.
                        activity.actionType = extras.getString("type_time_condition_mapping", "");
                        activity.timeConditionId = extras.getString("etfId", "");
                        // The forward type, forward value and condition name are read only when
                        // editing, because an add starts with no existing mapping.
                        if (activity.actionType.equalsIgnoreCase("edit_time_condition_mapping")) {
                            activity.forwardType = extras.getString("forwardType", "");
                            activity.selectedTimeConditionId = extras.getString("forwardValue", "");
                            activity.timeConditionName = extras.getString("timeCondition", "");
                        }
                        if (activity.actionType.equalsIgnoreCase("add_time_condition_mapping")) {
                            activity.btnUpdateAndUpdate.setText(activity.getString(R.string.save));
                            activity.headerTextView.setText(activity.getString(R.string.create_time_mapping));
                        } else if (activity.actionType.equalsIgnoreCase("edit_time_condition_mapping")) {
                            activity.btnUpdateAndUpdate.setText(activity.getString(R.string.update));
                            activity.headerTextView.setText(activity.getString(R.string.edit_time_mapping));
                            activity.tvForwardTypeValue.setText(activity.forwardType);
                            // Visibility 8 is View.GONE and 0 is View.VISIBLE. An External forward
                            // shows the editable field prefilled with the stored number. VOICEMAIL
                            // shows the read-only value but disables it and dims its container to
                            // half opacity. Any other type shows the stored value read-only and
                            // enabled.
                            if (activity.forwardType.equalsIgnoreCase("External")) {
                                activity.tvForwardValuesValue.setVisibility(8);
                                activity.etForwardValue.setVisibility(0);
                                View etForwardValue = activity.etForwardValue;
                                etForwardValue.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_tcm_add_drawable));
                                activity.etForwardValue.setHint(activity.getString(R.string.ext_add_no));
                                activity.etForwardValue.setText(activity.selectedTimeConditionId);
                            } else if (activity.forwardType.equalsIgnoreCase("VOICEMAIL")) {
                                activity.tvForwardValuesValue.setVisibility(0);
                                activity.etForwardValue.setVisibility(8);
                                activity.clForwardValues.setEnabled(false);
                                activity.tvForwardValuesValue.setEnabled(false);
                                activity.clForwardValues.setAlpha(0.5f);
                            } else {
                                activity.tvForwardValuesValue.setVisibility(0);
                                activity.etForwardValue.setVisibility(8);
                                activity.tvForwardValuesValue.setText(activity.selectedTimeConditionId);
                                activity.clForwardValues.setEnabled(true);
                                activity.tvForwardValuesValue.setEnabled(true);
                            }
                            activity.tvTimeConditionValue.setText(activity.timeConditionName);
                        }
                    }
                }
                // The extension, tenant and token are taken from the SessionManager singleton and
                // sent in the request body below.
                String stringPref = SessionManager.getInstance().getExtensionNumber();
                String stringPref2 = SessionManager.getInstance().getTenantId();
                String stringPref3 = SessionManager.getInstance().getAuthToken();
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    ApiInterface apiService = RetrofitClient.createApiService();
                    String authHeader = activity.getString(R.string.hoduAuth);
                    // The progress dialog is shown before the call is enqueued, so it is visible
                    // while the request is in flight.
                    activity.showProgressDialog();
                    JSONObject jsonObject = new JSONObject();
                    RequestBody requestbody;
                    try {
                        jsonObject.put("extension_number", stringPref);
                        jsonObject.put("tenant_id", stringPref2);
                        jsonObject.put("auth_token", stringPref3);
                        // For example, actionType "edit_time_condition_mapping" sends action
                        // "update" with etf_id set to timeConditionId. Any value other than the
                        // add string, including an empty one, takes that same update path.
                        if (activity.actionType.equalsIgnoreCase("add_time_condition_mapping")) {
                            jsonObject.put("action", "create");
                        } else {
                            jsonObject.put("action", "update");
                            jsonObject.put("etf_id", activity.timeConditionId);
                        }
                        // RequestBody.create takes the content first and the media type second, so
                        // the JSON is sent as UTF-8 application/json.
                        requestbody = RequestBody.create(jsonObject.toString(),
                                MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestbody = null;
                    }
                    // enqueue returns at once, and the response is delivered later to an
                    // AddAndEditTimeConditionMappingCallback that holds this activity.
                    apiService.getTimeConditionList(authHeader, requestbody).enqueue(new AddAndEditTimeConditionMappingCallback(activity));
                } else {
                    // With no network, no request is made and the progress dialog is dismissed
                    // here.
                    Dialog dialog = activity.progressDialog;
                    app.ui.SessionManager.dismissDialog(dialog);
                    androidx.activity.result.d.g(activity, R.string.error_no_internet_found, activity.appHelper2, activity);
                }
                return;
            }
            default: {
                // Every type other than 4 lands here, so the target must be a
                // RemoteContactAddAndUpdateActivity or the cast throws.
                RemoteContactAddAndUpdateActivity activity = (RemoteContactAddAndUpdateActivity) this.target;
                int screenId = RemoteContactAddAndUpdateActivity.DEFAULT_FLAG;
                ((LinearLayout) activity.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.bind(activity, view);
                activity.fabAddAndUpdateContact.setImageResource(R.drawable.ic_save);
                if (activity.getIntent() != null) {
                    BaseBundle extras = activity.getIntent().getExtras();
                    // The extras select one of two sources. Without the local-update flag, the
                    // plain keys are read. With it, the REMOTE_ keys are read and the activity is
                    // marked as having default values.
                    if (extras != null && !extras.getBoolean("IS_FROM_LOCAL_CONTACT_UPDATE", false)) {
                        if (extras.getString("EXTENSION_ID") != null) {
                            activity.contactId = extras.getString("EXTENSION_ID");
                        }
                        // The private flag needs both conditions. For example, an EXTENSION_ID of
                        // "12" with CONTACT_TYPE "PRIVATE" keeps it true, while the same id with
                        // CONTACT_TYPE "PUBLIC" is set true here and then cleared on the next
                        // check.
                        if (!TextUtils.isEmpty(activity.contactId)) {
                            activity.isPrivateContact = true;
                        }
                        if (!extras.getString("CONTACT_TYPE").equalsIgnoreCase("PRIVATE")) {
                            activity.isPrivateContact = false;
                        }
                        activity.defaultExtension = extras.getString("DIALED_NO_OR_EXTENSION");
                        activity.defaultCell = extras.getString("CELL_NO");
                        activity.defaultPhone = extras.getString("PHONE_NO");
                        activity.defaultFirstName = extras.getString("FIRST_NAME");
                        activity.defaultLastName = extras.getString("LAST_NAME");
                        activity.defaultEmail = extras.getString("EMAIL");
                        // getBoolean with no default returns false when IS_FROM_CONTACT_SCREEN is
                        // absent.
                        activity.deleteFromLocalOnly = extras.getBoolean("IS_FROM_CONTACT_SCREEN");
                    } else if (extras != null && extras.getBoolean("IS_FROM_LOCAL_CONTACT_UPDATE", false)) {
                        // The enclosing condition already requires the flag, so this always stores
                        // true.
                        activity.hasDefaultValues = extras.getBoolean("IS_FROM_LOCAL_CONTACT_UPDATE", false);
                        activity.defaultFirstName = extras.getString("REMOTE_FIRST_NAME");
                        activity.defaultLastName = extras.getString("REMOTE_LAST_NAME");
                        activity.defaultEmail = extras.getString("REMOTE_EMAIL");
                        activity.defaultCell = extras.getString("REMOTE_CELL_NO");
                        activity.defaultPhone = extras.getString("REMOTE_PHONE_NO");
                        activity.deleteFromLocalOnly = extras.getBoolean("IS_FROM_CONTACT_SCREEN");
                    }
                    // In the local-update path isPrivateContact is not set above, so the title
                    // follows whatever value the activity already holds.
                    if (activity.isPrivateContact) {
                        activity.titleView.setText(activity.getString(R.string.edit_remote_contact));
                    } else {
                        activity.titleView.setText(activity.getString(R.string.add_remote_contact));
                    }
                }
                // The contact is loaded on the shared AsyncTask thread pool rather than the serial
                // executor, with no parameters passed in.
                activity.new LoadContactTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                activity.backIcon.setOnClickListener(new MultiActionClickListener2(5, activity));
                activity.moreIcon.setOnClickListener(new ActionClickListener(6, activity));
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        // This path needs a SyncTask target. Its database lists the tasks, and its listener
        // receives each one with state 1, one call per task in the order getTasks returns them.
        SyncTask syncTask = (SyncTask) this.target;
        for (TaskContext task : syncTask.database.getTasks()) {
            syncTask.listener.onTaskStateChanged(task, 1);
        }
        // The critical section produces no value, so null is returned to the guard.
        return null;
    }
}
