package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.adapters.TimeConditionAdapter;
import app.listeners.ConditionListener;
import models.SmsMessage;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * One click listener shared by many screens. The action code picks a switch branch, and target is
 * cast to whatever type that branch expects, so each action must be paired with the matching
 * target or the cast throws ClassCastException. Codes 0 to 8 each have their own case, and any
 * other value treats target as MainActivity and transfers a call. The branches cover dismissing
 * sheets, opening contact or time-condition editors, sending a create request, toggling SMS
 * selection and closing screens.
 */
public final class MultiActionClickListener4 implements View.OnClickListener {
    /**
     * The object this click acts on. Its real type depends on action and is only known inside the
     * matching case.
     */
    public final Object target;
    public final int action;

    public MultiActionClickListener4(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            default:
                ((MainActivity) target).transferCall(v.getTag().toString(), true);
                break;
            case 6:
                // Action 6: target is a VoiceMailTranscriptCallback, and its activity's bottom
                // sheet is closed only if one exists.
                if (((VoiceMailTranscriptCallback) target).activity.bottomSheet != null) {
                    ((VoiceMailTranscriptCallback) target).activity.bottomSheet.dismiss();
                }
                break;
            case 0:
                ((ContactActivity) target).etSearchText.setText("");
                ((ContactActivity) target).etSearchText.clearFocus();
                if (PrefsManager.getInstance(((ContactActivity) target)).getBoolean("PREF_CONTACT", false)) {
                    ((ContactActivity) target).startActivityForResult(new Intent(((ContactActivity) target), AddOrEditContactActivity.class), 1002);
                } else {
                    ((ContactActivity) target).openRemoteContactEdit("", "", "", "", "", "", "", "");
                }
                break;
            case 8:
                ((SettingActivity) ((MenuSettingsFragment) target).getActivity()).exitToHome();
                break;
            case 7: {
                TimeConditionAdapter.TimeConditionViewHolder viewHolder = (TimeConditionAdapter.TimeConditionViewHolder) target;
                ConditionListener listener = viewHolder.adapter.listener;
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound to an
                // item, so the click is ignored instead of calling mappings.get(-1).
                if (position < 0) {
                    break;
                }
                // Action 7: the row adapter's listener is the mapping screen itself. The mapping
                // at the clicked position is opened for editing with its id, name, type and value.
                TimeConditionMappingActivity mappingActivity = (TimeConditionMappingActivity) listener;
                mappingActivity.openAddEditMapping("edit_time_condition_mapping", mappingActivity.mappings.get(position).getId(),
                        mappingActivity.mappings.get(position).getName(),
                        mappingActivity.mappings.get(position).getType(),
                        mappingActivity.mappings.get(position).getValue());
                break;
            }
            case 4: {
                TimeConditionMappingActivity mappingActivity = (TimeConditionMappingActivity) target;
                String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                String tenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();
                // Action 4: the JSON body carries the session's extension, tenant, token and the
                // action "create". It is sent with the auth header from a string resource, and
                // AddTimeConditionCallback handles the reply.
                if (NetworkUtils.isNetworkAvailable(mappingActivity)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String authHeader = mappingActivity.getString(R.string.hoduAuth);
                    mappingActivity.showProgressDialog();
                    JSONObject object = new JSONObject();
                    RequestBody body;
                    try {
                        object.put("extension_number", extensionNumber);
                        object.put("tenant_id", tenantId);
                        object.put("auth_token", authToken);
                        object.put("action", "create");
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        body = null;
                    }
                    apiInterface.getTimeConditionList(authHeader, body).enqueue(new AddTimeConditionCallback(mappingActivity));
                } else {
                    // Offline: no request is made. The dialog is dismissed and a no-internet toast
                    // is shown.
                    mappingActivity.utils.dismissDialog(mappingActivity.progressDialog);
                    mappingActivity.utils.showToast(mappingActivity, mappingActivity.getString(R.string.error_no_internet_found));
                }
                break;
            }
            case 5:
                // Action 5: only when a bottom sheet exists, the list is redrawn from voiceMails,
                // then the sheet is closed and the selection cleared.
                if (((VoiceMailActivity) target).bottomSheet != null) {
                    ((VoiceMailActivity) target).voiceMailAdapter.updateList(((VoiceMailActivity) target).voiceMails);
                    ((VoiceMailActivity) target).bottomSheet.dismiss();
                    ((VoiceMailActivity) target).clearSelection();
                }
                break;
            case 3:
                // Action 3 toggles select-all. On the first click, selectedCount is reset to 0
                // before each message is marked and passed to updateSelection, then the adapter is
                // refreshed with the current page. A second click clears the selection.
                if (!((SmsConversationActivity) target).allSelected) {
                    ((SmsConversationActivity) target).selectedCount = 0;
                    for (SmsMessage smsMessage : ((SmsConversationActivity) target).messages) {
                        smsMessage.selected = true;
                        ((SmsConversationActivity) target).updateSelection(smsMessage);
                    }
                    ((SmsConversationActivity) target).allSelected = true;
                    ((SmsConversationActivity) target).conversationAdapter.updateMessages(((SmsConversationActivity) target).messages, ((SmsConversationActivity) target).rvConversation, ((SmsConversationActivity) target).pageNumber);
                } else {
                    ((SmsConversationActivity) target).clearSelection();
                    ((SmsConversationActivity) target).allSelected = false;
                }
                break;
            case 1:
                ((EditAndUpdateExtensionSettingActivity) target).finish();
                break;
            case 2:
                ((PushNotificationSettingActivity) target).exitToHome();
                break;
        }
    }

}
