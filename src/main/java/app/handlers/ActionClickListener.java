/*
 * Runs one of twelve screen actions, chosen by the integer type given at construction, on a target
 * object that each case casts to the class it expects. Cases dismiss popups, finish or close
 * screens, hide the keyboard, forward a click to a dialpad key, open a bottom sheet or
 * confirmation dialog, or show a help tip. Any type outside 0 to 11 moves focus to a TextSetting's
 * text field. Each type must be paired with a target of the matching class, since every case casts
 * without checking and a mismatch throws ClassCastException only when the view is clicked.
 */
package app.handlers;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.hoduphone.fragments.VideoSettingFragment;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.guide.HelpTipView;
import app.guide.TipDismissType;
import app.guide.TipGravity;
import app.ui.ContactDialogs;
import app.ui.GenericClickListener;
import app.ui.ContactSecondaryOptionClickListener;
import app.ui.PrefsManager;
import app.ui.ContactPrimaryOptionClickListener;

// Click listener shared by several screens; the type selects the action.
public final class ActionClickListener
    implements View.OnClickListener {

  /**
   * The object the chosen case works on; its class depends on type, e.g. type 3 needs a
   * ContactActivity and any type above 11 a TextSetting.
   */
  public final Object target;
  /**
   * Selects the switch case in onClick; it is final, so one listener instance performs the same
   * action for its whole lifetime.
   */
  public final int type;
  /**
   * Stores the pair without validation; a wrong target class surfaces only as a ClassCastException
   * on click.
   */
  public ActionClickListener(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    switch (type) {
      // Opens remote contact selection from the fax screen's activity, then closes that activity's
      // popup if it exists.
      case 0:
        FaxNumberPickerClickListener fileSelectListener =
            (FaxNumberPickerClickListener) target;
        AddFaxActivity.openContactSelection(fileSelectListener.activity, "REMOTE");
        AppCompatDialog popupDialog = fileSelectListener.activity.popupDialog;
        // The popup may never have been created, so the null check keeps this click from throwing.
        if (popupDialog != null) popupDialog.dismiss();
        break;
      case 1:
        ((AddOrEditContactActivity) target).hideKeyboard();
        break;
      // Leaves the chat conversation in a fixed order: clear the stored screen flag, hide the
      // keyboard, set the result, then finish.
      case 2:
        ChatConversationActivityNew activity = (ChatConversationActivityNew) target;
        // Written false before the screen closes so later reads of PREF_CHAT_CONVERSATION_SCREEN
        // no longer report this screen.
        PrefsManager.getInstance(activity).putBoolean("PREF_CHAT_CONVERSATION_SCREEN", false);
        ((ChatConversationActivityNew) target).hideKeyboard();
        // setResult must run before finish for the caller to receive RESULT_OK; without a new
        // message the result stays as set earlier, RESULT_CANCELED by default.
        if (((ChatConversationActivityNew) target).hasNewMessage) {
          ((ChatConversationActivityNew) target).setResult(Activity.RESULT_OK);
        }
        ((ChatConversationActivityNew) target).finish();
        break;
      case 3: // Let the user switch between remote and local contacts, ignoring quick repeated taps
        ContactActivity contactActivity = (ContactActivity) target;
        // A 300 ms debounce on elapsed time: with lastClickTime at 1000, a tap at 1200 is ignored
        // (200 < 300), while a tap at 1300 opens the sheet and moves lastClickTime to 1300.
        if (SystemClock.elapsedRealtime() - contactActivity.lastClickTime >= 300L) {
          contactActivity.lastClickTime = SystemClock.elapsedRealtime();
          // A stored true means local contacts are in use, so the local button starts checked and
          // the remote one unchecked; a missing preference reads false and checks remote.
          boolean isLocalContact = PrefsManager.getInstance(contactActivity).getBoolean("PREF_CONTACT", false);
          View sheetView = contactActivity.getLayoutInflater().inflate(R.layout.dialog_load_more_view, null);
          BottomSheetDialog bottomSheet = new BottomSheetDialog(contactActivity);
          View remoteRow = (LinearLayout) sheetView.findViewById(R.id.llRemoteContact);
          View localRow = (LinearLayout) sheetView.findViewById(R.id.llLocalContact);
          RadioButton remoteButton = sheetView.findViewById(R.id.rbRemoteContact);
          RadioButton localButton = sheetView.findViewById(R.id.rbLocalContact);
          localButton.setChecked(isLocalContact);
          remoteButton.setChecked(!isLocalContact);
          // Both rows and both radio buttons get listeners, each given the two buttons, the
          // activity and the sheet, so a tap on a row or on its button is handled with the same
          // objects; the button listeners receive the buttons in the opposite order.
          remoteRow.setOnClickListener(
              new ContactPrimaryOptionClickListener(remoteButton, localButton, contactActivity, bottomSheet));
          localRow.setOnClickListener(
              new GenericClickListener(remoteButton, localButton, contactActivity, bottomSheet, 1));
          localButton.setOnClickListener(
              new ContactSecondaryOptionClickListener(localButton, remoteButton, contactActivity, bottomSheet));
          remoteButton.setOnClickListener(
              new app.ui.MultiActionClickListener(localButton, remoteButton, contactActivity, bottomSheet, 0));
          // The sheet content is laid out to match the parent in width and height.
          bottomSheet.setContentView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          bottomSheet.show();
        }
        break;
      case 4:
        ((ContactSelectionActivity) target).hideKeyboard();
        break;
      // Makes this view act as a dialpad key by clicking the first child of keyFourLayout.
      case 5:
        ((OutgoingCallActivity) target)
            .keyFourLayout.getChildAt(0).performClick();
        break;
      case 6:
        RemoteContactAddAndUpdateActivity remoteContactActivity =
            (RemoteContactAddAndUpdateActivity) target;
        // Opens the contact type dialog using the screen's current title text and the add_contact
        // string; the activity is passed both as context and as the final argument.
        ContactDialogs.showContactTypeDialog(
            remoteContactActivity,
            remoteContactActivity.titleView.getText().toString(),
            remoteContactActivity.getString(R.string.add_contact),
            true,
            false,
            remoteContactActivity);
        break;
      case 7:
        SmsConversationActivity conversationActivity =
            (SmsConversationActivity) target;
        // Shows a cancel/delete confirmation for one message; the returned dialog replaces
        // whatever the activity's bottomSheetDialog field held, and both listeners are built with
        // the activity and code 1.
        conversationActivity.bottomSheetDialog =
            ContactDialogs.showCommonDialog(
                conversationActivity,
                conversationActivity.getString(R.string.delete_single_message_title),
                conversationActivity.getString(R.string.delete_single_message),
                conversationActivity.getString(R.string.cancel),
                conversationActivity.getString(R.string.delete),
                true,
                new SmsConversationClickListener(conversationActivity, 1),
                new SmsConversationSendListener(conversationActivity, 1)
            );
        break;
      case 8: // Show the voice mail help tip next to the info icon
        VoiceMailActivity voiceMailActivity = (VoiceMailActivity) target;
        String title = voiceMailActivity.getString(R.string.info);
        String message = voiceMailActivity.getString(R.string.user_voicemail_message);
        // Both values are non-null constants, so the null fallbacks below never apply: the tip
        // always uses auto gravity and is dismissed by touching outside it.
        TipGravity gravity = TipGravity.auto;
        TipDismissType dismissType = TipDismissType.outside;
        ImageView infoIcon = voiceMailActivity.infoIcon;
        HelpTipView helpTip = new HelpTipView(voiceMailActivity, infoIcon);
        helpTip.gravity = gravity == null ? TipGravity.auto : gravity;
        helpTip.dismissType = dismissType == null ? TipDismissType.targetView : dismissType;
        helpTip.setTitle(title);
        if (message != null) {
          helpTip.setContentText(message);
        }
        // The tip is stored on the activity before show, and the activity is then registered so it
        // is notified when the tip view is attached to or detached from a window.
        voiceMailActivity.helpTip = helpTip;
        helpTip.show();
        voiceMailActivity.helpTip.addOnAttachStateChangeListener(voiceMailActivity);
        break;
      case 9:
        // Reaches the voice mail screen through the callback's activity field and dismisses its
        // bottom sheet when one exists.
        AppCompatDialog dialog =
            ((VoiceMailTranscriptCallback) target).activity.bottomSheet;
        if (dialog != null) dialog.dismiss();
        break;
      case 10:
        // Both settings fragments close through their hosting SettingActivity; getActivity()
        // returns null once a fragment is detached, so these cases rely on the fragment still
        // being attached.
        ContactSettingFragment contactSettingFragment =
            (ContactSettingFragment) target;
        ((SettingActivity) contactSettingFragment.getActivity()).closeActivity();
        break;
      case 11:
        VideoSettingFragment videoSettingFragment =
            (VideoSettingFragment) target;
        ((SettingActivity) videoSettingFragment.getActivity()).closeActivity();
        break;
      // Any other type treats the target as a TextSetting and moves focus to its text field.
      default:
        ((TextSetting) target).textField.requestFocus();
    }
  }
}
