/*
 * Switch callback that routes the fragment's account through its configured proxy address, or
 * clears the routes, by editing a clone of the account parameters and applying it.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import app.preferences.SettingListener;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.Factory;

public final class OutboundProxyListener extends SettingListener {
    public final AccountSettingFragment fragment;

    public OutboundProxyListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.account == null) {
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
            return;
        }

        AccountParams params = fragment.account.getParams().clone();
        if (isChecked) { // route through the configured proxy address
            // The address comes from the text shown in the tsPrefProxy preference, so the route
            // follows whatever that field holds at this moment.
            Address currentRouteAddr = Factory.instance().createAddress(fragment.tsPrefProxy.getValue());
            params.setRoutesAddresses(new Address[]{currentRouteAddr});
        } else {
            // Passing null clears the route list.
            params.setRoutesAddresses(null);
        }

        // The change takes effect only when the edited clone is applied here.
        fragment.account.setParams(params);
    }
}
