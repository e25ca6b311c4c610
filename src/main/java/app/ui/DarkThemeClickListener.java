/*
 * Follows the same steps as the dark-mode label handler: it clears the follow-system preference,
 * forces AppCompat night mode, records dark mode in the session, checks only the dark radio button
 * and closes the sheet. The one difference is that the settings row gets the fixed text Dark
 * instead of a string resource, so that text is not localized.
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

public final class DarkThemeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RadioButton systemModeButton;
    public final RadioButton darkModeButton;
    public final RadioButton lightModeButton;
    public final TextViewSetting themeSetting;
    public final BottomSheetDialog bottomSheet;

    public DarkThemeClickListener(FragmentActivity activity, RadioButton radioButton, RadioButton rB, RadioButton rB3, TextViewSetting val, BottomSheetDialog val2) {
        this.activity = activity;
        this.systemModeButton = radioButton;
        this.darkModeButton = rB;
        this.lightModeButton = rB3;
        this.themeSetting = val;
        this.bottomSheet = val2;
    }

    @Override
    public final void onClick(View view) {
        PrefsManager.getInstance(activity).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", false);
        // This is MODE_NIGHT_YES; setting the default night mode makes AppCompat recreate its
        // running activities so they pick up the change.
        AppCompatDelegate.setDefaultNightMode(2);
        SessionManager.getInstance().setDarkMode(true);
        systemModeButton.setChecked(false);
        darkModeButton.setChecked(true);
        lightModeButton.setChecked(false);
        // Uses a literal here, while the label handler uses R.string.pref_dark_mode.
        themeSetting.setValue("Dark");
        bottomSheet.dismiss();
    }
}
