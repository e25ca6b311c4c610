package com.ralnorix.hoduphone.fragments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.handlers.ActionClickListener;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import app.network.RetrofitClient;
import settings.ContactOrganizationListener;
import settings.ContactShortcutsListener;
import app.settings.callbacks.DefaultContactCallback;
import settings.DefaultContactListListener;
import app.settings.callbacks.DefaultContactPicker;
import settings.FriendListSubscribeListener;
import settings.NativeContactPresenceListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.mediastream.Version;

/**
 * ContactSettingFragment - Fragment to display and manage contact-related settings
 *
 * This fragment provides controls for contact-related features such as:
 * - Default contact type (local/remote)
 * - Storing presence in native contacts
 * - Contact organization display
 * - Contact shortcuts
 * - FriendList subscriptions
 *
 * The fragment also sends the default contact setting to the server and shows
 * a loader dialog while doing so.
 */
public class ContactSettingFragment extends Fragment {

    /** UI component for selecting default contact type */
    @BindView(R.id.lsPrefDefaultContact)
    public ListSetting lsPrefDefaultContact;

    /** Text display of the default contact type */
    @BindView(R.id.tvPrefDefaultContact)
    public TextViewSetting tvPrefDefaultContact;

    /** UI component for toggling contact organization display */
    @BindView(R.id.swPrefContactOrganization)
    public SwitchSetting swPrefContactOrganization;

    /** UI component for toggling FriendList subscription */
    @BindView(R.id.swPrefFriendListSubscribe)
    public SwitchSetting swPrefFriendListSubscribe;

    /** UI component for toggling storing presence in native contacts */
    @BindView(R.id.swPrefContactPresenceNativeContact)
    public SwitchSetting swPrefContactPresenceNativeContact;

    /** UI component for toggling contact shortcuts */
    @BindView(R.id.swPrefContactShortcuts)
    public SwitchSetting swPrefContactShortcuts;

    /** Utility manager for dialog operations */
    public SessionManager dialogUtils;

    /** Manager for app preferences */
    public app.session.SessionManager configManager;

    /** List of available contact types */
    public ArrayList<app.models.TransportItem> contactTypes = new ArrayList<>();

    /** Bottom sheet dialog */
    public BottomSheetDialog bottomSheetDialog;

    /** Progress dialog for API calls */
    public Dialog loadingDialog;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Constructor for ContactSettingFragment
     */
    public ContactSettingFragment() {}

