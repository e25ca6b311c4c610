/*
 * Click listener selected by kind. Kind 0 ends the current call through the CallManager returned
 * by CoreManager.
 */
package app.handlers;

import android.view.View;

import app.call.CallManager;
import app.telephony.CoreManager;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;

    public NavigationClickListener(int kind) {
        // Set once at construction; onClick picks its branch from this value on every click.
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int callIndex = CallActivity.DEFAULT_INDEX;
                // getCallManager() is dereferenced first, so a null call manager throws before
                // terminateCall() runs.
                CoreManager.getCallManager().getClass();
                CallManager.terminateCall();
                return;
            case 1:
                int contactIndex = ContactActivity.DEFAULT_INDEX;
                return;
            default:
                int selectionState = ContactSelectionActivity.INITIAL_STATE;
                return;
        }
    }
}
