/*
 * Sets the registration expiry of the fragment's account from the typed text, using cloned params
 * that are written back with setParams.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.tools.Log;

public final class ExpiresListener extends SettingListener {

    public final AccountSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams();
            AccountParams clonedParams = params.clone();
            try {
                // Any int that parses is accepted, including 0 or negative numbers.
                clonedParams.setExpires(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                Log.e(nfe);
            }
            fragment.account.setParams(clonedParams);
        } else {
            android.util.Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }

    public ExpiresListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
