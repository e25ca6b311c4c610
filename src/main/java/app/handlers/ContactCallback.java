/*
 * Receives the contacts API reply for ContactActivity and turns it into the list its adapter
 * shows. Every path dismisses the loading dialog first. On success it fills the activity's list
 * once, grouping contacts by status under label entries, then starts a LoginTask with the raw
 * contacts, sorts by status and rebinds the adapter. On a 403 a logged-in user is logged out and
 * anyone else is sent to login; other errors show a toast from the error body or a generic
 * message.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapters.ContactAdapter;
import contact.ContactsResponse;
import com.google.gson.Gson;
import common.ErrorResponse;
import app.tasks.LoginTask;
import app.ui.PrefsManager;
import app.ui.SessionManager;

public final class ContactCallback implements Callback<ContactsResponse> {
    public final ContactActivity activity;

    public ContactCallback(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    /**
     * Retrofit calls this when no HTTP response was obtained or it could not be processed: the
     * loader is dismissed and a generic error toast is shown.
     */
    @Override
    public final void onFailure(Call<ContactsResponse> call, Throwable th) {
        ContactActivity contactActivity = this.activity;
        SessionManager sessionManager = contactActivity.helper;
        Dialog dialog = contactActivity.loadingDialog;
        sessionManager.getClass();
        SessionManager.dismissDialog(dialog);
        ContactActivity contactActivity2 = this.activity;
        contactActivity2.helper.getClass();
        SessionManager.showToast(contactActivity2, contactActivity2.getString(R.string.something_went_wrong));
    }

    @Override
    public final void onResponse(Call<ContactsResponse> call, Response<ContactsResponse> response) {
        // A success code with a null body takes the error path below.
        if (response.isSuccessful() && response.body() != null) {
            ContactActivity contactActivity = this.activity;
            SessionManager sessionManager = contactActivity.helper;
            Dialog dialog = contactActivity.loadingDialog;
            sessionManager.getClass();
            SessionManager.dismissDialog(dialog);
            ContactsResponse contactsResponse = response.body();
            Log.e("ContactActivity", "onResponse: contact api called--->" + this.activity.contacts.isEmpty());
            // Grouping runs only while the list is empty. A list already filled by an earlier
            // reply is kept as it is, though it is still re-sorted and rebound below.
            if (this.activity.contacts.isEmpty()) {
                // Group contacts by status 1..5, each group led by a label entry
                for (int i = 1; i <= 5; i++) {
                    // i2 records whether the label for status i has been added. The first matching
                    // contact adds a label ContactDataModel built from its status label and
                    // status, then the contact. Example: statuses 2, 1, 2 give label 1, second
                    // contact, label 2, first contact, third contact. Statuses outside 1 to 5 are
                    // never added, and contains skips contacts already in the list.
                    int i2 = 0;
                    for (ContactDataModel contactDataModel : contactsResponse.getContacts()) {
                        if (i2 == 0) {
                            if (!this.activity.contacts.contains(contactDataModel) && String.valueOf(i).equalsIgnoreCase(contactDataModel.getStatus())) {
                                this.activity.contacts.add(new ContactDataModel(contactDataModel.getStatusLabel(), contactDataModel.getStatus()));
                                this.activity.contacts.add(contactDataModel);
                                i2 = 1;
                            }
                        } else if (!this.activity.contacts.contains(contactDataModel) && String.valueOf(i).equalsIgnoreCase(contactDataModel.getStatus())) {
                            this.activity.contacts.add(contactDataModel);
                        }
                    }
                }
            }
            // LoginTask gets the full response list, not the grouped one, and runs on the shared
            // thread pool instead of the serial AsyncTask queue.
            new LoginTask(this.activity, contactsResponse.getContacts()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            Dialog loadingDialog = this.activity.loadingDialog;
            // The empty state is updated only when the loader exists and is not showing.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                ContactActivity contactActivity2 = this.activity;
                boolean empty = contactActivity2.contacts.isEmpty();
                contactActivity2.showEmptyState(this.activity.getString(R.string.no_contact), empty);
            }
            // Collections.sort is stable. Each label entry is added before the contacts of its
            // status and shares that status, so it stays ahead of them after sorting.
            Collections.sort(this.activity.contacts, new SortComparator(0));
            ContactActivity contactActivity4 = this.activity;
            ContactAdapter contactAdapter = contactActivity4.contactAdapter;
            // Both adapter lists are set to the activity's list object, so the adapter shows the
            // grouped, sorted contacts.
            contactAdapter.filteredContacts = contactAdapter.contacts = contactActivity4.contacts;
            contactAdapter.notifyDataSetChanged();
            return;
        }
        ContactActivity contactActivity5 = this.activity;
        SessionManager sessionManager2 = contactActivity5.helper;
        Dialog dialog2 = contactActivity5.loadingDialog;
        sessionManager2.getClass();
        SessionManager.dismissDialog(dialog2);
        // On a 403, a user marked logged in within preferences gets a password-change toast and a
        // logout that uses the activity's pendingTask; anyone else goes straight to login.
        if (response.code() == 403) {
            PrefsManager.getInstance(this.activity).getClass();
            if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                ContactActivity contactActivity6 = this.activity;
                SessionManager sessionManager3 = contactActivity6.helper;
                Context applicationContext = contactActivity6.getApplicationContext();
                String backend_pass_change_message = this.activity.getString(R.string.backend_pass_change_message);
                sessionManager3.getClass();
                SessionManager.showToast(applicationContext, backend_pass_change_message);
                ContactActivity contactActivity7 = this.activity;
                contactActivity7.helper.logout(contactActivity7.pendingTask, contactActivity7, contactActivity7);
                return;
            }
            ContactActivity contactActivity8 = this.activity;
            contactActivity8.helper.redirectToLogin(contactActivity8);
            return;
        }
        // When the value built from the response with a Gson instance is non-null, its message is
        // toasted; otherwise the generic error is shown.
        ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
        if (errorResponse != null) {
            ContactActivity contactActivity9 = this.activity;
            SessionManager sessionManager4 = contactActivity9.helper;
            Context applicationContext2 = contactActivity9.getApplicationContext();
            String message = errorResponse.message;
            sessionManager4.getClass();
            SessionManager.showToast(applicationContext2, message);
            return;
        }
        ContactActivity contactActivity10 = this.activity;
        SessionManager sessionManager5 = contactActivity10.helper;
        String something_went_wrong2 = contactActivity10.getString(R.string.something_went_wrong);
        sessionManager5.getClass();
        SessionManager.showToast(contactActivity10, something_went_wrong2);
    }
}
