/*
 * Builds and shows the app's bottom sheets and simple dialogs: contact detail cards, confirmation
 * prompts, list pickers, an audio route chooser and a loading spinner. Each method inflates a
 * layout, looks up its views, fills in text and visibility, attaches click listeners, sets the
 * view as the sheet's content and calls show(). The click listeners wrap the caller's callback
 * together with the view and usually the sheet. The two contact detail methods build one inflated
 * row per number; showContactDetailDialog hands its cell and landline rows to addContactRow. Dark
 * mode and video flags come from the SessionManager singleton, and SIP domains come from the
 * Linphone core's default account when one exists.
 */
package app.ui;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.handlers.DetailClickListener;
import app.handlers.MainActivity;
import app.handlers.MultiClickListener;
import app.listener.ContactEditView;
import app.listeners.ContactSelectionListener;
import app.listeners.SmsNumberListener;
import app.listeners.OptionSelectionListener;
import listeners.ConfirmListener;
import listeners.ToolbarTitleSetter;
import app.listeners.TransportCallback;
import app.contacts.Contact;
import app.contacts.ContactEntry;
import app.session.SessionManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.adapter.DefaultSMSAdapter;
import com.ralnorix.hoduphone.adapter.ExtensionFollowMeForwardTypeAdapter;
import com.ralnorix.hoduphone.adapter.ExtensionForwardTypeAdapter;
import com.ralnorix.hoduphone.adapter.ExtensionForwardValueAdapter;
import com.ralnorix.hoduphone.adapter.RecentTypeSelectionAdapter;
import com.ralnorix.hoduphone.adapter.TransportAdapter;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.Account;
import org.linphone.core.Core;
import org.linphone.core.Friend;

/**
 * Utility class for showing various contact-related dialogs and bottom sheets.
 * <p>
 * Provides methods to display contact details, selection dialogs, confirmation dialogs,
 * loader dialogs, and other contact-related dialogs.
 * </p>
 */
public final class ContactDialogs {

    /**
     * Adds a contact entry row to the specified layout.
     * Configures action buttons (call, chat, SMS, video, fax) and click listeners.
     *
     * @param llAddContactOrSip       the layout to add the contact row to
     * @param contactDataModel        contact data model
     * @param number                  phone number or contact address
     * @param activity                the activity context
     * @param isFaxEnabled            whether fax is enabled
     * @param isMessageEnabled        whether SMS is enabled
     * @param isScreenAccessible      whether screen access is allowed
     * @param bottomSheetDialog       the bottom sheet dialog containing the view
     * @param numberTypeIcon          icon resource for number type (cell phone, telephone)
     * @param smsActionClickListener  click listener for SMS action
     * @param faxActionClickListener  click listener for fax action
     */
    public static void addContactRow(LinearLayout llAddContactOrSip, ContactDataModel contactDataModel, String number,
                                     Activity activity, boolean isFaxEnabled, boolean isMessageEnabled, boolean isScreenAccessible,
                                     BottomSheetDialog bottomSheetDialog, int numberTypeIcon, View.OnClickListener smsActionClickListener, View.OnClickListener faxActionClickListener) {
        // The row is inflated with no parent, so it is attached only by the addView call at the
        // end. The caller's layout therefore receives rows in the order the caller invokes this
        // method.
        View sipRow = LayoutInflater.from(activity).inflate(R.layout.item_detail_contact_view, null);

        // These seven ids must exist in item_detail_contact_view; the extension row and the
        // favorite-contact rows in this class use the same set.
        ImageView ivCallDetails = sipRow.findViewById(R.id.ivCallDetails);
        ImageView ivChat = sipRow.findViewById(R.id.ivChat);
        ImageView ivSms = sipRow.findViewById(R.id.ivSMS);
        ImageView ivVideo = sipRow.findViewById(R.id.ivVideoCall);
        ImageView ivFax = sipRow.findViewById(R.id.ivFax);
        TextView tvContactNo = sipRow.findViewById(R.id.tvContactNo);
        ImageView ivNumberType = sipRow.findViewById(R.id.ivNumberType);

        // The caller picks the icon. showContactDetailDialog passes the cell phone drawable for
        // the cell number and the telephone drawable for the landline.
        ivNumberType.setImageResource(numberTypeIcon);


        tvContactNo.setText(number);
        // The call button appears only when the caller reports screen access. The other buttons
        // are decided separately below.
        ivCallDetails.setVisibility(isScreenAccessible ? View.VISIBLE : View.GONE);


        // The theme is read from the session on every row. All five round buttons get the same
        // shadow background, so the row looks consistent in either theme.
        if (SessionManager.getInstance().isDarkMode()) {
            ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
        } else {
            ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow);
        }

        // SMS and fax follow the caller's flags. Chat and video are always hidden on plain number
        // rows; only the extension row in showContactDetailDialog can show them.
        ivSms.setVisibility(isMessageEnabled ? View.VISIBLE : View.GONE);
        ivFax.setVisibility(isFaxEnabled ? View.VISIBLE : View.GONE);

