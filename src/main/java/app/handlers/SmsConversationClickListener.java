/*
 * Click listener for SmsConversationActivity switched by an action code: 0 sends the typed text as
 * an SMS, any other code only closes the popup dialog.
 */
package app.handlers;

import android.view.View;

import app.session.SessionManager;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;

public final class SmsConversationClickListener implements View.OnClickListener {
    /**
     * 0 selects sending; every other value only dismisses the popup.
     */
    public final int action;
    public final SmsConversationActivity activity;

    @Override
        public final void onClick(View v) {
            switch (action) {
                case 0: {
                    // The popup is closed first on both paths; a null popup is skipped.
                    if (activity.popupDialog != null) {
                        activity.popupDialog.dismiss();
                    }

                    // Get user credentials
                    String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                    String tenantId = SessionManager.getInstance().getTenantId();
                    String authToken = SessionManager.getInstance().getAuthToken();
                    // The text is copied into a String before the field is cleared, so the clear
                    // below cannot change what is sent. No emptiness check is made here.
                    String message = activity.etTextMessage.getText().toString();

                    // Send the message using the obtained credentials
                    activity.sendSms(extensionNumber, tenantId, authToken, message);

                    // Clear the text input after sending
                    activity.etTextMessage.setText("");
                    return;
                }
                default: {
                    if (activity.popupDialog != null) {
                        activity.popupDialog.dismiss();
                    }
                    return;
                }
            }
        }

    public SmsConversationClickListener(SmsConversationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
