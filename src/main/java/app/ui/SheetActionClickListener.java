/*
 * Handles two kinds of bottom-sheet tap, and which one it handles depends on the constructor that
 * built it. The theme constructor (type 0) applies light mode: it clears the follow-system
 * preference, forces AppCompat day mode, records dark mode as off, checks only the light radio
 * button, shows the localized label and closes the sheet. The contact constructor (type 1) stores
 * the checked form of an entry's address on the contact, passes the click on to another listener
 * and then closes the sheet.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.contacts.Contact;
import app.contacts.ContactEntry;
import app.session.SessionManager;

import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

public final class SheetActionClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this field: 0 for the theme form and 1 for the contact form.
     * onClick sends any value other than 0 to the contact branch.
     */
    public final int type;
    public final Activity activity;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * In the theme form this is the settings row; in the contact form it is the ImageView handed
     * to the forwarded listener.
     */
    public final View targetView;
    public final BottomSheetDialog bottomSheet;

    public SheetActionClickListener(FragmentActivity activity, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, TextViewSetting textViewSetting, BottomSheetDialog bottomSheet) {
        this.type = 0;
        this.activity = activity;
        this.first = radioButton;
        this.second = radioButton2;
        this.third = radioButton3;
        this.targetView = textViewSetting;
        this.bottomSheet = bottomSheet;
    }

    public SheetActionClickListener(Contact contact, Activity activity, ContactEntry contactEntry, View.OnClickListener onClickListener, ImageView imageView, BottomSheetDialog bottomSheet) {
        this.type = 1;
        this.first = contact;
        this.activity = activity;
        this.second = contactEntry;
        this.third = onClickListener;
        this.targetView = imageView;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                RadioButton systemModeButton = (RadioButton) this.first;
                RadioButton darkModeButton = (RadioButton) this.second;
                RadioButton lightModeButton = (RadioButton) this.third;
                TextViewSetting themeSetting = (TextViewSetting) this.targetView;
                PrefsManager.getInstance(this.activity).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", false);
                // 1 is AppCompatDelegate.MODE_NIGHT_NO, which uses day resources whatever the
                // device setting is.
                AppCompatDelegate.setDefaultNightMode(1);
                SessionManager.getInstance().setDarkMode(false);
                systemModeButton.setChecked(false);
                darkModeButton.setChecked(false);
                lightModeButton.setChecked(true);
                themeSetting.setValue(this.activity.getString(R.string.pref_light_mode));
                this.bottomSheet.dismiss();
                break;
            default:
                Contact contact = (Contact) this.first;
                Activity activity = this.activity;
                ContactEntry contactEntry = (ContactEntry) this.second;
                View.OnClickListener onClickListener = (View.OnClickListener) this.third;
                ImageView imageView = (ImageView) this.targetView;
                BottomSheetDialog dialog = this.bottomSheet;
                // Stores the value that validatePhoneNumber returns for the default region, not
                // the raw address, so the listener reads that value.
                contact.number = NetworkUtils.validatePhoneNumber(activity, contactEntry.address, CommonUtils.getDefaultRegion());
                // Runs after number is set so the listener sees the new number; the sheet
                // closes afterwards.
                onClickListener.onClick(imageView);
                dialog.dismiss();
        }
    }
}
