/*
 * Static wrappers for two newer framework calls. One fetches the calling package's process exit
 * history with no pid or count limit. The other sets an editor's initial surrounding text starting
 * at offset 0.
 */
package app.compat;

import android.app.ActivityManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class ApiCompat {

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
