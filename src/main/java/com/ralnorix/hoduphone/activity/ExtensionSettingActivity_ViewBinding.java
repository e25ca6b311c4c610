/*
 * Looks up the views of the extension settings layout by id under a root view, checks each one's
 * type, and stores most of them in fields of the activity. Most sections follow one pattern: a
 * container LinearLayout, an ImageView, a name TextView and one or more value TextViews. Each
 * clickable container gets its own debouncing listener. Every such listener calls the same
 * itemClick method on the activity with the clicked container, so that method must tell the rows
 * apart from the view it receives. All the work happens in the constructor, and the layout must
 * already be inflated under source before the binding is built.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class ExtensionSettingActivity_ViewBinding implements Unbinder {
  /**
   * target receives the view fields and is held by every listener; source is the root searched for
   * each id. Lookups run top to bottom and stop at the first missing id or wrong type, which
   * leaves the earlier fields set and the earlier listeners attached.
   */
  public ExtensionSettingActivity_ViewBinding (ExtensionSettingActivity target, View source) {
    // The description string is used only in the error raised when the id is absent under source.
    View holidayView = Utils.findRequiredView(source, R.id.llHoliday, "field 'llHoliday' and method 'itemClick'");
    // The cast checks that the found view is a LinearLayout. The listener below goes on that same
    // view object, so taps on the whole container reach itemClick.
    target.llHoliday = Utils.castView(holidayView, R.id.llHoliday, "field 'llHoliday'", LinearLayout.class);
    // Each row gets a separate listener instance, but all of them call itemClick with the clicked
    // view; for example, a tap on llHoliday passes the llHoliday view itself.
    holidayView.setOnClickListener(new HolidayClickListener(target));
    // Views without a bound field are still looked up, so a missing view fails the binding
    ImageView ivEditHoliday = Utils.castView(Utils.findRequiredView(source, R.id.ivEditHoliday, "field 'ivEditHoliday'"), R.id.ivEditHoliday, "field 'ivEditHoliday'", ImageView.class);
    target.tvHolidayName = Utils.castView(Utils.findRequiredView(source, R.id.tvHolidayName, "field 'tvHolidayName'"), R.id.tvHolidayName, "field 'tvHolidayName'", TextView.class);
    target.tvHolidayValue = Utils.castView(Utils.findRequiredView(source, R.id.tvHolidayValue, "field 'tvHolidayValue'"), R.id.tvHolidayValue, "field 'tvHolidayValue'", TextView.class);

    // The WeekOff row repeats the holiday pattern, with WeekOffClickListener on llWeekOff. Its
    // ImageView is checked but not stored.
    View weekOffView = Utils.findRequiredView(source, R.id.llWeekOff, "field 'llWeekOff' and method 'itemClick'");
    target.llWeekOff = Utils.castView(weekOffView, R.id.llWeekOff, "field 'llWeekOff'", LinearLayout.class);
    weekOffView.setOnClickListener(new WeekOffClickListener(target));
    ImageView ivEditWeekOff = Utils.castView(Utils.findRequiredView(source, R.id.ivEditWeekOff, "field 'ivEditWeekOff'"), R.id.ivEditWeekOff, "field 'ivEditWeekOff'", ImageView.class);
    target.tvWeekOffName = Utils.castView(Utils.findRequiredView(source, R.id.tvWeekOffName, "field 'tvWeekOffName'"), R.id.tvWeekOffName, "field 'tvWeekOffName'", TextView.class);
    target.tvWeekOffValue = Utils.castView(Utils.findRequiredView(source, R.id.tvWeekOffValue, "field 'tvWeekOffValue'"), R.id.tvWeekOffValue, "field 'tvWeekOffValue'", TextView.class);

    // The Shift, Universal, Busy, NoAns and UnAvailable rows below repeat the same four-view
    // pattern unchanged, each with its own listener class.
    View shiftView = Utils.findRequiredView(source, R.id.llShift, "field 'llShift' and method 'itemClick'");
    target.llShift = Utils.castView(shiftView, R.id.llShift, "field 'llShift'", LinearLayout.class);
    shiftView.setOnClickListener(new ShiftClickListener(target));
    ImageView ivEditShift = Utils.castView(Utils.findRequiredView(source, R.id.ivEditShift, "field 'ivEditShift'"), R.id.ivEditShift, "field 'ivEditShift'", ImageView.class);
    target.tvShiftName = Utils.castView(Utils.findRequiredView(source, R.id.tvShiftName, "field 'tvShiftName'"), R.id.tvShiftName, "field 'tvShiftName'", TextView.class);
    target.tvShiftValue = Utils.castView(Utils.findRequiredView(source, R.id.tvShiftValue, "field 'tvShiftValue'"), R.id.tvShiftValue, "field 'tvShiftValue'", TextView.class);

    View universalView = Utils.findRequiredView(source, R.id.llUniversal, "field 'llUniversal' and method 'itemClick'");
    target.llUniversal = Utils.castView(universalView, R.id.llUniversal, "field 'llUniversal'", LinearLayout.class);
    universalView.setOnClickListener(new UniversalClickListener(target));
    ImageView ivEditUniversal = Utils.castView(Utils.findRequiredView(source, R.id.ivEditUniversal, "field 'ivEditUniversal'"), R.id.ivEditUniversal, "field 'ivEditUniversal'", ImageView.class);
    target.tvUniversalName = Utils.castView(Utils.findRequiredView(source, R.id.tvUniversalName, "field 'tvUniversalName'"), R.id.tvUniversalName, "field 'tvUniversalName'", TextView.class);
    target.tvUniversalValue = Utils.castView(Utils.findRequiredView(source, R.id.tvUniversalValue, "field 'tvUniversalValue'"), R.id.tvUniversalValue, "field 'tvUniversalValue'", TextView.class);

    View busyView = Utils.findRequiredView(source, R.id.llBusy, "field 'llBusy' and method 'itemClick'");
    target.llBusy = Utils.castView(busyView, R.id.llBusy, "field 'llBusy'", LinearLayout.class);
    busyView.setOnClickListener(new BusyClickListener(target));
    ImageView ivEditBusy = Utils.castView(Utils.findRequiredView(source, R.id.ivEditBusy, "field 'ivEditBusy'"), R.id.ivEditBusy, "field 'ivEditBusy'", ImageView.class);
    target.tvBusyName = Utils.castView(Utils.findRequiredView(source, R.id.tvBusyName, "field 'tvBusyName'"), R.id.tvBusyName, "field 'tvBusyName'", TextView.class);
    target.tvBusyValue = Utils.castView(Utils.findRequiredView(source, R.id.tvBusyValue, "field 'tvBusyValue'"), R.id.tvBusyValue, "field 'tvBusyValue'", TextView.class);

    View noAnsView = Utils.findRequiredView(source, R.id.llNoAns, "field 'llNoAns' and method 'itemClick'");
    target.llNoAns = Utils.castView(noAnsView, R.id.llNoAns, "field 'llNoAns'", LinearLayout.class);
    noAnsView.setOnClickListener(new NoAnsClickListener(target));
    ImageView ivEditNoAns = Utils.castView(Utils.findRequiredView(source, R.id.ivEditNoAns, "field 'ivEditNoAns'"), R.id.ivEditNoAns, "field 'ivEditNoAns'", ImageView.class);
    target.tvNoAnsName = Utils.castView(Utils.findRequiredView(source, R.id.tvNoAnsName, "field 'tvNoAnsName'"), R.id.tvNoAnsName, "field 'tvNoAnsName'", TextView.class);
    target.tvNoAnsValue = Utils.castView(Utils.findRequiredView(source, R.id.tvNoAnsValue, "field 'tvNoAnsValue'"), R.id.tvNoAnsValue, "field 'tvNoAnsValue'", TextView.class);

    View unAvailableView = Utils.findRequiredView(source, R.id.llUnAvailable, "field 'llUnAvailable' and method 'itemClick'");
    target.llUnAvailable = Utils.castView(unAvailableView, R.id.llUnAvailable, "field 'llUnAvailable'", LinearLayout.class);
    unAvailableView.setOnClickListener(new UnAvailableClickListener(target));
    ImageView ivEditUnavailable = Utils.castView(Utils.findRequiredView(source, R.id.ivEditUnavailable, "field 'ivEditUnavailable'"), R.id.ivEditUnavailable, "field 'ivEditUnavailable'", ImageView.class);
    target.tvUnAvailableName = Utils.castView(Utils.findRequiredView(source, R.id.tvUnAvailableName, "field 'tvUnAvailableName'"), R.id.tvUnAvailableName, "field 'tvUnAvailableName'", TextView.class);
    target.tvUnAvailableValue = Utils.castView(Utils.findRequiredView(source, R.id.tvUnAvailableValue, "field 'tvUnAvailableValue'"), R.id.tvUnAvailableValue, "field 'tvUnAvailableValue'", TextView.class);

    // The selective section breaks the pattern: tvSelectiveValue is bound before its container,
    // and no ImageView is looked up for llSelectiveOne.
    target.tvSelectiveValue = Utils.castView(Utils.findRequiredView(source, R.id.tvSelectiveValue, "field 'tvSelectiveValue'"), R.id.tvSelectiveValue, "field 'tvSelectiveValue'", TextView.class);
    View selectiveOneView = Utils.findRequiredView(source, R.id.llSelectiveOne, "field 'llSelectiveOne' and method 'itemClick'");
    target.llSelectiveOne = Utils.castView(selectiveOneView, R.id.llSelectiveOne, "field 'llSelectiveOne'", LinearLayout.class);
    selectiveOneView.setOnClickListener(new SelectiveOneClickListener(target));
    target.tvSelectiveNameOne = Utils.castView(Utils.findRequiredView(source, R.id.tvSelectiveNameOne, "field 'tvSelectiveNameOne'"), R.id.tvSelectiveNameOne, "field 'tvSelectiveNameOne'", TextView.class);
    target.tvSelectiveValueOne = Utils.castView(Utils.findRequiredView(source, R.id.tvSelectiveValueOne, "field 'tvSelectiveValueOne'"), R.id.tvSelectiveValueOne, "field 'tvSelectiveValueOne'", TextView.class);

    // The FollowMe row binds three value TextViews instead of one, so code that fills this row
    // sets tvFollowMeValueOne through tvFollowMeValueThree separately.
    View followMeView = Utils.findRequiredView(source, R.id.llFollowMe, "field 'llFollowMe' and method 'itemClick'");
    target.llFollowMe = Utils.castView(followMeView, R.id.llFollowMe, "field 'llFollowMe'", LinearLayout.class);
    followMeView.setOnClickListener(new FollowMeClickListener(target));
    ImageView ivEditFollowMe = Utils.castView(Utils.findRequiredView(source, R.id.ivEditFollowMe, "field 'ivEditFollowMe'"), R.id.ivEditFollowMe, "field 'ivEditFollowMe'", ImageView.class);
    target.tvFollowMeName = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeName, "field 'tvFollowMeName'"), R.id.tvFollowMeName, "field 'tvFollowMeName'", TextView.class);
    target.tvFollowMeValueOne = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeValueOne, "field 'tvFollowMeValueOne'"), R.id.tvFollowMeValueOne, "field 'tvFollowMeValueOne'", TextView.class);
    target.tvFollowMeValueTwo = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeValueTwo, "field 'tvFollowMeValueTwo'"), R.id.tvFollowMeValueTwo, "field 'tvFollowMeValueTwo'", TextView.class);
    target.tvFollowMeValueThree = Utils.castView(Utils.findRequiredView(source, R.id.tvFollowMeValueThree, "field 'tvFollowMeValueThree'"), R.id.tvFollowMeValueThree, "field 'tvFollowMeValueThree'", TextView.class);

    // ExternalCallerId goes back to the single-value pattern with its own listener.
    View externalCallerIdView = Utils.findRequiredView(source, R.id.llExternalCallerId, "field 'llExternalCallerId' and method 'itemClick'");
    target.llExternalCallerId = Utils.castView(externalCallerIdView, R.id.llExternalCallerId, "field 'llExternalCallerId'", LinearLayout.class);
    externalCallerIdView.setOnClickListener(new ExternalCallerIdClickListener(target));
    ImageView ivEditExternalCallerId = Utils.castView(Utils.findRequiredView(source, R.id.ivEditExternalCallerId, "field 'ivEditExternalCallerId'"), R.id.ivEditExternalCallerId, "field 'ivEditExternalCallerId'", ImageView.class);
    target.tvExternalCallerIdName = Utils.castView(Utils.findRequiredView(source, R.id.tvExternalCallerIdName, "field 'tvExternalCallerIdName'"), R.id.tvExternalCallerIdName, "field 'tvExternalCallerIdName'", TextView.class);
    target.tvExternalCallerIdValue = Utils.castView(Utils.findRequiredView(source, R.id.tvExternalCallerIdValue, "field 'tvExternalCallerIdValue'"), R.id.tvExternalCallerIdValue, "field 'tvExternalCallerIdValue'", TextView.class);

    // llMain gets no listener and is bound only as a field for the activity.
    target.llMain = Utils.castView(Utils.findRequiredView(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);

    // llSelectiveValueOne is likewise stored only as a field, with no listener.
    target.llSelectiveValueOne = Utils.castView(Utils.findRequiredView(source, R.id.llSelectiveValueOne, "field 'llSelectiveValueOne'"), R.id.llSelectiveValueOne, "field 'llSelectiveValueOne'", LinearLayout.class);

    // llSelectiveValue and tvFrom must exist and have the right type but are not stored, while
    // tvTo, looked up right after them, is stored on target.
    LinearLayout llSelectiveValue = Utils.castView(Utils.findRequiredView(source, R.id.llSelectiveValue, "field 'llSelectiveValue'"), R.id.llSelectiveValue, "field 'llSelectiveValue'", LinearLayout.class);
    TextView tvFrom = Utils.castView(Utils.findRequiredView(source, R.id.tvFrom, "field 'tvFrom'"), R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.castView(Utils.findRequiredView(source, R.id.tvTo, "field 'tvTo'"), R.id.tvTo, "field 'tvTo'", TextView.class);

    // The contacts container gets a listener like the other rows, but it is kept only in a local
    // variable, so the activity never holds it as a field.
    View contactsView = Utils.findRequiredView(source, R.id.llContacts, "field 'llContacts' and method 'itemClick'");
    LinearLayout llContacts = Utils.castView(contactsView, R.id.llContacts, "field 'llContacts'", LinearLayout.class);
    contactsView.setOnClickListener(new ContactsClickListener(target));
    // tvDefaultContact is checked but not kept; only tvDefaultContactType becomes a field.
    TextView tvDefaultContact = Utils.castView(Utils.findRequiredView(source, R.id.tvDefaultContact, "field 'tvDefaultContact'"), R.id.tvDefaultContact, "field 'tvDefaultContact'", TextView.class);
    target.tvDefaultContactType = Utils.castView(Utils.findRequiredView(source, R.id.tvDefaultContactType, "field 'tvDefaultContactType'"), R.id.tvDefaultContactType, "field 'tvDefaultContactType'", TextView.class);

  }

    /**
     * Does nothing, so after this call the target keeps its view fields and the containers keep
     * their listeners.
     */
    @Override
    public void unbind() {
    }
}
