/*
 * Sets the international prefix on the fragment's account from the typed text. It edits cloned
 * params and writes them back, and only logs when the fragment has no account.
 */
package app.settings.callbacks;

import android.util.Log;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;

public final class InternationalPrefixListener extends SettingListener {

    public final AccountSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams().clone();
            // The text is passed through unchecked, so an empty or non-numeric prefix is stored as
            // typed.
            params.setInternationalPrefix(value);
            fragment.account.setParams(params);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }

    public InternationalPrefixListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
