/*
 * Saves under app/make_downloaded_images_public_in_gallery whether downloaded images go into the
 * public gallery, reaching the config through the fragment's coreManager and skipping the write
 * when there is none.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.ChatSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class PublicGalleryListener extends SettingListener {

    public final ChatSettingFragment fragment;

    public PublicGalleryListener(ChatSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        SessionManager manager = fragment.coreManager;
        if (manager.getConfig() != null) {
            manager.getConfig().setBool("app", "make_downloaded_images_public_in_gallery", isChecked);
        }
    }
}
