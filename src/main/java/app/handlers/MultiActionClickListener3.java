/*
 * One click listener serves nine screens. The integer action picks a behaviour and target is cast
 * to the type that behaviour needs, so a mismatched pair fails with a ClassCastException on the
 * first tap. Any action outside 0 to 8 falls to the default branch, which treats target as a
 * BasicSetting. Some branches start work that finishes elsewhere: the fax upload completes in
 * AddFaxCallback, and the contact picker returns through the activity's result callback. The
 * remaining branches dismiss dialogs, close screens, show a help tip, or forward the tap to a
 * setting's listener.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.network.RetrofitClient;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.CallBackgroundTestListener;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.service.HoduphoneService;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.jrcpabx.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds the branch selector and the object that branch acts on. Both are fixed at construction, so
 * one instance always performs the same behaviour.
 */
public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener3(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 :
                final AddFaxActivity activity = (AddFaxActivity) target;
                boolean isValid = true;
                // The checks run in a fixed order: recipient number, then an attached file, then
                // the extension. Only the first failing check shows a toast.
                if (TextUtils.isEmpty(activity.etFaxNumber.getText().toString().trim())) {
                    isValid = false;
                    activity.sessionManager.showToast(activity, activity.getString(R.string.error_fax_recipient_number));
                } else if (activity.selectedFile == null) {
                    isValid = false;
                    activity.sessionManager.showToast(activity, activity.getString(R.string.error_fax_file_attachment));
                } else {
                    // The extension check is case-sensitive except for the two listed forms.
                    // "scan.pdf" and "scan.PDF" pass, but "scan.Pdf" sets isValid to false.
                    boolean endsWithPdf = activity.selectedFile.getName().endsWith(".pdf") || activity.selectedFile.getName().endsWith(".PDF");
                    if (!endsWithPdf) {
                        isValid = false;
                        activity.sessionManager.showToast(activity, activity.getString(R.string.error_fax_file_extension));
                    }
                }
                if (isValid) {
                    // An already-showing loader is reused rather than stacked, so repeated taps
                    // while a request is pending do not open a second loader.
                    if (activity.dialog == null || !activity.dialog.isShowing()) {
                        activity.dialog = ContactDialogs.showLoaderDialog(activity);
                    }
                    // The session values and both text fields become plain-text multipart fields,
                    // built before the network check so they are ready when the call is made.
                    final RequestBody user_id = RequestBody.create(SessionManager.getInstance().getExtensionNumber(), MediaType.parse("text/plain"));
                    final RequestBody pbx_id = RequestBody.create(SessionManager.getInstance().getTenantId(), MediaType.parse("text/plain"));
                    final RequestBody extension = RequestBody.create(SessionManager.getInstance().getAuthToken(), MediaType.parse("text/plain"));
                    final RequestBody recipient_number = RequestBody.create(android.support.v4.media.a_2.b(activity.etFaxNumber), MediaType.parse("text/plain"));
                    final RequestBody mesasge = RequestBody.create(android.support.v4.media.a_2.b(activity.etFaxDetail), MediaType.parse("text/plain"));


                    if (NetworkUtils.isNetworkAllowed(activity)) {
                        // The request is built and enqueued only when faxFiles holds at least one
                        // file. The earlier check looked at selectedFile, and this list is what
                        // actually gets uploaded.
                        if (!activity.faxFiles.isEmpty()) {
                            // Multiple Files Start
                            MultipartBody.Part[] fileToUploads = new MultipartBody.Part[activity.faxFiles.size()];
                            for (int i = 0; i < activity.faxFiles.size(); i++) {
                                Log.d("SendFaxFragment", "requestUploadFile: file " + i + "  " + activity.faxFiles.get(i).getPath());
                                // create RequestBody instance from file
                                RequestBody requestFile = RequestBody.create(activity.faxFiles.get(i), MediaType.parse("application/pdf"));
                                // Every file is sent under the same form field name "fax_file[]"
                                // with its own file name and a PDF content type. For two files,
                                // the array holds two parts that share that field name.
                                MultipartBody.Part filePart = MultipartBody.Part.createFormData("fax_file[]", activity.faxFiles.get(i).getName(), requestFile);
                                fileToUploads[i] = filePart;
                                Log.e("AddFaxActivity", "sentFAXAPICall: " + fileToUploads[i]);

                            }
                            // Multiple Files End
                            ApiInterface dataService = RetrofitClient.createApiService();
                            // enqueue runs the call asynchronously. AddFaxCallback receives the
                            // result and holds the activity for the screen updates that follow.
                            dataService.sendfax(activity.getString(R.string.hoduAuth), user_id, pbx_id, extension, recipient_number, mesasge, fileToUploads).enqueue(new AddFaxCallback(activity));
                        }

                    } else {
                        // Without an allowed network the loader opened above is closed here, so it
                        // does not stay on screen when no request is made.
                        activity.sessionManager.dismissDialog(activity.dialog);
                        activity.sessionManager.showToast(activity, activity.getString(R.string.error_no_internet_found));
                    }
                }
                break;
            case 1:
                final AddOrEditContactActivity activity1 = (AddOrEditContactActivity) target;
                // Opens the contact-type dialog titled with the remote-contact string, passes the
                // screen's current title text, and uses the activity as the dialog's listener.
                ContactDialogs.showContactTypeDialog(activity1, activity1.getString(R.string.add_remote_contact),
                        activity1.titleView.getText().toString(), false,true,
                        activity1);
                break;
            case 2:
                final ChatActivityNew activity2 = (ChatActivityNew) target;
                Intent intent2 = new Intent(activity2, ContactSelectionActivity.class);
                intent2.putExtra("CONTACT_SELECTION", "CHAT_LISTING_SCREEN");
                intent2.putExtra("CONTACT_SELECTION_VALUE", "REMOTE");
                intent2.putExtra("IS_SHOW_FAX", false);
                // The result comes back to the chat activity's onActivityResult with request code
                // 1010. The extras ask the picker for remote contacts only, with the fax option
                // hidden.
                activity2.startActivityForResult(intent2, 1010);
                break;
            case 3:
                final ContactActivity contactActivity = (ContactActivity) target;
                // The sheet may never have been created, so the null check keeps a tap from
                // failing when nothing is shown.
                if (contactActivity.bottomSheet != null) {
                    contactActivity.bottomSheet.dismiss();
                }
                break;
            case 4:
                ExtensionSettingActivity extensionSettingActivity = (ExtensionSettingActivity) target;
                ((MainActivity) extensionSettingActivity).exitToHome();
                break;
            case 5:
                final PushNotificationSettingActivity pushNotificationSettingActivity = (PushNotificationSettingActivity) target;
                // Any earlier test-call dialog is closed first, so only the new confirmation
                // dialog is left on screen. Its positive action goes to
                // CallBackgroundTestListener, built with this activity.
                if (pushNotificationSettingActivity.testCallDialog != null) {
                    pushNotificationSettingActivity.testCallDialog.dismiss();
                }
                ContactDialogs.showPushNotificationDialog(pushNotificationSettingActivity, pushNotificationSettingActivity.getString(R.string.alert), pushNotificationSettingActivity.getString(R.string.call_test_message),
                        pushNotificationSettingActivity.getString(R.string.cancel), pushNotificationSettingActivity.getString(R.string.ok), new CallBackgroundTestListener(pushNotificationSettingActivity));
                break;
            case 6:
                final TimeConditionMappingActivity timeConditionMappingActivity = (TimeConditionMappingActivity) target;
                // show a guide tooltip with the priority info on the info icon
                String title = timeConditionMappingActivity.getString(R.string.info);
                String contentText = timeConditionMappingActivity.getString(R.string.tc_priority_message);
                app.guide.TipGravity gravity = app.guide.TipGravity.center;
                app.guide.TipDismissType dismissType = app.guide.TipDismissType.outside;
                ImageView targetView = timeConditionMappingActivity.infoIcon;
                app.guide.HelpTipView helpTip = new app.guide.HelpTipView(timeConditionMappingActivity, targetView);
                // Both values are fixed constants here, so center and outside are used. The null
                // fallbacks to auto and targetView apply only if these locals ever become null.
                helpTip.gravity = gravity == null ? app.guide.TipGravity.auto : gravity;
                helpTip.dismissType = dismissType == null ? app.guide.TipDismissType.targetView : dismissType;
                helpTip.setTitle(title);
                // Without content text the tip shows only the title.
                if (contentText != null) {
                    helpTip.setContentText(contentText);
                }
                // The helpTip is stored on the activity before it is shown. The activity then
                // listens for the helpTip's attach and detach events.
                timeConditionMappingActivity.helpTip = helpTip;
                helpTip.show();
                timeConditionMappingActivity.helpTip.addOnAttachStateChangeListener(timeConditionMappingActivity);
                break;
            case 7 :
                AdvanceSettingFragment fragment = (AdvanceSettingFragment) target;
                ((SettingActivity) fragment.getActivity()).closeActivity();
                break;
            case 8 :
                SideMenuFragment sideMenuFragment = (SideMenuFragment) target;
                // Nothing happens when no side-menu listener is set, so the service check below is
                // skipped as well.
                if (sideMenuFragment.sideMenuListener != null) {
                    ((MainActivity) sideMenuFragment.sideMenuListener).exitToHome();
                    // The service is stopped only when it is running and background mode is off,
                    // so with background mode enabled it keeps running after the exit.
                    if(HoduphoneService.isRunning() && !SessionManager.getInstance().isBackgroundServiceEnabled()){
                        HoduphoneService.getInstance().stopSelf();
                    }
                }
                break;
            default:
                BasicSetting basicSetting = (BasicSetting) target;
                // A disabled row swallows the tap. An enabled row forwards it only when a listener
                // is registered.
                if (basicSetting.contentView.isEnabled()) {
                    if (basicSetting.listener != null) {
                        basicSetting.listener.onSettingClicked();
                    }
                }
        }
    }
}
