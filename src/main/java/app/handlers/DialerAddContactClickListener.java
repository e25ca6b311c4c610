/*
 * Routes a dialer button click according to the mode fixed at construction. Modes 0, 2 and any
 * other value forward the click to the first child of a row layout. Mode 1 opens a contact editor
 * prefilled with the dialed text, choosing which editor by the PREF_CONTACT preference.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;

public class DialerAddContactClickListener implements View.OnClickListener {

	public final DialerActivity activity;
	public final int mode;

	public DialerAddContactClickListener(DialerActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			// Delegates by clicking the first child of rowLayout11, so that child's own listener
			// does the work; the child must exist.
			case 0 -> activity.rowLayout11.getChildAt(0).performClick();
			case 1 -> {
				PrefsManager prefs = PrefsManager.getInstance(activity);
				// With PREF_CONTACT unset or false, the remote contact screen opens with every
				// field blank except the dialed number and IS_FROM_CONTACT_SCREEN set to false.
				if (!prefs.getBoolean("PREF_CONTACT", false)) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(activity, RemoteContactAddAndUpdateActivity.class);
					bundle.putString("EXTENSION_ID", "");
					bundle.putString("DIALED_NO_OR_EXTENSION", activity.addressText.getText().toString());
					bundle.putString("PHONE_NO", "");
					bundle.putString("CELL_NO", "");
					bundle.putString("FIRST_NAME", "");
					bundle.putString("LAST_NAME", "");
					bundle.putString("EMAIL", "");
					bundle.putString("CONTACT_TYPE", "");
					bundle.putBoolean("IS_FROM_CONTACT_SCREEN", false);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {
					// With PREF_CONTACT true, the local contact editor opens; the dialed text
					// always goes in REMOTE_PHONE_NO.
					Intent intent = new Intent(activity, AddOrEditContactActivity.class);
					Bundle bundle = new Bundle();
					// A selected contact is passed whole and its photo URI as a string; photoUri
					// must then be non-null.
					if (activity.selectedContact != null) {
						bundle.putSerializable("Contact", activity.selectedContact);
						bundle.putString("photoUri", activity.selectedContact.photoUri.toString());
					}
					bundle.putString("REMOTE_PHONE_NO", activity.addressText.getText().toString());
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
			case 2 -> activity.rowLayout3.getChildAt(0).performClick();
			default -> activity.rowLayout8.getChildAt(0).performClick();
		}
	}
}
