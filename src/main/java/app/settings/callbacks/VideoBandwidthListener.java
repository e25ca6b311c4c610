/*
 * Text callback that applies one typed number as both the upload and the download bandwidth of the
 * session core.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.tools.Log;

public final class VideoBandwidthListener extends SettingListener {
    public final VideoSettingFragment fragment;

    public VideoBandwidthListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        try {
            // For example, "512" sets both limits to 512. Non-numeric text throws and is only
            // logged, leaving both limits unchanged.
            int bandwidth = Integer.valueOf(value).intValue();
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setUploadBandwidth(bandwidth);
                SessionManager.getCore().setDownloadBandwidth(bandwidth);
            }
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
