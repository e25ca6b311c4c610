/*
 * Applies dark mode when its label is tapped in the theme bottom sheet. It turns off the
 * follow-system preference, forces AppCompat night mode, records dark mode in the session, and
 * leaves only the dark radio button checked. It then shows the localized dark label on the
 * settings row and closes the sheet.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import app.session.SessionManager;

import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

public final class DarkModeLabelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RadioButton systemModeButton;
    public final RadioButton darkModeButton;
    public final RadioButton lightModeButton;
    public final TextViewSetting themeSetting;
    public final BottomSheetDialog bottomSheet;

    public DarkModeLabelClickListener(FragmentActivity activity, RadioButton radioButton, RadioButton rB, RadioButton rB3, TextViewSetting val, BottomSheetDialog val2) {
        this.activity = activity;
        this.systemModeButton = radioButton;
        this.darkModeButton = rB;
        this.lightModeButton = rB3;
        this.themeSetting = val;
        this.bottomSheet = val2;
    }

    @Override
    public final void onClick(View view) {
        // Stored as false so that the saved choice is an explicit mode rather than follow-system.
        PrefsManager.getInstance(activity).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", false);
        // 2 is AppCompatDelegate.MODE_NIGHT_YES, which uses night resources whatever the device
        // setting is.
        AppCompatDelegate.setDefaultNightMode(2);
        SessionManager.getInstance().setDarkMode(true);
        systemModeButton.setChecked(false);
        darkModeButton.setChecked(true);
        lightModeButton.setChecked(false);
        themeSetting.setValue(activity.getString(R.string.pref_dark_mode));
        bottomSheet.dismiss();
    }
}
