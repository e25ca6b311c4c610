/*
 * Lets the user edit one call-forwarding style setting of their extension and send the new value
 * to the server. onCreate reads the current setting from the launching intent's extras and
 * inflates the layout asynchronously. Picking a forward type calls loadForwardValues, whose
 * response refills forwardValues and drives updateExtensionViews to show an external-number,
 * disabled or pick-from-list layout. Follow Me settings use three chained slots drawn by
 * setExtensionFollowMeValue and the setFollowMe*Value methods, and External Caller ID Number
 * reuses slot one. The save button builds a JSON object for the setting kind and
 * submitExtensionSettings posts it; currentOptions is shared state that must be rebuilt by
 * buildFollowMeTypeList before resolveOptionType or getExternalCallerIdType read it.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.d;

import com.google.gson.Gson;

import common.ErrorResponse;

import app.handlers.MainActivity;
import app.handlers.MultiActionClickListener4;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.listeners.OptionSelectionListener;

import app.network.RetrofitClient;

import app.session.SessionManager;

import app.telephony2.ForwardType;
import app.telephony2.ForwardValue;
import app.telephony2.ForwardValueResponse;
import app.telephony2.MessagesResponse;
import app.telephony2.ParcelablePair;

import app.tokens.TokenAddTask;
import com.tokenautocomplete.TokenCompleteTextView;
import app.tokens.TokenResetTask;

import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import app.ui.setup.ScreenSetupListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.utils.views.autocomplete.SelectivesCompletionView;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extension setting edit and save screen
 *
 * @see MainActivity
 * @see OptionSelectionListener
 */
