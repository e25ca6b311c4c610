/*
 * When clicked, shows a bottom sheet listing the fragment's contactTypes. Once the user picks one,
 * it marks that item as the only selected one, shows its value, closes the sheet and sends the
 * choice on through ContactSettingFragment.updateDefaultContact. The sheet is stored on the
 * fragment so that the selection callback can dismiss it.
 */
package app.settings.callbacks;

import app.listeners.TransportCallback;
import app.models.TransportItem;
import app.session.SessionManager;
import app.ui.ContactDialogs;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.jrcpabx.R;

public final class DefaultContactPicker extends SettingListener {
    public final ContactSettingFragment fragment;

    @Override
    public void onSettingClicked() {
        // The dialog is saved in the fragment field before any selection can fire, and the
        // callback reads that field to close it.
        fragment.bottomSheetDialog = ContactDialogs.showTransportDialog(
                fragment.getActivity(),
                fragment.getString(R.string.pref_default_contact),
                fragment.contactTypes,
                new TransportCallback() {
                    @Override
                    public void onTransportSelected(TransportItem item) {
                        // Clearing every flag first means only the picked item stays selected, as
                        // long as that item belongs to contactTypes.
                        for (TransportItem t : fragment.contactTypes) {
                            if (t.selected) t.selected = false;
                        }
                        item.selected = true;
                        // The displayed value updates at once, before the server call confirms the
                        // change.
                        fragment.tvPrefDefaultContact.setValue(item.value);

                        if (fragment.bottomSheetDialog != null) fragment.bottomSheetDialog.dismiss();
                        // The session's extension, tenant id and auth token go with the chosen
                        // item's value.
                        ContactSettingFragment.updateDefaultContact(
                                fragment,
                                SessionManager.getInstance().getExtensionNumber(),
                                SessionManager.getInstance().getTenantId(),
                                SessionManager.getInstance().getAuthToken(),
                                item.value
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
