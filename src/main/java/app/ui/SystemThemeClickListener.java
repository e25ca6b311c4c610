/*
 * Makes the app follow the device's light or dark setting when the system option is tapped. It
 * stores the follow-system preference as true, checks only the system radio button, sets AppCompat
 * to follow the system, labels the settings row System and closes the sheet. Unlike the dark and
 * light handlers, it leaves the session's dark-mode flag unchanged.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.ralnorix.hoduphone.utils.views.TextViewSetting;

public final class SystemThemeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RadioButton systemModeButton;
    public final RadioButton darkModeButton;
    public final RadioButton lightModeButton;
    public final TextViewSetting themeSetting;
    public final BottomSheetDialog bottomSheet;

    public SystemThemeClickListener(FragmentActivity activity, RadioButton radioButton, RadioButton rB, RadioButton rB3, TextViewSetting val, BottomSheetDialog val2) {
        this.activity = activity;
        this.systemModeButton = radioButton;
        this.darkModeButton = rB;
        this.lightModeButton = rB3;
        this.themeSetting = val;
        this.bottomSheet = val2;
    }

    @Override
    public final void onClick(View view) {
        PrefsManager.getInstance(activity).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true);
        systemModeButton.setChecked(true);
        darkModeButton.setChecked(false);
        lightModeButton.setChecked(false);
        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
        AppCompatDelegate.setDefaultNightMode(-1);
        themeSetting.setValue("System");
        bottomSheet.dismiss();
    }
}
