/*
 * Builds and shows a bottom sheet for choosing a fax number, with one option for local contacts
 * and one for remote contacts. Each option gets a listener built from a kind number and this
 * object. The shown dialog is kept in activity.popupDialog.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.jrcpabx.R;

/**
 * Opens the bottom sheet in {@link AddFaxActivity} for choosing a fax number either from the
 * local contacts or from the remote contacts.
 */
public final class FaxNumberPickerClickListener implements View.OnClickListener {

    public final AddFaxActivity activity;

    public FaxNumberPickerClickListener(AddFaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.choose_number);
        MultiActionClickListener2 contactListener = new MultiActionClickListener2(1, this);
        ActionClickListener remoteContactListener = new ActionClickListener(0, this);
        // Inflated with a null parent, so the layout params come from setContentView below, which
        // makes the content fill the sheet in both directions.
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_select_fax_number_view, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        TextView header = content.findViewById(R.id.tvDialogHeader);
        TextView selectContact = content.findViewById(R.id.tvSelectContact);
        TextView selectRemoteContact = content.findViewById(R.id.tvSelectRemoteContact);
        // Tapping outside the sheet cancels it without choosing a number.
        dialog.setCanceledOnTouchOutside(true);
        header.setText(title);
        selectContact.setOnClickListener(contactListener);
        selectRemoteContact.setOnClickListener(remoteContactListener);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // Stored after show, replacing any sheet reference the activity held before.
        activity.popupDialog = dialog;
    }
}
