/*
 * Hosts the settings screens as a stack of fragments. onStart fills an empty container with
 * MenuSettingsFragment. An "Account" extra opens AccountSettingFragment for that account id,
 * either at start or on a new intent, which first clears the back stack. The title is kept in a
 * field and pushed into whichever TextView setMenuName last received, so updateTitle may run
 * before any real view exists. Back navigation pops a fragment on phones and finishes otherwise,
 * and the activity also records an overlay-permission result and handles camera grants for request
 * code 2.
 */
package com.ralnorix.hoduphone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.handlers.MainActivity;
import app.session.SessionManager;
import app.ui.NetworkUtils;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import org.linphone.core.tools.Log;

public class SettingActivity extends MainActivity {

    public String title;
    public TextView titleView;

    @Override
    public void closeActivity() {
        // On a tablet the activity finishes without popping; on a phone it also finishes when
        // popFragmentBackStack reports false, and after a successful pop the stored title is
        // reapplied.
        if (!isTablet() && popFragmentBackStack())
            setMenuName(titleView);
        else
            finish();
    }

    /**
     * The title is stored so setMenuName can apply it again later. A detached TextView holds the
     * text until a real view is supplied.
     */
    public void updateTitle(String title) {
        this.title = title;
        if (titleView == null) {
            titleView = new TextView(this);
        }

        titleView.setText(this.title);
    }

    @Override
    public void setMenuName(TextView titleView) {
        this.titleView = titleView;
        // A null or empty title leaves the view's current text, but the view is still remembered
        // so later updateTitle calls write into it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The account id travels as the "Account" argument, and isNewSettings is handed to addFragment
     * unchanged.
     */
    public void openAccountSettings(int accountId, boolean isNewSettings) {
        Bundle bundle = new Bundle();
        bundle.putInt("Account", accountId);
        AccountSettingFragment fragment = new AccountSettingFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, getString(com.ralnorix.jrcpabx.R.string.pref_sipaccounts), isNewSettings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1005 returns from the overlay-permission screen. display_overlay is set
        // only if the permission is now granted and preferences exist; a denial changes nothing.
        if (requestCode == 1005) {
            if (Settings.canDrawOverlays(this)) {
                SessionManager sessionManager1 = SessionManager.getInstance();
                if (sessionManager1.getPreferences() != null)
                    sessionManager1.getPreferences().setBool("app", "display_overlay", true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstLevel = false;
        isSecondLevel = true;

        app.ui.SessionManager.getInstance().setupCallButton(dialerButton, this, "SETTING");
        setBottomMenuSelected(-2, false, false, false, false);
        hideBottomBar();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


            // Pops every back stack entry synchronously so that a new "Account" request starts
            // from an empty stack instead of piling onto old screens.
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("Account")) {
            int accountId = extras.getInt("Account");
            openAccountSettings(accountId, isTablet());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers empty arrays when a permission request is cancelled; such a result is
        // ignored and not passed to the superclass.
        if (permissions.length <= 0) {

            return;
        }
        if (requestCode == 2) {
            // The arrays are walked in parallel, so grantResults[i] belongs to permissions[i].
            // Every entry is logged, and only a granted CAMERA entry reloads camera devices and
            // marks the camera allowed.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("[Permission] " + permissions[i] + " is " + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        NetworkUtils.reloadCameraDevices();
                        SessionManager.getInstance().setCameraAllowed(true);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isFirstLevel = true;

        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With nothing on the back stack the title resets to the settings string, and it is shown
        // only if a title view has already been supplied.
        if (count == 0) {
            title = getString(com.ralnorix.jrcpabx.R.string.settings);
            if (titleView != null)
                setMenuName(titleView);
        } else {
            FragmentManager.BackStackEntry entry =
                    getSupportFragmentManager()
                            .getBackStackEntryAt(count - 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again after every stop, so this container check keeps a second menu
        // fragment from being added over the existing one.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer);

        if (fragment == null) {
            if (getIntent() == null || getIntent().getExtras() == null) {
                Bundle b = new Bundle();
                MenuSettingsFragment settingsFragment = new MenuSettingsFragment();
                settingsFragment.setArguments(b);
                addFragment(settingsFragment, getString(com.ralnorix.jrcpabx.R.string.settings), false);
            } else {
                Bundle b = getIntent().getExtras();
                // On a phone with an "Account" extra the menu is skipped, so the account screen
                // stands alone. Otherwise the menu goes in first and any requested account screen
                // is added over it.
                if (!isTablet() && b.containsKey("Account")) {
                } else {
                    Bundle args = new Bundle();
                    MenuSettingsFragment settingsFragment = new MenuSettingsFragment();
                    settingsFragment.setArguments(args);
                    addFragment(settingsFragment, getString(com.ralnorix.jrcpabx.R.string.settings), false);
                }
                if (b != null && b.containsKey("Account")) {
                    int accountId = b.getInt("Account");
                    openAccountSettings(accountId, isTablet());
                }
            }
        }


    }

}
