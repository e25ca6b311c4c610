/*
 * Applies a theme choice from a bottom sheet. Mode 0 follows the system theme, and any other mode
 * forces light mode. Each branch saves the system-default flag, sets the AppCompat night mode,
 * checks only the matching radio button, updates the setting label and dismisses the dialog.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import app.session.SessionManager;
import androidx.appcompat.app.AppCompatDelegate;

import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

public final class ThemeModeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RadioButton systemButton;
    public final RadioButton lightButton;
    public final RadioButton darkButton;
    public final TextViewSetting modeSetting;
    public final BottomSheetDialog dialog;
    /**
     * 0 selects the system theme. Any other value falls to the default branch and selects light
     * mode.
     */
    public final int mode;

    /**
     * The dark button comes before the light button here, which is the reverse of the field order.
     */
    public ThemeModeClickListener(FragmentActivity activity, RadioButton systemButton, RadioButton darkButton, RadioButton lightButton, TextViewSetting modeSetting, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.systemButton = systemButton;
        this.darkButton = darkButton;
        this.lightButton = lightButton;
        this.modeSetting = modeSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            default -> {
                Context context = (Context) this.activity;
                PrefsManager.getInstance(context).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", false);
                // 1 is MODE_NIGHT_NO, which forces light mode. Only this branch also clears the
                // SessionManager dark-mode flag.
                AppCompatDelegate.setDefaultNightMode(1);

                SessionManager.getInstance().setDarkMode(false);
                this.systemButton.setChecked(false);
                this.darkButton.setChecked(false);
                this.lightButton.setChecked(true);
                this.modeSetting.setValue(context.getString(R.string.pref_light_mode));
                this.dialog.dismiss();
            }
            case 0 -> {
                Activity activity2 = this.activity;
                PrefsManager.getInstance(activity2).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true);
                this.systemButton.setChecked(true);
                this.darkButton.setChecked(false);
                this.lightButton.setChecked(false);
                // -1 is MODE_NIGHT_FOLLOW_SYSTEM. The label is the literal "System" rather than a
                // string resource.
                AppCompatDelegate.setDefaultNightMode(-1);
                this.modeSetting.setValue("System");
                this.dialog.dismiss();
            }
        }
    }

}
