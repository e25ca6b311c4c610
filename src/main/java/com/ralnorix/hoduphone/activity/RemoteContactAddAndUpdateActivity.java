/*
 * Shows a form for a remote contact and sends it to a server. The layout is inflated
 * asynchronously in onCreate. LoadContactTask reads the stored contact by contactId and fills the
 * form, or falls back to the default fields. itemClick validates the email and posts a JSON body
 * built from session values and the form: an update when the loaded contact is private, otherwise
 * an add. The response is left to an asynchronous callback. DeleteContactTask empties a local
 * table and closes the screen, and onConfirmed hands the typed values to AddOrEditContactActivity.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.handlers.MainActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.network.RetrofitClient;
import app.records.ContactEntity;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;

import app.jobs.CallbackDispatcher;

import app.listener.ContactEditView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements ContactEditView: onConfirmed forwards the form, onSelected does nothing, and
 * setMenuName keeps the title TextView.
 */
public class RemoteContactAddAndUpdateActivity extends MainActivity implements ContactEditView {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.etExtensionNo)
    public EditText etExtensionNo;

    @BindView(R.id.etCellNo)
    public EditText etCellNo;

    @BindView(R.id.etPhoneNo)
    public EditText etPhoneNo;

    @BindView(R.id.etFirstName)
    public EditText etFirstName;

    @BindView(R.id.etLastName)
    public EditText etLastName;

    @BindView(R.id.etEmailAddress)
    public EditText etEmailAddress;

    @BindView(R.id.etDisplayName)
    public EditText etDisplayName;

    @BindView(R.id.fabAddAndUpdateContact)
    public FloatingActionButton fabAddAndUpdateContact;

    public TextView titleView;

    /**
     * Chooses the request in itemClick: true sends an update carrying pb_id, false sends an add.
     * LoadContactTask sets it from a case-insensitive match of the stored type against PRIVATE, so
     * it stays false when no stored contact is found.
     */
    public boolean isPrivateContact = false;

    /**
     * This is the UI-side SessionManager, a different class from app.session.SessionManager, which
     * supplies the extension, tenant id and auth token.
     */
    public app.ui.SessionManager uiHelper;

    /**
     * Reused across saves: itemClick opens a new loader only when this is null or not showing, so
     * repeated saves don't stack dialogs.
     */
    public Dialog progressDialog;

    /**
     * Key for LoadContactTask's lookup and the pb_id value of an update request.
     */
    public String contactId = "";
    /**
     * Prefill values, used only when no stored contact matches contactId. If hasDefaultValues is
     * set, the name, email, phone and cell defaults are applied; otherwise only defaultExtension
     * is.
     */
    public String defaultExtension = "";
    public String defaultPhone = "";
    public String defaultCell = "";
    public String defaultFirstName = "";
    public String defaultLastName = "";
    public String defaultEmail = "";
    public boolean deleteFromLocalOnly = false;
    public boolean hasDefaultValues = false;

    /**
     * Deletes off the main thread, then finishes the activity on the main thread. With
     * deleteFromLocalOnly true every remote-contact row is removed, otherwise every user-data row;
     * deleteAll takes no filter, so contactId plays no part here.
     */
    public final class DeleteContactTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            if (RemoteContactAddAndUpdateActivity.this.deleteFromLocalOnly) {
                AppDatabase.getDatabase(RemoteContactAddAndUpdateActivity.this).getRemoteContactDao().deleteAll();
                return null;
            }
            AppDatabase.getDatabase(RemoteContactAddAndUpdateActivity.this).getUserDataDao().deleteAll();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            RemoteContactAddAndUpdateActivity.this.finish();
        }
    }

    /**
     * Looks up the contact by contactId in the background, then fills the form in onPostExecute on
     * the main thread, where the EditTexts may be touched.
     */
    public final class LoadContactTask extends AsyncTask<Void, Void, ContactEntity> {

        @Override
        public ContactEntity doInBackground(Void... voids) {
            return AppDatabase.getDatabase(RemoteContactAddAndUpdateActivity.this).getRemoteContactDao().getByContactId(RemoteContactAddAndUpdateActivity.this.contactId);
        }

        @Override
        public void onPostExecute(ContactEntity contact) {
            super.onPostExecute(contact);
            // There are three outcomes. A found contact fills all seven fields and the title.
            // Otherwise hasDefaultValues fills the names, email, phone and cell, and failing that
            // only the extension gets its default. For example, a stored type of "private" matches
            // PRIVATE ignoring case, so isPrivateContact becomes true and the edit_remote_contact
            // title is shown.
            if (contact != null) {
                RemoteContactAddAndUpdateActivity.this.etCellNo.setText(contact.cellNumber);
                RemoteContactAddAndUpdateActivity.this.etPhoneNo.setText(contact.phoneNumber);
                RemoteContactAddAndUpdateActivity.this.etFirstName.setText(contact.fName);
                RemoteContactAddAndUpdateActivity.this.etLastName.setText(contact.lName);
                RemoteContactAddAndUpdateActivity.this.etEmailAddress.setText(contact.pbEmail);
                RemoteContactAddAndUpdateActivity.this.etExtensionNo.setText(contact.extension);
                RemoteContactAddAndUpdateActivity.this.etDisplayName.setText(contact.displayName);
                RemoteContactAddAndUpdateActivity.this.isPrivateContact = contact.pbType.equalsIgnoreCase("PRIVATE");
                // titleView must already have been set through setMenuName by the time this runs.
                if (RemoteContactAddAndUpdateActivity.this.isPrivateContact) {
                    RemoteContactAddAndUpdateActivity.this.titleView.setText(RemoteContactAddAndUpdateActivity.this.getString(R.string.edit_remote_contact));
                } else {
                    RemoteContactAddAndUpdateActivity.this.titleView.setText(RemoteContactAddAndUpdateActivity.this.getString(R.string.add_remote_contact));
                }
            } else if (RemoteContactAddAndUpdateActivity.this.hasDefaultValues) {
                RemoteContactAddAndUpdateActivity.this.etFirstName.setText(RemoteContactAddAndUpdateActivity.this.defaultFirstName);
                RemoteContactAddAndUpdateActivity.this.etLastName.setText(RemoteContactAddAndUpdateActivity.this.defaultLastName);
                RemoteContactAddAndUpdateActivity.this.etEmailAddress.setText(RemoteContactAddAndUpdateActivity.this.defaultEmail);
                RemoteContactAddAndUpdateActivity.this.etCellNo.setText(RemoteContactAddAndUpdateActivity.this.defaultCell);
                RemoteContactAddAndUpdateActivity.this.etPhoneNo.setText(RemoteContactAddAndUpdateActivity.this.defaultPhone);
            } else {
                RemoteContactAddAndUpdateActivity.this.etExtensionNo.setText(RemoteContactAddAndUpdateActivity.this.defaultExtension);
            }
        }
    }

    /**
     * Save action, run by SaveClickListener. After validating the email it posts either an update
     * or an add. The network check comes before any request is built, and every path returns
     * without waiting for the server.
     */
    @OnClick
    public void itemClick() {
        // Only the email is validated; every other field, including empty names, is sent as typed.
        boolean isAllValid = true;
        String firstName = this.etFirstName.getText().toString();
        String lastName = this.etLastName.getText().toString();
        String extension = this.etExtensionNo.getText().toString();
        String phone = this.etPhoneNo.getText().toString();
        String cell = this.etCellNo.getText().toString();
        String email = android.support.v4.media.a_2.b(this.etEmailAddress);
        if (!(TextUtils.isEmpty(email) || Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            app.ui.SessionManager.showToast(this, getString(R.string.error_valid_email_address));
            isAllValid = false;
        }
        if (isAllValid) {
            // Private contacts are updated. Everything else, including a loaded contact whose type
            // isn't PRIVATE, is sent as a new contact.
            if (this.isPrivateContact) {
                // Extension, tenant id and auth token come from the shared
                // app.session.SessionManager instance and travel inside the JSON body.
                String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                String projectOrTenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();
                String contactFirstName = firstName;
                String contactLastName = lastName;
                String contactExtension = extension;
                String contactPhone = phone;
                String contactCell = cell;
                String contactEmail = email;
                String displayName = this.etDisplayName.getText().toString();
                if (NetworkUtils.isNetworkAllowed(this)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    // This string resource, not the session token, is the first argument to the
                    // API call.
                    String getContactsAuthorizationToken = getString(R.string.hoduAuth);
                    Dialog dialog = this.progressDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        this.progressDialog = ContactDialogs.showLoaderDialog(this);
                    }
                    RequestBody body = null;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // pb_id is what sets this update body apart from the add body below, which
                        // carries the same ten other keys.
                        jsonObject.put("pb_id", this.contactId);
                        jsonObject.put("extension_number", extensionNumber);
                        jsonObject.put("tenant_id", projectOrTenantId);
                        jsonObject.put("auth_token", authToken);
                        jsonObject.put("first_name", contactFirstName);
                        jsonObject.put("last_name", contactLastName);
                        jsonObject.put("pb_extension", contactExtension);
                        jsonObject.put("pb_phone_number", contactPhone);
                        jsonObject.put("pb_cell_number", contactCell);
                        jsonObject.put("pb_email", contactEmail);
                        jsonObject.put("display_name", displayName);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // RemoteContactUpdateCallback, given this activity, handles the response; the
                    // return keeps the add path below from also running.
                    apiInterface.updateApiContact(getContactsAuthorizationToken, body)
                            .enqueue(new RemoteContactUpdateCallback(this));
                    return;
                }
                // Offline path: no request is sent. The current progressDialog, which may still be
                // null, is passed to dismissDialog and a no-internet toast is shown.
                Dialog dialog = this.progressDialog;
                app.ui.SessionManager.dismissDialog(dialog);
                app.ui.SessionManager.showToast(this, getString(R.string.error_no_internet_found));
                return;
            }

            // Add path: the same session values and form fields as the update, without pb_id.
            String extensionNumber = SessionManager.getInstance().getExtensionNumber();
            String projectOrTenantId = SessionManager.getInstance().getTenantId();
            String authToken = SessionManager.getInstance().getAuthToken();
            String contactFirstName = firstName;
            String contactLastName = lastName;
            String contactExtension = extension;
            String contactPhone = phone;
            String contactCell = cell;
            String contactEmail = email;
            String displayName = this.etDisplayName.getText().toString();
            if (NetworkUtils.isNetworkAllowed(this)) {
                ApiInterface apiInterface = RetrofitClient.createApiService();
                String getContactsAuthorizationToken = getString(R.string.hoduAuth);
                Dialog dialog = this.progressDialog;
                if (dialog == null || !dialog.isShowing()) {
                    this.progressDialog = ContactDialogs.showLoaderDialog(this);
                }
                RequestBody body = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("extension_number", extensionNumber);
                    jsonObject.put("tenant_id", projectOrTenantId);
                    jsonObject.put("auth_token", authToken);
                    jsonObject.put("first_name", contactFirstName);
                    jsonObject.put("last_name", contactLastName);
                    jsonObject.put("pb_extension", contactExtension);
                    jsonObject.put("pb_phone_number", contactPhone);
                    jsonObject.put("pb_cell_number", contactCell);
                    jsonObject.put("pb_email", contactEmail);
                    jsonObject.put("display_name", displayName);
                    body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // RemoteContactSaveCallback, given this activity, handles the add response.
                apiInterface.addApiContact(getContactsAuthorizationToken, body)
                        .enqueue(new RemoteContactSaveCallback(this));
                return;
            }
            Dialog dialog = this.progressDialog;
            app.ui.SessionManager.dismissDialog(dialog);
            app.ui.SessionManager.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Opens AddOrEditContactActivity with request code 1002, the IS_FROM_REMOTE_CONTACT_UPDATE
     * flag, and the typed first name, last name, phone, cell and email under the REMOTE_ keys,
     * then finishes this screen. The extension and display name are not passed.
     */
    @Override
    public void onConfirmed() {
        Intent intent = new Intent(this, AddOrEditContactActivity.class);
        intent.putExtra("IS_FROM_REMOTE_CONTACT_UPDATE", true);
        intent.putExtra("REMOTE_FIRST_NAME", this.etFirstName.getText().toString());
        intent.putExtra("REMOTE_LAST_NAME", this.etLastName.getText().toString());
        intent.putExtra("REMOTE_PHONE_NO", this.etPhoneNo.getText().toString());
        intent.putExtra("REMOTE_CELL_NO", this.etCellNo.getText().toString());
        intent.putExtra("REMOTE_EMAIL", this.etEmailAddress.getText().toString());
        startActivityForResult(intent, 1002);
        finish();
    }

    @Override
    public void onSelected() {
    }

    /**
     * Stores the TextView that LoadContactTask later fills with the edit or add title.
     */
    @Override
    public void setMenuName(TextView textView) {
        this.titleView = textView;
    }

    /**
     * AsyncLayoutInflater inflates the layout off the main thread and reports completion to the
     * CallbackDispatcher built with this activity. The bound views aren't available until then, so
     * onCreate touches none of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AsyncLayoutInflater(this).inflate(R.layout.activity_remote_contact_add_and_update, null, new CallbackDispatcher(5, this));
        this.uiHelper = app.ui.SessionManager.getInstance();
        hideBottomBar();
        setToolbarVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
    }
}
