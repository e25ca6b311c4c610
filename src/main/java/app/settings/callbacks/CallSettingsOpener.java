package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.CallSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import app.widgets.BaseListener;

/**
 * Opens the call settings page; nothing happens once the fragment has no activity.
 */
public final class CallSettingsOpener extends BaseListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onClick() {
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).showFragment(new CallSettingFragment(),
                    fragment.getString(R.string.pref_call_title),true);
        }
    }

    public CallSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
