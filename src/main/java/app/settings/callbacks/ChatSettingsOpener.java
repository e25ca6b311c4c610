/*
 * Click callback on the settings menu that pushes a new chat settings page onto the hosting
 * SettingActivity, titled from the pref_chat_title string.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.ChatSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

public final class ChatSettingsOpener extends SettingListener {
    public final MenuSettingsFragment fragment;

    public ChatSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        // The fragment is kept so the click handler can reach its activity and its string
        // resources.
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        // Does nothing when getActivity() returns null.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new ChatSettingFragment(), fragment.getString(R.string.pref_chat_title), true);
        }
    }
}
