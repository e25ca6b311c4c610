package callbacks;

import com.ralnorix.hoduphone.fragments.StatusBarFragment;
import com.ralnorix.jrcpabx.R;

import org.linphone.core.Account;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.RegistrationState;

/**
 * Shows the default account's registration state as the LED at the end of the status bar's menu
 * name: connected, in progress, failed, or disconnected for any other state.
 */
public final class RegistrationListener extends CoreListenerStub {

    public final StatusBarFragment fragment;

    public RegistrationListener(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
        // Only the default account drives the LED, and only while the bar's view exists.
        if (fragment.tvMenuName == null || core.getDefaultAccount() != account) return;
        int led;
        if (state == RegistrationState.Ok) {
            led = R.drawable.ic_led_connected;
        } else if (state == RegistrationState.Progress) {
            led = R.drawable.ic_led_inprogress;
        } else if (state == RegistrationState.Failed) {
            led = R.drawable.ic_led_error;
        } else {
            led = R.drawable.ic_led_disconnected;
        }
        fragment.tvMenuName.setCompoundDrawablesWithIntrinsicBounds(0, 0, led, 0);
    }
}
