/*
 * Handles the Retrofit reply to a contacts request for ContactSelectionActivity. On success it
 * dismisses smsDialog and, if remoteList is still empty, fills it with contacts grouped under
 * status headers. It then starts a LoginTask with the full contact list, sorts remoteList and
 * points the remote adapter at it. Every failure path first dismisses the same dialog. It then
 * shows a toast, prompts a re-login or redirects to login, depending on the response.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.adapters.ContactAdapter;
import com.google.gson.Gson;
import common.ErrorResponse;
import contact.ContactsResponse;
import app.tasks.LoginTask;
import app.ui.SessionManager;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContactSelectionCallback implements Callback<ContactsResponse> {
    public final ContactSelectionActivity activity;

    public ContactSelectionCallback(ContactSelectionActivity contactSelectionActivity) {
        this.activity = contactSelectionActivity;
    }

    /**
     * Runs when no HTTP response arrived. smsDialog is dismissed before the generic error toast is
     * shown.
     */
    @Override
    public final void onFailure(Call<ContactsResponse> call, Throwable throwable) {
        ContactSelectionActivity contactSelectionActivity = this.activity;
        SessionManager dialogUtils = contactSelectionActivity.dialogUtils;
        Dialog dialog = contactSelectionActivity.smsDialog;
        dialogUtils.getClass();
        SessionManager.dismissDialog(dialog);
        String string = contactSelectionActivity.getString(R.string.something_went_wrong);
        dialogUtils.getClass();
        SessionManager.showToast(contactSelectionActivity, string);
    }

    @Override
    public final void onResponse(Call<ContactsResponse> call, Response<ContactsResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            ContactSelectionActivity contactSelectionActivity = this.activity;
            SessionManager dialogUtils = contactSelectionActivity.dialogUtils;
            Dialog dialog = contactSelectionActivity.smsDialog;
            dialogUtils.getClass();
            SessionManager.dismissDialog(dialog);
            ContactsResponse contactsResponse = response.body();
            // Grouping runs only on the first load. When remoteList already holds entries, the new
            // response only feeds the LoginTask and the re-sort below.
            if (this.activity.remoteList.isEmpty()) {
                // Groups contacts by status 1..5, each group headed by a label entry
                for (int status = 1; status <= 5; status++) {
                    // Example: contacts A, B and C with statuses "2", "1" and "2" give header(1),
                    // B, header(2), A, C before sorting. A contact whose status is not 1 to 5
                    // never enters remoteList. A contact that remoteList.contains() already
                    // reports is skipped.
                    boolean headerAdded = false;
                    for (ContactDataModel contactDataModel : contactsResponse.getContacts()) {
                        if (!headerAdded) {
                            if (!this.activity.remoteList.contains(contactDataModel) && String.valueOf(status).equalsIgnoreCase(contactDataModel.getStatus())) {
                                // The header is a ContactDataModel built from the first matching
                                // contact's status label and status, and it is inserted just
                                // before that contact.
                                this.activity.remoteList.add(new ContactDataModel(contactDataModel.getStatusLabel(), contactDataModel.getStatus()));
                                this.activity.remoteList.add(contactDataModel);
                                headerAdded = true;
                            }
                        } else if (!this.activity.remoteList.contains(contactDataModel) && String.valueOf(status).equalsIgnoreCase(contactDataModel.getStatus())) {
                            this.activity.remoteList.add(contactDataModel);
                        }
                    }
                }
            }
            // The LoginTask gets the unfiltered response list, not remoteList, and runs on the
            // shared thread-pool executor.
            new LoginTask(this.activity, contactsResponse.getContacts()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            ContactSelectionActivity contactSelectionActivity2 = this.activity;
            Dialog dialog2 = contactSelectionActivity2.smsDialog;
            // The empty-state text is set only when smsDialog exists and is no longer showing. It
            // passes the no-contact string together with whether remoteList is empty.
            if (dialog2 != null && !dialog2.isShowing()) {
                contactSelectionActivity2.setEmptyMessage(contactSelectionActivity2.getString(R.string.no_contact), contactSelectionActivity2.remoteList.isEmpty());
            }
            Collections.sort(contactSelectionActivity2.remoteList, new SortComparator(2));
            ContactAdapter contactAdapter = contactSelectionActivity2.mRemoteAdapter;
            // Both adapter lists now reference remoteList itself, so a later change to remoteList
            // reaches the adapter without another assignment.
            contactAdapter.filteredContacts = contactAdapter.contacts = contactSelectionActivity2.remoteList;
            contactAdapter.notifyDataSetChanged();
            return;
        }
        ContactSelectionActivity contactSelectionActivity3 = this.activity;
        SessionManager dialogUtils2 = contactSelectionActivity3.dialogUtils;
        Dialog dialog3 = contactSelectionActivity3.smsDialog;
        dialogUtils2.getClass();
        SessionManager.dismissDialog(dialog3);
        // A 403 means a session problem. A logged-in user gets the password-change toast and the
        // re-login dialog; otherwise the app redirects to login.
        if (response.code() == 403) {
            PrefsManager.getInstance(contactSelectionActivity3).getClass();
            if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Context applicationContext = contactSelectionActivity3.getApplicationContext();
                String string2 = contactSelectionActivity3.getString(R.string.backend_pass_change_message);
                dialogUtils2.getClass();
                SessionManager.showToast(applicationContext, string2);
                dialogUtils2.showReLoginDialog(contactSelectionActivity3.alertDialog, contactSelectionActivity3, contactSelectionActivity3);
                return;
            }
            dialogUtils2.redirectToLogin(contactSelectionActivity3);
            return;
        }
        // Other error codes toast the message of the parsed error body. When that parse yields
        // null, the generic text is shown instead.
        ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
        if (errorResponse != null) {
            Context applicationContext2 = contactSelectionActivity3.getApplicationContext();
            String message = errorResponse.message;
            dialogUtils2.getClass();
            SessionManager.showToast(applicationContext2, message);
            return;
        }
        String string3 = contactSelectionActivity3.getString(R.string.something_went_wrong);
        dialogUtils2.getClass();
        SessionManager.showToast(contactSelectionActivity3, string3);
    }
}
