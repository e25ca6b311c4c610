/*
 * Opens the system application-details screen for this app when the setting is clicked, building
 * the intent from the host activity's package name.
 */
package app.settings.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

public final class AppDetailsOpener extends SettingListener {

    public final AdvanceSettingFragment fragment;

    @Override
    public void onSettingClicked() {
        Context context = fragment.getActivity();
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        appDetailsIntent.addCategory("android.intent.category.DEFAULT");
        // The "package:" URI carrying the running package name chooses which app's details page is
        // shown.
        appDetailsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        // NO_HISTORY keeps the details screen out of the back stack once the user leaves it.
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        fragment.startActivity(appDetailsIntent);
    }

    public AppDetailsOpener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
