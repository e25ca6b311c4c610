package callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.Account;
import org.linphone.core.Core;

import app.preferences.SettingListener;
import app.telephony.CoreManager;

/**
 * Removes the edited account and its auth info from the core, makes another remaining account the
 * default, refreshes the side menu's account header and leaves the page.
 */
public final class DeleteAccountListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public DeleteAccountListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        Core core = CoreManager.getCore();
        if (core != null) {
            if (fragment.account != null) {
                core.removeAccount(fragment.account);
            }
            if (fragment.authInfo != null) {
                core.removeAuthInfo(fragment.authInfo);
            }
            Account[] accounts = core.getAccountList();
            if (core.getDefaultAccount() == null && accounts != null && accounts.length > 0) {
                core.setDefaultAccount(accounts[0]);
            }
        }
        // The account is gone, so the page must not add it back when it pauses.
        fragment.saveOnPause = false;
        fragment.account = null;
        fragment.authInfo = null;

        SettingActivity activity = (SettingActivity) fragment.getActivity();
        if (activity != null) {
            activity.sideMenuFragment.bindDefaultAccount();
            activity.closeActivity();
        }
    }
}
