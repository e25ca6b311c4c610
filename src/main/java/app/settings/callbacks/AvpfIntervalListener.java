/*
 * Text callback that writes the typed AVPF RR interval into the parameters of the fragment's
 * account.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import app.preferences.SettingListener;

import org.linphone.core.AccountParams;
import org.linphone.core.tools.Log;

public final class AvpfIntervalListener extends SettingListener {
    public final AccountSettingFragment fragment;

    public AvpfIntervalListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // Without an account there is nothing to update, so it logs and returns.
        if (fragment.account == null) {
            android.util.Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
            return;
        }
        // A clone is edited and then applied with setParams below, instead of changing the
        // account's current params in place.
        AccountParams params = fragment.account.getParams().clone();
        try {
            // If the text is not a number, the clone keeps its old interval and is still applied
            // below.
            params.setAvpfRrInterval(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
        fragment.account.setParams(params);
    }
}
