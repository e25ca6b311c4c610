/*
 * Allows or forbids push notifications for the account shown in the fragment, following a toggle.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;

import app.preferences.SettingListener;

public final class PushNotificationListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public PushNotificationListener(AccountSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        AccountParams params;
        if (fragment.account != null) {
            params = fragment.account.getParams();
            // The params are cloned, changed and set back; without an account only an error is
            // logged and the toggle has no effect.
            params = params.clone();
            params.setPushNotificationAllowed(isChecked);
            fragment.account.setParams(params);
            return;
        }
        Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
    }
}
