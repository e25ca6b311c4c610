/*
 * Pushes a new network settings fragment onto the hosting SettingActivity when its menu entry is
 * clicked, titled with the network settings string.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

public final class NetworkSettingsOpener extends SettingListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onSettingClicked() {
        // Nothing happens while the fragment is detached. The cast needs the host activity to be a
        // SettingActivity.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new NetworkSettingFragment(),
                    fragment.getString(R.string.pref_network_title),true);
        }
    }

    public NetworkSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
