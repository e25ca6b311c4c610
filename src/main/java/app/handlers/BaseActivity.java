package app.handlers;

import android.os.AsyncTask;
import android.widget.TextView;

import com.ralnorix.hoduphone.fragments.SideMenuFragment;

/**
 * Base of every screen: the shared state that handlers and fragments reach through this type,
 * and the title hook. MainActivity adds the toolbar, bottom bar and permission helpers.
 */
public abstract class BaseActivity extends BaseOrientationActivity {

    /**
     * The task cancelled on logout; it may be null.
     */
    public AsyncTask pendingTask;
    public SideMenuFragment sideMenuFragment;

    public boolean isFirstLoad;
    public boolean isFirstLevel;
    public boolean screenFlag;
    public String[] requiredPermissions;

    /**
     * Called by MainActivity.onResume with the status bar's title view. Screens without a title
     * keep this empty body.
     */
    public void setMenuName(TextView textView) {
    }
}
