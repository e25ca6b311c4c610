package settings;

import androidx.fragment.app.Fragment;

/**
 * Base class of the settings pages hosted by SettingActivity.
 */
public abstract class SettingsBaseFragment extends Fragment {
}
