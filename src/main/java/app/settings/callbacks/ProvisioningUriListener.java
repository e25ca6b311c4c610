/*
 * Sets the core's provisioning URI from a text field; a cleared field is passed as null rather
 * than "", and a null value stays null.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class ProvisioningUriListener extends SettingListener {

    public final AdvanceSettingFragment fragment;

    public ProvisioningUriListener(AdvanceSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onTextChanged(String value) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setProvisioningUri(value != null && value.isEmpty() ? null : value);
        }
    }
}
