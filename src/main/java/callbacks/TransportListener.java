/*
 * A picked list value is parsed as a TransportType int and set as the transport of a clone of the
 * account's server address. That address is also copied into the route when the outbound proxy
 * switch is on, shown in the proxy row, and saved through setParams. Without an account, or with
 * text that is not a number, nothing is changed.
 */
package callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.TransportType;

import app.preferences.SettingListener;

/**
 * Applies the transport picked in the transport list (a TransportType int value) to the account's
 * server address, and to its route when the outbound proxy is on.
 */
public final class TransportListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public TransportListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onListValueChanged(String value) {
        // Without an account there are no params to change, so the value is dropped after logging.
        if (fragment.account == null) {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
            return;
        }
        try {
            // Text that is not an int goes to the catch below and leaves the account untouched.
            TransportType transport = TransportType.fromInt(Integer.parseInt(value));
            AccountParams params = fragment.account.getParams().clone();
            Address serverAddress = params.getServerAddress();
            // With no server address, no transport can be set, and the params go back unchanged.
            if (serverAddress != null) {
                serverAddress = serverAddress.clone();
                serverAddress.setTransport(transport);
                params.setServerAddress(serverAddress);
                // With the outbound proxy on, the route is the server address itself, so the route
                // takes the new transport too.
                if (fragment.ssPrefEnableOutboundProxy.switchView.isChecked()) {
                    params.setRoutesAddresses(new Address[]{serverAddress});
                }
                // The proxy row is refreshed with the address text, which now carries the new
                // transport.
                fragment.tsPrefProxy.setValue(serverAddress.asString());
            }
            fragment.account.setParams(params);
        } catch (NumberFormatException nfe) {
            Log.e("AccountSettingFragment", "[Account Settings] Bad transport value: " + value);
        }
    }
}
