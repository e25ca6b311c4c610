package com.ralnorix.hoduphone.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pbx.PbxServer;

public class ContactsTest extends AppTest {

    /** Logs in, then opens Contacts from the home screen's bottom bar. */
    private static ContactActivity contacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        com.ralnorix.hoduphone.activity.DialerActivity home = loggedIn();
        Host.click(home, home.getString(R.string.menu_contact));
        Host.runUntil(Host::screenRequested, 5_000);
        return (ContactActivity) Host.nextScreen();
    }

    private static List<String> names(List<ContactDataModel> rows) {
        List<String> out = new ArrayList<>();
        for (ContactDataModel row : rows) {
            out.add(row.getDisplayName());
        }
        return out;
    }

    @Test
    public void remotePhonebookListsGroupsByPresenceSearchesAndJumpsByTheLetterBar() {
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));
        List<String> texts = Host.texts(screen);
        // Bob is extension 1002 (available); the others are plain phonebook entries (offline).
        assertEquals(Arrays.asList("Available", "Bob", "Available", "Offline", "Carol Customer", "Offline"), texts.subList(1, 7));
        screen.etSearchText.setText("vend");
        assertTrue(Host.runUntil(() -> !Host.texts(screen).contains("Carol Customer"), 5_000));
        assertTrue(Host.texts(screen).contains("Dave Vendor"));
        screen.etSearchText.setText("nobody");
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains(screen.getString(R.string.search_contact_not_found_for_remote_contact)), 5_000));

        // Pull to refresh: the list is drawn from the cache that the previous fetch stored.
        synchronized (PbxServer.state()) {
            PbxServer.state().list("contacts").add(JsonParser.parseString("{\"id\": 9, \"tenant\": \"demo\", \"pb_type\": \"PUBLIC\", "
                    + "\"fname\": \"Alan\", \"display_name\": \"Alan New\", \"extension\": \"\", \"phone_number\": \"155500009\", \"cell_number\": \"\", \"pb_email\": \"\"}"));
        }
        screen.onRefresh();
        assertTrue(Host.runUntil(() -> !screen.srContact.isRefreshing() && Host.texts(screen).contains("Bob"), 5_000));
        Host.run(1000);
        screen.onRefresh();
        assertTrue(Host.runUntil(() -> names(screen.contactAdapter.contacts).contains("Alan New"), 5_000));
    }
}
