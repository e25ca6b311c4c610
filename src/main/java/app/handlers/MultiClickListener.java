/*
 * Runs one of thirteen click actions, chosen by the constructor's type, with target as the screen
 * or adapter and data as the tapped item; every case casts both without checks. Adapter cases
 * reach their activity through the adapter's listener or callback field, change item state such as
 * a selection flag, and then refresh the list. Screen cases place calls and transfers, find or
 * create chat rooms through the shared SessionManager and CoreManager singletons, switch screens
 * from the bottom menu, or share a log file by e-mail. Any type without its own case falls to the
 * default, which transfers the call to the number stored in the tapped view's tag.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.AddPDfFaxFileAdapter;
import com.ralnorix.hoduphone.adapter.ChatListAdapter;
import com.ralnorix.hoduphone.adapter.ExtensionFollowMeForwardTypeAdapter;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.adapter.LogFileAdapter;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;
import com.ralnorix.hoduphone.adapter.TransportAdapter;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.ArrayList;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomBackend;
import org.linphone.core.ChatRoomParams;
import org.linphone.core.Core;

import app.calllog.CallLogEntry;
import app.models.ChatItem;
import androidx.core.content.ContextCompat;
import app.fax.FaxItem;
import app.session.SessionManager;
import app.sms.SmsConversation;
import app.telephony.CallRecord;
import app.telephony.CoreManager;
import app.telephony2.ParcelablePair;
import app.models.TransportItem;
import app.ui.ContactUtils;
import app.ui.GenericClickListener;
import app.voicemail.VoiceMail;

// Click listener shared by several screens and adapters; the type selects the action.
public final class MultiClickListener
    implements android.view.View.OnClickListener {

  /**
   * The screen, adapter or activity the case acts on; its class depends on type.
   */
  public final Object target;
  /**
   * The tapped item or extra object, e.g. a CallLogEntry for type 0, a ContactDataModel for types
   * 1 and 2, or a bottom sheet (possibly null) for the default case.
   */
  public final Object data;

  /**
   * Selects the switch case; it is final, so one listener always performs one action.
   */
  public final int type;
  public MultiClickListener(int type, Object target, Object data) {
    this.type = type;
    this.target = target;
    this.data = data;
  }

  @Override
  public void onClick(View view) {
    switch (type) {

      case 0: // Call history item click
        CallHistoryActivity callHistoryActivity = (CallHistoryActivity) target;
        CallLogEntry callLogEntry = (CallLogEntry) data;
        // An entry without an address places no call, but the options dialog below is still
        // dismissed.
        if (callLogEntry.getAddress() != null) {
          // The transferring flag is cleared and transferCall receives false, treating this as a
          // normal call from history; the default case sets true in both places.
          SessionManager.getInstance().setTransferring(false);
          // The URI-only string form of the logged address is passed as the number to call.
          callHistoryActivity.transferCall(callLogEntry.getAddress().asStringUriOnly(), false);
        }
        AppCompatDialog callOptionsDialog = callHistoryActivity.dialog;
        if (callOptionsDialog != null) {
          callOptionsDialog.dismiss();
        }
        break;
      case 1: // Contact list item click
        ContactActivity contactActivity = (ContactActivity) target;
        ContactDataModel contactDataModel = (ContactDataModel) data;
        // Acts only when the selected number matches one of the loaded contacts; otherwise the tap
        // does nothing.
        if (ContactUtils.findContact(contactActivity, contactDataModel.getSelectedContactNo(),
            contactActivity.contacts) != null) {
          // The search text is cleared and the loader shown before the SMS numbers are fetched.
          contactActivity.etSearchText.setText("");
          contactActivity.etSearchText.clearFocus();
          contactActivity.showLoadingDialog();
          // The request combines the session's extension, tenant id and auth token with the
          // contact's number and display name.
          contactActivity.fetchSmsNumbers(
              SessionManager.getInstance().getExtensionNumber(),
              SessionManager.getInstance().getTenantId(),
              SessionManager.getInstance().getAuthToken(),
              contactDataModel.getSelectedContactNo(),
              contactDataModel.getDisplayName()
          );
        }
        break;
      case 2: // Contact selection item click: find or create the chat room
        ContactSelectionActivity selectionActivity = (ContactSelectionActivity) target;
        ContactDataModel contactModel = (ContactDataModel) data;
        // The whole case is skipped while the core is not available.
        if (CoreManager.getCore() != null) {
          // The URL is the tenant id directly followed by the extension, e.g. tenant "t1" and
          // extension "100" give "t1100", which the core turns into an address.
          Address address = CoreManager.getCore().interpretUrl(
              contactModel.getTenantId() + contactModel.getExtension());
          address.setPort(0);
          Log.e("Contact", "onClick: " + address.asString());
          String extension = contactModel.getExtension();
          String displayName = contactModel.getDisplayName();
          Core core = CoreManager.getCore();
          Account defaultAccount = core.getDefaultAccount();
          if (defaultAccount != null) {
            defaultAccount.getParams().getConferenceFactoryUri();
          }
          Log.e("ConSelectionActivity",
              "[Chat Room Creation] Using search result without an address, trying with phone number...");
          // Three outcomes: the peer is the user's own identity, so no room is made; the account
          // has a conference factory and basic chat is off, so a one-to-one room is found or
          // created; otherwise only an existing basic room is looked up.
          if (defaultAccount != null && defaultAccount.getParams().getIdentityAddress().weakEqual(address)) {
            Log.e("ConSelectionActivity",
                "[Chat Room Creation] Can't create a 1-to-1 chat room with myself !");
          } else if (defaultAccount != null
              && defaultAccount.getParams().getConferenceFactoryUri() != null
              && !SessionManager.getInstance().isBasicChatEnabled()) {
            selectionActivity.chatRoom = core.findOneToOneChatRoom(
                defaultAccount.getParams().getIdentityAddress(), address, false);
            if (selectionActivity.chatRoom == null) {
              // A new room is unencrypted, one-to-one and uses the FlexisipChat backend, with the
              // account identity as local address and the contact as the only participant.
              ChatRoomParams params = core.createDefaultChatRoomParams();
              params.setEncryptionEnabled(false);
              params.setGroupEnabled(false);
              params.setBackend(ChatRoomBackend.FlexisipChat);
              selectionActivity.chatRoom = core.createChatRoom(params,
                  defaultAccount.getParams().getIdentityAddress(), new Address[]{address});
              // A newly created room is not opened here; the attached listener gets the activity,
              // extension and name so it can react to the room's later state changes.
              if (selectionActivity.chatRoom != null) {
                ChatRoomStateListener creationListener =
                    new ChatRoomStateListener(selectionActivity, extension, displayName);
                selectionActivity.chatRoom.addListener(creationListener);
              } else {
                Log.e("ConSelectionActivity",
                    "[Chat Room Creation Fragment] createChatRoom returned null...");
              }
            } else {
              // An existing room opens at once with its local and peer addresses.
              selectionActivity.openChatConversation(extension, displayName,
                  selectionActivity.chatRoom.getLocalAddress(), selectionActivity.chatRoom.getPeerAddress());
            }
          } else {
            // Without a conference-capable account, a room is looked up by peer and, when an
            // account exists, its identity; if none is found the tap does nothing.
            ChatRoom chatRoom;
            if (defaultAccount != null) {
              chatRoom = core.getChatRoom(address, defaultAccount.getParams().getIdentityAddress());
            } else {
              chatRoom = core.getChatRoom(address);
            }
            if (chatRoom != null) {
              selectionActivity.openChatConversation(extension, displayName,
                  chatRoom.getLocalAddress(), chatRoom.getPeerAddress());
            }
          }
        }
        break;
      case 3: // Bottom menu item click
        MainActivity mainActivity = (MainActivity) target;
        CallRecord menuItem = (CallRecord) data;
        // For each screen entry, nothing happens while handled is true; otherwise the screen is
        // brought to front without animation and finishAffinity closes this activity and those
        // below it in the task sharing its affinity.
        switch (menuItem.callId) {
          case 1:
            if (!menuItem.handled) {
              Intent historyIntent = new Intent(mainActivity, CallHistoryActivity.class);
              historyIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(historyIntent);
              mainActivity.finishAffinity();
            }
            break;
          case 2:
            if (!menuItem.handled) {
              // Contacts needs both contact permissions; if either is missing they are requested
              // with code 2 and the break leaves the inner switch without opening the screen.
              String[] permissions = {"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
              if (!mainActivity.hasAllPermissions(permissions)) {
                mainActivity.requestMissingPermissions(2, permissions);
                break;
              }
              Intent contactIntent = new Intent(mainActivity, ContactActivity.class);
              contactIntent.putExtra("CONTACT_SELECTION", "");
              contactIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(contactIntent);
              mainActivity.finishAffinity();
            }
            break;
          case 3:
            if (!menuItem.handled) {
              Intent chatIntent = new Intent(mainActivity, ChatActivityNew.class);
              chatIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(chatIntent);
              mainActivity.finishAffinity();
            }
            break;
          case 4: // Show the remaining menu items in a dialog
            ArrayList list = mainActivity.bottomMenuItems;
            Dialog moreDialog = new Dialog(mainActivity);
            moreDialog.setContentView(R.layout.dialog_more_view);
            // The window's current attributes are copied, then width -1 (MATCH_PARENT), height -2
            // (WRAP_CONTENT) and a transparent background make the dialog span the screen width
            // and fit its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = moreDialog.getWindow();
            if (window != null) {
              layoutParams.copyFrom(window.getAttributes());
              window.setBackgroundDrawable(new ColorDrawable(0));
              layoutParams.width = -1;
              layoutParams.height = -2;
              window.setAttributes(layoutParams);
            }
            View mainLayout = (RelativeLayout) moreDialog.findViewById(R.id.rlMain);
            ViewGroup moreMenu = (LinearLayout) moreDialog.findViewById(R.id.llMoreMenu);
            // Emptied first so only the generated menu items appear in the container.
            moreMenu.removeAllViews();
            for (CallRecord item : (ArrayList<CallRecord>) list) {
              // Only active items are listed, and handled items are drawn selected.
              if (item.active) {
                View itemView = LayoutInflater.from(mainActivity).inflate(R.layout.item_bottom_view, null);
                View menuLayout = (LinearLayout) itemView.findViewById(R.id.llMenu);
                ImageView menuIcon = itemView.findViewById(R.id.ivBottomMenu);
                TextView menuName = itemView.findViewById(R.id.tvBottomMenuName);
                menuIcon.setSelected(item.handled);
                menuName.setSelected(item.handled);
                menuLayout.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                if (SessionManager.getInstance().isDarkMode()) {
                  Drawable background = menuLayout.getBackground();
                  background.setTint(ContextCompat.getColor(mainActivity, R.color.bottom_drak_color));
                }
                // missedCount is used as the drawable resource id of the item's icon.
                menuIcon.setImageResource(item.missedCount);
                menuName.setText(item.label);
                // Each item wraps its content in width, matches the parent's height, has layout
                // weight 17 and a 30-pixel bottom margin.
                ViewGroup.MarginLayoutParams itemParams = new LinearLayout.LayoutParams(-2, -1, 17.0F);
                itemParams.setMargins(0, 0, 0, 30);
                menuLayout.setOnClickListener(
                    new GenericClickListener(item, mainActivity, mainActivity, moreDialog, 0));
                moreMenu.addView(menuLayout, itemParams);
              }
            }
            // A tap on the dialog's root layout goes to a listener built with the dialog and code
            // 8.
            mainLayout.setOnClickListener(new MultiActionClickListener(moreDialog, 8));
            moreDialog.show();
            break;
          case 5:
            if (!menuItem.handled) {
              Intent smsIntent = new Intent(mainActivity, SmsListNumberActivity.class);
              smsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(smsIntent);
              mainActivity.finishAffinity();
            }
            break;
          case 6:
            if (!menuItem.handled) {
              Intent faxIntent = new Intent(mainActivity, FaxListingActivity.class);
              faxIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(faxIntent);
              mainActivity.finishAffinity();
            }
            break;
          case 7:
            if (!menuItem.handled) {
              Intent voiceMailIntent = new Intent(mainActivity, VoiceMailActivity.class);
              voiceMailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              mainActivity.startActivity(voiceMailIntent);
              mainActivity.finishAffinity();
            }
            break;
          default:
            break;
        }
        break;
      case 4: // Outgoing call activity click listener
        // The tapped key's text is appended to the activity's DTMF text field.
        TextView textView = (TextView) data;
        ((OutgoingCallActivity) target).appendDtmf(
            ((OutgoingCallActivity) target).dtmfText,
            textView.getText().toString()
        );
        break;
      case 5: // Fax file item: no action
        break;
      case 6: // Chat list item click
        ChatListAdapter chatListAdapter = (ChatListAdapter) target;
        ChatItem chatItem = (ChatItem) data;
        ChatActivityNew chatActivity = (ChatActivityNew) chatListAdapter.mItemListener;
        // Any exception, e.g. from a null core, is caught and printed; toNumber and toName are
        // already updated by then, but no chat is started.
        try {
          chatActivity.toNumber = chatItem.getNumber();
          chatActivity.toName = chatItem.getName();
          // The session's tenant id is prefixed to the item's number, as in the contact selection
          // case.
          Address chatAddress = CoreManager.getCore().interpretUrl(
              SessionManager.getInstance().getTenantId() + chatItem.getNumber());
          chatAddress.setPort(0);
          Log.e("ChatActivityNew", "setOnChatListItemClickListener: " + chatAddress.asString());
          chatActivity.startChatWith(chatAddress);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 7: // Extension forward listener
        ExtensionFollowMeForwardTypeAdapter extensionAdapter = (ExtensionFollowMeForwardTypeAdapter) target;
        ParcelablePair parcelablePair = (ParcelablePair) data;
        // Reports the pair's second value together with the adapter's secondOptionTitle to the
        // adapter's listener.
        extensionAdapter.listener.onSelected(parcelablePair.second, extensionAdapter.secondOptionTitle);
        break;
      case 8: // Fax item click toggles its selection
        FaxAdapter faxAdapter = (FaxAdapter) target;
        FaxItem faxItem = (FaxItem) data;
        FaxListingActivity faxListingActivity = (FaxListingActivity) faxAdapter.listener;
        // XOR with true flips the flag, so false becomes true and true becomes false; the activity
        // updates its count and the adapter is reloaded with the full fax list.
        faxItem.selected ^= true;
        faxListingActivity.updateSelectionCount(faxItem);
        faxListingActivity.faxAdapter.updateItems(faxListingActivity.faxes, faxListingActivity.showAddButton);
        break;
      case 9: // Log file item click: send it by e-mail
        LogFileAdapter logFileAdapter = (LogFileAdapter) target;
        File file = (File) data;
        Context context = (PushNotificationSettingActivity) logFileAdapter.listener;
        // The file is shared through the FileProvider whose authority is the package name plus
        // ".provider", e.g. "com.example.app.provider"; without a provider declared under that
        // authority getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context,
            context.getApplicationContext().getPackageName() + ".provider", file);
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
        emailIntent.putExtra("android.intent.extra.STREAM", uri);
        // The subject is the app name followed by " LogFiles", and a chooser lets the user pick
        // the sending app.
        emailIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name).concat(" LogFiles"));
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        break;
      case 10: // Sms conversation item click toggles its selection
        SmsConversationListAdapter conversationListAdapter = (SmsConversationListAdapter) target;
        SmsConversation smsConversation = (SmsConversation) data;
        SmsListingActivity smsListingActivity = (SmsListingActivity) conversationListAdapter.callback;
        // Flips the selection flag, lets the activity update its selection, then replaces the
        // adapter's list with the activity's conversations and redraws every row.
        smsConversation.selected ^= true;
        smsListingActivity.updateSelection(smsConversation);
        SmsConversationListAdapter conversationAdapter = smsListingActivity.conversationAdapter;
        conversationAdapter.conversations = smsListingActivity.conversations;
        conversationAdapter.notifyDataSetChanged();
        break;
      case 11: // TransportItem listener
        TransportAdapter transportAdapter = (TransportAdapter) target;
        TransportItem transportItem = (TransportItem) data;
        transportAdapter.callback.onTransportSelected(transportItem);
        break;
      case 12: // Voice mail item click calls back the caller
        VoiceMailAdapter voiceMailAdapter = (VoiceMailAdapter) target;
        VoiceMail voiceMail = (VoiceMail) data;
        MainActivity voiceMailActivity = (VoiceMailActivity) voiceMailAdapter.callback;
        // Calls the voice mail's number as a normal call, not a transfer.
        voiceMailActivity.transferCall(voiceMail.getNumber(), false);
        break;
      default: // Transfer the call to the tapped number
        Activity activity = (Activity) target;
        AppCompatDialog bottomSheet = (BottomSheetDialog) data;
        // The transferring flag is set before transferCall runs; the number comes from the tapped
        // view's tag, so a view without a tag throws NullPointerException here.
        SessionManager.getInstance().setTransferring(true);
        ((MainActivity) activity).transferCall(view.getTag().toString(), true);
        // The bottom sheet is optional, and a null one is skipped.
        if (bottomSheet != null) {
          bottomSheet.dismiss();
        }
    }
  }

}
