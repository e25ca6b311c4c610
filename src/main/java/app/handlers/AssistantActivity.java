/*
 * Chooses the screen shown after the assistant: the echo canceller calibration screen while
 * calibration is still pending, otherwise the dialer.
 */
package app.handlers;

import android.content.Intent;

import app.session.SessionManager;
import app.telephony.CoreManager;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.EchoCancellerCalibrationAssistantActivity;

import org.linphone.core.tools.Log;

public class AssistantActivity extends BaseActivity {

    @Override
public void onResume() {
    super.onResume();
}


    /**
     * Only starts the next activity; it does not finish this one.
     */
    public final void launchNextScreen() {
        boolean isCalibrationRequired = CoreManager.getCore().isEchoCancellerCalibrationRequired();
        SessionManager sessionManager = SessionManager.getInstance();
        // A null config counts as calibration not done, so the calibration screen opens whenever
        // the core still requires it.
        boolean isCalibrationDone = sessionManager.getConfig() != null && 
                                    sessionManager.getConfig().getBool("app", "echo_cancellation_calibration_done", false);

        Log.i("[Assistant] Echo cancellation calibration required ? " 
                                      + isCalibrationRequired + ", already done ? " + isCalibrationDone);

        Intent intent;
        if (isCalibrationRequired && !isCalibrationDone) {
            intent = new Intent(this, EchoCancellerCalibrationAssistantActivity.class);
        } else {
            intent = new Intent(this, DialerActivity.class);
            // REORDER_TO_FRONT brings an existing dialer instance forward instead of creating
            // another, and NO_ANIMATION skips the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        startActivity(intent);
    }
}
