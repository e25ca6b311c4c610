/*
 * Opens a picker listing the fragment's camera items and applies the chosen camera to the core.
 * The callback moves the selected flag to the picked item, shows the device name the core reports
 * and closes the picker the fragment holds.
 */
package app.settings.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;

import app.listeners.TransportCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.models.TransportItem;
import app.session.SessionManager;
import app.ui.ContactDialogs;

import app.preferences.SettingListener;

public final class VideoCameraDeviceDialog extends SettingListener {

    public final VideoSettingFragment fragment;

    public VideoCameraDeviceDialog(VideoSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onSettingClicked() {
        FragmentActivity mActivity = fragment.getActivity();
        String pref_video_camera_device = fragment.getString(R.string.pref_video_camera_device);
        // The dialog returned here is stored on the fragment, and the callback later reads it from
        // there to dismiss it.
        fragment.bottomSheet = ContactDialogs.showTransportDialog(mActivity, pref_video_camera_device, fragment.cameraItems, new TransportCallback() {
            @Override
            public void onTransportSelected(TransportItem item) {
                SessionManager.getCore().setVideoDevice(item.value);
                // Clearing every flag before marking the pick keeps at most one camera selected.
                for (TransportItem ti : (ArrayList<TransportItem>) fragment.cameraItems) {
                    if (ti.selected) {
                        ti.selected = false;
                    }
                }
                item.selected = true;
                // The label shows what the core reports after setVideoDevice, not the item value
                // itself.
                fragment.tvPrefVideoCameraDevice.setValue(SessionManager.getCore().getVideoDevice());
                BottomSheetDialog popupDialog = fragment.bottomSheet;
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        });
    }
}
