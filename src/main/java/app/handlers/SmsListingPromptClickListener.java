/*
 * Handles two clicks on the SMS listing screen, chosen by mode. Mode 0 shows a help tooltip
 * anchored to the activity's info icon, with an info title and an SMS-selection message. Any other
 * mode closes an open sheet and shows a bottom sheet for entering a new SMS number. That sheet
 * wires its Done button to ActionClickListener with the number field, the activity's
 * SessionManager and a SmsListingCallback, and gives the button to a MinLengthTextWatcher on the
 * field.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import app.guide.TipGravity;
import app.guide.TipDismissType;
import app.guide.HelpTipView;
import app.ui.ActionClickListener;
import app.ui.SheetDismissClickListener;
import app.ui.MinLengthTextWatcher;
import app.ui.SessionManager;

public final class SmsListingPromptClickListener implements View.OnClickListener {
    /**
     * 0 shows the tooltip; any other value opens the number sheet.
     */
    public final int mode;
    public final SmsListingActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SmsListingActivity listingActivity = activity;
                String title = listingActivity.getString(R.string.info);
                String contentText = listingActivity.getString(R.string.user_sms_selection_message);
                TipGravity gravity = TipGravity.center;

                TipDismissType dismissType = TipDismissType.outside;

                ImageView infoIcon = listingActivity.infoIcon;

                HelpTipView helpTip = new HelpTipView(listingActivity, infoIcon);

                // With the values fixed above, the tooltip uses center gravity and dismisses on a
                // touch outside; auto and targetView apply only to a null value.
                helpTip.gravity = gravity == null ? TipGravity.auto : gravity;
                helpTip.dismissType = dismissType == null ?
                        TipDismissType.targetView : dismissType;


                helpTip.setTitle(title);
                if (contentText != null) {
                    helpTip.setContentText(contentText);
                }
                // helpTip is set before show(), and the attach-state listener is added after it.
                // The activity therefore holds the same tooltip it listens to.
                listingActivity.helpTip = helpTip;
                // Start showing
                helpTip.show();
                // The activity is the listener, so it is notified when the tooltip view is
                // attached to or detached from a window.
                listingActivity.helpTip.addOnAttachStateChangeListener(listingActivity);

                break;
            default:
                // A sheet already held in secondBottomSheetDialog is dismissed before the new one
                // is built.
                BottomSheetDialog bottomSheetDialog2 = this.activity.secondBottomSheetDialog;
                if (bottomSheetDialog2 != null) {
                    bottomSheetDialog2.dismiss();
                }
                SmsListingActivity smsListingActivity = this.activity;
                SessionManager sessionManager = smsListingActivity.utils;
                SmsListingCallback smsHolder = new SmsListingCallback(smsListingActivity);
                View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_set_new_sms_number, (ViewGroup) null);
                BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(this.activity);
                TextView textView = inflate.findViewById(R.id.tvDialogHeader);
                EditText editText = inflate.findViewById(R.id.etMobileNumber);
                TextView textView2 = inflate.findViewById(R.id.tvCancel);
                TextView textView3 = inflate.findViewById(R.id.tvOk);
                // Touches outside the sheet do not cancel it.
                bottomSheetDialog3.setCanceledOnTouchOutside(false);
                textView3.setText(this.activity.getString(R.string.done));
                textView2.setText(this.activity.getString(R.string.cancel));
                // Done starts disabled and half transparent. The MinLengthTextWatcher added below
                // receives this button along with the number field.
                textView3.setEnabled(false);
                textView3.setAlpha(0.5f);
                // ActionClickListener receives the field, activity, SessionManager,
                // SmsListingCallback and this new sheet.
                textView3.setOnClickListener(new ActionClickListener(editText, this.activity, sessionManager, smsHolder, bottomSheetDialog3));
                // Cancel uses SheetDismissClickListener in mode 1 on the new sheet.
                textView2.setOnClickListener(new SheetDismissClickListener(bottomSheetDialog3, 1));
                editText.addTextChangedListener(new MinLengthTextWatcher(editText, textView3));
                // The inflated layout is sized to fill the sheet in both directions.
                bottomSheetDialog3.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bottomSheetDialog3.show();
                return;
        }
    }

    public SmsListingPromptClickListener(SmsListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
