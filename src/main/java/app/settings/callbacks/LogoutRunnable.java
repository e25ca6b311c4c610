package app.settings.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.handlers.BaseActivity;
import app.ui.SessionManager;

import com.ralnorix.hoduphone.fragments.SideMenuFragment;

/**
 * Logout chosen in the side menu, run once the drawer has closed. Nothing happens when the menu
 * has left its activity.
 */
public final class LogoutRunnable implements Runnable {

    public final SideMenuFragment fragment;

    public LogoutRunnable(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            SessionManager.getInstance().logout(((BaseActivity) activity).pendingTask, activity, activity.getApplicationContext());
        }
    }
}
