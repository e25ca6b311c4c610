/*
 * Click callback that opens the shared list dialog with the fragment's video size items. On
 * selection it stores the preferred video size by name, moves the selected flag to the picked
 * item, refreshes the displayed value and closes the dialog.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.listeners.TransportCallback;
import app.models.TransportItem;
import app.preferences.SettingListener;
import app.session.SessionManager;
import app.ui.ContactDialogs;

public final class VideoSizePickerListener extends SettingListener {
    public final VideoSettingFragment fragment;

    /**
     * Opens a dialog listing the available preferred video sizes.
     */
    public VideoSizePickerListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        VideoSettingFragment videoSettingFragment = fragment;
        // The transport dialog helper is reused here, and the returned sheet is kept on the
        // fragment so the callback can dismiss it.
        videoSettingFragment.bottomSheet = ContactDialogs.showTransportDialog(
                videoSettingFragment.getActivity(),
                fragment.getString(R.string.pref_preferred_video_size),
                fragment.videoSizeItems,
                new TransportCallback() {
                    @Override
                    public void onTransportSelected(TransportItem item) {
                        // The item's display name is what gets stored as the preferred size.
                        SessionManager.setPreferredVideoSize(item.name);

                        // The cast fails unless videoSizeItems holds an ArrayList; every earlier
                        // selection is cleared.
                        for (TransportItem transport : (java.util.ArrayList<TransportItem>) fragment.videoSizeItems)
                            if (transport.selected)
                                transport.selected = false;

                        item.selected = true;
                        // The field shows the size read back from the manager rather than
                        // item.name, so it displays the manager's value after the update.
                        fragment.tvPreferredVideoSize.setValue(fragment.manager.getPreferredVideoSize());
                        // The sheet is null-checked because the helper's return value is stored
                        // without any check.
                        if (fragment.bottomSheet != null)
                            fragment.bottomSheet.dismiss();
                    }
                }
        );
    }
}
