/*
 * One click listener shared by several screens. actionId chooses the branch, and target is cast to
 * the type that branch expects, so a mismatched pairing fails with ClassCastException only when
 * clicked. The branches close screens, start local contact picking for fax, validate and save a
 * contact, delete selected contacts, open a push-test dialog, refresh the time-condition mapping
 * list and request the user's balance. An actionId outside 0 to 8 treats target as a
 * BottomSheetDialog and dismisses it. The contact save runs in a fixed order: validation, creating
 * the Contact, checking and completing SIP addresses, saving, then reloading its data rows.
 */
package app.handlers;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.FragmentActivity;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.fragments.AudioSettingFragment;
import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.adapters.TimeConditionAdapter;
import app.contacts.Contact;
import app.contacts.ContactEntry;
import app.contacts.ContactManager;
import app.contacts.ContactProjection;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.BalanceCallback;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Friend;
import org.linphone.core.SubscribePolicy;
import org.linphone.core.tools.Log;

public final class MultiActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must agree with the runtime type of target.
     */
    public final int actionId;
    /**
     * Receiver of the action, whose required type depends on actionId: for example, 2 needs an
     * AddOrEditContactActivity and 6 needs a TimeConditionMappingActivity.
     */
    public final Object target;

    public MultiActionClickListener2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0: {
                AddAndEditTimeConditionMappingActivity act = (AddAndEditTimeConditionMappingActivity) target;
                act.finish();
                break;
            }
            case 1: {
                // Here target is a FaxNumberPickerClickListener, and the work is done on the
                // activity it holds.
                FaxNumberPickerClickListener listener = (FaxNumberPickerClickListener) target;
                MainActivity activity = listener.activity;

                // The permission array is stored on the activity before the check, so the check
                // and the request below use the same list.
                activity.permissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

                // With both contact permissions granted, the local contact picker opens at once.
                // Otherwise they are requested with code 2 and no picker opens on this click.
                if (!activity.hasAllPermissions((activity.permissions))) {
                    activity.requestMissingPermissions(2, activity.permissions);
                } else {
                    AddFaxActivity.openContactSelection((AddFaxActivity) activity, "LOCAL");
                }

                // The popup is closed whether or not the picker opened.
                if (activity.popupDialog != null) {
                    activity.popupDialog.dismiss();
                }
                break;
            }
            case 2: {
                AddOrEditContactActivity act = (AddOrEditContactActivity) target;
                // hasName stays true only if both first and last name are non-blank after
                // trimming. Only the first missing one is reported, and nothing is saved.
                boolean hasName = true;
                if (TextUtils.isEmpty(act.etFirstName.getText().toString().trim())) {
                    hasName = false;
                    act.sessionManager.
                            showToast(act, act.getString(R.string.first_name_validation));
                } else if (TextUtils.isEmpty(act.etLastName.getText().toString().trim())) {
                    hasName = false;
                    act.sessionManager.
                            showToast(act, act.getString(R.string.last_name_validation));
                }
                // Without WRITE_CONTACTS nothing is saved; the final else requests that permission
                // with code 2.
                if (hasName) {
                    // Save contact only if it has a name
                    if (act.getPackageManager().
                            checkPermission(Manifest.permission.WRITE_CONTACTS, act.getPackageName())
                            == PackageManager.PERMISSION_GRANTED) {
                        // Create the Contact object for a new contact
                        if (act.isNewContact) {
                            // A new contact needs at least one entry with a non-empty address, for
                            // example a phone number. An existing contact skips this check.
                            boolean noContactNumber = true;
                            for (ContactEntry contactEntry : act.contactEntries) {
                                if (!TextUtils.isEmpty(contactEntry.address)) {
                                    noContactNumber = false;
                                    break;
                                }
                            }
                            if (noContactNumber) {
                                act.
                                        sessionManager.
                                        showToast(act,
                                                "Contact Number is required");
                                return;
                            }

                            // A fresh Contact is created only for new contacts; an edit reuses
                            // act.contact as already loaded.
                            act.contact = new Contact();
                            // With read access, the contact starts as a raw-contact insert. That
                            // insert uses the configured sync account when use_linphone_tag is
                            // true, and a null account type and name otherwise. Without read
                            // access, the contact is backed only by a SIP core Friend with
                            // subscriptions off and incoming subscriptions denied.
                            if (ContactManager.getInstance().hasReadContactsAccess()) {
                                if (AppContext.instance.
                                        context.getResources().
                                        getBoolean(
                                                R.bool.use_linphone_tag
                                        )) {
                                    Log.i("[Contact] Creating contact using linphone account type");
                                    act.contact.addOperation(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                                            .withValue(RawContacts.ACCOUNT_TYPE,
                                                    ContactManager.getInstance().getString(R.string.sync_account_type))
                                            .withValue(RawContacts.ACCOUNT_NAME,
                                                    ContactManager.getInstance().getString(R.string.sync_account_name))
                                            .withValue(RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT).build());
                                    // Records that the raw contact was created under the sync
                                    // account type.
                                    act.contact.newLinphoneContact = true;
                                } else {
                                    Log.i("[Contact] Creating contact using default account type");
                                    act.contact.addOperation(
                                            ContentProviderOperation.newInsert(
                                                            RawContacts.CONTENT_URI)
                                                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                                                    .withValue(RawContacts.ACCOUNT_NAME, null)
                                                    .withValue(RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT).build());
                                }
                            } else {
                                Contact friendContact = act.contact;
                                Friend friend = CoreManager.getCore().createFriend();
                                friend.setSubscribesEnabled(false);
                                friend.setIncSubscribePolicy(SubscribePolicy.SPDeny);
                                friendContact.friend = friend;
                                // The Friend and the Contact now reference each other.
                                friend.setUserData(friendContact);
                            }
                        }
                        // Rejects the save if any non-empty address starts or ends with '.' or
                        // '@', such as "1001@" or ".bob". This runs before the domain is appended
                        // below. For a new contact it runs after act.contact was already replaced.
                        for (ContactEntry contactEntry : act.contactEntries) {
                            if (!TextUtils.isEmpty(contactEntry.address) && (contactEntry.address.startsWith(".")
                                    || contactEntry.address.endsWith(".")
                                    || contactEntry.address.startsWith("@")
                                    || contactEntry.address.endsWith("@"))) {
                                act.sessionManager.
                                        showToast(act,
                                                "Invalid SIP Address!");
                                return;
                            }
                        }
                        act.contact.
                                setName(android.support.v4.media.a_2.b(act.etFirstName),
                                        act.etLastName.getText().toString().trim(), true);

                        // setPhoto is called only when photo bytes were picked; otherwise the
                        // contact's photo is not touched here.
                        if (act.photoBytes != null) {
                            act.
                                    contact.
                                    setPhoto(act.photoBytes);
                        }

                        // Rebuilds the entry list. A SIP entry with an empty address is
                        // removed from the contact. A SIP entry without '@' gets the session
                        // domain appended, so "1001" becomes "1001@" plus the domain. Phone
                        // entries are kept as they are.
                        ArrayList<ContactEntry> newEntries = new ArrayList<>();
                        for (ContactEntry contactEntry : act.contactEntries) {
                            if (contactEntry.isSip) {
                                if (TextUtils.isEmpty(contactEntry.address)) {
                                    act.contact.removeEntry(contactEntry);
                                } else if (!contactEntry.address.contains("@")) {
                                    contactEntry.address = contactEntry.address + "@" + SessionManager.getInstance().getDomain();
                                    newEntries.add(contactEntry);
                                } else {
                                    newEntries.add(contactEntry);
                                }
                            } else {
                                newEntries.add(contactEntry);
                            }
                        }
                        // The activity's list is refilled in place with the kept entries, so empty
                        // SIP entries drop out of it too. Each kept entry is then added to the
                        // contact.
                        act.contactEntries.clear();
                        act.contactEntries.addAll(newEntries);
                        for (ContactEntry contactEntry : act.contactEntries) {
                            act.contact.addEntry(contactEntry);
                        }
                        // Company and email are written when non-empty, and always for an existing
                        // contact. An edit therefore passes an emptied field through, while an
                        // empty field on a new contact is skipped.
                        if (!TextUtils.isEmpty(act.etCompany.getText().toString())
                                || !act.isNewContact) {
                            act.contact.setCompany(act.etCompany.getText().
                                    toString(), true);
                        }
                        if (!TextUtils.isEmpty(act.etEmailAddress.getText().toString())
                                || !act.isNewContact) {
                            act.contact.setEmail(act.etEmailAddress.getText().toString(), true);
                        }

                        Contact c = act.contact;
                        // The photo URI step below runs only if androidRawId is non-null once
                        // prepareSave returns.
                        c.prepareSave();

                        if (c.androidRawId != null) {
                            // Both URIs are built from androidId parsed as a long. For example, id
                            // 42 gives the contact URI for 42 plus the photo or display-photo
                            // path. A non-numeric androidId throws NumberFormatException here.
                            Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    Long.parseLong(c.androidId)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                            if (photoUri == null || !photoUri.equals(c.photoUri)) {
                                c.photoUri = photoUri;
                            }
                            Uri displayPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    Long.parseLong(c.androidId)), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                            if (displayPhotoUri == null || !displayPhotoUri.equals(c.displayPhotoUri)) {
                                c.displayPhotoUri = displayPhotoUri;
                            }
                        }

                        // Reload the contact's data rows from the Android contacts provider
                        Context context = AppContext.instance.context;
                        Cursor cursor = null;
                        // Locking on the contact keeps the reset of dataEntries and the row reads
                        // together against other code that synchronizes on the same contact.
                        synchronized (c) {
                            try {
                                // The selection concatenates androidId directly and keeps only
                                // rows in the default directory.
                                cursor = context.getContentResolver()
                                        .query(ContactsContract.Data.CONTENT_URI, ContactProjection.PROJECTION,
                                                "in_default_directory == 1 AND contact_id == " + c.androidId, null, null);
                            } catch (SecurityException e) {
                                // The exception is only logged; cursor stays null, so dataEntries
                                // is left as it was.
                                Log.e("[Contact] Security exception: ", e);
                            }
                            if (cursor != null) {
                                // dataEntries is replaced, not appended to, so afterwards it holds
                                // only rows from this query.
                                c.dataEntries = new ArrayList<>();
                                while (cursor.moveToNext()) {
                                    c.readDataRow(cursor);
                                }
                                cursor.close();
                            }
                        }

                        // RESULT_OK is set only after a full save; every validation failure
                        // returns earlier without setting a result.
                        act.setResult(Activity.RESULT_OK);
                        act.finish();
                    } else {
                        act.requestMissingPermissions(2, new String[]{Manifest.permission.WRITE_CONTACTS});
                    }
                }
                break;
            }
            case 3: {
                // Deletes every selected local contact, but only while bottomSheet is non-null;
                // otherwise the click does nothing.
                ContactActivity currentActivity = (ContactActivity) target;
                if (currentActivity.bottomSheet != null) {
                    ArrayList<String> rawIdList = new ArrayList<>();
                    Iterator<Contact> iterator = currentActivity.localContacts.iterator();
                    while (iterator.hasNext()) {
                        Contact contact = iterator.next();
                        // An Android contact is removed from the core and its androidRawId is
                        // collected, so all of them are deleted in one deleteContacts call after
                        // the loop. Any other contact is removed from the core when
                        // isLinphoneContact is true.
                        if (contact.selected) {
                            if (contact.isAndroidContact()) {
                                contact.removeFromCore();
                                rawIdList.add(contact.androidRawId);
                            } else {
                                Log.i("[Contact] Deleting contact ", contact);
                                if (contact.isAndroidContact()) {
                                    Log.i("[Contact] Deleting Android contact ", contact);
                                    ArrayList<String> idList = new ArrayList<>();
                                    idList.add(contact.androidId);
                                    ContactManager.getInstance().deleteContacts(idList);
                                }

                                if (contact.isLinphoneContact()) {
                                    contact.removeFromCore();
                                }
                            }
                            // Iterator.remove drops the contact from localContacts during the walk
                            // without causing a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                    // This runs even when no raw ids were gathered, and then receives an empty
                    // list.
                    ContactManager.getInstance().deleteContacts(rawIdList);
                    // If contacts remain, the selection is cleared. If the list is now empty, the
                    // no_contact empty state is shown instead.
                    if (!currentActivity.localContacts.isEmpty()) {
                        currentActivity.clearSelection();

                    } else {
                        currentActivity.showEmptyState(currentActivity.getString(R.string.no_contact), true);
                    }
                    currentActivity.bottomSheet.dismiss();
                }
                break;
            }
            case 4: {
                PushNotificationSettingActivity act = (PushNotificationSettingActivity) target;
                // The test dialog is closed before the confirmation dialog opens, so only one is
                // on screen. The message fills the push_test_message format argument with
                // "notification", and PushNotificationTestListener is passed as the dialog's
                // listener.
                if (act.testPushDialog != null) {
                    act.testPushDialog.dismiss();
                }
                ContactDialogs.
                        showPushNotificationDialog(act,
                                act.getString(R.string.alert),
                                act.getString(R.string.push_test_message, "notification"),
                                act.getString(R.string.cancel),
                                act.getString(R.string.ok),
                                new com.ralnorix.hoduphone.activity.PushNotificationTestListener(act));
                break;
            }
            case 5: {
                RemoteContactAddAndUpdateActivity act = (RemoteContactAddAndUpdateActivity) target;
                act.exitToHome();
                break;
            }
            case 6: {
                TimeConditionMappingActivity activity = (TimeConditionMappingActivity) target;
                TimeConditionAdapter mappingAdapter = activity.mappingAdapter;
                // The adapter is pointed at the activity's mappings list itself, not a copy, and
                // redrawn before the bottom sheet closes.
                mappingAdapter.items = activity.mappings;
                mappingAdapter.notifyDataSetChanged();
                if (activity.bottomSheetDialog != null) {
                    activity.bottomSheetDialog.dismiss();
                }
                break;
            }

            case 7: {
                AudioSettingFragment fragment = (AudioSettingFragment) target;
                ((SettingActivity) fragment.getActivity()).closeActivity();
                break;
            }
            case 8: {
                SideMenuFragment fragment = (SideMenuFragment) target;
                // Two SessionManager classes are used: app.ui.SessionManager holds the shared
                // loader dialog and shows toasts, while app.session.SessionManager supplies the
                // credentials.
                app.ui.SessionManager utils = app.ui.SessionManager.getInstance();
                // The host must be a MainActivity, and its pendingTask is handed on to
                // BalanceCallback.
                AsyncTask task = ((MainActivity) fragment.getActivity()).pendingTask;
                FragmentActivity activity = fragment.getActivity();
                String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                String tenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();
                TextView tvBalance = fragment.tvBalance;
                // Refresh the user's balance from the server
                if (NetworkUtils.isConnected(activity)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String authHeader = activity.getString(R.string.hoduAuth);
                    Dialog progressDialog = utils.dialog;
                    // A new loader is shown only if none is showing, so repeated taps don't stack
                    // dialogs.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        utils.dialog = ContactDialogs.showLoaderDialog(activity);
                    }
                    JSONObject object = new JSONObject();
                    RequestBody body = null;
                    try {
                        object.put("extension_number", extensionNumber);
                        object.put("tenant_id", tenantId);
                        object.put("auth_token", authToken);
                        body = RequestBody.create(object.toString(),
                                MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // BalanceCallback gets the balance TextView, utils, activity and pendingTask,
                    // and the loader opened above is left showing for it.
                    apiInterface.getUserBalance(authHeader, body).enqueue(new BalanceCallback(utils, tvBalance, activity, task));
                } else {
                    // When offline, any loader still held is dismissed and a no-internet toast is
                    // shown; no request is made.
                    utils.dismissDialog(utils.dialog);
                    utils.showToast(activity, activity.getString(R.string.error_no_internet_found));
                }
                break;
            }
            // Every actionId not matched above expects target to be a BottomSheetDialog.
            default: {
                ((BottomSheetDialog) target).dismiss();
            }
        }
    }
}
