/*
 * Pushes a new call settings fragment onto the hosting SettingActivity when its menu entry is
 * clicked, titled with the call settings string.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.CallSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

public final class CallSettingsOpener extends SettingListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onSettingClicked() {
        // Nothing happens while the fragment is detached. The cast needs the host activity to be a
        // SettingActivity.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new CallSettingFragment(),
                    fragment.getString(R.string.pref_call_title),true);
        }
    }

    public CallSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
