/*
 * Replaces the username in the core's primary contact with the typed text. It parses the current
 * contact, changes only its username and stores it back as a string.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import org.linphone.core.Address;

import app.session.SessionManager;

public final class PrimaryContactUsernameListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        if (fragment.coreManager.getCore() != null) {
            // Starting from the current contact keeps the display name and other parts as they
            // were.
            Address contact = fragment.coreManager.getCore().createPrimaryContactParsed();
            contact.setUsername(value);
            // The contact is read through the fragment's coreManager but written to
            // SessionManager's core.
            SessionManager.getCore().setPrimaryContact(contact.asString());
        }
    }

    public PrimaryContactUsernameListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
