/*
 * Logs out from the home screen's side drawer and checks every effect of it: the session ends, the
 * SIP core has no account left, the PBX data no longer holds the device's push subscription, and
 * the login screen starts. The test waits for the subscription first so its removal can be seen.
 */
package com.ralnorix.hoduphone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;
import app.telephony.CoreManager;

import org.junit.Test;

import pbx.PbxServer;

public class LogoutTest extends AppTest {

    @Test
    public void logoutFromTheDrawerUnsubscribesRemovesTheAccountAndShowsLogin() {
        DialerActivity home = loggedIn();
        // Without this wait the subscription might not have reached the PBX yet, and the later
        // check for its absence would pass for the wrong reason.
        assertTrue(Host.runUntil(() -> PbxServer.state().data().toString().contains("0123456789abcdef"), 5_000));

        home.findViewById(R.id.ivDrawer).performClick();
        // The menu is longer than this small screen: scroll to its last row.
        RecyclerView menu = home.findViewById(R.id.item_list);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        Host.run(500);
        Host.click(home, home.getString(R.string.menu_logout));
        // The result is ignored here; the assertions below report which effect did not happen.
        Host.runUntil(() -> !SessionManager.getInstance().isLoggedIn() && Host.screenRequested(), 10_000);

        assertFalse(SessionManager.getInstance().isLoggedIn());
        // An empty account list means the SIP account was removed from the core, not only
        // unregistered.
        assertEquals(0, CoreManager.getCore().getAccountList().length);
        assertFalse(PbxServer.state().data().toString().contains("0123456789abcdef"));
        assertTrue(Host.startedAnywhere(LoginActivity.class));
    }
}
