/*
 * Switch callback that turns TURN on or off in the NAT policy of the fragment's account, creating
 * a policy from the core when the account has none.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import app.preferences.SettingListener;
import app.telephony.CoreManager;

import org.linphone.core.AccountParams;
import org.linphone.core.Core;
import org.linphone.core.NatPolicy;

public final class TurnEnabledListener extends SettingListener {
    public final AccountSettingFragment fragment;

    /**
     * Toggles whether to use the TURN Server for NAT traversal.
     */
    public TurnEnabledListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // Without an account nothing changes; only an error is logged.
        if (fragment.account == null) {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
            return;
        }

        // A cloned parameter set is edited and applied at the end, so the change reaches the
        // account only through setParams.
        AccountParams params = fragment.account.getParams().clone();
        NatPolicy natPolicy = params.getNatPolicy();
        // When there is no policy yet, one is created from the core and attached to the clone. If
        // the core is null too, the TURN flag is skipped but the params are still applied.
        if (natPolicy == null) {
            Core core = CoreManager.getCore();
            if (core != null) {
                natPolicy = core.createNatPolicy();
                params.setNatPolicy(natPolicy);
            }
        }
        if (natPolicy != null)
            natPolicy.setTurnEnabled(isChecked);

        fragment.account.setParams(params);
    }
}
