/*
 * Applies a typed STUN server to the NAT policy of the fragment's account and keeps the ICE switch
 * consistent with it. It edits cloned params, creates a NAT policy from the shared core when the
 * account has none, then writes the params back. The switch is updated whether or not a policy
 * could be found.
 */
package app.settings.callbacks;

import android.util.Log;

import app.preferences.SettingListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Core;
import org.linphone.core.NatPolicy;

public final class AccountStunServerListener extends SettingListener {

    public final AccountSettingFragment fragment;
    @Override
    public void onTextChanged(String value) {
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams();
            params = params.clone();
            NatPolicy natPolicy = params.getNatPolicy();

            // If there is neither a policy nor a core, the server is not stored, but the switch is
            // still updated and the params are still written back.
            if (natPolicy == null) {
                Core core = CoreManager.getCore();
                if (core != null) {
                    natPolicy = core.createNatPolicy();
                    params.setNatPolicy(natPolicy);
                }
            }
            if (natPolicy != null) {
                natPolicy.setStunServer(value);
            }

            // A null or empty server unchecks ICE, because ICE is not kept on without a STUN
            // server.
            if (value == null || value.isEmpty()) {
                fragment.ssPrefIceEnable.setChecked(false);
            }
            // A non-empty value re-enables the switch but leaves its checked state as the user set
            // it. An empty value leaves the switch off and disabled.
            fragment.ssPrefIceEnable.setEnabled(value != null && !value.isEmpty());

            fragment.account.setParams(params);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }

    public AccountStunServerListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
