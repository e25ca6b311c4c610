/*
 * Switch callback that makes the fragment's account the core's default and then refreshes the
 * default-account display in the side menu.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import app.preferences.SettingListener;
import app.telephony.CoreManager;

import org.linphone.core.Core;

public final class DefaultAccountListener extends SettingListener {
    public final AccountSettingFragment fragment;

    public DefaultAccountListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.account != null) {
            Core core = CoreManager.getCore();
            // Unchecking leaves the core's default as it is; only a checked switch with a live
            // core changes it.
            if (core != null && isChecked) {
                core.setDefaultAccount(fragment.account);
                // Once the account is default, the switch is disabled so it cannot be unticked
                // from this page.
                fragment.ssPrefDefaultAccount.setEnabled(false);
            }
            ((SettingActivity) fragment.getActivity()).sideMenuFragment.bindDefaultAccount();
        } else
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
    }
}
