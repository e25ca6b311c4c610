package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.widgets.BaseListener;

/**
 * Opens the network settings page; nothing happens once the fragment has no activity.
 */
public final class NetworkSettingsOpener extends BaseListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onClick() {
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).showFragment(new NetworkSettingFragment(),
                    fragment.getString(R.string.pref_network_title),true);
        }
    }

    public NetworkSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
