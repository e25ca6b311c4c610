package app.handlers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.session.SessionManager;
import app.ui.PrefsManager;
import com.ralnorix.jrcpabx.R;

/**
 * Base activity that applies the portrait lock and the night mode settings.
 */
public abstract class BaseOrientationActivity extends AppCompatActivity {

    /**
     * Applies the portrait lock when the orientation_portrait_only resource is true. The rest is
     * left to AppCompatActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate runs.
        if (getResources().getBoolean(R.bool.orientation_portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mask keeps only the night-mode bits of uiMode.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Handle night mode settings
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // With dark mode allowed, the saved preference picks the mode. The system-default
                // preference is true when unset.
                if (SessionManager.getInstance().isDarkModeAllowed()) {
                    if (PrefsManager.getInstance(getBaseContext()).getBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true)) {
                        AppCompatDelegate.setDefaultNightMode(-1);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(2);
                    }
                }
                break;
            // Falls through to the check below, which only acts when dark mode is not allowed.
            case Configuration.UI_MODE_NIGHT_YES:
                // Nothing to apply here; the check below still runs
                break;
            default:
                // Any other value returns early and skips the check below.
                return;
        }

        // Additional logic for non-dark mode allowed scenarios
        if (!SessionManager.getInstance().isDarkModeAllowed()) {
            if (PrefsManager.getInstance(getBaseContext()).getBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true)) {
                AppCompatDelegate.setDefaultNightMode(-1);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
    }
}