    /**
     * Updates the default contact setting through API
     *
     * @param context The fragment performing the update
     * @param esna Extension number
     * @param tenantID Tenant identifier
     * @param authToken Authentication token
     * @param defaultContactValue The default contact value to set
     */
    public static void updateDefaultContact(final ContactSettingFragment context, String esna, String tenantID, String authToken, final String defaultContactValue) {
        if (NetworkUtils.isNetworkAllowed(context.getActivity())) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String hoduauth = context.getString(R.string.hoduAuth);
            // A loader already on screen is reused, so repeated calls don't stack dialogs; a
            // dismissed or never-created one is replaced.
            if (context.loadingDialog == null || !context.loadingDialog.isShowing()) {
                context.loadingDialog = ContactDialogs.showLoaderDialog(context.getActivity());
            }
            // The request body carries the four values under these snake_case keys, and
            // defaultContactValue is sent exactly as passed in.
            JSONObject jsonObject = new JSONObject();
            RequestBody body = null;
            try {
                jsonObject.put("extension_number", esna);
                jsonObject.put("tenant_id", tenantID);
                jsonObject.put("auth_token", authToken);
                jsonObject.put("default_contact", defaultContactValue);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The call is asynchronous, so this method returns before any response.
            // DefaultContactCallback receives the fragment and the requested value to handle the
            // result.
            apiInterface.updateDefaultContactValue(hoduauth, body).enqueue(new DefaultContactCallback(context, defaultContactValue));
        } else {
            // No request is sent in this branch. dialogUtils is only assigned in onCreateView(), so this path
            // needs the view to have been created, and loadingDialog may still be null here.
            context.dialogUtils.dismissDialog(context.loadingDialog);
            context.dialogUtils.showToast(context.getActivity(), context.getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Initializes contact settings with default values
     *
     * Sets up UI components for default contact, retrieves configuration from sessionManager,
     * and adds listeners for setting changes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        configManager = app.session.SessionManager.getInstance();

        // Initialize default contact options
        ArrayList<String> listSetUpType = new ArrayList<>();
        // The label and value lists are parallel: index 0 is local and index 1 is remote, so both
        // must be kept in the same order.
        ArrayList<String> listSetUpValue = new ArrayList<>();
        listSetUpType.add(getString(R.string.local_contact));
        listSetUpValue.add(getString(R.string.local));
        listSetUpType.add(getString(R.string.remote_contact));
        listSetUpValue.add(getString(R.string.remote));
        lsPrefDefaultContact.setItems(listSetUpType, listSetUpValue);

        // Initialize contact type list
        // The list is cleared and both entries are added again on every call.
        contactTypes.clear();
        contactTypes.add(new app.models.TransportItem(getString(R.string.local_contact), getString(R.string.local)));
        contactTypes.add(new app.models.TransportItem(getString(R.string.remote_contact), getString(R.string.remote)));

        // Set default contact selection based on preferences
        boolean defaultContact = PrefsManager.getInstance(getActivity()).getBoolean("DefaultContact", false);
        // A stored true means local; false or a missing key means remote. The list and the text
        // view are both set to the same choice.
        if (defaultContact) {
            lsPrefDefaultContact.setValue(getString(R.string.local));
            tvPrefDefaultContact.setValue(getString(R.string.local_contact));
        } else {
            lsPrefDefaultContact.setValue(getString(R.string.remote));
            tvPrefDefaultContact.setValue(getString(R.string.remote_contact));
        }

        // Mark current default contact in the list
        String currentDefaultContact = PrefsManager.getInstance(getActivity().getApplicationContext()).getBoolean("DefaultContact", false) ?
                getString(R.string.local) : getString(R.string.remote);
        // Items are matched on value ignoring case, and a match is only ever marked selected here,
        // never unmarked.
        for (app.models.TransportItem item : contactTypes) {
            if (currentDefaultContact.equalsIgnoreCase(item.value)) {
                item.selected = true;
            }
        }

        // Add listeners for setting changes
        swPrefContactPresenceNativeContact.setListener(new NativeContactPresenceListener(this));
        swPrefFriendListSubscribe.setListener(new FriendListSubscribeListener(this));
        swPrefContactOrganization.setListener(new ContactOrganizationListener(this));
        swPrefContactShortcuts.setListener(new ContactShortcutsListener(this));
        lsPrefDefaultContact.setListener(new DefaultContactListListener(this));
        tvPrefDefaultContact.setListener(new DefaultContactPicker(this));

        // Set switch states from configuration
        swPrefFriendListSubscribe.setChecked(configManager.isFriendListSubscribeEnabled());
        // With no config loaded the switch reads as off.
        swPrefContactPresenceNativeContact.setChecked(configManager.getConfig() == null ? false : configManager.getConfig().getBool("app", "store_presence_in_native_contact", false));

        // Display organization setting if configured
        if (getResources().getBoolean(R.bool.display_contact_organization)) {
            swPrefContactOrganization.setChecked(configManager.getConfig() == null ? false : configManager.getConfig().getBool("app", "display_contact_organization", app.session.SessionManager.context.getResources().getBoolean(R.bool.display_contact_organization)));
        } else {
            swPrefContactOrganization.setVisibility(View.INVISIBLE);
        }

        // Handle shortcuts setting based on SDK version
        if (Version.sdkAboveOrEqual(25) && getResources().getBoolean(R.bool.create_shortcuts)) {
            swPrefContactShortcuts.setChecked(configManager.getConfig() != null ? configManager.getConfig().getBool("app", "shortcuts", false) : false);
        } else {
            swPrefContactShortcuts.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the fragment's views and header with title
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SettingActivity)getActivity()).updateTitle(getString(R.string.pref_contact_title));
        ((SettingActivity)getActivity()).setToolbarVisibility(0, 8, 8,8,8,8,8);
        ((SettingActivity)getActivity()).backIcon.setOnClickListener(new ActionClickListener(10,this));

    }

    /**
     * Inflates the fragment layout and binds views
     *
     * @param inflater The LayoutInflater object
     * @param container The parent view
     * @param savedInstanceState The saved instance state
     * @return The inflated view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, container only supplies layout params, and the returned view is
        // attached by the fragment host.
        View view = inflater.inflate(R.layout.fragment_contact_setting, container, false);
        // Views must be bound before any @BindView field is used. dialogUtils is set here because
        // updateDefaultContact's offline branch depends on it.
        ButterKnife.bind(this, view);
        dialogUtils =  SessionManager.getInstance();
        return view;
    }


    @Override
    public final void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
    }
}