        ivChat.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);

        // The number is stored as the view tag so that a handler receiving the clicked view can
        // read it. The fax button gets no tag; its listener is given the number directly.
        ivCallDetails.setTag(number);
        ivSms.setTag(number);

        // The call listener gets dispatch code 9, the activity and the sheet, and takes the number
        // from the tag. The SMS listener receives the model, the activity, the number, the
        // caller's callback and the button. The fax listener receives the model, the number, the
        // callback, the button and code 2.
        ivCallDetails.setOnClickListener(new ClickDispatcher(9, activity, bottomSheetDialog));
        ivSms.setOnClickListener(new AddPhoneNumberClickListener(contactDataModel, activity, number, smsActionClickListener,ivSms));
        ivFax.setOnClickListener(new GenericClickListener(contactDataModel, number, faxActionClickListener,ivFax,2));


        // The disable_chat boolean resource is a build-level switch that keeps the chat button
        // hidden regardless of the flags passed in.
        if (activity.getResources().getBoolean(R.bool.disable_chat)) {
            ivChat.setVisibility(View.GONE);
        }

        ivVideo.setVisibility(View.GONE);
        // The row is appended with default layout params.
        llAddContactOrSip.addView(sipRow);
    }

    /**
     * Shows a contact detail dialog/bottom sheet.
     * Displays contact information, action buttons, and contact entries.
     *
     * @param context                    the activity context
     * @param isFaxEnabled               whether fax is enabled
     * @param isMessageEnabled           whether SMS is enabled
     * @param isScreenAccessible         whether screen access is allowed
     * @param isChatAccesss              whether chat is allowed
     * @param mIsVideoCallAccessAllowed  whether video call access is allowed
     * @param isSipDialog                whether the contact type icon is shown
     * @param mContactfromType           whether the edit or add contact action is shown
     * @param contactDataModel           contact data model
     * @param chatClickListener          click listener for chat action
     * @param smsActionClickListener     click listener for SMS action
     * @param editContactClickListener   click listener for edit contact action
     * @param addContactClickListener    click listener for add contact action
     * @param faxActionClickListener     click listener for fax action
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showContactDetailDialog(Activity context, boolean isFaxEnabled, boolean isMessageEnabled, boolean isScreenAccessible, boolean isChatAccesss,
                                                            boolean mIsVideoCallAccessAllowed, boolean isSipDialog, boolean mContactfromType, ContactDataModel contactDataModel,
                                                            View.OnClickListener chatClickListener, View.OnClickListener smsActionClickListener, View.OnClickListener editContactClickListener, View.OnClickListener addContactClickListener, View.OnClickListener faxActionClickListener) {

        // The sheet reuses dialog_contact_detail_view, the same layout that
        // showRemoteContactDialog uses. Here it is filled from a ContactDataModel, and its rows
        // come from the extension, cell and landline fields.
        View contDetailView1 = context.getLayoutInflater().inflate(R.layout.dialog_contact_detail_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        // Requesting the expanded state before the content is set makes the sheet open at full
        // height, so every number row is visible without dragging.
        mBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        CircleImageView ivUser = contDetailView1.findViewById(R.id.ivUserImage);
        TextView tvContactName = contDetailView1.findViewById(R.id.tvContactName);
        TextView tvEmail = contDetailView1.findViewById(R.id.tvEmail);
        LinearLayout llAddContactOrSip = contDetailView1.findViewById(R.id.llAddContactOrSip);
        ImageView ivCallStatus = contDetailView1.findViewById(R.id.ivCallStatus);
        ImageView ivEditContact = contDetailView1.findViewById(R.id.ivEditContact);
        ImageView ivAddContact = contDetailView1.findViewById(R.id.ivAddContact);
        ImageView ivContactType = contDetailView1.findViewById(R.id.ivContactType);
        ImageView ivUser1 = contDetailView1.findViewById(R.id.ivUserImage1);
        RelativeLayout rlUserImage = contDetailView1.findViewById(R.id.rlUserImage);

        // Edit and add are mutually exclusive and both depend on mContactfromType. With the flag
        // set, a pbType equal to "PRIVATE" in any case (for example "private") shows edit. Any
        // other value, including null or empty, shows add. With the flag clear, neither icon is
        // shown.
        if (mContactfromType) {
            if (!TextUtils.isEmpty(contactDataModel.getPbType()) && contactDataModel.getPbType().equalsIgnoreCase("PRIVATE")) {
                ivEditContact.setVisibility(View.VISIBLE);
                ivAddContact.setVisibility(View.GONE);
            } else {
                ivEditContact.setVisibility(View.GONE);
                ivAddContact.setVisibility(View.VISIBLE);
            }
        } else {
            ivEditContact.setVisibility(View.GONE);
            ivAddContact.setVisibility(View.GONE);
        }

        // When there is no email, the field is made INVISIBLE rather than GONE. It keeps its
        // space, so the name and rows sit at the same height for every contact.
        if (!TextUtils.isEmpty(contactDataModel.getPbEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(contactDataModel.getPbEmail());
        } else {
            tvEmail.setVisibility(View.INVISIBLE);
        }

        // Only sheets opened with isSipDialog set show the contact type icon.
        ivContactType.setVisibility(isSipDialog ? View.VISIBLE : View.GONE);


        // The label is lowercased before matching, so "Do Not Disturb" and "do not disturb" select
        // the same case. A null label would throw NullPointerException at toLowerCase. Labels that
        // match no case, such as "idle", fall through to the offline styling.
        String status = contactDataModel.getStatusLabel().toLowerCase();
        switch (status) {
            case "available":
                // Every case follows the same pattern: set the status background ring, then choose
                // between a built-in status icon and the contact's own photo.
                rlUserImage.setBackgroundResource(R.drawable.ic_contact_available_default_bg);

                // With no profile URL, the status container with the state-specific default icon
                // is shown and the circular photo view is hidden. With a URL, the container is
                // hidden and the photo is loaded instead.
                if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
                    rlUserImage.setVisibility(View.VISIBLE);
                    ivUser.setVisibility(View.GONE);
                    ivUser1.setImageResource(R.drawable.ic_contact_available_default);
                } else {
                    rlUserImage.setVisibility(View.GONE);
                    ivUser.setVisibility(View.VISIBLE);
                    // Glide loads the photo asynchronously. The generic avatar is shown while it
                    // loads and is also used if the load fails, so the view is never left empty.
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(contactDataModel.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivUser);
                }
                break;

            case "away":
                // Away uses its own ring and default icon; the photo handling is the same as for
                // available.
                rlUserImage.setBackgroundResource(R.drawable.ic_contact_away_default_bg);

                if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
                    rlUserImage.setVisibility(View.VISIBLE);
                    ivUser.setVisibility(View.GONE);
                    ivUser1.setImageResource(R.drawable.ic_contact_away_default);
                } else {
                    rlUserImage.setVisibility(View.GONE);
                    ivUser.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(contactDataModel.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivUser);
                }
                break;

            case "do not disturb":
                // The case label must match the lowercased text exactly, including the spaces, for
                // the do-not-disturb drawables to be chosen.
                rlUserImage.setBackgroundResource(R.drawable.ic_contact_dnd_default_bg);

                if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
                    rlUserImage.setVisibility(View.VISIBLE);
                    ivUser.setVisibility(View.GONE);
                    ivUser1.setImageResource(R.drawable.ic_contact_dnd_default);
                } else {
                    rlUserImage.setVisibility(View.GONE);
                    ivUser.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(contactDataModel.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivUser);
                }
                break;

            case "busy":
                // Busy gets its own background and default icon through the same photo-or-icon
                // choice.
                rlUserImage.setBackgroundResource(R.drawable.ic_contact_busy_default_bg);

                if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
                    rlUserImage.setVisibility(View.VISIBLE);
                    ivUser.setVisibility(View.GONE);
                    ivUser1.setImageResource(R.drawable.ic_contact_busy_default);
                } else {
                    rlUserImage.setVisibility(View.GONE);
                    ivUser.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(contactDataModel.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivUser);
                }
                break;

            case "offline":
            // Offline shares its branch with every unrecognised label, so an unexpected status
            // still gets a complete, styled header.
            default:
                rlUserImage.setBackgroundResource(R.drawable.ic_contact_offline_default_bg);

                if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
                    rlUserImage.setVisibility(View.VISIBLE);
                    ivUser.setVisibility(View.GONE);
                    ivUser1.setImageResource(R.drawable.ic_contact_offline_default);
                } else {
                    rlUserImage.setVisibility(View.GONE);
                    ivUser.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(contactDataModel.getProfileUrl())
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .into(ivUser);
                }
                break;
        }
        // Both icons get ContactActionClickListener with code 1 and the sheet, wrapping the
        // caller's edit or add callback. Only one of them can be visible, as decided above.
        ivEditContact.setOnClickListener(new ContactActionClickListener(editContactClickListener, ivEditContact, mBottomSheetDialog, 1));
        ivAddContact.setOnClickListener(new ContactActionClickListener(addContactClickListener, ivAddContact, mBottomSheetDialog, 1));
        // Without a profile URL the circular view gets the generic avatar. In that case the status
        // icon shown to the user was already set in the switch.
        if (TextUtils.isEmpty(contactDataModel.getProfileUrl())) {
            ivUser.setImageResource(R.drawable.ic_avatar);
        }
        // If the display name is empty, the phone number becomes the title. If both are empty, the
        // title is blank.
        if (!TextUtils.isEmpty(contactDataModel.getDisplayName())) {
            tvContactName.setText(contactDataModel.getDisplayName());
        } else {
            tvContactName.setText(contactDataModel.getPhoneNumber());
        }

        // Starting from an empty container guarantees the row order built below: extension first,
        // then cell number, then landline.
        llAddContactOrSip.removeAllViews();
        // Extension Number
        if (contactDataModel.getExtension() != null && contactDataModel.getExtension().trim().length() > 0) {

            // This extension row is built inline rather than through addContactRow. Unlike number
            // rows, it can show chat and video and gets SIP URIs as tags. It is added only when
            // the extension contains a non-space character; for example, "  " is skipped.
            View sipRow1 = LayoutInflater.from(context).inflate(R.layout.item_detail_contact_view, null);

            ImageView ivCallDetails = sipRow1.findViewById(R.id.ivCallDetails);
            ImageView ivChat = sipRow1.findViewById(R.id.ivChat);
            ImageView ivSms = sipRow1.findViewById(R.id.ivSMS);
            ImageView ivVideo = sipRow1.findViewById(R.id.ivVideoCall);
            ImageView ivNumberType = sipRow1.findViewById(R.id.ivNumberType);
            ImageView ivFax = sipRow1.findViewById(R.id.ivFax);
            TextView tvContactNo = sipRow1.findViewById(R.id.tvContactNo);

            // The extension icon marks this row apart from the cell and landline rows, which use
            // their own icons.
            ivNumberType.setImageResource(R.drawable.ic_extension);

            // Call follows screen access and chat follows the chat flag. Video needs both the
            // caller's permission and the session's video setting; for example, permission true
            // with video disabled in the session keeps it hidden.
            ivCallDetails.setVisibility(isScreenAccessible ? View.VISIBLE : View.GONE);
            ivChat.setVisibility(isChatAccesss ? View.VISIBLE : View.GONE);
            ivSms.setVisibility(isMessageEnabled ? View.VISIBLE : View.GONE);

            ivVideo.setVisibility((mIsVideoCallAccessAllowed && SessionManager.getInstance().isVideoCallEnabled()) ? View.VISIBLE : View.GONE);


            // The dark and light shadow backgrounds are applied exactly as in addContactRow.
            if (SessionManager.getInstance().isDarkMode()) {
                ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            } else {
                ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            }

            // The bare extension is displayed, without any SIP scheme or domain.
            tvContactNo.setText(contactDataModel.getExtension());

            ivSms.setVisibility(isMessageEnabled ? View.VISIBLE : View.GONE);
            // Fax visibility is set only from isFaxEnabled; nothing else on this row changes it.
            ivFax.setVisibility(isFaxEnabled ? View.VISIBLE : View.GONE);

            // The SMS button carries the bare extension, while the call, video and chat tags below
            // may become SIP URIs.
            ivSms.setTag(contactDataModel.getExtension());
            // The account stays null when the manager or its core is not available. That selects
            // the bare-tag branch below instead of reading a domain.
            Account account = null;
            if (CoreManager.getInstance() != null && CoreManager.getCore() != null) {
                account = CoreManager.getCore().getDefaultAccount();
            }

            // With tenant id "7", extension "201" and account domain D, chat gets "sip:7201@D",
            // and call and video get "sip:201@D". The tenant id is joined to the extension with no
            // separator.
            if (account != null) {
                ivChat.setTag(new StringBuilder().append("sip:").append(contactDataModel.getTenantId()).append(contactDataModel.getExtension()).append("@").append(account.getParams().getDomain()).toString());
                ivCallDetails.setTag(new StringBuilder().append("sip:").append(contactDataModel.getExtension()).append("@").append(account.getParams().getDomain()).toString());
                ivVideo.setTag(new StringBuilder().append("sip:").append(contactDataModel.getExtension()).append("@").append(account.getParams().getDomain()).toString());
            } else {
                // With no account, the tags carry no scheme or domain. Chat gets "7201" and both
                // call and video get "201" in the same example.
                String number = contactDataModel.getExtension();
                ivChat.setTag(new StringBuilder().append(contactDataModel.getTenantId()).append(contactDataModel.getExtension()).toString());
                ivCallDetails.setTag(number);
                ivVideo.setTag(number);
            }

            // The call and video listeners get the context and the sheet, with codes 9 and 13.
            // Chat wraps the caller's chat callback and the button with code 10. SMS and fax wrap
            // the model, the caller's callback and their buttons.
            ivCallDetails.setOnClickListener(new ClickDispatcher(9, context, mBottomSheetDialog));
            ivVideo.setOnClickListener(new MultiClickListener(13, context, mBottomSheetDialog));
            ivChat.setOnClickListener(new ClickDispatcher(10, chatClickListener, ivChat));
            ivSms.setOnClickListener(new ContactActionClickListener(contactDataModel, smsActionClickListener, ivSms));
            ivFax.setOnClickListener(new ContactActionClickListener(contactDataModel, faxActionClickListener, ivFax));


            // The disable_chat resource is checked after isChatAccesss, so the resource wins and
            // can hide chat that the caller allowed.
            if (context.getResources().getBoolean(R.bool.disable_chat)) {
                ivChat.setVisibility(View.GONE);
            }
            // Video capability
            if (SessionManager.getInstance().isVideoCallEnabled() && mIsVideoCallAccessAllowed) {
                // The video check is repeated with the same two conditions, so the final
                // visibility still requires both the session setting and the caller's permission.
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // Adding the extension row first puts it above the cell and landline rows.
            llAddContactOrSip.addView(sipRow1);
        }


        //Cell Number
        if (contactDataModel.getCellNumber() != null && contactDataModel.getCellNumber().trim().length() > 0) {
            // A cell number that is non-blank after trimming becomes a row through addContactRow
            // with the cell phone icon.
            String cellNumber = contactDataModel.getCellNumber();
            contactDataModel.getDisplayName();
            addContactRow(llAddContactOrSip, contactDataModel, cellNumber, context, isFaxEnabled, isMessageEnabled, isScreenAccessible, mBottomSheetDialog, R.drawable.ic_cell_phone, smsActionClickListener, faxActionClickListener);
        }


        //Land line
        if (contactDataModel.getPhoneNumber() != null && contactDataModel.getPhoneNumber().trim().length() > 0) {
            // The landline is handled the same way with the telephone icon. A contact with an
            // extension, a cell and a landline therefore gets three rows, in that order.
            String phoneNumber = contactDataModel.getPhoneNumber();
            contactDataModel.getDisplayName();
            addContactRow(llAddContactOrSip, contactDataModel, phoneNumber, context, isFaxEnabled, isMessageEnabled, isScreenAccessible, mBottomSheetDialog, R.drawable.ic_telephone, smsActionClickListener, faxActionClickListener);
        }

        // The content is set to fill the sheet and then shown. The sheet is returned so the caller
        // can dismiss it from its own callbacks.
        mBottomSheetDialog.setContentView(contDetailView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a remote contact dialog for favorite contacts.
     * Displays contact information and action buttons for remote contacts.
     *
     * @param context                      the activity context
     * @param isFaxEnabled                 whether fax is enabled
     * @param isMessageEnabled             whether SMS is enabled
     * @param isScreenAccessible           whether screen access is allowed
     * @param isCallAccessAction           whether the edit contact action is shown
     * @param favoriteContact              the favorite contact
     * @param editContactSelectionListener listener for edit contact action
     * @param contactEditView              the contact edit view
     * @param smsActionClickListener       click listener for SMS action
     * @param faxActionClickListener       click listener for fax action
     */
    public static void showRemoteContactDialog(Activity context, boolean isFaxEnabled, boolean isMessageEnabled, boolean isScreenAccessible, boolean isCallAccessAction, Contact favoriteContact, ContactSelectionListener editContactSelectionListener, EditText contactEditView, View.OnClickListener smsActionClickListener, View.OnClickListener faxActionClickListener) {
        // This sheet uses the same layout as showContactDetailDialog but is filled from a Contact
        // and its entries. It has no presence switch, so the status container keeps whatever the
        // layout defines. The sheet is not returned, so only its own listeners can close it.
        View contDetailView1 = context.getLayoutInflater().inflate(R.layout.dialog_contact_detail_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);

        CircleImageView ivUser = contDetailView1.findViewById(R.id.ivUserImage);
        TextView tvContactName = contDetailView1.findViewById(R.id.tvContactName);
        TextView tvEmail = contDetailView1.findViewById(R.id.tvEmail);
        LinearLayout llAddContactOrSip = contDetailView1.findViewById(R.id.llAddContactOrSip);
        ImageView ivCallStatus = contDetailView1.findViewById(R.id.ivCallStatus);
        ImageView ivEditContact = contDetailView1.findViewById(R.id.ivEditContact);

        // The circular photo view is always shown here. It holds either the contact photo or the
        // generic avatar set below.
        ivUser.setVisibility(View.VISIBLE);

        // The edit icon appears only when isCallAccessAction is set; its listener is attached
        // after the rows are built.
        ivEditContact.setVisibility(isCallAccessAction ? View.VISIBLE : View.GONE);

        // As in the other detail sheet, a missing email leaves an INVISIBLE placeholder so that
        // the layout height does not change.
        if (!TextUtils.isEmpty(favoriteContact.email)) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(favoriteContact.email);
        } else {
            tvEmail.setVisibility(View.INVISIBLE);
        }

        // DiskCacheStrategy.ALL caches both the original data and the resized result, so reopening
        // the sheet can reuse the photo. dontAnimate shows the result without a transition. The
        // avatar is used while loading and on error.
        if (favoriteContact.photoUri != null) {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(favoriteContact.photoUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar)
                    .error(R.drawable.ic_avatar)
                    .into(ivUser);
        } else {
            ivUser.setImageResource(R.drawable.ic_avatar);
        }

        // Unlike the other detail sheet, there is no fallback here: the name is shown as given,
        // even if it is empty.
        tvContactName.setText(favoriteContact.name);

        // The cast requires getEntries to return an ArrayList at run time; any other List
        // implementation would throw ClassCastException here.
        ArrayList<ContactEntry> contactEntries = (ArrayList<ContactEntry>) favoriteContact.getEntries();

        // Each entry gets a freshly inflated row. Entries filtered out below are inflated but
        // never added, so they leave no trace in the sheet.
        for (ContactEntry entry : contactEntries) {
            View sipRow = LayoutInflater.from(context).inflate(R.layout.item_detail_contact_view, null);

            ImageView ivCallDetails = sipRow.findViewById(R.id.ivCallDetails);
            ImageView ivChat = sipRow.findViewById(R.id.ivChat);
            ImageView ivSms = sipRow.findViewById(R.id.ivSMS);
            ImageView ivVideo = sipRow.findViewById(R.id.ivVideoCall);
            ImageView ivFax = sipRow.findViewById(R.id.ivFax);
            ImageView ivNumberType = sipRow.findViewById(R.id.ivNumberType);
            TextView tvContactNo = sipRow.findViewById(R.id.tvContactNo);

            // Every entry shows the cell phone icon, whether it is a SIP address or a phone
            // number.
            ivNumberType.setImageResource(R.drawable.ic_cell_phone);
            if (SessionManager.getInstance().isDarkMode()) {
                ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
            } else {
                ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivCallDetails.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                ivFax.setBackgroundResource(R.drawable.ic_circle_with_shadow);
            }

            // SMS and fax follow the caller's flags just as in addContactRow. Chat stays hidden on
            // these rows, and video may be turned on further down.
            ivSms.setVisibility(isMessageEnabled ? View.VISIBLE : View.GONE);

            ivChat.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);

            ivCallDetails.setVisibility(isScreenAccessible ? View.VISIBLE : View.GONE);
            ivFax.setVisibility(isFaxEnabled ? View.VISIBLE : View.GONE);

            // The two boolean resources hide whole categories: SIP entries when
            // hide_contact_sip_addresses is true, and phone numbers when
            // hide_contact_phone_numbers is true. With both true, the sheet has no rows.
            if ((entry.isSip && context.getResources().getBoolean(R.bool.hide_contact_sip_addresses)) ||
                    (!entry.isSip && context.getResources().getBoolean(R.bool.hide_contact_phone_numbers))) {
                continue;
            }

            // searchNumber starts as the raw entry address. It is replaced by a normalized SIP URI
            // only when a default account exists.
            String searchNumber = entry.address;
            Handler mainHandler = NetworkUtils.mainHandler;
            Core core = CoreManager.getCore();
            // Strip the "sip:" prefix and the domain part to get the user name
            String address;
            // With no core, the raw address is kept. Otherwise a leading "sip:" (case-sensitive)
            // is removed and only the user part before the first "@" is kept, in every domain
            // branch. For example, "sip:202@D" becomes "202". "202@" splits to ["202"] and stays
            // "202". "@D" yields an empty user part.
            if (core == null) {
                address = searchNumber;
            } else {
                if (searchNumber.startsWith("sip:")) {
                    address = searchNumber.substring(4);
                } else {
                    address = searchNumber;
                }
                if (address.contains("@")) {
                    String[] parts = address.split("@");
                    if (parts.length > 1) {
                        String domain = parts[1];
                        Account coreAccount = core.getDefaultAccount();
                        if (coreAccount != null) {
                            if (domain.equals(coreAccount.getParams().getDomain())) {
                                address = parts[0];
                            } else {
                                address = parts[0];
                            }
                        } else {
                            if (domain.equals(AppContext.instance.context.getString(R.string.default_domain))) {
                                address = parts[0];
                            } else {
                                address = parts[0];
                            }
                        }
                    } else {
                        address = parts[0];
                    }
                }
            }
            // The displayed text keeps the domain and drops only the scheme, so "sip:202@D"
            // appears as "202@D". replace removes every occurrence of "sip:", not just the leading
            // one.
            tvContactNo.setText(searchNumber.startsWith("sip:") ? searchNumber.replace("sip:", "") : searchNumber);


            // Only with a default account is the user part normalized through Linphone and then
            // made a full URI. The prefix "sip:" is added when missing, and the account's domain
            // is appended when there is no "@". For example, a normalized "202" becomes
            // "sip:202@D". Without an account, searchNumber remains the raw entry address.
            Account account = core != null ? core.getDefaultAccount() : null;
            if (account != null) {
                // Normalize the number into a full SIP address
                searchNumber = account.normalizePhoneNumber(address);
                Core currentCore = CoreManager.getCore();
                if (currentCore != null && searchNumber != null) {
                    if (!searchNumber.startsWith("sip:")) {
                        searchNumber = "sip:" + searchNumber;
                    }
                    if (!searchNumber.contains("@")) {
                        Account defaultAccount = currentCore.getDefaultAccount();
                        if (defaultAccount != null) {
                            searchNumber = searchNumber + "@" + defaultAccount.getParams().getDomain();
                        } else {
                            searchNumber = searchNumber + "@" + AppContext.instance.context.getString(R.string.default_domain);
                        }
                    }
                }
            }

            // If the contact's Linphone Friend has a presence model for this address, that model's
            // contact string takes priority over searchNumber for the call and video tags.
            String username = null;
            Friend linFriend = favoriteContact.friend;
            if (linFriend != null && linFriend.getPresenceModelForUriOrTel(entry.address) != null) {
                username = favoriteContact.friend.getPresenceModelForUriOrTel(entry.address).getContact();
            }

            ivCallDetails.setTag(username != null ? username : searchNumber);
            // The call listener receives the caller's EditText, the activity, the sheet and code
            // 1. It reads the address from the tag set on the line above.
            ivCallDetails.setOnClickListener(new SheetButtonClickListener(contactEditView, context, mBottomSheetDialog, 1));
            ivChat.setOnClickListener(new DetailClickListener(3));

            // Video capability
            if (SessionManager.isSipEnabled() && !TextUtils.isEmpty(entry.address)
                    && (entry.address.contains(".") || entry.address.contains("@"))) {
                // Video is offered only when SIP is enabled in the session and the raw address
                // contains "." or "@". For example, "202@D" qualifies but a bare "202" does not.
                // The listener gets code 9 and no sheet.
                ivVideo.setTag(username != null ? username : searchNumber);
                ivVideo.setVisibility(View.VISIBLE);
                ivVideo.setOnClickListener(new ClickDispatcher(9, context, null));
            } else {
                ivVideo.setVisibility(View.GONE);
            }

            // The SMS listener receives the contact, the entry, the caller's callback, the button
            // and the sheet. The fax listener receives the contact, the entry, the callback, the
            // button and code 1, but no sheet.
            ivSms.setOnClickListener(new SheetActionClickListener(favoriteContact, context, entry, smsActionClickListener, ivSms, mBottomSheetDialog));
            ivFax.setOnClickListener(new MultiActionClickListener(favoriteContact, entry, faxActionClickListener, ivFax, 1));
            // Rows here are added with WRAP_CONTENT width and height. Rows from addContactRow use
            // the container's default params instead.
            llAddContactOrSip.addView(sipRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        // The edit listener wraps the ContactSelectionListener together with the contact and the
        // sheet, using code 2. It is attached after all rows are built and just before the content
        // is set and shown.
        ivEditContact.setOnClickListener(new SheetButtonClickListener(editContactSelectionListener, favoriteContact, mBottomSheetDialog, 2));
        mBottomSheetDialog.setContentView(contDetailView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
    }

    /**
     * Shows a common dialog with title, message, and two buttons.
     *
     * @param context               the activity context
     * @param title                 dialog title
     * @param message               dialog message
     * @param cancelText            text for cancel button
     * @param okText                text for OK button
     * @param isCancelable          whether the dialog can be canceled by clicking outside
     * @param onCancelClickListener listener for cancel button click
     * @param onOkClickListener     listener for OK button click
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showCommonDialog(Activity context, String title, String message, String cancelText, String okText, boolean isCancelable, View.OnClickListener onCancelClickListener, View.OnClickListener onOkClickListener) {
        // The caller's listeners are attached to the buttons directly, with no wrapper, so nothing
        // here dismisses the sheet on a button press. Callers close it through the returned
        // reference.
        View contDetailView1 = context.getLayoutInflater().inflate(R.layout.dialog_common_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = contDetailView1.findViewById(R.id.tvDialogHeader);
        TextView tvDialogMessage = contDetailView1.findViewById(R.id.tvDialogMessage);
        TextView tvCancel = contDetailView1.findViewById(R.id.tvCancel);
        TextView tvOk = contDetailView1.findViewById(R.id.tvOk);
        tvCancel.setOnClickListener(onCancelClickListener);
        tvOk.setOnClickListener(onOkClickListener);
        // This setting controls only taps outside the sheet. The back button still cancels
        // according to the dialog's defaults.
        mBottomSheetDialog.setCanceledOnTouchOutside(isCancelable);
        tvDialogHeader.setText(title);
        tvDialogMessage.setText(message);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
        mBottomSheetDialog.setContentView(contDetailView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a single button dialog with title, message, and one button.
     *
     * @param context          the activity context
     * @param title            dialog title
     * @param message          dialog message
     * @param okClickListener  listener for OK button click
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showSingleButtonDialog(Activity context, String title, String message, View.OnClickListener okClickListener) {
        // The single button is the view with id tvCancel in this layout, even though it acts as
        // the OK action. Outside taps never dismiss, so the sheet closes through the caller's
        // listener via the returned reference or through back.
        View contDetailView1 = context.getLayoutInflater().inflate(R.layout.dialog_common_single_button_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = contDetailView1.findViewById(R.id.tvDialogHeader);
        TextView tvDialogMessage = contDetailView1.findViewById(R.id.tvDialogMessage);
        TextView tvOk = contDetailView1.findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(okClickListener);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        tvDialogHeader.setText(title);
        tvDialogMessage.setText(message);
        mBottomSheetDialog.setContentView(contDetailView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a contact type selection dialog (Remote or Local contact).
     *
     * @param context           the activity context
     * @param remoteTextName    text to display for remote contact option
     * @param localTextName     text to display for local contact option
     * @param isRemoteAccessed  whether remote contact is currently selected
     * @param isLocalAccessed   whether local contact is currently selected
     * @param contactEditView   the contact edit view
     */
    public static void showContactTypeDialog(MainActivity context, String remoteTextName, String localTextName, boolean isRemoteAccessed, boolean isLocalAccessed, ContactEditView contactEditView) {
        // Each option row and its radio button get their own instance of the same listener class.
        // Tapping the row or the radio therefore behaves the same way. Each listener receives the
        // tapped radio first, the other radio second, and the matching "already selected" flag.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_contact_type, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        LinearLayout llRemoteContact = viewDialog.findViewById(R.id.llRemoteContact);
        LinearLayout llLocalContact = viewDialog.findViewById(R.id.llLocalContact);
        RadioButton rbRemoteContact = viewDialog.findViewById(R.id.rbRemoteContact);
        RadioButton rbLocalContact = viewDialog.findViewById(R.id.rbLocalContact);
        TextView tvRemoteHeader = viewDialog.findViewById(R.id.tvRemoteContact);
        TextView tvLocalHeader = viewDialog.findViewById(R.id.tvLocalContact);

        tvRemoteHeader.setText(remoteTextName);
        tvLocalHeader.setText(localTextName);


        // The initial checks are copied from the flags as given. This method does not force
        // exactly one of them to be checked.
        rbRemoteContact.setChecked(isRemoteAccessed);
        rbLocalContact.setChecked(isLocalAccessed);

        llRemoteContact.setOnClickListener(new RadioDismissClickListener(rbRemoteContact, rbLocalContact, mBottomSheetDialog, contactEditView, isRemoteAccessed));

        llLocalContact.setOnClickListener(new RadioConfirmClickListener(rbLocalContact, rbRemoteContact, mBottomSheetDialog, contactEditView, isLocalAccessed));

        rbRemoteContact.setOnClickListener(new RadioDismissClickListener(rbRemoteContact, rbLocalContact, mBottomSheetDialog, contactEditView, isRemoteAccessed));

        rbLocalContact.setOnClickListener(new RadioConfirmClickListener(rbLocalContact, rbRemoteContact, mBottomSheetDialog, contactEditView, isLocalAccessed));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.setContentView(viewDialog, layoutParams);
        mBottomSheetDialog.show();
    }

    /**
     * Shows an extension type selection dialog.
     *
     * @param context            the activity context
     * @param title              dialog title
     * @param typeList           list of extension types
     * @param selectionListener  listener for option selection
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showExtensionTypeDialog(Activity context, String title, ArrayList typeList, OptionSelectionListener selectionListener) {
        // The generic list picker uses a title, a vertical RecyclerView and an adapter that owns
        // the rows and reports choices to the listener. The raw ArrayList type means element types
        // are not checked here. The sheet is returned so the selection handler can dismiss it.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_extension_type_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvForwardType);
        tvDialogHeader.setText(title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ExtensionForwardTypeAdapter forwardTypeAdapter = new ExtensionForwardTypeAdapter(typeList, selectionListener);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows an extension value selection dialog.
     *
     * @param context           the activity context
     * @param title             dialog title
     * @param typeList          list of values
     * @param selectionListener listener for option selection
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showExtensionValueDialog(Activity context, String title, List typeList, OptionSelectionListener selectionListener) {
        // This uses the same layout and RecyclerView id as the type picker, but the value adapter
        // renders the rows. It accepts any List rather than requiring an ArrayList.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_extension_type_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvForwardType);
        tvDialogHeader.setText(title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ExtensionForwardValueAdapter forwardTypeAdapter = new ExtensionForwardValueAdapter(typeList, selectionListener);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a follow-me forward type selection dialog.
     *
     * @param context          the activity context
     * @param title            dialog title
     * @param typeList         list of forward types
     * @param toggleType       current toggle state
     * @param isFollowMeType   follow-me type identifier
     * @param selectionListener listener for option selection
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showFollowMeForwardTypeDialog(Activity context, String title, List typeList, String toggleType, String isFollowMeType, OptionSelectionListener selectionListener) {
        // toggleType and isFollowMeType are passed unchanged to the follow-me adapter, which
        // decides how they affect the rows.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_extension_type_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvForwardType);
        tvDialogHeader.setText(title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ExtensionFollowMeForwardTypeAdapter forwardTypeAdapter = new ExtensionFollowMeForwardTypeAdapter(typeList, toggleType, isFollowMeType, selectionListener);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a loader/progress dialog.
     *
     * @param activity the activity context
     * @return the created dialog
     */
    public static Dialog showLoaderDialog(Activity activity) {
        // The Dialog is created before the check so that callers always get a non-null dialog.
        // When the activity is finishing, it is returned without content and never shown, because
        // adding a window for a finishing activity can fail with WindowManager.BadTokenException.
        Dialog mDialog = new Dialog(activity);
        if (activity.isFinishing()) {
            mDialog.dismiss();
            return mDialog;
        }
        mDialog.setContentView(R.layout.dialog_loader_view);

        // The window's current attributes are copied first so that only width and height change.
        // The transparent background leaves only the loader layout visible, stretched to full
        // width. If there is no window, the layout's defaults are used.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        mDialog.show();
        return mDialog;
    }

    /**
     * Shows a recent type selection dialog.
     *
     * @param context            the main activity context
     * @param title              dialog title
     * @param recentLabelList    list of recent types
     * @param mTitleSetter       listener for title setting
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showRecentTypeDialog(MainActivity context, String title, ArrayList recentLabelList, ToolbarTitleSetter mTitleSetter) {
        // The recent-type picker follows the same list pattern; the title setter is handed to the
        // adapter, which reports the chosen type through it.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_recent_type_selection_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvRecentType);
        tvDialogHeader.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        RecentTypeSelectionAdapter forwardTypeAdapter = new RecentTypeSelectionAdapter(recentLabelList, mTitleSetter);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a default SMS number selection dialog.
     *
     * @param context                the main activity context
     * @param phoneNumberList        list of phone numbers
     * @param defaultSmsNumberListener listener for number selection
     * @param selectedNumber         currently selected number
     * @param title                  text passed to the adapter
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showDefaultSmsNumberDialog(MainActivity context, List phoneNumberList, SmsNumberListener defaultSmsNumberListener, String selectedNumber, String title) {
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_select_default_sms_number_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);

        // Opening this sheet fully expanded keeps long number lists visible without a drag.
        mBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvDefaultSmsNumber);
        // The header always shows the select_from_sms_number string. The title parameter is not
        // shown here; it goes to the adapter together with the list, the listener and the current
        // number.
        tvDialogHeader.setText(R.string.select_from_sms_number);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        DefaultSMSAdapter forwardTypeAdapter = new DefaultSMSAdapter(phoneNumberList, defaultSmsNumberListener, selectedNumber, title);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * Shows a call speaker selection dialog (Bluetooth, Handset, or Speaker).
     *
     * @param activity               the activity context
     * @param bBluetoothSelected     whether Bluetooth is selected
     * @param bHandsetSelected       whether Handset is selected
     * @param bSpeakerSelected       whether Speaker is selected
     * @param onBluetoothClickListener listener for Bluetooth click
     * @param onHendsetClickListener   listener for Handset click
     * @param onSpeakerClickListener   listener for Speaker click
     */
    public static void showCallSpeakerDialog(Activity activity, boolean bBluetoothSelected, boolean bHandsetSelected, boolean bSpeakerSelected, View.OnClickListener onBluetoothClickListener, View.OnClickListener onHendsetClickListener, View.OnClickListener onSpeakerClickListener) {
        View viewDialog = activity.getLayoutInflater().inflate(R.layout.dialog_select_call_speaker, null);
        final BottomSheetDialog bottomsheetDialog = new BottomSheetDialog(activity);
        LinearLayout llBluetooth = viewDialog.findViewById(R.id.llBluetooth);
        LinearLayout llHendset = viewDialog.findViewById(R.id.llHendset);
        LinearLayout llSpeaker = viewDialog.findViewById(R.id.llSpeaker);
        ImageView ivBluetooth = viewDialog.findViewById(R.id.ivBluetoothSelected);
        ImageView ivHendset = viewDialog.findViewById(R.id.ivSpeakerHandset);
        ImageView ivSpeaker = viewDialog.findViewById(R.id.ivSpeakerSelected);


        // The first true flag wins, checked in the order Bluetooth, handset, speaker. For example,
        // handset and speaker both true checks only the handset. If all three are false, the icons
        // keep their layout defaults.
        if (bBluetoothSelected) {
            ivBluetooth.setImageResource(R.drawable.ic_checked);
            ivHendset.setImageResource(R.drawable.ic_unchecked);
            ivSpeaker.setImageResource(R.drawable.ic_unchecked);
        } else if (bHandsetSelected) {
            ivBluetooth.setImageResource(R.drawable.ic_unchecked);
            ivHendset.setImageResource(R.drawable.ic_checked);
            ivSpeaker.setImageResource(R.drawable.ic_unchecked);
        } else if (bSpeakerSelected) {
            ivBluetooth.setImageResource(R.drawable.ic_unchecked);
            ivHendset.setImageResource(R.drawable.ic_unchecked);
            ivSpeaker.setImageResource(R.drawable.ic_checked);

        }

        // The Bluetooth row uses SheetButtonClickListener, while the handset and speaker rows use
        // ContactActionClickListener. Each listener receives the caller's callback, the row, the
        // sheet and code 0.
        llBluetooth.setOnClickListener(new SheetButtonClickListener(onBluetoothClickListener, llBluetooth, bottomsheetDialog, 0));

        llHendset.setOnClickListener(new ContactActionClickListener(onHendsetClickListener, llHendset, bottomsheetDialog, 0));
        llSpeaker.setOnClickListener(new ContactActionClickListener(onSpeakerClickListener, llSpeaker, bottomsheetDialog, 0));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomsheetDialog.setContentView(viewDialog, layoutParams);
        bottomsheetDialog.show();
    }

    /**
     * Shows a push notification settings dialog.
     *
     * @param context                        the push notification setting activity context
     * @param title                          dialog title
     * @param message                        dialog message
     * @param cancelText                     text for cancel button
     * @param okText                         text for OK button
     * @param pushNotificationDialogListener listener for dialog actions
     */
    public static void showPushNotificationDialog(PushNotificationSettingActivity context, String title, String message, String cancelText, String okText, ConfirmListener pushNotificationDialogListener) {
        // This sheet reuses the two-button layout from showCommonDialog but supplies its own
        // listeners. Cancel gets a dismiss listener with code 9, and OK gets a listener holding
        // the sheet and the ConfirmListener. Outside taps also dismiss it.
        View contDetailView1 = context.getLayoutInflater().inflate(R.layout.dialog_common_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = contDetailView1.findViewById(R.id.tvDialogHeader);
        TextView tvDialogMessage = contDetailView1.findViewById(R.id.tvDialogMessage);
        TextView tvCancel = contDetailView1.findViewById(R.id.tvCancel);
        TextView tvOk = contDetailView1.findViewById(R.id.tvOk);
        tvCancel.setOnClickListener(new SheetDismissClickListener(mBottomSheetDialog, 9));
        tvOk.setOnClickListener(new DismissClickListener(mBottomSheetDialog, pushNotificationDialogListener));
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        tvDialogHeader.setText(title);
        tvDialogMessage.setText(message);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);

        mBottomSheetDialog.setContentView(contDetailView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
    }

    /**
     * Shows a transport selection dialog.
     *
     * @param context          the activity context
     * @param title            dialog title
     * @param transportList    list of transport options
     * @param mTransportCallback callback for transport selection
     * @return the created bottom sheet dialog
     */
    public static BottomSheetDialog showTransportDialog(Activity context, String title, ArrayList transportList, TransportCallback mTransportCallback) {
        // The transport picker reuses the extension list layout and RecyclerView id with a
        // TransportAdapter that reports the choice through the callback.
        View viewDialog = context.getLayoutInflater().inflate(R.layout.dialog_extension_type_view, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        TextView tvDialogHeader = viewDialog.findViewById(R.id.tvDialogHeader);
        RecyclerView rvExtensionType = viewDialog.findViewById(R.id.rvForwardType);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        TransportAdapter forwardTypeAdapter = new TransportAdapter(transportList, mTransportCallback);
        rvExtensionType.setLayoutManager(linearLayoutManager);
        rvExtensionType.setAdapter(forwardTypeAdapter);
        mBottomSheetDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomSheetDialog.show();
        // The header is filled after show(). The TextView redraws when its text changes, so the
        // title still appears.
        tvDialogHeader.setText(title);
        return mBottomSheetDialog;
    }
}
