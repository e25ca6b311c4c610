package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;
import app.telephony.CoreManager;

import org.linphone.core.Account;
import org.linphone.core.Core;

/**
 * A non-numeric value is printed and returns before the core or account is touched.
 */
public final class IncomingTimeoutListener extends SettingListener {
    public final CallSettingFragment fragment;

    /**
     * Applies the incoming call timeout to the core and sets it as the expires value
     * of the default account's parameters.
     */
    public IncomingTimeoutListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        int incTimeout;
        try {
            incTimeout = Integer.parseInt(value);
            if (SessionManager.getCore() != null)
                SessionManager.getCore().setIncTimeout(incTimeout);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return;
        }

        Core core = CoreManager.getCore();
        // Without a core or default account only the core timeout is applied.
        if (core == null) return;
        Account account = core.getDefaultAccount();
        if (account == null) return;
        // value already parsed above, so this cannot throw here.
        account.getParams().setExpires(Integer.parseInt(value));
    }
}
