package app.settings.callbacks;

import app.listeners.TransportCallback;
import app.model.TransportItem;
import app.preferences.SessionManager;
import app.ui.ContactDialogs;

import app.widgets.BaseListener;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.jrcpabx.R;

/**
 * Shows the default-contact choices in a bottom sheet and sends the chosen one to the server.
 */
public final class DefaultContactPicker extends BaseListener {
    public final ContactSettingFragment fragment;

    @Override
    public void onClick() {
        fragment.bottomSheetDialog = ContactDialogs.showTransportDialog(
                fragment.getActivity(),
                fragment.getString(R.string.pref_default_contact),
                fragment.contactTypes,
                new TransportCallback() {
                    @Override
                    public void onSelected(TransportItem item) {
                        // Clears every other entry first so only the picked item stays marked as
                        // selected.
                        for (TransportItem t : fragment.contactTypes) {
                            if (t.selected) t.selected = false;
                        }
                        item.selected = true;
                        fragment.tvPrefDefaultContact.setValue(item.value);

                        // The sheet closes before the update request starts.
                        if (fragment.bottomSheetDialog != null) fragment.bottomSheetDialog.dismiss();
                        // The session's username, domain and display name go with the chosen
                        // item's detail.
                        ContactSettingFragment.updateDefaultContact(
                                fragment,
                                SessionManager.getInstance().getUsername(),
                                SessionManager.getInstance().getDomain(),
                                SessionManager.getInstance().getDisplayName(),
                                item.detail
                        );
                    }
                }
        );
    }

    public DefaultContactPicker(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
