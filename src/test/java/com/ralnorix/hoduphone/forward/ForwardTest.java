/*
 * Tests the forwarding screens reached from the home screen's side menu: the extension settings
 * list with its edit screen, and the time condition mapping list with its add and edit screen.
 * Each test opens a screen with fromMenu, taps views, and picks rows in sheets and dialogs by
 * their text through pick. It then checks the screen and the server state, where extension 1001 of
 * tenant "demo" is read inside a block synchronized on that state. Screens are started for a
 * result but their results are not delivered here, so returnTo passes a finished screen's result
 * back before the list's refresh is checked.
 */
package com.ralnorix.hoduphone.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import com.google.gson.JsonObject;

import app.ui.PrefsManager;
import timecondition.TimeConditionItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;
import pbx.PbxState;

public class ForwardTest extends AppTest {

    /** Opens the screen of the home screen's side menu row with the given key. */
    private static Activity fromMenu(DialerActivity home, String key) {
        // tapMenuRow is given the row's key, and the screen it starts is awaited for up to 5
        // seconds.
        tapMenuRow(home, key);
        assertTrue(Host.runUntil(Host::screenRequested, 5_000));
        return Host.nextScreen();
    }

    private static ExtensionSettingActivity extensionSettings(DialerActivity home) {
        // llMain becoming visible is what shows the settings have loaded.
        ExtensionSettingActivity screen = (ExtensionSettingActivity) fromMenu(home, "Extension Settings");
        assertTrue(Host.runUntil(() -> screen.llMain != null && screen.llMain.getVisibility() == View.VISIBLE, 10_000));
        return screen;
    }

