/*
 * Click listener whose two branches change no state; the action code given to the constructor only
 * selects between them.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;

public final class NoOpClickListener implements View.OnClickListener {

    private final int action;

    public NoOpClickListener(int action) {
        this.action = action;
    }

    // Only reads a static field; the click has no further effect
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                break;

            default:
                DialerActivity activity = DialerActivity.current;
                break;
        }
    }
}
