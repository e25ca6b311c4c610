/*
 * Pushes a new tunnel settings fragment onto the hosting SettingActivity when its menu entry is
 * clicked, titled with the tunnel settings string.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

public final class TunnelSettingsOpener extends SettingListener {

    public final MenuSettingsFragment fragment;
    @Override
    public void onSettingClicked() {
        // Nothing happens while the fragment is detached. The cast needs the host activity to be a
        // SettingActivity.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new TunnelSettingFragment(),
                    fragment.getString(R.string.pref_tunnel_title),true);
        }
    }

    public TunnelSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
