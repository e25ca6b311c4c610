package app.calls;

import app.telephony.CoreManager;

import org.linphone.core.Conference;
import org.linphone.core.Core;
import org.linphone.core.tools.Log;

/**
 * The in-call screen's conference action that pairs with leaving the conference: it takes the
 * local user back into it.
 */
public final class CallController {

    public static void performAction() {
        Core core = CoreManager.getCore();
        if (core == null) {
            return;
        }
        Conference conference = core.getConference();
        if (conference != null && !conference.isIn()) {
            Log.i("[Call Manager] Resuming conference");
            conference.enter();
        } else {
            Log.w("[Call Manager] No conference left to resume");
        }
    }
}
