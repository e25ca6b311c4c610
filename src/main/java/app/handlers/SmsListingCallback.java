/*
 * Holds a SmsListingActivity as the SmsHolder given to ActionClickListener by the new-number
 * sheet.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.SmsListingActivity;

import app.callbacks.SmsHolder;

public final class SmsListingCallback implements SmsHolder {
    public final SmsListingActivity activity;

    public SmsListingCallback(SmsListingActivity smsListingActivity) {
        this.activity = smsListingActivity;
    }
}
