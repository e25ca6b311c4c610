package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.widgets.BaseListener;

/**
 * Opens the tunnel settings page; nothing happens once the fragment has no activity.
 */
public final class TunnelSettingsOpener extends BaseListener {

    public final MenuSettingsFragment fragment;
    @Override
    public void onClick() {
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).showFragment(new TunnelSettingFragment(),
                    fragment.getString(R.string.pref_tunnel_title),true);
        }
    }

    public TunnelSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
