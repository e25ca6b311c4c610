package callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.Core;

import app.preferences.SettingListener;
import app.telephony.CoreManager;

/**
 * Writes the edited password into the account's auth info, then asks the core to register again
 * with it.
 */
public final class PasswordListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public PasswordListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        if (fragment.authInfo != null) {
            fragment.authInfo.setPassword(value);
            Core core = CoreManager.getCore();
            if (core != null) {
                core.refreshRegisters();
            }
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No auth info !");
        }
    }
}
