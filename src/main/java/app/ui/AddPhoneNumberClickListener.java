/*
 * Stores a checked form of one phone number as the contact's selected number when tapped, then
 * passes the click on to another listener. All state is fixed at construction, so one instance
 * serves one contact and one number.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

public final class AddPhoneNumberClickListener implements View.OnClickListener {
    public final ContactDataModel contact;
    public final Activity activity;
    public final String number;
    public final View.OnClickListener clickListener;
    public final ImageView imageView;

    public AddPhoneNumberClickListener(ContactDataModel contactDataModel, Activity activity, String str, View.OnClickListener onClickListener, ImageView imageView) {
        this.contact = contactDataModel;
        this.activity = activity;
        this.number = str;
        this.clickListener = onClickListener;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Logs at error level even on a normal tap, and it writes only the display name, not the
        // number.
        Log.e("Dialog utils", "addPhoneNumberRaw: " + contact.getDisplayName());
        contact.setSelectedContactNo(NetworkUtils.validatePhoneNumber(activity, number, CommonUtils.getDefaultRegion()));
        clickListener.onClick(imageView);
    }
}
