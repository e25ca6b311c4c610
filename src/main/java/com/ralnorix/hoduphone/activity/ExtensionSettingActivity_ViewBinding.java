package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import q1.c_2;

/**
 * Binds the extension settings screen. Each setting row gets its layout, name and value fields set
 * on the target, plus a click listener that forwards to itemClick.
 */
public class ExtensionSettingActivity_ViewBinding implements Unbinder {
  /**
   * source must be the view that contains every id below. All fields are assigned during this
   * constructor, so none are set before it returns.
   */
  public ExtensionSettingActivity_ViewBinding (ExtensionSettingActivity target, View source) {
    // The row view is fetched once and then used for both the field and the listener, so the
    // stored layout and the click target are the same object.
    View holidayView = c_2.b(source, R.id.llHoliday, "field 'llHoliday' and method 'itemClick'");
    target.llHoliday = c_2.a(holidayView, R.id.llHoliday, "field 'llHoliday'", LinearLayout.class);
    // Every row's listener calls the same ExtensionSettingActivity.itemClick, so that method must
    // tell rows apart by the view it receives.
    holidayView.setOnClickListener(new HolidayClickListener(target));
    // Views without a bound field are still looked up, so a missing view fails the binding
    ImageView ivEditHoliday = c_2.a(c_2.b(source, R.id.ivEditHoliday, "field 'ivEditHoliday'"), R.id.ivEditHoliday, "field 'ivEditHoliday'", ImageView.class);
    target.tvHolidayName = c_2.a(c_2.b(source, R.id.tvHolidayName, "field 'tvHolidayName'"), R.id.tvHolidayName, "field 'tvHolidayName'", TextView.class);
    target.tvHolidayValue = c_2.a(c_2.b(source, R.id.tvHolidayValue, "field 'tvHolidayValue'"), R.id.tvHolidayValue, "field 'tvHolidayValue'", TextView.class);

    // The week-off row repeats the holiday pattern: row with listener, edit icon, name and value.
    View weekOffView = c_2.b(source, R.id.llWeekOff, "field 'llWeekOff' and method 'itemClick'");
    target.llWeekOff = c_2.a(weekOffView, R.id.llWeekOff, "field 'llWeekOff'", LinearLayout.class);
    weekOffView.setOnClickListener(new WeekOffClickListener(target));
    ImageView ivEditWeekOff = c_2.a(c_2.b(source, R.id.ivEditWeekOff, "field 'ivEditWeekOff'"), R.id.ivEditWeekOff, "field 'ivEditWeekOff'", ImageView.class);
    target.tvWeekOffName = c_2.a(c_2.b(source, R.id.tvWeekOffName, "field 'tvWeekOffName'"), R.id.tvWeekOffName, "field 'tvWeekOffName'", TextView.class);
    target.tvWeekOffValue = c_2.a(c_2.b(source, R.id.tvWeekOffValue, "field 'tvWeekOffValue'"), R.id.tvWeekOffValue, "field 'tvWeekOffValue'", TextView.class);

    View shiftView = c_2.b(source, R.id.llShift, "field 'llShift' and method 'itemClick'");
    target.llShift = c_2.a(shiftView, R.id.llShift, "field 'llShift'", LinearLayout.class);
    shiftView.setOnClickListener(new ShiftClickListener(target));
    ImageView ivEditShift = c_2.a(c_2.b(source, R.id.ivEditShift, "field 'ivEditShift'"), R.id.ivEditShift, "field 'ivEditShift'", ImageView.class);
    target.tvShiftName = c_2.a(c_2.b(source, R.id.tvShiftName, "field 'tvShiftName'"), R.id.tvShiftName, "field 'tvShiftName'", TextView.class);
    target.tvShiftValue = c_2.a(c_2.b(source, R.id.tvShiftValue, "field 'tvShiftValue'"), R.id.tvShiftValue, "field 'tvShiftValue'", TextView.class);

    View universalView = c_2.b(source, R.id.llUniversal, "field 'llUniversal' and method 'itemClick'");
    target.llUniversal = c_2.a(universalView, R.id.llUniversal, "field 'llUniversal'", LinearLayout.class);
    universalView.setOnClickListener(new UniversalClickListener(target));
    ImageView ivEditUniversal = c_2.a(c_2.b(source, R.id.ivEditUniversal, "field 'ivEditUniversal'"), R.id.ivEditUniversal, "field 'ivEditUniversal'", ImageView.class);
    target.tvUniversalName = c_2.a(c_2.b(source, R.id.tvUniversalName, "field 'tvUniversalName'"), R.id.tvUniversalName, "field 'tvUniversalName'", TextView.class);
    target.tvUniversalValue = c_2.a(c_2.b(source, R.id.tvUniversalValue, "field 'tvUniversalValue'"), R.id.tvUniversalValue, "field 'tvUniversalValue'", TextView.class);

    View busyView = c_2.b(source, R.id.llBusy, "field 'llBusy' and method 'itemClick'");
    target.llBusy = c_2.a(busyView, R.id.llBusy, "field 'llBusy'", LinearLayout.class);
    busyView.setOnClickListener(new BusyClickListener(target));
    ImageView ivEditBusy = c_2.a(c_2.b(source, R.id.ivEditBusy, "field 'ivEditBusy'"), R.id.ivEditBusy, "field 'ivEditBusy'", ImageView.class);
    target.tvBusyName = c_2.a(c_2.b(source, R.id.tvBusyName, "field 'tvBusyName'"), R.id.tvBusyName, "field 'tvBusyName'", TextView.class);
    target.tvBusyValue = c_2.a(c_2.b(source, R.id.tvBusyValue, "field 'tvBusyValue'"), R.id.tvBusyValue, "field 'tvBusyValue'", TextView.class);

    View noAnsView = c_2.b(source, R.id.llNoAns, "field 'llNoAns' and method 'itemClick'");
    target.llNoAns = c_2.a(noAnsView, R.id.llNoAns, "field 'llNoAns'", LinearLayout.class);
    noAnsView.setOnClickListener(new NoAnsClickListener(target));
    ImageView ivEditNoAns = c_2.a(c_2.b(source, R.id.ivEditNoAns, "field 'ivEditNoAns'"), R.id.ivEditNoAns, "field 'ivEditNoAns'", ImageView.class);
    target.tvNoAnsName = c_2.a(c_2.b(source, R.id.tvNoAnsName, "field 'tvNoAnsName'"), R.id.tvNoAnsName, "field 'tvNoAnsName'", TextView.class);
    target.tvNoAnsValue = c_2.a(c_2.b(source, R.id.tvNoAnsValue, "field 'tvNoAnsValue'"), R.id.tvNoAnsValue, "field 'tvNoAnsValue'", TextView.class);

    View unAvailableView = c_2.b(source, R.id.llUnAvailable, "field 'llUnAvailable' and method 'itemClick'");
    target.llUnAvailable = c_2.a(unAvailableView, R.id.llUnAvailable, "field 'llUnAvailable'", LinearLayout.class);
    unAvailableView.setOnClickListener(new UnAvailableClickListener(target));
    ImageView ivEditUnavailable = c_2.a(c_2.b(source, R.id.ivEditUnavailable, "field 'ivEditUnavailable'"), R.id.ivEditUnavailable, "field 'ivEditUnavailable'", ImageView.class);
    target.tvUnAvailableName = c_2.a(c_2.b(source, R.id.tvUnAvailableName, "field 'tvUnAvailableName'"), R.id.tvUnAvailableName, "field 'tvUnAvailableName'", TextView.class);
    target.tvUnAvailableValue = c_2.a(c_2.b(source, R.id.tvUnAvailableValue, "field 'tvUnAvailableValue'"), R.id.tvUnAvailableValue, "field 'tvUnAvailableValue'", TextView.class);

    // The selective row binds a top-level value before the row itself. Unlike the other rows it
    // has no edit icon, and its name and value carry a "One" suffix.
    target.tvSelectiveValue = c_2.a(c_2.b(source, R.id.tvSelectiveValue, "field 'tvSelectiveValue'"), R.id.tvSelectiveValue, "field 'tvSelectiveValue'", TextView.class);
    View selectiveOneView = c_2.b(source, R.id.llSelectiveOne, "field 'llSelectiveOne' and method 'itemClick'");
    target.llSelectiveOne = c_2.a(selectiveOneView, R.id.llSelectiveOne, "field 'llSelectiveOne'", LinearLayout.class);
    selectiveOneView.setOnClickListener(new SelectiveOneClickListener(target));
    target.tvSelectiveNameOne = c_2.a(c_2.b(source, R.id.tvSelectiveNameOne, "field 'tvSelectiveNameOne'"), R.id.tvSelectiveNameOne, "field 'tvSelectiveNameOne'", TextView.class);
    target.tvSelectiveValueOne = c_2.a(c_2.b(source, R.id.tvSelectiveValueOne, "field 'tvSelectiveValueOne'"), R.id.tvSelectiveValueOne, "field 'tvSelectiveValueOne'", TextView.class);

    View followMeView = c_2.b(source, R.id.llFollowMe, "field 'llFollowMe' and method 'itemClick'");
    target.llFollowMe = c_2.a(followMeView, R.id.llFollowMe, "field 'llFollowMe'", LinearLayout.class);
    followMeView.setOnClickListener(new FollowMeClickListener(target));
    ImageView ivEditFollowMe = c_2.a(c_2.b(source, R.id.ivEditFollowMe, "field 'ivEditFollowMe'"), R.id.ivEditFollowMe, "field 'ivEditFollowMe'", ImageView.class);
    target.tvFollowMeName = c_2.a(c_2.b(source, R.id.tvFollowMeName, "field 'tvFollowMeName'"), R.id.tvFollowMeName, "field 'tvFollowMeName'", TextView.class);
    // Follow-me has three value fields where the other rows have one.
    target.tvFollowMeValueOne = c_2.a(c_2.b(source, R.id.tvFollowMeValueOne, "field 'tvFollowMeValueOne'"), R.id.tvFollowMeValueOne, "field 'tvFollowMeValueOne'", TextView.class);
    target.tvFollowMeValueTwo = c_2.a(c_2.b(source, R.id.tvFollowMeValueTwo, "field 'tvFollowMeValueTwo'"), R.id.tvFollowMeValueTwo, "field 'tvFollowMeValueTwo'", TextView.class);
    target.tvFollowMeValueThree = c_2.a(c_2.b(source, R.id.tvFollowMeValueThree, "field 'tvFollowMeValueThree'"), R.id.tvFollowMeValueThree, "field 'tvFollowMeValueThree'", TextView.class);

    // The external caller ID row follows the same row, icon, name and value pattern with its own
    // listener class.
    View externalCallerIdView = c_2.b(source, R.id.llExternalCallerId, "field 'llExternalCallerId' and method 'itemClick'");
    target.llExternalCallerId = c_2.a(externalCallerIdView, R.id.llExternalCallerId, "field 'llExternalCallerId'", LinearLayout.class);
    externalCallerIdView.setOnClickListener(new ExternalCallerIdClickListener(target));
    ImageView ivEditExternalCallerId = c_2.a(c_2.b(source, R.id.ivEditExternalCallerId, "field 'ivEditExternalCallerId'"), R.id.ivEditExternalCallerId, "field 'ivEditExternalCallerId'", ImageView.class);
    target.tvExternalCallerIdName = c_2.a(c_2.b(source, R.id.tvExternalCallerIdName, "field 'tvExternalCallerIdName'"), R.id.tvExternalCallerIdName, "field 'tvExternalCallerIdName'", TextView.class);
    target.tvExternalCallerIdValue = c_2.a(c_2.b(source, R.id.tvExternalCallerIdValue, "field 'tvExternalCallerIdValue'"), R.id.tvExternalCallerIdValue, "field 'tvExternalCallerIdValue'", TextView.class);

    // llMain is stored on the target but gets no click listener.
    target.llMain = c_2.a(c_2.b(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);

    // Of this group only llSelectiveValueOne and tvTo reach the target. llSelectiveValue and
    // tvFrom are looked up but kept local.
    target.llSelectiveValueOne = c_2.a(c_2.b(source, R.id.llSelectiveValueOne, "field 'llSelectiveValueOne'"), R.id.llSelectiveValueOne, "field 'llSelectiveValueOne'", LinearLayout.class);

    LinearLayout llSelectiveValue = c_2.a(c_2.b(source, R.id.llSelectiveValue, "field 'llSelectiveValue'"), R.id.llSelectiveValue, "field 'llSelectiveValue'", LinearLayout.class);
    TextView tvFrom = c_2.a(c_2.b(source, R.id.tvFrom, "field 'tvFrom'"), R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = c_2.a(c_2.b(source, R.id.tvTo, "field 'tvTo'"), R.id.tvTo, "field 'tvTo'", TextView.class);

    // The contacts row is not stored on the target, yet it still gets a listener, so its clicks
    // reach itemClick like the other rows.
    View contactsView = c_2.b(source, R.id.llContacts, "field 'llContacts' and method 'itemClick'");
    LinearLayout llContacts = c_2.a(contactsView, R.id.llContacts, "field 'llContacts'", LinearLayout.class);
    contactsView.setOnClickListener(new ContactsClickListener(target));
    TextView tvDefaultContact = c_2.a(c_2.b(source, R.id.tvDefaultContact, "field 'tvDefaultContact'"), R.id.tvDefaultContact, "field 'tvDefaultContact'", TextView.class);
    target.tvDefaultContactType = c_2.a(c_2.b(source, R.id.tvDefaultContactType, "field 'tvDefaultContactType'"), R.id.tvDefaultContactType, "field 'tvDefaultContactType'", TextView.class);

  }
}
