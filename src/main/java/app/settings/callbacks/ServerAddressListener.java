/*
 * Sets the server address of the fragment's account from the typed text. When the outbound proxy
 * switch is on, it also makes that address the only route, and it shows the address's transport in
 * the transport list.
 */
package app.settings.callbacks;

import android.util.Log;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.Factory;

public final class ServerAddressListener extends SettingListener {
    public final AccountSettingFragment fragment;
    @Override
    public void onTextChanged(String value) {
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams().clone();
            // Unparsable text gives null here. In that case the params are written back unchanged
            // and the transport list is left alone.
            Address address = Factory.instance().createAddress(value);

            if (address != null) {
                params.setServerAddress(address);
                // With the outbound proxy switch on, the route list becomes this single address,
                // so the proxy follows the server.
                if (fragment.ssPrefEnableOutboundProxy.switchView.isChecked()) {
                    params.setRoutesAddresses(new Address[]{address});
                }

                // The list value is the transport's integer form, keeping the list in step with
                // the typed address.
                fragment.lstPrefTransport.setValue(address.getTransport().toInt());
            }

            fragment.account.setParams(params);
        } else {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
        }
    }

    public ServerAddressListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
