/*
 * Combines three kinds of click handling in one listener, chosen by kind, with the four untyped
 * fields read differently for each kind. Kind 0 opens the screen that matches a CallRecord's
 * callId and closes a dialog. Kind 1 moves a pair of radio buttons to the second option, switches
 * ContactActivity to local contacts and closes a bottom sheet. Any other kind stores a number on a
 * contact model and forwards the click to another listener. Callers must pass objects of the types
 * each kind casts to.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.listeners.ContactScreen;
import app.telephony.CallRecord;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

public final class GenericClickListener implements View.OnClickListener {
    public final Object first;
    public final KeyEvent.Callback fourth;
    public final Object second;
    public final Object third;
    /**
     * Fixed at construction; if the stored objects don't match the casts for this kind, the first
     * click throws ClassCastException.
     */
    public final int kind;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final CallRecord record = (CallRecord) first;
                final Context activity = (Context) second;
                final Activity currentActivity = (Activity) third;
                final Dialog dismissDialog = (Dialog) fourth;
                // Only callId 1, 2, 3, 5, 6 and 7 are handled; any other value falls to default
                // and leaves the dialog open.
                switch (record.callId) {
                    case 1:
                        // When the record is already handled, navigation is skipped but the dialog
                        // is still dismissed.
                        if (!record.handled) {
                            Intent intent = new Intent(activity, CallHistoryActivity.class);
                            // REORDER_TO_FRONT brings an existing instance of the target forward
                            // instead of stacking a new one, and NO_ANIMATION suppresses the
                            // transition.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            // finishAffinity then closes the current activity and the activities
                            // below it with the same affinity, so back does not return to them.
                            currentActivity.finishAffinity();
                        }
                        dismissDialog.dismiss();
                        break;
                    case 2:
                        if (!record.handled) {
                            // Contacts is the only destination that keeps the current activity,
                            // and it passes an empty CONTACT_SELECTION extra.
                            Intent intent = new Intent(activity, ContactActivity.class);
                            intent.putExtra("CONTACT_SELECTION", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }
                        dismissDialog.dismiss();
                        break;
                    case 3:
                        if (!record.handled) {
                            Intent intent = new Intent(activity, ChatActivityNew.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            currentActivity.finishAffinity();
                        }
                        dismissDialog.dismiss();
                        break;
                    case 5:
                        if (!record.handled) {
                            Intent intent = new Intent(activity, SmsListNumberActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            currentActivity.finishAffinity();
                        }
                        dismissDialog.dismiss();
                        break;
                    case 6:
                        if (!record.handled) {
                            Intent intent = new Intent(activity, FaxListingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            currentActivity.finishAffinity();
                        }
                        dismissDialog.dismiss();
                        break;
                    case 7:
                        if (!record.handled) {
                            Intent intent = new Intent(activity, VoiceMailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            currentActivity.finishAffinity();
                        }
                        dismissDialog.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 1: {
                final CompoundButton firstRadio = (RadioButton) first;
                final CompoundButton secondRadio = (RadioButton) second;
                final ContactScreen switchListener = (ContactScreen) third;
                final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet =
                        (com.google.android.material.bottomsheet.BottomSheetDialog) fourth;
                firstRadio.setChecked(false);
                secondRadio.setChecked(true);
                ((ContactActivity) switchListener).switchToLocalContacts();
                bottomSheet.dismiss();
                break;
            }
            default: {
                final ContactDataModel data = (ContactDataModel) first;
                final String contactNumber = (String) second;
                final View.OnClickListener clickListener = (View.OnClickListener) third;
                final ImageView imgCallDrillDown = (ImageView) fourth;
                // The number is stored on the model before forwarding, so it is already set when
                // the forwarded listener runs.
                data.setSelectedContactNo(contactNumber);
                // The forwarded click carries imgCallDrillDown as its view, not the view that was
                // actually clicked.
                clickListener.onClick(imgCallDrillDown);
                break;
            }
        }
    }


    /**
     * fourth is typed KeyEvent.Callback, which both Dialog and View implement, so it can hold the
     * dialog, the bottom sheet or the image view, depending on kind.
     */
    public GenericClickListener(final Object first,
                                final Object second,
                                final Object third,
                                final KeyEvent.Callback fourth, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
