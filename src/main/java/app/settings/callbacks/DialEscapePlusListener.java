package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AccountParams;

import app.settings.SettingListenerBase;

public final class DialEscapePlusListener extends SettingListenerBase {

    public final AccountSettingFragment fragment;

    public DialEscapePlusListener(AccountSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBoolValueChanged(boolean z) {
        AccountParams params;
        if (fragment.account != null) {
            params = fragment.account.getParams();
            params.clone();
            params.setDialEscapePlusEnabled(z);
            fragment.account.setParams(params);
            return;
        }
        Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
    }
}