public class EditAndUpdateExtensionSettingActivity extends MainActivity implements OptionSelectionListener,TokenCompleteTextView.TokenListener<String> {
  /**
   * Passed to setResult when the cancel button is pressed, so the calling screen can tell a cancel
   * apart from a successful save, which reports RESULT_OK.
   */
  public static final int CANCEL_CODE=Activity.RESULT_CANCELED;
  /**
   * ButterKnife injects these views from the layout; they stay null until binding has run, so no
   * method below may touch them before the inflated layout is bound.
   */
  @BindView(R.id.etExtensionValue) public EditText etExtensionValue;
  @BindView(R.id.etFollowMeOneValue) public EditText etFollowMeOneValue;
  @BindView(R.id.etFollowMeTwoValue) public EditText etFollowMeTwoValue;
  @BindView(R.id.etFollowMeThreeValue) public EditText etFollowMeThreeValue;
  /**
   * Holds the selective-forward numbers as tokens; on save they are joined with commas into one
   * string.
   */
  @BindView(R.id.etSelectiveNumber) public SelectivesCompletionView etSelectiveNumber;
  @BindView(R.id.fabSaveExtensionSetting) public FloatingActionButton fabSaveExtensionSetting;
  @BindView(R.id.tvExtensionType) public TextView tvExtensionType;
  @BindView(R.id.tvExtensionValue) public TextView tvExtensionValue;
  @BindView(R.id.tvExtensionValueName) public TextView tvExtensionValueName;
  @BindView(R.id.tvFollowMEOneValue) public TextView tvFollowMEOneValue;
  @BindView(R.id.tvFollowMEOneValueName) public TextView tvFollowMEOneValueName;
  @BindView(R.id.tvFollowMeOneName) public TextView tvFollowMeOneName;
  @BindView(R.id.tvFollowMeOneType) public TextView tvFollowMeOneType;
  @BindView(R.id.tvFollowMeThreeName) public TextView tvFollowMeThreeName;
  @BindView(R.id.tvFollowMeThreeType) public TextView tvFollowMeThreeType;
  @BindView(R.id.tvFollowMeThreeTypeName) public TextView tvFollowMeThreeTypeName;
  @BindView(R.id.tvFollowMeThreeValue) public TextView tvFollowMeThreeValue;
  @BindView(R.id.tvFollowMeThreeValueName) public TextView tvFollowMeThreeValueName;
  @BindView(R.id.tvFollowMeTwo) public TextView tvFollowMeTwo;
  @BindView(R.id.tvFollowMeTwoType) public TextView tvFollowMeTwoType;
  @BindView(R.id.tvFollowMeTwoValue) public TextView tvFollowMeTwoValue;
  @BindView(R.id.tvFollowMeTwoValueName) public TextView tvFollowMeTwoValueName;
  @BindView(R.id.tvSelectiveNumber) public TextView tvSelectiveNumber;
  @BindView(R.id.llMain) public LinearLayout llMain;
  @BindView(R.id.llOthers) public LinearLayout llOthers;
  @BindView(R.id.llFollowMe) public LinearLayout llFollowMe;
  @BindView(R.id.llFollowMeOne) public LinearLayout llFollowMeOne;
  @BindView(R.id.llFollowMeTwo) public LinearLayout llFollowMeTwo;
  @BindView(R.id.llFollowMeThree) public LinearLayout llFollowMeThree;
  /**
   * The followMe*Type fields hold a canonical type such as Internal, External, Disable or
   * Voicemail once resolved; while one is empty, setExtensionFollowMeValue resolves that slot from
   * its value instead. originalName picks which save branch runs.
   */
  public String title, extensionValue,settingName, settingType, selectiveNumbers, followMeOneValue, followMeTwoValue, followMeThreeValue, voicemailStatus, followMeOneType, followMeTwoType, followMeThreeType, originalName;
  /**
   * Raw list whose elements are cast to ForwardType; selectedIndex indexes into it when the screen
   * is drawn and when the setting is saved.
   */
  public final ArrayList forwardTypes=new ArrayList();
  /**
   * Refilled from the server by loadForwardValues; elements are cast to ForwardValue, and their
   * selected flag marks the entry picked in the value sheet.
   */
  public final ArrayList forwardValues=new ArrayList();
  /**
   * Position in forwardTypes of the chosen type; set by onForwardTypeSelected and 0 until then.
   */
  public int selectedIndex;
  public String forwardType;
  public ArrayList<ParcelablePair> extensionList;
  public app.ui.SessionManager uiHelper;
  public Dialog progressDialog;
  /**
   * When true, buildFollowMeTypeList appends an External option, so typed outside numbers can only
   * be chosen for outbound-capable extensions.
   */
  public boolean outBound=false;
  public boolean isUpdated;
  /**
   * One list object that buildFollowMeTypeList clears and refills in place, so any earlier
   * reference to it sees the new contents after a rebuild.
   */
  public List<ParcelablePair> currentOptions=new ArrayList<>();
  /**
   * Kept so that selection callbacks can dismiss the sheet that produced them.
   */
  public BottomSheetDialog typeSheet, valueSheet, optionSheet;
  /**
   * Set only through setMenuName.
   */
  public TextView pendingTextView;
  /**
   * Maps a setting's display name to the JSON key used on save, ignoring case. For example "Busy"
   * gives "fwd_busy" and "No Answer" gives "fwd_noans"; any name not listed gives "None". The
   * argument must not be null, because equalsIgnoreCase is called on it.
   */
  public static String getForwardTypeKey(String forwardType) {
    if(forwardType.equalsIgnoreCase("Holiday")){
      return "Holiday".toLowerCase();
    }else if(forwardType.equalsIgnoreCase("Week Off")){
      // Spaces are stripped from the input itself, so "Week Off" and "WEEK OFF" both become
      // "weekoff".
      return forwardType.replace(" ","").toLowerCase();
    }else if(forwardType.equalsIgnoreCase("Shift")){
      return "shift_forward";
    }else if(forwardType.equalsIgnoreCase("Universal")){
      return "fwd_uni";
    }else if(forwardType.equalsIgnoreCase("Busy")){
      return "fwd_busy";
    }else if(forwardType.equalsIgnoreCase("No Answer")){
      return "fwd_noans";
    }else if(forwardType.equalsIgnoreCase("Unavailable")){
      return "fwd_noavail";
    }else if(forwardType.equalsIgnoreCase("Selective Forward")){
      return "selective_fwd_type";
    }else if(forwardType.equalsIgnoreCase("Follow Me")){
      return "followme_group";
    }else if(forwardType.equalsIgnoreCase("External Caller ID Number")){
      return "ext_external_calleridnumber";
    }
    return "None";
  }
  /**
   * Receives a choice from a follow-me or caller-ID sheet. whichType is the tag that itemClick
   * passed when it opened the sheet, so the tag strings here and there must stay identical. An
   * unknown tag changes nothing, but the open sheet is still dismissed.
   */
  @Override public final void onSelected(String optionName,String whichType){
    switch(whichType){
      case "FollowMeOneTypeClick":
        // A type change clears the slot's old value so a stale number is not kept.
        // setFollowMeOneValue branches on the field set here and uses the resolved name only for
        // display.
        followMeOneType=optionName;
        followMeOneValue="";
        String optionOneType=resolveOptionType(optionName);
        setFollowMeOneValue("",optionOneType);
        break;
      case "FollowMeTwoTypeClick":
        followMeTwoType=optionName;
        followMeTwoValue="";
        String optionTwoType=resolveOptionType(optionName);
        setFollowMeTwoValue("",optionTwoType);
        break;
      case "FollowMeThreeTypeClick":
        followMeThreeType=optionName;
        followMeThreeValue="";
        String optionThreeType=resolveOptionType(optionName);
        setFollowMeThreeValue("",optionThreeType);
        break;
      // The caller ID uses only slot one, so slots two and three and the slot-one label are
      // hidden, and the option list is rebuilt for position one before the type is normalised.
      case "ExternalCallerIdValueClick":
        extensionValue=optionName;
        llFollowMeTwo.setVisibility(View.GONE);
        llFollowMeThree.setVisibility(View.GONE);
        tvFollowMeOneName.setVisibility(View.GONE);
        currentOptions=buildFollowMeTypeList(1,settingName);
        // Choosing External swaps the picker text for an input field where the number is typed;
        // any other value is shown as picked text.
        if(optionName.equalsIgnoreCase("External")){
          tvFollowMEOneValue.setVisibility(View.GONE);
          etFollowMeOneValue.setVisibility(View.VISIBLE);
          etFollowMeOneValue.setHint(getString(R.string.ext_add_no));
        }else{
          tvFollowMEOneValue.setVisibility(View.VISIBLE);
          etFollowMeOneValue.setVisibility(View.GONE);
          tvFollowMEOneValue.setText(optionName);
        }
        // getExternalCallerIdType normalises settingType against the list rebuilt just above,
        // which is why the rebuild must come first.
        tvFollowMeOneType.setText(getExternalCallerIdType());
        break;
      // settingType keeps the chosen type. resolveOptionType gives its canonical name from
      // currentOptions, or Internal when it matches an extension, and otherwise External.
      case "ExternalCallerIdTypeClick":
        settingType=optionName;
        String selectedCaller=resolveOptionType(optionName);
        llFollowMeTwo.setVisibility(View.GONE);
        llFollowMeThree.setVisibility(View.GONE);
        tvFollowMeOneName.setVisibility(View.GONE);
        currentOptions=buildFollowMeTypeList(1,settingName);
        if(selectedCaller.equalsIgnoreCase("External")){
          tvFollowMEOneValue.setVisibility(View.GONE);
          etFollowMeOneValue.setVisibility(View.VISIBLE);
          etFollowMeOneValue.setHint(getString(R.string.ext_add_no));
        }else if(selectedCaller.equalsIgnoreCase("Disable")){
          tvFollowMEOneValue.setVisibility(View.VISIBLE);
          etFollowMeOneValue.setVisibility(View.GONE);
          tvFollowMEOneValue.setEnabled(false);
          tvFollowMEOneValue.setAlpha(0.5f);
          tvFollowMEOneValue.setText(getString(R.string.ext_disable));
          extensionValue=getString(R.string.ext_disable);
        }else{
          tvFollowMEOneValue.setVisibility(View.VISIBLE);
          etFollowMeOneValue.setVisibility(View.GONE);
          tvFollowMEOneValue.setText(getString(R.string.select));
          tvFollowMEOneValue.setEnabled(true);
          tvFollowMEOneValue.setAlpha(1f);
          extensionValue=getString(R.string.ext_disable);
        }
        tvFollowMeOneType.setText(getExternalCallerIdType());
        break;
      // Value picks store the value and then redraw the slot using the slot's resolved type, so
      // the slot keeps its type and only the shown value changes.
      case "FollowMeOneValueClick":
        followMeOneValue=optionName;
        findExtensionOption(optionName);
        setFollowMeOneValue(followMeOneValue,resolveOptionType(followMeOneType));
        break;
      case "FollowMeTwoValueClick":
        followMeTwoValue=optionName;
        findExtensionOption(optionName);
        setFollowMeTwoValue(followMeTwoValue,resolveOptionType(followMeTwoValue));
        break;
      case "FollowMeThreeValueClick":
        followMeThreeValue=optionName;
        findExtensionOption(optionName);
        setFollowMeThreeValue(followMeThreeValue,resolveOptionType(followMeThreeType));
        break;
    }
    // Runs after every case, so a sheet opened for any slot is closed once a choice is handled.
    if(optionSheet!=null){
      optionSheet.dismiss();
    }
  }
  /**
   * Resolves a type or value in three steps. A match in currentOptions returns that option's own
   * casing, so "internal" becomes "Internal". Otherwise a match on an extension in extensionList
   * returns Internal, so "205" gives Internal if extension 205 is listed. Anything else, including
   * an empty string, gives External. extensionList must be non-null whenever the first loop finds
   * no match.
   */
  public final String resolveOptionType(String optionType){
    for(ParcelablePair pair:currentOptions){
      if(pair.second.equalsIgnoreCase(optionType)){
        optionType=pair.second;
        return optionType;
      }
    }
    for(ParcelablePair pairs:extensionList){
      if(pairs.second.equalsIgnoreCase(optionType)){
        optionType="Internal";
        return optionType;
      }
    }
    return "External";
  }
  /**
   * Populate follow me (or external caller id) type and value views
   *
   * @param settingName setting name
   * @param oneValue follow me one value
   * @param twoValue follow me two value
   * @param threeValue follow me three value
   */
  public final void setExtensionFollowMeValue(String settingName, String oneValue, String twoValue,String threeValue){
    // Slots are drawn in order one, two, three, and each rebuilds currentOptions for its own
    // position, because Voicemail is offered only for positions two and three.
    if(settingName.equalsIgnoreCase("Follow Me")){
      //Populate follow me one type data and value data
      currentOptions=buildFollowMeTypeList(1,settingName);
      // Uses the stored type when set and otherwise the raw value. On first display all types are
      // empty, so the value decides: an extension number resolves to Internal, a value equal to
      // Disable or Voicemail keeps that name, and any other number resolves to External.
      if(resolveOptionType(TextUtils.isEmpty(followMeOneType)?oneValue:followMeOneType).equalsIgnoreCase("Internal")){
        tvFollowMeOneType.setText(getString(R.string.internal));
        tvFollowMEOneValue.setText(oneValue);
        tvFollowMEOneValueName.setEnabled(true);
        tvFollowMEOneValueName.setAlpha(1f);
        etFollowMeOneValue.setVisibility(View.GONE);
        tvFollowMEOneValue.setVisibility(View.VISIBLE);
        followMeOneType="Internal";
        // Slot three is enabled unless slot two's value is Disable, and slot two is always enabled
        // after an Internal slot one.
        setFollowMeThreeEnabled(!twoValue.equalsIgnoreCase("Disable"));
        setFollowMeTwoEnabled(true);
      }else if(resolveOptionType(TextUtils.isEmpty(followMeOneType)?oneValue:followMeOneType).equalsIgnoreCase("Disable")||resolveOptionType(TextUtils.isEmpty(followMeOneType)?oneValue:followMeOneType).equalsIgnoreCase("Voicemail")){
        tvFollowMeOneType.setText(oneValue);
        tvFollowMEOneValue.setText(oneValue);
        tvFollowMEOneValue.setEnabled(false);
        tvFollowMEOneValue.setAlpha(0.5f);
        etFollowMeOneValue.setVisibility(View.GONE);
        tvFollowMEOneValue.setVisibility(View.VISIBLE);
        followMeOneType=oneValue;
        setFollowMeTwoEnabled(false);
        setFollowMeThreeEnabled(false);
      }else{
        tvFollowMeOneType.setText(getString(R.string.external));
        etFollowMeOneValue.setVisibility(View.VISIBLE);
        tvFollowMEOneValue.setVisibility(View.GONE);
        etFollowMeOneValue.setText(oneValue);
        followMeOneType="External";
        setFollowMeThreeEnabled(!twoValue.equalsIgnoreCase("Disable"));
        setFollowMeTwoEnabled(true);
      }
      //Populate follow me TWO type list and TWO value list
      currentOptions=buildFollowMeTypeList(2,settingName);
      if(resolveOptionType(TextUtils.isEmpty(followMeTwoType)?twoValue:followMeTwoType).equalsIgnoreCase("Internal")){
        tvFollowMeTwoType.setText(getString(R.string.internal));
        tvFollowMeTwoValue.setText(twoValue);
        etFollowMeTwoValue.setVisibility(View.GONE);
        followMeTwoType="Internal";
        setFollowMeThreeEnabled(true);
        // Slot three's inputs are turned off when slot two shows Voicemail, since voicemail ends
        // the forwarding chain.
        setFollowMeThreeFieldsEnabled(!tvFollowMeTwoValue.getText().toString().equalsIgnoreCase("Voicemail"));
      }else if(resolveOptionType(TextUtils.isEmpty(followMeTwoType)?twoValue:followMeTwoType).equalsIgnoreCase("Disable")||resolveOptionType(TextUtils.isEmpty(followMeTwoType)?twoValue:followMeTwoType).equalsIgnoreCase("Voicemail")){
        tvFollowMeTwoType.setText(twoValue);
        tvFollowMeTwoValue.setText(getString(R.string.ext_disable));
        tvFollowMeTwoValue.setEnabled(false);
        tvFollowMeTwoValue.setAlpha(0.5f);
        etFollowMeTwoValue.setVisibility(View.GONE);
        tvFollowMeTwoValue.setVisibility(View.VISIBLE);
        followMeTwoType=twoValue;
        // For Voicemail, slot three keeps the enabled state set by the slot-one step; only Disable
        // turns it off here.
        if(!twoValue.equalsIgnoreCase("Voicemail")){
          setFollowMeThreeEnabled(false);
        }
      }else{
        tvFollowMeTwoType.setText(getString(R.string.external));
        etFollowMeTwoValue.setVisibility(View.VISIBLE);
        tvFollowMeTwoValue.setVisibility(View.GONE);
        etFollowMeTwoValue.setText(twoValue);
        followMeTwoType="External";
        setFollowMeThreeEnabled(true);
        setFollowMeThreeFieldsEnabled(true);
      }
      //Populate follow me THREE type list and THREE value list
      currentOptions=buildFollowMeTypeList(3,settingName);
      if(resolveOptionType(TextUtils.isEmpty(followMeThreeType)?threeValue:followMeThreeType).equalsIgnoreCase("Internal")){
        tvFollowMeThreeType.setText(getString(R.string.internal));
        tvFollowMeThreeValue.setText(threeValue);
        etFollowMeThreeValue.setVisibility(View.GONE);
        followMeThreeType="Internal";
      }else if(resolveOptionType(TextUtils.isEmpty(followMeThreeType)?threeValue:followMeThreeType).equalsIgnoreCase("Disable")||resolveOptionType(TextUtils.isEmpty(followMeThreeType)?threeValue:followMeThreeType).equalsIgnoreCase("Voicemail")){
        tvFollowMeThreeType.setText(threeValue);
        tvFollowMeThreeValue.setText(threeValue);
        tvFollowMeThreeValue.setEnabled(false);
        tvFollowMeThreeValue.setAlpha(0.5f);
        etFollowMeThreeValue.setVisibility(View.GONE);
        tvFollowMeThreeValue.setVisibility(View.VISIBLE);
        followMeThreeType=threeValue;
      }else{
        tvFollowMeThreeType.setText(getString(R.string.external));
        etFollowMeThreeValue.setVisibility(View.VISIBLE);
        tvFollowMeThreeValue.setVisibility(View.GONE);
        etFollowMeThreeValue.setText(threeValue);
        followMeThreeType="External";
      }
    }else if(originalName.equalsIgnoreCase("External Caller ID Number")){
      llFollowMeTwo.setVisibility(View.GONE);
      llFollowMeThree.setVisibility(View.GONE);
      tvFollowMeOneName.setVisibility(View.GONE);
      currentOptions=buildFollowMeTypeList(1,settingName);
      Log.e("EditAndUpdateExtensionSettingActivity","setExtensionFollowMeValue: "+extensionValue);
      // A Disable value is shown greyed out; when the normalised type is External the number goes
      // into the editable field, and otherwise the value is shown as picked text and enabled.
      if(extensionValue.equalsIgnoreCase("Disable")){
        tvFollowMeOneType.setText(getExternalCallerIdType());
        tvFollowMEOneValue.setText(extensionValue);
        tvFollowMEOneValue.setEnabled(false);
        tvFollowMEOneValue.setAlpha(0.5f);
      }else if(getExternalCallerIdType().equalsIgnoreCase("External")){
        tvFollowMeOneType.setText(getExternalCallerIdType());
        tvFollowMEOneValue.setVisibility(View.GONE);
        etFollowMeOneValue.setVisibility(View.VISIBLE);
        etFollowMeOneValue.setText(extensionValue);
      }else{
        tvFollowMeOneType.setText(getExternalCallerIdType());
        tvFollowMEOneValue.setText(extensionValue);
        tvFollowMEOneValue.setEnabled(true);
        tvFollowMEOneValue.setAlpha(1f);
      }
    }
  }
  /**
   * Handle touch navigation
   *
   * @param view clicked item
   */
  @OnClick({R.id.tvExtensionType,R.id.tvExtensionValue,R.id.fabSaveExtensionSetting,R.id.tvExtensionTypeName,R.id.tvExtensionValueName,R.id.btnCancel,R.id.tvFollowMeOneType,
      R.id.tvFollowMeThreeValue,R.id.tvFollowMeTwoValue,R.id.tvFollowMeOne,R.id.tvFollowMeThreeType,R.id.tvFollowMeTwoType
      ,R.id.tvFollowMEOneValue,R.id.tvFollowMeThreeTypeName,R.id.tvFollowMeTwo}) public void itemClick(View view){
    switch(view.getId()){
      case R.id.tvExtensionType:
      case R.id.tvExtensionTypeName:
        // The chosen type comes back through onForwardTypeSelected, which reloads the value list
        // for that type.
        typeSheet=ContactDialogs.showExtensionTypeDialog(this,
            getString(R.string.forward_type),
            forwardTypes,
            EditAndUpdateExtensionSettingActivity.this);
        break;
      case R.id.tvExtensionValue:
      case R.id.tvExtensionValueName:
      // When the external number field is showing, a tap on the value only focuses that field
      // instead of opening the list; list picks return through onForwardValueSelected.
      if(etExtensionValue.getVisibility()==View.VISIBLE){
        etExtensionValue.requestFocus();
      }else{
        valueSheet=ContactDialogs.showExtensionValueDialog(
            this,
            getString(R.string.forward_value),
            forwardValues,
            EditAndUpdateExtensionSettingActivity.this
           );
        }
        break;
        //Click method of follow me extension type
      case R.id.tvFollowMeOne:
      case R.id.tvFollowMeOneType:
        // Follow Me opens the slot-one type sheet with the follow-me tag, and any other setting
        // opens it with the caller-ID tag.
        currentOptions=buildFollowMeTypeList(1,originalName);
        if(originalName.equalsIgnoreCase("Follow Me")){
          optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
             getString(R.string.forward_type),
             currentOptions,
             resolveOptionType(followMeOneType),
             "FollowMeOneTypeClick",
             EditAndUpdateExtensionSettingActivity.this);
        }else{
          // Finds settingType in extensionList, ignoring case, and uses that entry's own casing as
          // the preselected item; with no match settingType is passed unchanged.
          String selectedType=settingType;
          for(ParcelablePair pair:extensionList){
            if(pair.second.equalsIgnoreCase(selectedType)){
              selectedType=pair.second;
              break;
            }
          }
          optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
              getString(R.string.ext_external_caller_id_number),
              currentOptions,
              selectedType,
              "ExternalCallerIdTypeClick",
              EditAndUpdateExtensionSettingActivity.this);
        }
        break;
      case R.id.tvFollowMeTwoType:
      case R.id.tvFollowMeTwo:
        currentOptions=buildFollowMeTypeList(2,originalName);
        optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
            getString(R.string.forward_type),
            currentOptions,
            resolveOptionType(followMeTwoType),
            "FollowMeTwoTypeClick",
            EditAndUpdateExtensionSettingActivity.this);
        break;
      case R.id.tvFollowMeThreeType:
      case R.id.tvFollowMeThreeTypeName:
        currentOptions=buildFollowMeTypeList(3,originalName);
        optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
            getString(R.string.forward_type),
            currentOptions,
            resolveOptionType(followMeThreeType),
            "FollowMeThreeTypeClick",
            EditAndUpdateExtensionSettingActivity.this);
        break;
        //Click method of follow me Value and external number value
      case R.id.tvFollowMEOneValue:
        // Value sheets for every slot use extensionList as their options, with the slot's current
        // value preselected.
        if(originalName.equalsIgnoreCase("Follow Me")) {
          findExtensionOption(followMeOneValue);
          optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
              getString(R.string.forward_value),
              extensionList,
              followMeOneValue,
              "FollowMeOneValueClick",
              EditAndUpdateExtensionSettingActivity.this);
        }else{
          findExtensionOption(extensionValue);
          optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
              getString(R.string.ext_external_caller_id_number),
              extensionList,
              extensionValue,
              "ExternalCallerIdValueClick",
              EditAndUpdateExtensionSettingActivity.this);
          }
         break;
        case R.id.tvFollowMeTwoValue:
        findExtensionOption(followMeTwoValue);
        optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
            getString(R.string.forward_value),
            extensionList,
            followMeTwoValue,
            "FollowMeTwoValueClick",
            EditAndUpdateExtensionSettingActivity.this);
        break;
      case R.id.tvFollowMeThreeValue:
        findExtensionOption(followMeThreeValue);
        optionSheet=ContactDialogs.showFollowMeForwardTypeDialog(this,
            getString(R.string.forward_value),
            extensionList,
            followMeThreeValue,
            "FollowMeThreeValueClick",
            EditAndUpdateExtensionSettingActivity.this);
        break;
      // Builds one request per setting kind. Exceptions from building the JSON or from casts are
      // caught and printed, and in that case nothing is sent and the screen stays open.
      case R.id.fabSaveExtensionSetting:
        JSONObject jsonObject=new JSONObject();
        try{
          if(originalName.equalsIgnoreCase("Selective Forward")){
            // A visible picker means the value came from the list, so getInternalValue turns its
            // text back into the server value; otherwise the trimmed typed number is used.
            String extensionValue=tvExtensionValue.getVisibility()==View.VISIBLE?getInternalValue(tvExtensionValue):etExtensionValue.getText().toString().trim();
            // Turns any half-typed text into a token so that it is included in the saved list.
            etSelectiveNumber.commitPendingToken();
            StringBuilder tokens=new StringBuilder();
            // A comma goes before every token except the first, so tokens 100 and 200 give
            // "100,200", and no tokens give an empty string.
            int i=0;
            for(Object token:etSelectiveNumber.getObjects()){
              if(i>=1){
                tokens.append(",");
              }
              tokens.append(token.toString());
              i++;
            }
            jsonObject.put("forward_type",forwardType);
            jsonObject.put("selective_fwd",tokens.toString());
            jsonObject.put("selective_fwd_to",extensionValue);
            submitExtensionSettings(jsonObject);
          }else if(originalName.equalsIgnoreCase("Follow Me")){
            String oneValue=tvFollowMEOneValue.getVisibility()==View.VISIBLE?getInternalValue(tvFollowMEOneValue):etFollowMeOneValue.getText().toString().trim();
            // A visible picker means a picked value: Voicemail is sent as "1" and other picks go
            // through getInternalValue, while a hidden picker means the typed number is used.
            String twoValue=tvFollowMeTwoValue.getVisibility()==View.VISIBLE?followMeTwoType.equalsIgnoreCase("Voicemail")?"1":getInternalValue(tvFollowMeTwoValue):etFollowMeTwoValue.getText().toString().trim();
            String threeValue=tvFollowMeThreeValue.getVisibility()==View.VISIBLE?followMeThreeType.equalsIgnoreCase("Voicemail")?"1":getInternalValue(tvFollowMeThreeValue):etFollowMeThreeValue.getText().toString().trim();
            // Voicemail in slot two ends the chain, so slot three is sent empty whatever it shows.
            if(twoValue.equals("1")){
              threeValue="";
            }
            // A value that is still the literal Disable is sent as "2", the same code
            // getInternalValue produces for a picked Disable.
            jsonObject.put("follow_me_1",oneValue.equalsIgnoreCase("Disable")?"2":oneValue);
            jsonObject.put("follow_me_2",twoValue.equalsIgnoreCase("Disable")?"2":twoValue);
            jsonObject.put("follow_me_3",threeValue.equalsIgnoreCase("Disable")?"2":threeValue);
            submitExtensionSettings(jsonObject);
          }else if(originalName.equals("External Caller ID Number")){
            String extensionValue=tvFollowMEOneValue.getVisibility()==View.VISIBLE?getInternalValue(tvFollowMEOneValue):etFollowMeOneValue.getText().toString().trim();
            jsonObject.put("ext_external_calleridnumber",extensionValue);
            submitExtensionSettings(jsonObject);
          }else{
            String extensionValue=tvExtensionValue.getVisibility()==View.VISIBLE?getInternalValue(tvExtensionValue):etExtensionValue.getText().toString().trim();
            // Saving is refused while the picker still shows the Select prompt, so no empty value
            // is sent.
            if(!(tvExtensionValue.getVisibility()==View.VISIBLE&&tvExtensionValue.getText().toString().equalsIgnoreCase(getString(R.string.select)))){
              // The key depends on the setting, for example "Busy" gives "fwd_busy", and
              // forward_type is the type of the entry chosen in forwardTypes.
              jsonObject.put(getForwardTypeKey(originalName),extensionValue);
              jsonObject.put("forward_type",((ForwardType)forwardTypes.get(selectedIndex)).getType());
              submitExtensionSettings(jsonObject);
            }else{
              app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,getString(R.string.forward_value_select_message));
            }
          }
        }catch(Exception extension_ex){
          extension_ex.printStackTrace();
        }
        break;
      case R.id.btnCancel:
        setResult(CANCEL_CODE);
        finish();
        break;
    }
  }
  /**
   * Applies twelve visibilities in a fixed order, from the others block through the follow-me
   * blocks, type, value name, value text, value input, selective label and input, to the slot-one
   * label. Callers pass View.VISIBLE or View.GONE positionally, so the argument order must not
   * change.
   */
  public final void setLayoutVisibility(int othersVisibility,int followMeVisibility,int followMeOneVisibility,int followMeTwoVisibility,int followMeThreeVisibility,
      int extensionTypeVisibility,int extensionValueNameVisibility,int extensionValueVisibility,int extensionValueInputVisibility,
      int selectiveNumberVisibility,int selectiveNumberInputVisibility,int followMeOneNameVisibility){
    llOthers.setVisibility(othersVisibility);
    llFollowMe.setVisibility(followMeVisibility);
    llFollowMeOne.setVisibility(followMeOneVisibility);
    llFollowMeTwo.setVisibility(followMeTwoVisibility);
    llFollowMeThree.setVisibility(followMeThreeVisibility);
    tvExtensionType.setVisibility(extensionTypeVisibility);
    tvExtensionValueName.setVisibility(extensionValueNameVisibility);
    tvExtensionValue.setVisibility(extensionValueVisibility);
    etExtensionValue.setVisibility(extensionValueInputVisibility);
    tvSelectiveNumber.setVisibility(selectiveNumberVisibility);
    etSelectiveNumber.setVisibility(selectiveNumberInputVisibility);
    tvFollowMeOneName.setVisibility(followMeOneNameVisibility);
  }
  @Override
  public final void setMenuName(TextView editableTextView){
    this.pendingTextView=editableTextView;
  }
  // The tokens are read from etSelectiveNumber when saving, so a change needs no action here.
  @Override public void onTokenAdded(String token){}
  @Override public void onTokenRemoved(String token){}
  /**
   * Only delegates to the parent; the screen reloads nothing when it resumes.
   */
  @Override public final void onResume(){
    super.onResume();
  }
  /**
   * Turns the text shown in a picker into the value the server expects. For caller ID, Disable
   * becomes empty and anything else is sent as shown. For other settings, Disable becomes "2" and
   * Voicemail "1", with exact-case checks. Follow Me returns the matching extension in its list
   * casing, other settings return the matched ForwardValue's type as text, and with no match the
   * result is empty.
   */
  public final String getInternalValue(TextView textView){
    String value=textView.getText().toString();
    if(originalName.equals("External Caller ID Number")){
      if(value.equals("Disable")){
        return "";
      }
      return value;
    }
    if(value.equals("Disable")){
      return "2";
    }
    if(value.equals("Voicemail")){
      return "1";
    }else{
      Log.e("EditAndUpdateExtensionSettingActivity","getInternalValue: "+originalName);
      if(originalName.equals("Follow Me")){
        //getInternal Values
        for(ParcelablePair pair:extensionList){
          if(value.equalsIgnoreCase(pair.second)){
            return pair.second;
          }
        }
      }else{
        for(Object object:forwardValues){
          ForwardValue forwardValue=(ForwardValue)object;
          if(value.equalsIgnoreCase(forwardValue.getValue())){
            return forwardValue.getType().toString();
          }
        }
      }
    }
    return "";
  }
  /**
   * Clears every selected flag before marking the pick, so the list highlights one entry.
   * extensionValue takes the pick's display text, which updateExtensionViews then shows.
   */
  @Override public final void onForwardValueSelected(ForwardValue forwardValue,int index){
    for(Object object:forwardValues){
      ForwardValue forwardValueObj=(ForwardValue)object;
      if(forwardValueObj.selected){
        forwardValueObj.selected=false;
      }
    }
    extensionValue=forwardValue.getValue();
    forwardValue.selected=true;
    updateExtensionViews();
    if(valueSheet!=null){
      valueSheet.dismiss();
    }
  }
  /**
   * The layout is inflated off the main thread and handed to ScreenSetupListener, so the bound
   * views are not ready during onCreate; the code here reads extras and touches only inherited
   * toolbar members. The launching intent must carry extras, since data is used without a null
   * check.
   */
  @Override public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    new AsyncLayoutInflater(this).inflate(R.layout.activity_edit_and_update_extension_setting, null, new ScreenSetupListener(4,this));
    if(getIntent()!=null){
      Bundle data=getIntent().getExtras();
      // Each key must match the one the launching screen used exactly, character for character, or
      // the field is left null.
      title=data.getString("EDIT_EXTENSION_TITLE");
      extensionValue=data.getString("EDIT_EXTENSION_SETTING_VALUE");
      settingName=data.getString("EDIT_EXTENSION_SETTING_NAME");
      settingType=data.getString("EDIT_EXTENSION_SETTING_TYPE");
      selectiveNumbers=data.getString("EDIT_EXTENSION_SELECTIVE_NUMBER");
      followMeOneValue=data.getString("EDIT_EXTENSION_FOLLOW_ME_ONE");
      followMeTwoValue=data.getString("DIT_EXTENSION_FOLLOW_ME_TWO");
      followMeThreeValue=data.getString("EDIT_EXTENSION_FOLLOW_ME_THREE ");
      extensionList=data.getParcelableArrayList("EDIT_EXTENSION_LIST ");
      outBound=data.getBoolean("EDIT_EXTENSION_IS_OUT_BOUND ");
      voicemailStatus=data.getString("EDIT_EXTENSION_VOICEMAIL");
      originalName=data.getString("ORIGINAL_EXTENSION_NAME");
      Log.e("EditAndUpdateExtensionSettingActivity","getIntentData:-----> "+originalName);
    }
    // Used on a 403 response to log out or to send the user to login.
    uiHelper=app.ui.SessionManager.getInstance();
    setToolbarVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
    backIcon.setOnClickListener(new MultiActionClickListener4(1,this));
    hideBottomBar();
  }
  /**
   * Set extension value and value name
   *
   * @param isEnable is <code>true</code> enabled else disable
   */
  public final void setExtensionValueEnabled(boolean isEnable){
    if(!isEnable){
      tvExtensionValueName.setEnabled(false);
      tvExtensionValueName.setFocusable(false);
      tvExtensionValueName.setAlpha(0.5f);
      tvExtensionValue.setEnabled(false);
      tvExtensionValue.setFocusable(false);
      tvExtensionValue.setAlpha(0.5f);
      tvExtensionValue.setText(getString(R.string.ext_disable));
    }else{
      tvExtensionValueName.setEnabled(true);
      tvExtensionValueName.setFocusable(true);
      tvExtensionValueName.setAlpha(1f);
      tvExtensionValue.setEnabled(true);
      tvExtensionValue.setFocusable(true);
      tvExtensionValue.setAlpha(1f);
      tvExtensionValue.setText(getString(R.string.select));
    }
  }
  /**
   * The slot-three value picker is enabled and fully opaque only when isEnable is true and the
   * slot-three type text is not Disable, so a disabled type stays greyed even when the slot is
   * enabled. Unlike setFollowMeThreeEnabled, this also sets the input field's focusability.
   */
  public final void setFollowMeThreeFieldsEnabled(boolean isEnable){
    tvFollowMeThreeType.setEnabled(isEnable);
    tvFollowMeThreeName.setEnabled(isEnable);
    tvFollowMeThreeValueName.setEnabled(isEnable);
    tvFollowMeThreeValueName.setEnabled(isEnable);
    tvFollowMeThreeValue.setEnabled(!tvFollowMeThreeType.getText().toString().equalsIgnoreCase("Disable")&&isEnable);
    etFollowMeThreeValue.setEnabled(isEnable);
    tvFollowMeThreeTypeName.setEnabled(isEnable);
    llFollowMeThree.setEnabled(isEnable);
    tvFollowMeThreeType.setFocusable(isEnable);
    tvFollowMeThreeName.setFocusable(isEnable);
    tvFollowMeThreeValueName.setFocusable(isEnable);
    tvFollowMeThreeValueName.setFocusable(isEnable);
    etFollowMeThreeValue.setFocusable(isEnable);
    tvFollowMeThreeValue.setFocusable(isEnable);
    llFollowMeThree.setFocusable(isEnable);
    tvFollowMeThreeType.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValue.setAlpha(!tvFollowMeThreeType.getText().toString().equalsIgnoreCase("Disable")&&isEnable?1f:0.5f);
    etFollowMeThreeValue.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeTypeName.setAlpha(isEnable?1f:0.5f);
    llFollowMeThree.setAlpha(isEnable?1f:0.5f);
  }
  /**
   * Same rules as setFollowMeThreeFieldsEnabled, except that the input field's focusability is
   * left unchanged; both run in sequence in several callers.
   */
  public final void setFollowMeThreeEnabled(boolean isEnable){
    tvFollowMeThreeType.setEnabled(isEnable);
    tvFollowMeThreeName.setEnabled(isEnable);
    tvFollowMeThreeValueName.setEnabled(isEnable);
    tvFollowMeThreeValueName.setEnabled(isEnable);
    tvFollowMeThreeValue.setEnabled(!tvFollowMeThreeType.getText().toString().equalsIgnoreCase("Disable")&&isEnable);
    etFollowMeThreeValue.setEnabled(isEnable);
    tvFollowMeThreeTypeName.setEnabled(isEnable);
    llFollowMeThree.setEnabled(isEnable);
    tvFollowMeThreeType.setFocusable(isEnable);
    tvFollowMeThreeName.setFocusable(isEnable);
    tvFollowMeThreeValueName.setFocusable(isEnable);
    tvFollowMeThreeValueName.setFocusable(isEnable);
    tvFollowMeThreeValue.setFocusable(isEnable);
    llFollowMeThree.setFocusable(isEnable);
    tvFollowMeThreeType.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeValue.setAlpha(!tvFollowMeThreeType.getText().toString().equalsIgnoreCase("Disable")&&isEnable?1f:0.5f);
    etFollowMeThreeValue.setAlpha(isEnable?1f:0.5f);
    tvFollowMeThreeTypeName.setAlpha(isEnable?1f:0.5f);
    llFollowMeThree.setAlpha(isEnable?1f:0.5f);
  }
  /**
   * Set follow me two type name and value name
   *
   * @param isEnable is <code>true</code> enabled else disable
   */
  public final void setFollowMeTwoEnabled(boolean isEnable){
    tvFollowMeTwoType.setEnabled(isEnable);
    tvFollowMeTwo.setEnabled(isEnable);
    tvFollowMeTwoValueName.setEnabled(isEnable);
    tvFollowMeTwoValueName.setEnabled(isEnable);
    // The value picker stays disabled whenever the slot-two type text reads Disable, even when the
    // slot itself is enabled.
    tvFollowMeTwoValue.setEnabled(!tvFollowMeTwoType.getText().toString().equalsIgnoreCase("Disable")&&isEnable);
    etFollowMeTwoValue.setEnabled(isEnable);
    llFollowMeTwo.setEnabled(isEnable);
    tvFollowMeTwoType.setFocusable(isEnable);
    tvFollowMeTwo.setFocusable(isEnable);
    tvFollowMeTwoValueName.setFocusable(isEnable);
    tvFollowMeTwoValueName.setFocusable(isEnable);
    tvFollowMeTwoValue.setFocusable(isEnable);
    llFollowMeTwo.setFocusable(isEnable);
    tvFollowMeTwoType.setAlpha(isEnable?1f:0.5f);
    tvFollowMeTwo.setAlpha(isEnable?1f:0.5f);
    tvFollowMeTwoValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeTwoValueName.setAlpha(isEnable?1f:0.5f);
    tvFollowMeTwoValue.setAlpha(!tvFollowMeTwoType.getText().toString().equalsIgnoreCase("Disable")&&isEnable?1f:0.5f);
    etFollowMeTwoValue.setAlpha(isEnable?1f:0.5f);
    llFollowMeTwo.setAlpha(isEnable?1f:0.5f);
  }
  /**
   * Records the chosen position and type and clears every other selected flag. extensionValue is
   * emptied so that the new list does not preselect a value from the old type. The values for the
   * type are then loaded using the session's extension, tenant and token.
   */
  @Override public final void onForwardTypeSelected(ForwardType item,int position){
    selectedIndex=position;
    forwardType=item.getType();
    for(Object object:forwardTypes){
      ForwardType existing=(ForwardType)object;
      if(existing.selected)
        existing.selected=false;
    }
    extensionValue="";
    item.selected=true;
    if(typeSheet!=null){
      typeSheet.dismiss();
    }
    loadForwardValues(SessionManager.getInstance().getExtensionNumber(),SessionManager.getInstance().getTenantId(),SessionManager.getInstance().getAuthToken(),forwardType);
  }
  /**
   * Load extension values
   *
   * @param extension selected extension number
   * @param tenant tenant id
   * @param token authentication token
   * @param type forward type
   */
  public final void loadForwardValues(String extension,String tenant,String token,String type){
    // Without network access no request is made; the user gets a toast and the main layout and
    // save button are shown anyway.
    if(NetworkUtils.isNetworkAllowed(EditAndUpdateExtensionSettingActivity.this)){
      ApiInterface apiService=RetrofitClient.createApiService();
      String authorization=getString(R.string.hoduAuth);
      showProgressDialog();
      RequestBody body=null;
      JSONObject object=new JSONObject();
      try{
        object.put("extension_number",extension);
        object.put("tenant_id",tenant);
        object.put("auth_token",token);
        object.put("forward_type",type);
        // The request is JSON with the extension, tenant, token and forward type; Retrofit
        // enqueues it and delivers the callbacks on the main thread, where the views are updated.
        body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
      }catch(Exception ex){
        ex.printStackTrace();
      }
      Call<ForwardValueResponse> call=apiService.getForwardValue(authorization,body);
      call.enqueue(new Callback<ForwardValueResponse>(){
        @Override public void onResponse(Call<ForwardValueResponse> call,Response<ForwardValueResponse> response){
          if(response.isSuccessful()&&response.body()!=null){
            ForwardValueResponse forwardValueResponse=response.body();
            // Cleared first so that repeated type changes do not pile up entries. On the first
            // load extensionValue holds a type id from the intent; an entry whose type equals it
            // is marked selected and extensionValue becomes that entry's display text, so "7"
            // matching an entry of type 7 becomes that entry's label.
            forwardValues.clear();
            for(ForwardValue forwardValue:forwardValueResponse.getData().getForwardValueList()){
              if(extensionValue.equalsIgnoreCase(forwardValue.getType().toString())){
                forwardValue.selected=true;
                extensionValue=forwardValue.getValue();
              }
              forwardValues.add(forwardValue);
            }
            // Views are drawn only after the list is refilled, and the main layout and save button
            // become visible afterwards.
            updateExtensionViews();
            app.ui.SessionManager.dismissDialog(progressDialog);
            llMain.setVisibility(View.VISIBLE);
            fabSaveExtensionSetting.setVisibility(View.VISIBLE);
          }else{
            app.ui.SessionManager.dismissDialog(progressDialog);
            // On 403, a logged-in user sees a toast and is logged out through uiHelper, while
            // anyone else is sent to login. Other errors are read as an ErrorResponse with Gson,
            // and its message is shown, or a generic message when none can be read.
            if(response.code()==403){
              PrefsManager.getInstance(EditAndUpdateExtensionSettingActivity.this);
              if(PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN",false)){
                app.ui.SessionManager.showToast(getApplicationContext(),getString(R.string.backend_pass_change_message));
                uiHelper.logout(pendingTask,EditAndUpdateExtensionSettingActivity.this,EditAndUpdateExtensionSettingActivity.this);
              }else{
                uiHelper.redirectToLogin(EditAndUpdateExtensionSettingActivity.this);
              }
            }else{
              Gson jsonConverter=new Gson();
              ErrorResponse errorResponse=(ErrorResponse)d.b(response,jsonConverter);
              if(errorResponse!=null){
                app.ui.SessionManager.showToast(getApplicationContext(),errorResponse.message);
              }else{
                app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,getString(R.string.something_went_wrong));
              }
            }
          }
        }
        // On a transport failure the layout is still revealed, so the screen does not stay blank.
        @Override public void onFailure(Call<ForwardValueResponse> call,Throwable t){
          app.ui.SessionManager.dismissDialog(progressDialog);
          app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,getString(R.string.something_went_wrong));
          llMain.setVisibility(View.VISIBLE);
          fabSaveExtensionSetting.setVisibility(View.VISIBLE);
        }
      });
    }else{
      app.ui.SessionManager.dismissDialog(progressDialog);
      app.ui.SessionManager.showToast(this,getString(R.string.error_no_internet_found));
      llMain.setVisibility(View.VISIBLE);
      fabSaveExtensionSetting.setVisibility(View.VISIBLE);
    }
  }
  /**
   * Normalises settingType in place and returns it. Empty or null becomes Disable. Otherwise the
   * loops rewrite settingType while scanning currentOptions, so the result depends on that list's
   * contents and order, and it must be rebuilt first.
   */
  public final String getExternalCallerIdType(){
    Log.e("TAG","setExternalCallerIdType: "+settingType);
    if(TextUtils.isEmpty(settingType)){
      settingType="Disable";
    }else if(settingType.equalsIgnoreCase(getString(R.string.did))||settingType.equalsIgnoreCase("External")||settingType.equalsIgnoreCase("Disable")){
      for(ParcelablePair pair:currentOptions){
        if(pair.second.equalsIgnoreCase(settingType)){
          return settingType;
        }else{
          settingType="External";
        }
      }
    }else{
      for(ParcelablePair pair:currentOptions){
        if(pair.second.equalsIgnoreCase(settingType)){
          settingType=getString(R.string.did);
        }else{
          settingType="External";
        }
      }
    }
    return settingType;
  }
  /**
   * Populate type dataset
   *
   * @param type follow me position (1, 2 or 3)
   * @param settingName setting name
   * @return List<ParcelablePair>
   */
  public final List buildFollowMeTypeList(int type,String settingName){
    currentOptions.clear();
    Log.e("TAG","setFollowMeExtensionTypeList: "+settingName);
    if(settingName.equalsIgnoreCase("Follow Me")){
      currentOptions.add(new ParcelablePair(getString(R.string.ext_disable),"Disable"));
      if(type!=1&&voicemailStatus.equalsIgnoreCase("ON")){
        currentOptions.add(new ParcelablePair(getString(R.string.voicemail),"Voicemail"));
      }
      currentOptions.add(new ParcelablePair(getString(R.string.internal),"Internal"));
    }else{
      currentOptions.add(new ParcelablePair(getString(R.string.ext_disable),"Disable"));
      currentOptions.add(new ParcelablePair(getString(R.string.did),"DID"));
    }
    if(outBound){
      currentOptions.add(new ParcelablePair(getString(R.string.external),"External"));
    }
    return currentOptions;
  }
  /**
   * Set follow me one value
   *
   * @param followMeOneValue follow me value
   * @param followMeOneType follow me type
   */
  public final void setFollowMeOneValue(String followMeOneValue,String followMeOneType){
    // Branches on the field this.followMeOneType, which the caller must set first, while the
    // parameter is used only for the shown type text.
    Log.e("EditAndUpdateExtensionSettingActivity","setFollowMeOneValue: "+followMeOneType);
    if(this.followMeOneType.equalsIgnoreCase("Internal")){
      tvFollowMeOneType.setText(followMeOneType);
      tvFollowMEOneValue.setText(TextUtils.isEmpty(followMeOneValue)?getString(R.string.select):followMeOneValue);
      tvFollowMEOneValue.setEnabled(true);
      tvFollowMEOneValue.setAlpha(1f);
      etFollowMeOneValue.setVisibility(View.GONE);
      tvFollowMEOneValue.setVisibility(View.VISIBLE);
      this.followMeOneType=followMeOneType;
      setFollowMeTwoEnabled(true);
      // Slot three is enabled only while slot two is neither Disable nor Voicemail;
      // followMeTwoType must not be null here.
      setFollowMeThreeEnabled(!(followMeTwoType.equalsIgnoreCase("Disable")||followMeTwoType.equalsIgnoreCase("Voicemail")));
    }else if(this.followMeOneType.equalsIgnoreCase("Disable")){
      tvFollowMeOneType.setText(followMeOneType);
      tvFollowMEOneValue.setText(getString(R.string.ext_disable));
      tvFollowMEOneValue.setEnabled(false);
      tvFollowMEOneValue.setAlpha(0.5f);
      etFollowMeOneValue.setVisibility(View.GONE);
      tvFollowMEOneValue.setVisibility(View.VISIBLE);
      // Disabling slot one clears the later slots' types and redraws all three slots as disabled
      // through setExtensionFollowMeValue; that method does not call back into these setters, so
      // there is no loop.
      this.followMeOneType=followMeOneType;
      followMeTwoType="";
      followMeThreeType="";
      setExtensionFollowMeValue(settingName,getString(R.string.ext_disable),getString(R.string.ext_disable),
          getString(R.string.ext_disable));
      setFollowMeTwoEnabled(false);
      setFollowMeThreeEnabled(false);
    }else{
      // An external slot starts with an empty field and a hint, so the user has to type a number.
      Log.e("EditAndUpdateExtensionSettingActivity","setFollowMeOneValue: insideExternal");
      tvFollowMeOneType.setText(getString(R.string.external));
      etFollowMeOneValue.setVisibility(View.VISIBLE);
      tvFollowMEOneValue.setVisibility(View.GONE);
      etFollowMeOneValue.setText("");
      etFollowMeOneValue.setHint(getString(R.string.ext_add_no));
      this.followMeOneType="External";
      setFollowMeTwoEnabled(true);
      setFollowMeThreeEnabled(!(followMeTwoType.equalsIgnoreCase("Disable")||followMeTwoType.equalsIgnoreCase("Voicemail")));
    }
  }
  /**
   * Set follow me three value
   *
   * @param followMeThreeValue follow me value
   * @param followMeThreeType follow me type
   */
  public final void setFollowMeThreeValue(String followMeThreeValue,String followMeThreeType){
    // Same branching as slot one, on the stored field; slot three has no later slots to enable or
    // reset.
    if(this.followMeThreeType.equalsIgnoreCase("Internal")){
      tvFollowMeThreeType.setText(followMeThreeType);
      tvFollowMeThreeValue.setText(TextUtils.isEmpty(followMeThreeValue)?getString(R.string.select):followMeThreeValue);
      tvFollowMeThreeValue.setEnabled(true);
      tvFollowMeThreeValue.setAlpha(1f);
      etFollowMeThreeValue.setVisibility(View.GONE);
      tvFollowMeThreeValue.setVisibility(View.VISIBLE);
      this.followMeThreeType=followMeThreeType;
    }else if(this.followMeThreeType.equalsIgnoreCase("Disable")||this.followMeThreeType.equalsIgnoreCase("Voicemail")){
      tvFollowMeThreeType.setText(followMeThreeType);
      tvFollowMeThreeValue.setText(getString(R.string.ext_disable));
      tvFollowMeThreeValue.setEnabled(false);
      tvFollowMeThreeValue.setAlpha(0.5f);
      etFollowMeThreeValue.setVisibility(View.GONE);
      tvFollowMeThreeValue.setVisibility(View.VISIBLE);
      this.followMeThreeType=followMeThreeType;
    }else{
      tvFollowMeThreeType.setText(getString(R.string.external));
      etFollowMeThreeValue.setVisibility(View.VISIBLE);
      tvFollowMeThreeValue.setVisibility(View.GONE);
      etFollowMeThreeValue.setText("");
      etFollowMeThreeValue.setHint(getString(R.string.ext_add_no));
      this.followMeThreeType="External";
    }
  }
  /**
   * Set follow me two value
   *
   * @param followMeTwoValue follow me value
   * @param followMeTwoType follow me type
   */
  public final void setFollowMeTwoValue(String followMeTwoValue,String followMeTwoType){
    // Internal or External in slot two re-enables slot three, while Disable resets slot three and
    // redraws the chain.
    if(this.followMeTwoType.equalsIgnoreCase("Internal")){
      tvFollowMeTwoType.setText(followMeTwoType);
      tvFollowMeTwoValue.setText(TextUtils.isEmpty(followMeTwoValue)?getString(R.string.select):followMeTwoValue);
      tvFollowMeTwoValue.setEnabled(true);
      tvFollowMeTwoValue.setAlpha(1f);
      etFollowMeTwoValue.setVisibility(View.GONE);
      tvFollowMeTwoValue.setVisibility(View.VISIBLE);
      this.followMeTwoType=followMeTwoType;
      setFollowMeThreeEnabled(true);
      setFollowMeThreeFieldsEnabled(true);
    }else if(this.followMeTwoType.equalsIgnoreCase("Disable")||this.followMeTwoType.equalsIgnoreCase("Voicemail")){
      tvFollowMeTwoType.setText(followMeTwoType);
      tvFollowMeTwoValue.setText(getString(R.string.ext_disable));
      tvFollowMeTwoValue.setEnabled(false);
      tvFollowMeTwoValue.setAlpha(0.5f);
      etFollowMeTwoValue.setVisibility(View.GONE);
      tvFollowMeTwoValue.setVisibility(View.VISIBLE);
      this.followMeTwoType=followMeTwoType;
      // Voicemail keeps slot three's fields off but leaves its type alone, while Disable clears
      // slot three's type and redraws all slots below.
      setFollowMeThreeFieldsEnabled(!followMeTwoType.equalsIgnoreCase("Voicemail"));
      if(!followMeTwoType.equalsIgnoreCase("Voicemail")){
        followMeThreeType="";
        // Slot one keeps its current value for the redraw; when it is empty, the Select prompt is
        // used for an internal slot and the add-number hint for an external slot.
        if(followMeOneType.equalsIgnoreCase("Internal")){
          followMeOneValue=TextUtils.isEmpty(followMeOneValue)?getString(R.string.select):followMeOneValue;
        }else if(followMeOneType.equalsIgnoreCase("External")){
          followMeOneValue=TextUtils.isEmpty(followMeOneValue)?getString(R.string.ext_add_no):etFollowMeOneValue.getText()
              .toString();
        }
        setExtensionFollowMeValue(settingName,followMeOneValue,this.followMeTwoType,getString(R.string.ext_disable));
        setFollowMeThreeEnabled(false);
      }
    }else{
      tvFollowMeTwoType.setText(getString(R.string.external));
      etFollowMeTwoValue.setVisibility(View.VISIBLE);
      tvFollowMeTwoValue.setVisibility(View.GONE);
      etFollowMeTwoValue.setText("");
      etFollowMeTwoValue.setHint(getString(R.string.ext_add_no));
      this.followMeTwoType="External";
      setFollowMeThreeEnabled(true);
      setFollowMeThreeFieldsEnabled(true);
    }
  }
  /**
   * Populate extension setting data
   */
  public final void updateExtensionViews(){
    // Draws one of three layouts from the selected type: External shows a number input, Voicemail
    // and None show a disabled value, and any other type shows a value picked from forwardValues.
    // forwardTypes must hold an element at selectedIndex.
    tvExtensionType.setText(((ForwardType)forwardTypes.get(selectedIndex)).getValue());
    if(((ForwardType)forwardTypes.get(selectedIndex)).getType().equalsIgnoreCase("External")){
      // External: others block, type, value name and value input are visible; the picker, the
      // follow-me blocks and the selective views are hidden.
      setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
      setExtensionValueEnabled(true);
      if(TextUtils.isEmpty(extensionValue)){
        etExtensionValue.setHint(getString(R.string.ext_add_no));
      }else{
        etExtensionValue.setText(extensionValue);
      }
      if(originalName.equalsIgnoreCase("Selective Forward")){

        // Selective forward also shows the number label and the token field.
        setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,
            View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE);
        etSelectiveNumber.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        etSelectiveNumber.setTokenListener(this);
        // The reset and the adds are posted to the same view queue and run in posting order, so
        // old tokens are cleared before "100,200" adds tokens 100 and 200.
        etSelectiveNumber.post(new TokenResetTask(etSelectiveNumber));
        if(!selectiveNumbers.equals("")){//Populate selective number tokens
          String[] tokens=selectiveNumbers.split(",");
          int tokenLength=tokens.length;
          for(int i=0;i<tokenLength;i++){
            etSelectiveNumber.post(new TokenAddTask(etSelectiveNumber,tokens[i]));
          }
        }
      }
    }else if(((ForwardType)forwardTypes.get(selectedIndex)).getType().equalsIgnoreCase("Voicemail")||((ForwardType)forwardTypes.get(selectedIndex)).getType().equalsIgnoreCase("None")){//Voicemail and None: extension value disabled
      // The value picker stays visible but disabled and shows the disable text.
      setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
      setExtensionValueEnabled(false);
      // Only Voicemail shows the selective numbers, and in that case the value name and picker are
      // hidden.
      if(!((ForwardType)forwardTypes.get(selectedIndex)).getType().equalsIgnoreCase("None")){//Handle selective setting based on selective type
        if(originalName.equalsIgnoreCase("Selective Forward")){
          etSelectiveNumber.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
          etSelectiveNumber.setTokenListener(this);
          etSelectiveNumber.post(new TokenResetTask(etSelectiveNumber));
          setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE);
          if(!selectiveNumbers.equals("")){//Populate selective number tokens
            String[] tokens=selectiveNumbers.split(",");
            int tokenLength=tokens.length;
            for(int i=0;i<tokenLength;i++){
              etSelectiveNumber.post(new TokenAddTask(etSelectiveNumber,tokens[i]));
            }
          }
        }
      }
    }else{//Value picked from the forward value list
      setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
      setExtensionValueEnabled(true);
      // An empty or Disable value shows the Select prompt, which blocks saving until a value is
      // picked.
      if(TextUtils.isEmpty(extensionValue)||extensionValue.equalsIgnoreCase("Disable")){
        tvExtensionValue.setText(R.string.select);
      }else{
        tvExtensionValue.setText(extensionValue);
      }
      if(originalName.equalsIgnoreCase("Selective Forward")){
        setLayoutVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE);
        etSelectiveNumber.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        etSelectiveNumber.setTokenListener(this);
        etSelectiveNumber.post(new TokenResetTask(etSelectiveNumber));
        if(!selectiveNumbers.equals("")){//Populate selective number tokens
          String[] tokens=selectiveNumbers.split(",");
          int tokenLength=tokens.length;
          for(int i=0;i<tokenLength;i++){
            etSelectiveNumber.post(new TokenAddTask(etSelectiveNumber,tokens[i]));
          }
        }
      }
    }
  }
  /**
   * Does nothing while a loader is already showing, so repeated calls do not stack dialogs.
   */
  public final void showProgressDialog(){
    if(progressDialog!=null&&progressDialog.isShowing()){
      return;
    }
    progressDialog=ContactDialogs.showLoaderDialog(EditAndUpdateExtensionSettingActivity.this);
  }
  /**
   * Adds the extension, tenant and token to the caller's JSON object in place and posts it. On
   * success the server's message is shown and the screen finishes with RESULT_OK. A 403 is handled
   * as in loadForwardValues, and other failures show a toast while the screen stays open so the
   * user can retry.
   */
  public final void submitExtensionSettings(JSONObject jsonObject){
    if(NetworkUtils.isNetworkAllowed(EditAndUpdateExtensionSettingActivity.this)){
      ApiInterface apiService=RetrofitClient.createApiService();
      String authorization=getString(R.string.hoduAuth);
      String extension=SessionManager.getInstance().getExtensionNumber();
      String tenantId=SessionManager.getInstance().getTenantId();
      String token=SessionManager.getInstance().getAuthToken();
      showProgressDialog();
      RequestBody body=null;
      try{
        jsonObject.put("ext_number",extension);
        jsonObject.put("tenant_id",tenantId);
        jsonObject.put("auth_token",token);
        body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
      }catch(Exception ex){
        ex.printStackTrace();
      }
      Call<MessagesResponse> call=apiService.updateExtensionSettings(authorization,body);
      call.enqueue(new Callback<MessagesResponse>(){
        @Override public void onResponse(Call<MessagesResponse> call,Response<MessagesResponse> response){
          app.ui.SessionManager.dismissDialog(progressDialog);
          if(response.isSuccessful()&&response.body()!=null){
            MessagesResponse messagesResponse=response.body();
            app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,messagesResponse.getMessages());
            setResult(RESULT_OK);
            finish();
          }else{
            if(response.code()==403){
              PrefsManager.getInstance(EditAndUpdateExtensionSettingActivity.this);
              if(PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN",false)){
                app.ui.SessionManager.showToast(getApplicationContext(),getString(R.string.backend_pass_change_message));
                uiHelper.logout(pendingTask,EditAndUpdateExtensionSettingActivity.this,EditAndUpdateExtensionSettingActivity.this);
              }else{
                uiHelper.redirectToLogin(EditAndUpdateExtensionSettingActivity.this);
              }
            }else{
              Gson jsonConverter=new Gson();
              ErrorResponse errorResponse=(ErrorResponse)d.b(response,jsonConverter);
              if(errorResponse!=null){
                app.ui.SessionManager.showToast(getApplicationContext(),errorResponse.message);
              }else{
                app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,getString(R.string.something_went_wrong));
              }
            }
          }
        }
        @Override public void onFailure(Call<MessagesResponse> call,Throwable t){
          app.ui.SessionManager.dismissDialog(progressDialog);
          app.ui.SessionManager.showToast(EditAndUpdateExtensionSettingActivity.this,getString(R.string.something_went_wrong));
        }
      });
    }else{
      app.ui.SessionManager.dismissDialog(progressDialog);
      app.ui.SessionManager.showToast(this,getString(R.string.error_no_internet_found));
    }
  }
  /**
   * extensionList must be non-null, since it is iterated without a check.
   */
  public final void findExtensionOption(String optionId){
    // Walks the extension list up to the matching entry; nothing is kept
    for(ParcelablePair pair:extensionList){
      if(pair.second.equalsIgnoreCase(optionId)){
        break;
      }
    }
  }
}
