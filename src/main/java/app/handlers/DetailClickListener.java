/*
 * Click handler keyed by a mode. Modes 0 and 1 do nothing, mode 2 opens CallActivity, and any
 * other mode only writes an error-level log line.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

import app.telephony.AppContext;

public final class DetailClickListener implements View.OnClickListener{
    public final int mode;
    public DetailClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // No action
                break;
            case 1:
                // No action
                break;
            case 2:
                Context context = AppContext.instance.context;
                Intent intent = new Intent(context, CallActivity.class);
                // The new-task flag lets startActivity run from a context that is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                Log.e("contact detail: ","Contact detail message clicked");
                break;
        }
    }
}
