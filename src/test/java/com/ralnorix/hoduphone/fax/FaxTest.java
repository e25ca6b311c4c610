package com.ralnorix.hoduphone.fax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FaxTest extends AppTest {

    /** Opens the fax list from the home screen's More menu, as a user does. */
    static FaxListingActivity openFaxes() {
        DialerActivity home = loggedIn();
        Host.click(home, home.getString(R.string.menu_more_main));
        Dialog more = ShadowDialog.getLatestDialog();
        tap(more.getWindow().getDecorView(), home.getString(R.string.menu_fax));
        FaxListingActivity faxes = (FaxListingActivity) Host.nextScreen();
        Host.runUntil(() -> faxes.rvFax != null && faxes.rvFax.getAdapter() != null && faxes.rvFax.getAdapter().getItemCount() > 0, 10_000);
        return faxes;
    }

    static void tap(View view, String text) {
        View found = find(view, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError("Nothing to tap shows " + text);
        }
        found.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsTheServersFaxes() {
        FaxListingActivity faxes = openFaxes();
        assertEquals(2, faxes.rvFax.getAdapter().getItemCount());
    }
}
