/*
 * When clicked, shows a bottom sheet of the fragment's presetItems. Once the user picks one, it
 * stores the preset through the manager and shows or hides the custom-only rows. It also marks
 * that item as the only selected one, displays the preset and closes the sheet. The sheet is kept
 * on the fragment so that the callback can dismiss it.
 */
package app.settings.callbacks;

import android.view.View;

import app.listeners.TransportCallback;
import app.models.TransportItem;
import app.ui.ContactDialogs;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;
import com.ralnorix.jrcpabx.R;

public final class VideoPresetPicker extends SettingListener {
    public final VideoSettingFragment fragment;

    @Override
    public void onSettingClicked() {
        fragment.bottomSheet = ContactDialogs.showTransportDialog(
                fragment.getActivity(),
                fragment.getString(R.string.pref_video_preset),
                fragment.presetItems,
                new TransportCallback() {
                    @Override
                    public void onTransportSelected(TransportItem item) {
                        fragment.manager.setVideoPreset(item.value);
                        // Only the value "custom" shows the FPS and bandwidth rows, and any other
                        // preset hides both.
                        fragment.lsPrefPreferredFps.setVisibility(item.value.equals("custom") ? View.VISIBLE : View.GONE);
                        fragment.tsPrefBandwidthLimit.setVisibility(item.value.equals("custom") ? View.VISIBLE : View.GONE);
                        // The cast needs presetItems to be an ArrayList. Clearing every flag first
                        // leaves the picked item as the only selected one.
                        for (TransportItem t : (java.util.ArrayList<TransportItem>) fragment.presetItems) {
                            if (t.selected) t.selected = false;
                        }
                        item.selected = true;
                        // The label shows the preset read back from the manager, not item.value,
                        // so it reflects what the manager actually kept.
                        fragment.tvPrefVideoPreset.setValue(fragment.manager.getVideoPreset());
                        if (fragment.bottomSheet != null) fragment.bottomSheet.dismiss();
                    }
                }
        );
    }

    public VideoPresetPicker(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
