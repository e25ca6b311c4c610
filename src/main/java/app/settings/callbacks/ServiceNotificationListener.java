/*
 * Switch callback that stores the service-notification switch as the boolean
 * app/show_service_notification in the core manager's config.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import app.preferences.SettingListener;

public final class ServiceNotificationListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    /**
     * Saves whether the service notification is shown.
     */
    public ServiceNotificationListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // If the config is null, the setting is dropped without any log.
        if (fragment.coreManager.getConfig() != null)
            fragment.coreManager.getConfig().setBool("app", "show_service_notification", isChecked);
    }
}
