package app.handlers;

import android.widget.TextView;

/**
 * A BaseActivity whose setMenuName does nothing. SessionCallback creates one only to read its
 * pendingTask.
 */
public final class NoOpTextAction extends BaseActivity {
    @Override
    public final void setMenuName(TextView textView) {
    }
}
