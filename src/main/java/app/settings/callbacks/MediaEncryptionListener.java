/*
 * List callback that turns the chosen entry value into a MediaEncryption, applies it to the
 * session core, and keeps the mandatory-encryption switch consistent with that choice.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.MediaEncryption;
import org.linphone.core.tools.Log;

public final class MediaEncryptionListener extends SettingListener {
    public final CallSettingFragment fragment;

    public MediaEncryptionListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onListValueChanged(String value) {
        try {
            // The list value is the integer code of the enum, so the entry strings must parse as
            // ints.
            MediaEncryption mediaEncryption = MediaEncryption.fromInt(Integer.parseInt(value));
            if (SessionManager.getCore() != null && mediaEncryption != null) {
                SessionManager.getCore().setMediaEncryption(mediaEncryption);
            }

            // With no encryption, mandatory encryption is unchecked and its switch disabled. Any
            // other mode re-enables the switch but leaves its checked state alone.
            if (mediaEncryption == MediaEncryption.None) {
                fragment.swPrefMediaEncryptionMandatory.setChecked(false);
            }
            fragment.swPrefMediaEncryptionMandatory.setEnabled(mediaEncryption != MediaEncryption.None);
        } catch (NumberFormatException nfe) {
            // Non-numeric values are only logged; neither the core nor the switch changes.
            Log.e(nfe);
        }
    }
}