    /** Taps the row showing the given text in the newest open sheet or dialog that shows it. */
    private static void pick(String text) {
        // Waiting 300 ms first lets a sheet that has just been opened show before it is searched.
        Host.run(300);
        View view = null;
        // Dialogs are searched newest first. Dialogs that have been shown and later closed stay in
        // this list, which is why only those still showing are searched.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            view = dialogs.get(i).isShowing() ? Host.find(dialogs.get(i).getWindow().getDecorView(), text) : null;
        }
        // The matching text view itself may have no click listener, so the search climbs to the
        // nearest ancestor that has one, usually the row.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("No open dialog shows " + text + " to tap");
        }
        view.performClick();
    }

    /** Hands the result of a screen that has finished to the screen that opened it for a result. */
    private static void returnTo(Activity caller, Activity done) {
        // Passes on the intent, result code and result data exactly as the finished screen set
        // them.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static JsonObject alice() {
        PbxState state = PbxServer.state();
        synchronized (state) {
            // All of alice's reads go through extension 1001 of tenant "demo".
            return state.extension(state.tenant("demo"), "1001");
        }
    }

    private static String aliceSetting(String key) {
        synchronized (PbxServer.state()) {
            // Returns a key from the extension's "settings" object, read while holding the same
            // lock.
            return PbxState.text(alice().getAsJsonObject("settings"), key);
        }
    }

    @Test
    public void extensionSettingsShowEachRuleAsTheServerHasIt() {
        ExtensionSettingActivity screen = extensionSettings(loggedIn());

        // These are the values in the starting server state: no-answer forwards to extension 1002,
        // busy goes to voicemail, and the rest are disabled.
        assertEquals("Disabled", screen.tvHolidayValue.getText().toString());
        assertEquals("Voicemail", screen.tvBusyValue.getText().toString());
        assertEquals("1002", screen.tvNoAnsValue.getText().toString());
        assertEquals("Disabled", screen.tvFollowMeValueOne.getText().toString());
        assertEquals(View.GONE, screen.tvFollowMeValueTwo.getVisibility());
        assertEquals("Disabled", screen.tvSelectiveValue.getText().toString());
        assertEquals("15550100", screen.tvExternalCallerIdValue.getText().toString());
        // The default contact source starts as remote.
        assertEquals(screen.getString(R.string.remote_contacts), screen.tvDefaultContactType.getText().toString());
    }

    @Test
    public void aForwardRuleEditedFromItsRowIsSavedAndShownInTheList() {
        ExtensionSettingActivity list = extensionSettings(loggedIn());
        Host.click(list, list.getString(R.string.ext_no_ans));
        EditAndUpdateExtensionSettingActivity edit = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        // The edit screen has loaded once the current no-answer target shows as "1002 - Bob Demo".
        assertTrue(Host.runUntil(() -> edit.tvExtensionValue != null
                && "1002 - Bob Demo".contentEquals(edit.tvExtensionValue.getText()), 10_000));
        assertEquals("Extension", edit.tvExtensionType.getText().toString());

        // Switching the type to External replaces the extension chooser with a text field for a
        // number.
        edit.tvExtensionType.performClick();
        pick("External");
        assertTrue(Host.runUntil(() -> edit.etExtensionValue.getVisibility() == View.VISIBLE, 5_000));
        edit.etExtensionValue.setText("15551230001");
        edit.fabSaveExtensionSetting.performClick();
        assertTrue(Host.runUntil(edit::isFinishing, 10_000));

        // The server holds the new number and its type before the list is refreshed.
        assertEquals("15551230001", aliceSetting("fwd_noans"));
        assertEquals("External", aliceSetting("fwd_noans_type"));
        // Without this result the list would not reload, and the check below would wait in vain.
        returnTo(list, edit);
        assertTrue(Host.runUntil(() -> "15551230001".contentEquals(list.tvNoAnsValue.getText()), 10_000));
    }

    @Test
    public void followMeNumbersAndSelectiveNumbersAreSavedAndShown() {
        ExtensionSettingActivity list = extensionSettings(loggedIn());
        Host.click(list, list.getString(R.string.ext_follow_me));
        EditAndUpdateExtensionSettingActivity followMe = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> followMe.llMain != null && followMe.llMain.getVisibility() == View.VISIBLE, 10_000));
        // Follow-me gets an internal 1002 as its first target and voicemail as its second.
        followMe.tvFollowMeOneType.performClick();
        pick(followMe.getString(R.string.internal));
        followMe.tvFollowMEOneValue.performClick();
        pick("1002");
        followMe.tvFollowMeTwoType.performClick();
        pick(followMe.getString(R.string.voicemail));
        followMe.fabSaveExtensionSetting.performClick();
        assertTrue(Host.runUntil(followMe::isFinishing, 10_000));
        // The server stores the two follow-me targets as "1002,1".
        assertEquals("1002,1", aliceSetting("followme_group"));
        returnTo(list, followMe);
        assertTrue(Host.runUntil(() -> "1002".contentEquals(list.tvFollowMeValueOne.getText()), 10_000));
        assertEquals("Voicemail", list.tvFollowMeValueTwo.getText().toString());

        Host.click(list, list.getString(R.string.ext_selective));
        EditAndUpdateExtensionSettingActivity selective = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        // Selective forwarding starts at None; the screen has loaded when that text shows.
        assertTrue(Host.runUntil(() -> selective.tvExtensionType != null && "None".contentEquals(selective.tvExtensionType.getText()), 10_000));
        selective.tvExtensionType.performClick();
        pick("Extension");
        // The extension values load after the type is picked, so the value row is tapped only once
        // they are there.
        assertTrue(Host.runUntil(() -> !selective.forwardValues.isEmpty(), 10_000));
        selective.tvExtensionValue.performClick();
        pick("1002 - Bob Demo");
        Host.run(300);
        // Typed as a keyboard does: a comma ends a number, the last one is taken as it stands.
        selective.etSelectiveNumber.requestFocus();
        // Text goes through an InputConnection as key-by-key commits, so the field's input
        // handling sees the comma the way it does when typed.
        InputConnection keyboard = selective.etSelectiveNumber.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("15551230001", 1);
        keyboard.commitText(",", 1);
        keyboard.commitText("15551230002", 1);
        Host.run(300);
        selective.fabSaveExtensionSetting.performClick();
        assertTrue(Host.runUntil(selective::isFinishing, 10_000));
        // Saved as the extension, a colon, then both numbers separated by a comma.
        assertEquals("1002:15551230001,15551230002", aliceSetting("selective_fwd"));
        returnTo(list, selective);
        assertTrue(Host.runUntil(() -> "1002".contentEquals(list.tvSelectiveValue.getText()), 10_000));
        // The list shows the extension in one line and the numbers in the other.
        assertEquals("15551230001,15551230002", list.tvSelectiveValueOne.getText().toString());
    }

    @Test
    public void theCallerIdSavedUnchangedStaysAsItWas() {
        ExtensionSettingActivity list = extensionSettings(loggedIn());
        Host.click(list, list.getString(R.string.ext_external_caller_id_number));
        EditAndUpdateExtensionSettingActivity edit = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> edit.llMain != null && edit.llMain.getVisibility() == View.VISIBLE, 10_000));
        // Saves without touching the field.
        edit.fabSaveExtensionSetting.performClick();
        assertTrue(Host.runUntil(edit::isFinishing, 10_000));

        synchronized (PbxServer.state()) {
            // The caller ID number in the extension's profile keeps its starting value.
            assertEquals("15550100", PbxState.text(alice().getAsJsonObject("profile"), "ext_external_calleridnumber"));
        }
    }

    /** Taps save and returns the message the screen shows instead of closing. */
    private static String refusal(Activity screen, int save) {
        // Clearing earlier toasts makes sure the toast awaited next comes from this tap.
        ShadowToast.reset();
        screen.findViewById(save).performClick();
        assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10_000));
        // After a short extra wait the screen must still be open, which shows the save was refused
        // rather than slow.
        Host.run(100);
        assertFalse(screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editScreensSaveNothingWithoutAValueOrWhatThePbxRefuses() {
        DialerActivity home = loggedIn();
        ExtensionSettingActivity list = extensionSettings(home);
        Host.click(list, list.getString(R.string.ext_holiday));
        EditAndUpdateExtensionSettingActivity edit = (EditAndUpdateExtensionSettingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> edit.tvExtensionType != null && "None".contentEquals(edit.tvExtensionType.getText()), 10_000));
        edit.tvExtensionType.performClick();
        pick("Extension");
        assertTrue(Host.runUntil(() -> !edit.forwardValues.isEmpty(), 10_000));
        // Choosing Extension without choosing one is refused.
        assertEquals(edit.getString(R.string.forward_value_select_message), refusal(edit, R.id.fabSaveExtensionSetting));
        edit.tvExtensionType.performClick();
        pick("External");
        assertTrue(Host.runUntil(() -> edit.etExtensionValue.getVisibility() == View.VISIBLE, 5_000));
        // A value that is not a number is refused with the text checked below.
        edit.etExtensionValue.setText("call me");
        assertEquals("Enter a valid number to forward to", refusal(edit, R.id.fabSaveExtensionSetting));
        // The holiday setting stays empty because both saves were refused.
        assertEquals("", aliceSetting("holiday"));

        TimeConditionMappingActivity mappings = timeConditionMappings(home);
        mappings.fabAddTimeConfition.performClick();
        assertTrue(Host.runUntil(Host::screenRequested, 10_000));
        AddAndEditTimeConditionMappingActivity add = (AddAndEditTimeConditionMappingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> !add.forwardTypes.isEmpty(), 10_000));
        // The add screen refuses in order: first a missing time condition, then a missing forward
        // type, then a missing forward value.
        assertEquals(add.getString(R.string.select_time_condition), refusal(add, R.id.fabSaveTimeCondition));
        add.findViewById(R.id.clTimeCondition).performClick();
        pick("Lunch break");
        assertEquals(add.getString(R.string.forward_type_select_message), refusal(add, R.id.fabSaveTimeCondition));
        add.findViewById(R.id.clForwardType).performClick();
        pick("Extension");
        assertTrue(Host.runUntil(() -> !add.forwardValues.isEmpty(), 10_000));
        assertEquals(add.getString(R.string.forward_value_select_message), refusal(add, R.id.fabSaveTimeCondition));
        synchronized (PbxServer.state()) {
            // The server still has its 2 starting mappings, so no refused save added one.
            assertEquals(2, PbxServer.state().list("time_condition_mappings").size());
        }
    }

    @Test
    public void theDefaultContactSourcePickedOnTheSettingsIsSavedOnTheServerAndInThePhone() {
        ExtensionSettingActivity screen = extensionSettings(loggedIn());
        // Tapping the current source's label opens the choice of sources.
        Host.click(screen, screen.getString(R.string.remote_contacts));
        pick(screen.getString(R.string.local_contact));

        // Choosing local sets the DefaultContact preference, awaited for up to 10 seconds, and
        // stores "LOCAL" as the profile's default_contact.
        assertTrue(Host.runUntil(() -> PrefsManager.getInstance(screen).getBoolean("DefaultContact", false), 10_000));
        synchronized (PbxServer.state()) {
            assertEquals("LOCAL", PbxState.text(alice().getAsJsonObject("profile"), "default_contact"));
        }
        assertEquals(screen.getString(R.string.local_contact), screen.tvDefaultContactType.getText().toString());
        // PREF_CONTACT is set as well.
        assertTrue(PrefsManager.getInstance(screen).getBoolean("PREF_CONTACT", false));
    }

    private static TimeConditionMappingActivity timeConditionMappings(DialerActivity home) {
        TimeConditionMappingActivity screen = (TimeConditionMappingActivity) fromMenu(home, "Time Condition Mapping");
        // Loaded once the first row has a view holder.
        assertTrue(Host.runUntil(() -> screen.rvTimeConditionMapping != null
                && screen.rvTimeConditionMapping.findViewHolderForAdapterPosition(0) != null, 10_000));
        return screen;
    }

    /** The list's rows as "priority time condition: forward type forward value". */
    private static List<String> rows(TimeConditionMappingActivity screen) {
        List<String> out = new ArrayList<>();
        for (TimeConditionItem m : screen.mappings) {
            // For example "1 Weekend: Voicemail Voicemail", with the priority first.
            out.add(m.getPriority() + " " + m.getTimeCondition() + ": " + m.getForwardType() + " " + m.getForwardValues());
        }
        return out;
    }

    /** The drag and swipe handling that the list's ItemTouchHelper calls. */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws ReflectiveOperationException {
        // Finds the list's ItemTouchHelper among its item decorations and reads its private
        // mCallback field by reflection. This works only while androidx keeps that field name.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("The list has no ItemTouchHelper");
    }

    @Test
    public void timeConditionMappingsAreListedReorderedByDragAndDeletedBySwipe() throws Exception {
        TimeConditionMappingActivity screen = timeConditionMappings(loggedIn());
        // Two mappings to start: Weekend at priority 1 and Office hours at priority 2.
        assertEquals(List.of("1 Weekend: Voicemail Voicemail", "2 Office hours: Extension 1002 - Bob Demo"), rows(screen));

        // The info button shows the priority tip; tapping beside it closes it for good.
        screen.infoIcon.performClick();
        Host.run(200);
        assertTrue(Host.texts(screen).contains(screen.getString(R.string.tc_priority_message)));
        // A single up event dispatched to the tip closes it and hides the info icon.
        screen.helpTip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, screen.infoIcon.getVisibility());

        RecyclerView list = screen.rvTimeConditionMapping;
        ItemTouchHelper.Callback touch = touchCallback(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Plays a drag by hand: the first row is selected for dragging, moved onto the second, and
        // released with clearView.
        touch.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        touch.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        touch.clearView(list, first);
        assertTrue(Host.runUntil(() -> rows(screen).get(0).startsWith("1 Office hours"), 10_000));
        // Office hours now has priority 1 and Weekend priority 2.
        assertEquals(List.of("1 Office hours: Extension 1002 - Bob Demo", "2 Weekend: Voicemail Voicemail"), rows(screen));

        // The 300 ms wait lets the reordered rows settle before the swipe.
        Host.run(300);
        // A left swipe on row 1, now Weekend, asks for confirmation; after confirming, one mapping
        // is left both in the list and on the server.
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        pick(screen.getString(R.string.delete));
        assertTrue(Host.runUntil(() -> screen.mappings.size() == 1, 10_000));
        assertEquals(List.of("1 Office hours: Extension 1002 - Bob Demo"), rows(screen));
        synchronized (PbxServer.state()) {
            assertEquals(1, PbxServer.state().list("time_condition_mappings").size());
        }
    }

    @Test
    public void aMappingIsAddedFromTheAddButtonAndEditedFromItsRow() {
        TimeConditionMappingActivity screen = timeConditionMappings(loggedIn());
        screen.fabAddTimeConfition.performClick();
        assertTrue(Host.runUntil(Host::screenRequested, 10_000));
        AddAndEditTimeConditionMappingActivity add = (AddAndEditTimeConditionMappingActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> !add.forwardTypes.isEmpty(), 10_000));
        // The header names the create mode, unlike opening an existing row.
        assertEquals(add.getString(R.string.create_time_mapping), add.headerTextView.getText().toString());

        // Already mapped time conditions are not offered again.
        add.findViewById(R.id.clTimeCondition).performClick();
        // Weekend is already mapped, so it is missing from the choices, while Lunch break is
        // offered.
        assertTrue(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Weekend") == null);
        pick("Lunch break");
        add.findViewById(R.id.clForwardType).performClick();
        // The Ring Group values load after the type is picked; Support is one of them.
        pick("Ring Group");
        assertTrue(Host.runUntil(() -> !add.forwardValues.isEmpty(), 10_000));
        add.findViewById(R.id.clForwardValues).performClick();
        pick("Support");
        add.findViewById(R.id.fabSaveTimeCondition).performClick();
        assertTrue(Host.runUntil(add::isFinishing, 10_000));
        returnTo(screen, add);
        assertTrue(Host.runUntil(() -> screen.mappings.size() == 3, 10_000));
        // The new mapping goes last, at priority 3.
        assertEquals("3 Lunch break: Ring Group Support", rows(screen).get(2));

        Host.run(300);
        // Row 1 is Office hours; tapping it opens the same screen in edit mode.
        screen.rvTimeConditionMapping.findViewHolderForAdapterPosition(1).itemView.performClick();
        AddAndEditTimeConditionMappingActivity edit = (AddAndEditTimeConditionMappingActivity) Host.nextScreen();
        // The screen has loaded once the current value 1002 is chosen.
        assertTrue(Host.runUntil(() -> "1002".equals(edit.selectedForwardValue), 10_000));
        assertEquals("Office hours", edit.tvTimeConditionValue.getText().toString());
        edit.findViewById(R.id.clForwardType).performClick();
        pick("External");
        edit.etForwardValue.setText("15551230009");
        edit.findViewById(R.id.fabSaveTimeCondition).performClick();
        assertTrue(Host.runUntil(edit::isFinishing, 10_000));
        returnTo(screen, edit);
        // The row keeps priority 2 and now forwards externally to the new number.
        assertTrue(Host.runUntil(() -> rows(screen).get(1).equals("2 Office hours: External 15551230009"), 10_000));
    }
}
