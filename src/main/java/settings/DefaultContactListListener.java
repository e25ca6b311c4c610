package settings;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

/**
 * Sends the default contact source picked in the list (local or remote) to the server, with the
 * session's extension, tenant id and auth token. DefaultContactCallback stores it on success.
 */
public final class DefaultContactListListener extends SettingListener {

    public final ContactSettingFragment fragment;

    public DefaultContactListListener(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onListValueChanged(String value) {
        ContactSettingFragment.updateDefaultContact(
                fragment,
                SessionManager.getInstance().getExtensionNumber(),
                SessionManager.getInstance().getTenantId(),
                SessionManager.getInstance().getAuthToken(),
                value);
    }
}
