/*
 * Opens a bottom sheet for picking the app theme: system default, light or dark. It preselects the
 * radio button matching the stored preference, then wires each row and each radio button to its
 * own click listener. Every listener is handed all three buttons, the theme setting row and the
 * sheet itself.
 */
package app.settings.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import app.session.SessionManager;
import app.ui.DarkModeLabelClickListener;
import app.ui.DarkThemeClickListener;
import app.ui.PrefsManager;
import app.ui.SheetActionClickListener;
import app.ui.SystemThemeClickListener;
import app.ui.ThemeModeClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

public final class DarkModeDialogClick extends SettingListener {

    public final AdvanceSettingFragment fragment;

    public DarkModeDialogClick(AdvanceSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onSettingClicked() {
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        FragmentActivity mActivity = fragment.getActivity();
        TextViewSetting tsPrefDarkMode = fragment.tsPrefDarkMode;
        // The view is inflated without a parent; its layout params come from setContentView below.
        View mView = mActivity.getLayoutInflater().inflate(R.layout.dialog_dark_mode_view, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mActivity);
        final LinearLayout llSystemDefault = mView.findViewById(R.id.llSystemDefault);
        final LinearLayout llLiteMode = mView.findViewById(R.id.llLiteMode);
        final LinearLayout llDarkMode = mView.findViewById(R.id.llDarkMode);
        final RadioButton rbSystemDefaultMode = mView.findViewById(R.id.rbSystemDefaultMode);
        final RadioButton rbLiteMode = mView.findViewById(R.id.rbLiteMode);
        final RadioButton rbDarkMode = mView.findViewById(R.id.rbDarkMode);

        PrefsManager prefsManager = PrefsManager.getInstance(mActivity);
        // The system-default flag defaults to true, so with nothing stored the system-default
        // button is the one checked.
        boolean isSystemDefault = prefsManager.getBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true);
        if (isSystemDefault) {
            rbSystemDefaultMode.setChecked(true);
            rbDarkMode.setChecked(false);
            rbLiteMode.setChecked(false);
        } else {
            // With system default off, the session's current dark-mode state picks between the
            // dark and light buttons.
            if (SessionManager.getInstance().isDarkMode()) {
                rbSystemDefaultMode.setChecked(false);
                rbDarkMode.setChecked(true);
                rbLiteMode.setChecked(false);
            } else {
                rbSystemDefaultMode.setChecked(false);
                rbDarkMode.setChecked(false);
                rbLiteMode.setChecked(true);
            }
        }

        // Rows and their radio buttons get separate listener instances; the system-default row and
        // the light radio button both use ThemeModeClickListener, told apart only by the trailing
        // 0 or 1.
        llSystemDefault.setOnClickListener(new ThemeModeClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog, 0));

        rbSystemDefaultMode.setOnClickListener(new SystemThemeClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog));

        llDarkMode.setOnClickListener(new DarkThemeClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog));

        rbDarkMode.setOnClickListener(new DarkModeLabelClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog));

        llLiteMode.setOnClickListener(new SheetActionClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog));

        rbLiteMode.setOnClickListener(new ThemeModeClickListener(mActivity, rbSystemDefaultMode, rbDarkMode, rbLiteMode, tsPrefDarkMode, mBottomSheetDialog, 1));

        // Content is set only after all listeners are attached, and the view fills the sheet in
        // both directions.
        mBottomSheetDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
    }
}
