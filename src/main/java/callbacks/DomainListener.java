/*
 * The edited domain is written both into the account's auth info and into the domain of its
 * identity address. Each half is skipped, with a log line, when its object is missing, so one can
 * change without the other.
 */
package callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;

import app.preferences.SettingListener;

/**
 * Moves the account to the edited domain: the auth info's domain and the identity address's
 * domain both take the new value.
 */
public final class DomainListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public DomainListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        if (fragment.authInfo != null) {
            fragment.authInfo.setDomain(value);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No auth info !");
        }
        if (fragment.account != null) {
            // The domain is changed on clones of the params and of the identity address. The
            // account only gets the change when setParams below hands the edited params back.
            AccountParams params = fragment.account.getParams().clone();
            Address identity = params.getIdentityAddress();
            // With no identity address, the cloned params are still set back, just without any
            // change.
            if (identity != null) {
                identity = identity.clone();
                identity.setDomain(value);
                params.setIdentityAddress(identity);
            }
            // The auth info and the account params are updated separately, so a failure in one
            // does not undo the other.
            fragment.account.setParams(params);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }
}
