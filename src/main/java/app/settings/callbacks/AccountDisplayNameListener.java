/*
 * Sets the display name on the identity address of the account held by the settings fragment
 * whenever the bound text setting changes. It edits cloned account params and hands them back
 * through setParams, so the account sees the new name only at that final call.
 */
package app.settings.callbacks;

import android.util.Log;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;

public final class AccountDisplayNameListener extends SettingListener {

    public final AccountSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams();
            // Edits go into this clone, and they reach the account only when the clone is passed
            // to setParams at the end.
            params = params.clone();
            Address address = params.getIdentityAddress();
            // When the identity address is null, no name is stored and null is set back as the
            // identity address.
            if (address != null) address.setDisplayName(value);
            params.setIdentityAddress(address);
            fragment.account.setParams(params);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }

    public AccountDisplayNameListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
