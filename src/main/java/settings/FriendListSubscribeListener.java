package settings;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;

import app.preferences.SettingListener;

/**
 * Saves whether the friend lists are subscribed to, in the "app" section where
 * SessionManager.isFriendListSubscribeEnabled reads it; with no config, nothing is saved.
 */
public final class FriendListSubscribeListener extends SettingListener {

    public final ContactSettingFragment fragment;

    public FriendListSubscribeListener(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.configManager.getConfig() != null) {
            fragment.configManager.getConfig().setBool("app", "friendlist_subscription_enabled", isChecked);
        }
    }
}
