/*
 * Click listener chosen by kind. Kind 0 hangs up the current call through
 * CallManager.terminateCall().
 */
package app.handlers;

import android.view.View;

import app.call.CallManager;
import app.telephony.CoreManager;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * kind is fixed at construction and read again on every click.
     */
    public ShortcutClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int callIndex = CallActivity.DEFAULT_INDEX;
                // The CallManager from CoreManager is dereferenced before the static
                // terminateCall() is called, so a null manager throws first.
                CoreManager.getCallManager().getClass();
                CallManager.terminateCall();
                return;
            case 1:
                int selectionState = ContactSelectionActivity.INITIAL_STATE;
                return;
            default:
                int fallbackState = ContactSelectionActivity.INITIAL_STATE;
                return;
        }
    }
}
