/*
 * Pushes a newly typed authentication username into the fragment's auth info and into the username
 * of the account's identity address. Empty input is ignored.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;

import app.preferences.SettingListener;

public final class AuthUsernameListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public AuthUsernameListener(AccountSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onTextChanged(String value) {
        Address address;
        // An empty value changes nothing, so clearing the field leaves both the auth info and the
        // identity untouched.
        if (!value.isEmpty()) {
            if (fragment.authInfo != null) {
                fragment.authInfo.setUsername(value);
            } else {
                // A missing auth info is only logged; the identity update below still runs.
                Log.e("AccountSettingFragment", "[Account Settings] No auth info !");
            }
            if (fragment.account != null) {
                AccountParams params = fragment.account.getParams();
                // The params are edited on a clone and applied with setParams; a null identity
                // address is handed back unchanged.
                params = params.clone();
                address = params.getIdentityAddress();
                if (address != null) {
                    address.setUsername(value);
                }
                params.setIdentityAddress(address);
                fragment.account.setParams(params);
                return;
            }
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }
}
