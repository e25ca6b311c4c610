/*
 * Dispatches clicks for several unrelated screens through one listener type: the constructor
 * stores an action code plus an untyped target and data object, and onClick casts both according
 * to that code before acting. Codes 0 to 6 cover opening an SMS conversation for a chosen contact,
 * choosing a default SMS number, selecting a fax, choosing a localization, side-menu entries,
 * requesting a voicemail transcript and forwarding to another listener. Any other code transfers a
 * call from a bottom sheet. The caller must pair each code with the matching object types.
 */
package app.handlers;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnorix.hoduphone.activity.AboutActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.DefaultSMSAdapter;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.adapter.SideMenuAdapter;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.Locale;

import app.adapters.LocalizationAdapter;
import app.network.RetrofitClient;
import app.listeners.ItemSelectionCallback;
import app.settings.callbacks.LogoutRunnable;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;
import app.voicemail.VoiceMail;
import menu.SideMenuItem;
import app.models.LocalizationItem;
import app.fax.FaxItem;
import app.sms.SmsNumber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * All three fields are final, so a listener's behaviour is fixed when it is created.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    // Selects which kind of target and data this listener was created for
    private final int action;
    /**
     * Cast in onClick to an activity, adapter or listener depending on action.
     */
    private final Object target;
    /**
     * The default branch checks this for null before dismissing it; every other branch
     * dereferences it directly or passes it on.
     */
    private final Object data;

    @Override
    public final void onClick(View v) {
        // The action code chooses both the casts and the behaviour; values outside 0 to 6 fall to
        // the call-transfer branch.
        switch (action) {

            case 0: {
                ContactSelectionActivity activity = (ContactSelectionActivity) target;
                ContactDataModel contact = (ContactDataModel) data;
                // The options sheet is closed first whether or not the number passes validation,
                // so an invalid number only dismisses the sheet.
                AppCompatDialog dialog = activity.mContactOptionBottomSheet;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A non-null return from validatePhoneNumber counts as success; a null selected
                // number skips validation and nothing opens.
                if (contact.getSelectedContactNo() != null && NetworkUtils.validatePhoneNumber(
                        activity, contact.getSelectedContactNo(), activity.dialogUtils) != null) {
                    // Clears and unfocuses the search field before opening the conversation, which
                    // receives the chosen number, the display name and the activity's smsNumber.
                    activity.etSearchText.setText("");
                    activity.etSearchText.clearFocus();
                    activity.openSmsConversation(contact.getSelectedContactNo(),
                            contact.getDisplayName(), activity.smsNumber);
                }
                break;
            }

            case 1: {
                DefaultSMSAdapter adapter = (DefaultSMSAdapter) target;
                SmsNumber number = (SmsNumber) data;
                // Hands the adapter's title and subtitle, together with the tapped number, to the
                // adapter's listener.
                adapter.listener.onNumberSelected(
                        adapter.title,
                        adapter.subtitle,
                        number.getNumber());
                break;
            }

            case 2: {
                FaxAdapter adapter = (FaxAdapter) target;
                FaxItem fax = (FaxItem) data;
                // The adapter's listener must be the FaxListingActivity; clearSelection runs
                // before selectFax, so any earlier selection is cleared before the tapped fax id
                // is selected with false as the flag.
                FaxListingActivity activity =
                        (FaxListingActivity) adapter.listener;
                activity.clearSelection();
                activity.selectFax(fax.getFaxId(), false);
                break;
            }

            case 3: {
                LocalizationAdapter adapter = (LocalizationAdapter) target;
                LocalizationItem localization = (LocalizationItem) data;
                // Passes the tapped item along with the adapter's full localizations list.
                adapter.listener
                        .onItemSelected(localization, adapter.localizations);
                break;
            }

            case 4: {
                SideMenuAdapter adapter = (SideMenuAdapter) target;
                SideMenuItem item = (SideMenuItem) data;
                // Entries are routed by their title string, so a title that matches no case below
                // does nothing, and renaming a menu title needs the matching case changed too.
                SideMenuFragment fragment = (SideMenuFragment) adapter.listener;

                switch (item.title) {
                    case "Application Settings":
                        fragment.openActivity(SettingActivity.class);
                        break;

                    case "Extension Settings":
                        fragment.openActivity(ExtensionSettingActivity.class);
                        break;

                    case "Push Notification":
                        fragment.openActivity(PushNotificationSettingActivity.class);
                        break;

                    case "Time Condition Mapping":
                        fragment.openActivity(TimeConditionMappingActivity.class);
                        break;

                    case "Do Not Disturb": {
                        // Reads the current flag and writes its inverse, e.g. a stored false
                        // becomes true, before the menu is rebuilt so the row shows the new value.
                        boolean dnd =
                                PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("PREF_DND", false);

                        PrefsManager.getInstance(fragment.getActivity())
                                .putBoolean("PREF_DND", !dnd);

                        // populateMenuItems rebuilds fragment.menuItems, and the adapter is
                        // pointed at that list before notifyDataSetChanged so the redraw uses the
                        // rebuilt items.
                        fragment.populateMenuItems();
                        fragment.menuAdapter.items = fragment.menuItems;
                        fragment.menuAdapter.notifyDataSetChanged();

                        boolean callReceived =
                                PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("Receive VOIP Call", true);

                        // dnd holds the value from before the toggle and dndNow the value after
                        // it; both go to updateVoipDndStatus with the VOIP receive flag and false
                        // as the last argument, where the VOIP branch passes true.
                        boolean dndNow =
                                PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("PREF_DND", false);

                        fragment.updateVoipDndStatus(
                                dnd, callReceived, dndNow, false);
                        break;
                    }

                    case "Receive VOIP Call": {
                        // Both values below are the inverse of the stored VOIP flag (default
                        // true), e.g. a stored true gives false for each; this branch does not
                        // write the preference itself.
                        boolean incoming =
                                !PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("Receive VOIP Call", true);

                        boolean currentValue =
                                !PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("Receive VOIP Call", true);

                        boolean dndNow =
                                PrefsManager.getInstance(fragment.getActivity())
                                        .getBoolean("PREF_DND", false);

                        fragment.updateVoipDndStatus(
                                incoming, currentValue, dndNow, true);
                        break;
                    }

                    case "Logout": {
                        // Closes the drawer first, then schedules LogoutRunnable 500 ms later on a
                        // Handler bound to the current thread's Looper.
                        fragment.setDrawerOpen(false, false);

                        new Handler().postDelayed(
                                new LogoutRunnable(fragment), 500);

                        // Rebuilds the default locale from its language alone, dropping any
                        // country or variant (en-US becomes en), and applies it to the activity's
                        // resources; this runs at once, before the delayed logout.
                        Locale locale = new Locale(
                                Locale.getDefault().getLanguage());
                        Locale.setDefault(locale);

                        Resources res = fragment.getActivity().getResources();
                        Configuration config = res.getConfiguration();
                        config.setLocale(locale);
                        res.updateConfiguration(config, res.getDisplayMetrics());
                        break;
                    }

                    case "About":
                        fragment.openActivity(AboutActivity.class);
                        break;
                }
                break;
            }

            case 5: {
                VoiceMailAdapter adapter = (VoiceMailAdapter) target;
                VoiceMail voiceMail = (VoiceMail) data;
                VoiceMailActivity activity =
                        (VoiceMailActivity) adapter.callback;

                // The request starts only when the network is allowed; otherwise a toast is shown
                // and no progress indicator appears.
                if (NetworkUtils.isNetworkAllowed(activity)) {

                    ApiInterface api =
                            RetrofitClient.createApiService();

                    // The auth header comes from a string resource, while the extension, tenant
                    // and token come from the session singleton and go into the JSON body with the
                    // voicemail id.
                    String authHeader =
                            activity.getString(R.string.hoduAuth);

                    String extension =
                            SessionManager.getInstance()
                                    .getExtensionNumber();

                    String tenantId =
                            SessionManager.getInstance()
                                    .getTenantId();

                    String authToken =
                            SessionManager.getInstance()
                                    .getAuthToken();

                    String voicemailId = voiceMail.getId();

                    // Progress is shown before the body is built and stays up until the transcript
                    // callback handles the reply.
                    activity.showProgress();

                    RequestBody body = null;
                    JSONObject json = new JSONObject();

                    try {
                        json.put("extension_number", extension);
                        json.put("tenant_id", tenantId);
                        json.put("auth_token", authToken);
                        json.put("vm_id", voicemailId);

                        body = RequestBody.create(
                                json.toString(),
                                MediaType.parse(
                                        "application/json; charset=utf-8"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // enqueue runs the call asynchronously, so VoiceMailTranscriptCallback runs
                    // later, after onClick has returned, and reaches the screen through the
                    // activity it was given.
                    api.voicemailTranscript(authHeader, body)
                            .enqueue(new VoiceMailTranscriptCallback(activity));

                } else {
                    activity.uiHelper.showToast(
                            activity,
                            activity.getString(
                                    R.string.error_no_internet_found));
                }
                break;
            }

            case 6: {
                ((View.OnClickListener) target).onClick((LinearLayout) data);
                break;
            }

            default: {
                Activity activity = (Activity) target;
                AppCompatDialog dialog =
                        (BottomSheetDialog) data;

                // The transferring flag is cleared before transferCall runs; the destination is
                // read from the clicked view's tag, so each option view needs a non-null tag.
                SessionManager.getInstance()
                        .setTransferring(false);

                ((MainActivity) activity).transferCall(
                        v.getTag().toString(),
                        false);

                // The bottom sheet is dismissed only after transferCall returns; a null dialog is
                // tolerated.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }

    /**
     * Nothing is validated here: any action value and object pair is accepted, and a type mismatch
     * surfaces as a ClassCastException only when the view is clicked.
     */
    public ActionClickListener3(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }
}
