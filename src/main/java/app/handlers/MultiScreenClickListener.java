/*
 * Routes clicks from several screens through one listener. It chooses the work by mode and casts
 * target and data to the types that mode expects, so a mismatched pair fails with a
 * ClassCastException. The modes send DTMF, dial from call history or contact suggestions, edit a
 * remote contact, return a fax number, open a call history detail sheet, forward a local contact
 * click, open an SMS thread and toggle a voicemail selection. Any mode above 8 treats target as
 * another click listener and calls it with data, which lets the detail sheet wrap its listeners in
 * this class.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.CallHistoryAdapter;
import com.ralnorix.hoduphone.adapter.ContactSuggestionAdapter;
import com.ralnorix.hoduphone.adapter.SmsListNumberAdapter;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import app.adapters.LocalContactAdapter;
import app.calllog.CallLogEntry;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.session.SessionManager;
import app.sms.SmsNumber;
import app.ui.MultiActionClickListener;
import app.ui.PrefsManager;
import app.voicemail.VoiceMail;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MultiScreenClickListener implements View.OnClickListener{
    /**
     * Selects the switch branch. Values 0 to 8 have their own work, and every other value forwards
     * the click.
     */
    public final int mode;
    /**
     * The screen, adapter or listener that the mode acts on. Its expected type differs by mode.
     */
    public final Object target;
    /**
     * The item or view the mode reads, such as a call log entry, contact model, SMS number,
     * voicemail or layout.
     */
    public final Object data;

    public MultiScreenClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0: target is a CallActivity, and data is the TextView whose current text goes
            // to sendDtmf on the active call.
            case 0: {
                CallActivity activity = ((CallActivity)target);
                TextView data = (TextView) this.data;
                activity.sendDtmf(activity.activeCall, data.getText().toString());
                break;
            }
            // Redials a call history entry. The direct-call flag is set first, the call starts
            // only if the entry has an address, and the activity's dialog is closed either way.
            case 1: {
                CallHistoryActivity activity = (CallHistoryActivity)target;
                CallLogEntry data = (CallLogEntry) this.data;
                SessionManager.getInstance().setDirectCall(true);
                if (data.getAddress() != null) {
                    activity.startCall(data.getAddress().asStringUriOnly(), true);
                }
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                break;
            }
            case 2: {
                ContactActivity activity = ((ContactActivity)target);
                ContactDataModel contact = (ContactDataModel)this.data;
                // The search box is emptied and unfocused before the remote contact editor opens
                // with every field of the clicked contact.
                activity.etSearchText.setText("");
                activity.etSearchText.clearFocus();
                activity.openRemoteContactEdit(contact.getId(), contact.getExtension(),
                        contact.getPhoneNumber(), contact.getCellNumber(),
                        contact.getFname(),
                        contact.getLname(), contact.getPbEmail(), contact.getPbType());
                break;
            }
            case 3: {
                Activity activity = (ContactSelectionActivity)target;
                ContactDataModel contactDataModel = (ContactDataModel)this.data;
                // The activity's own launching intent is reused as the result, carrying the chosen
                // number under FaxSelectedNo. The activity then finishes.
                Intent i = activity.getIntent();
                i.putExtra("FaxSelectedNo", contactDataModel.getSelectedContactNo());
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
                break;
            }
            // Shows a bottom sheet with the details and actions for a call history entry, unless
            // the entry is null.
            case 4: {
                CallHistoryAdapter adapter = (CallHistoryAdapter)target;
                CallLogEntry item = (CallLogEntry)data;
                // contact starts as the adapter's contact and may be replaced in the PREF_CONTACT
                // branch below.
                Contact contact = adapter.contact;
                final CallHistoryActivity activity = ((CallHistoryActivity)adapter.callback);
                if (item != null) {
                    // Debounce: a click within 300 ms of the previous one, measured on the
                    // elapsed-realtime clock, is ignored. For example, clicks at 1000 ms and 1250
                    // ms open only one sheet.
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime < 300) return;
                    activity.lastClickTime = SystemClock.elapsedRealtime();

                    boolean smsEnabled = activity.smsEnabled;
                    boolean chatEnable = activity.videoEnabled;
                    // Four action listeners are built here and attached further down inside other
                    // wrapping listeners. Mode 1 of this class serves as the video action, which
                    // redials the entry.
                    View.OnClickListener call = new MultiClickListener(0, activity, item);
                    View.OnClickListener chatListener = new ClickDispatcher(0, activity, item);
                    View.OnClickListener video = new MultiScreenClickListener(1, activity, item);
                    View.OnClickListener sms = new ActionClickListener2(0, activity, item);
                    // The sheet layout is inflated without a parent. Its views are looked up by id
                    // and filled from the entry below.
                    View view = activity.getLayoutInflater().inflate(R.layout.call_history_detail_dialog_view, null);

                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    CircleImageView ivProfilePic = view.findViewById(R.id.ivUserImage);
                    TextView tvSpeedDialName = view.findViewById(R.id.tvContactName);
                    TextView tvContactNoOrName = view.findViewById(R.id.tvContactNameOrNo);
                    TextView tvCallDate = view.findViewById(R.id.tvHistoryDate);
                    TextView tvCallTime = view.findViewById(R.id.tvHistoryTime);
                    TextView tvCallCharge = view.findViewById(R.id.tvCallCharge);
                    TextView tvCallDuration = view.findViewById(R.id.tvDuration);
                    LinearLayout llCall = view.findViewById(R.id.llDialCall);
                    LinearLayout llChat = view.findViewById(R.id.llChat);
                    LinearLayout llSms = view.findViewById(R.id.llSMS);
                    LinearLayout llVideo = view.findViewById(R.id.llVideo);
                    LinearLayout llAddContact = view.findViewById(R.id.llAddContact);
                    ImageView ivCallStatus = view.findViewById(R.id.ivCallStatus);
                    ImageView ivCall = view.findViewById(R.id.ivCall);
                    ImageView ivChat = view.findViewById(R.id.ivChat);
                    ImageView ivSms = view.findViewById(R.id.ivSms);
                    ImageView ivVideo = view.findViewById(R.id.ivVideo);
                    ImageView ivAddContact = view.findViewById(R.id.ivAddContact);

                    // The action icon backgrounds follow the session's dark-theme setting.
                    if(SessionManager.getInstance().isDarkTheme()) {
                        ivCall.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                        ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                        ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                        ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                        ivAddContact.setBackgroundResource(R.drawable.ic_circle_with_shadow_dark);
                    } else {
                        ivCall.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                        ivChat.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                        ivSms.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                        ivVideo.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                        ivAddContact.setBackgroundResource(R.drawable.ic_circle_with_shadow);
                    }

                    // SMS shows when the activity has it enabled. Video needs both the activity's
                    // videoEnabled flag and the session allowing video.
                    llSms.setVisibility(smsEnabled ? View.VISIBLE : View.GONE);
                    llVideo.setVisibility(chatEnable && SessionManager.getInstance().isVideoAllowed()? View.VISIBLE : View.GONE);

                    // With PREF_CONTACT on, the name and photo come from the device contact found
                    // by number, and that lookup may be null. Otherwise the sheet shows the
                    // entry's own name (or its number when the name is empty) and its image.
                    if (PrefsManager.getInstance(activity).getBoolean("PREF_CONTACT", false)) {

                        String item1 = item.getNumber();

                        contact = ContactManager.getInstance().getContactByNumber(item1);
                        if (contact != null) {
                            tvSpeedDialName.setText(contact.name);
                            ((RequestBuilder) ((RequestBuilder) Glide
                                    .with(activity)
                                    .load(contact.photoUri)
                                    .placeholder(R.drawable.ic_avatar))
                                    .error(R.drawable.ic_avatar))
                                    .into(ivProfilePic);
                            tvContactNoOrName.setText(item.getNumber());
                        } else {
                            tvSpeedDialName.setText(item.getNumber());
                            tvContactNoOrName.setText(item.getNumber());
                            ivProfilePic.setImageResource(R.drawable.ic_avatar);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getName()))
                            tvSpeedDialName.setText(item.getName());
                        else
                            tvSpeedDialName.setText(item.getNumber());
                        tvContactNoOrName.setText(item.getNumber());
                        ((RequestBuilder) ((RequestBuilder) Glide
                                .with(activity)
                                .load(item.getImage())
                                .placeholder(R.drawable.ic_avatar))
                                .error(R.drawable.ic_avatar))
                                .into(ivProfilePic);
                    }

                    // getDateTime must contain a space. The part before the first space is shown
                    // as the date and the part after it as the time; anything after a second space
                    // is dropped.
                    String[] split = item.getDateTime().split(" ");
                    tvCallDate.setText(split[0]);
                    tvCallTime.setText(split[1]);
                    tvCallDuration.setText(item.getDuration());

                    // The session currency is appended to the charge after a space only when a
                    // currency is set.
                    if(TextUtils.isEmpty(SessionManager.getInstance().getCurrency())) {
                        tvCallCharge.setText(item.getCharge());
                    } else {
                        tvCallCharge.setText(item.getCharge().concat(" ").concat(SessionManager.getInstance().getCurrency()));
                    }

                    // The status icon follows the direction, compared without case. Any other
                    // direction leaves the layout's default icon.
                    if (item.getDirection().equalsIgnoreCase("OUTBOUND")) {
                        ivCallStatus.setImageResource(R.drawable.ic_call_out_going);
                    } else if (item.getDirection().equalsIgnoreCase("INBOUND")) {
                        ivCallStatus.setImageResource(R.drawable.ic_call_in_coming);
                    } else if (item.getDirection().equalsIgnoreCase("MISSED")) {
                        ivCallStatus.setImageResource(R.drawable.ic_call_miss_call);
                    }

                    // Each action row gets a wrapper. For chat, mode 9 falls to the default
                    // branch, which calls chatListener.onClick with llChat.
                    llCall.setOnClickListener(new ClickDispatcher(8, call, llCall));
                    llChat.setOnClickListener(new MultiScreenClickListener(9, chatListener, llChat));
                    llSms.setOnClickListener(new ActionClickListener2(7, sms, llSms));
                    llVideo.setOnClickListener(new ActionClickListener3(6, video, llVideo));
                    // The add-contact row receives the dialog, the activity, the contact chosen
                    // above and the entry.
                    llAddContact.setOnClickListener(new MultiActionClickListener(dialog, activity, contact, item));

                    dialog.setContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    dialog.show();
                    // Stored on the activity so that mode 1 can dismiss it after a redial.
                    activity.dialog = dialog;
                }
                break;
            }
            case 5:{
                ContactSuggestionAdapter adapter = (ContactSuggestionAdapter)this.target;
                ContactDataModel contact = (ContactDataModel)this.data;
                DialerActivity activity = ((DialerActivity)adapter.listener);
                // The dialer text is cleared first. The suggestion is then dialed by cell number,
                // else by phone number, else by extension. The cell and phone numbers must be
                // non-null, since isEmpty is called on them.
                activity.addressText.setText("");
                if (!contact.getCellNumber().isEmpty()) {
                    activity.startCall(contact.getCellNumber(), false);
                } else if (!contact.getPhoneNumber().isEmpty()) {
                    activity.startCall(contact.getPhoneNumber(), false);
                } else {
                    activity.startCall(contact.getExtension(), false);
                }
                break;
            }
            case 6: {
                LocalContactAdapter adapter = (LocalContactAdapter)this.target;
                Contact contact = (Contact)this.data;
                // Passes the contact to the adapter's selection listener unchanged.
                adapter.selectionListener.onContactClick(contact);
                break;
            }
            case 7: {
                SmsListNumberAdapter adapter = (SmsListNumberAdapter)this.target;
                final SmsNumber item = (SmsNumber)this.data;
                final ComponentActivity activity = ((SmsListNumberActivity)adapter.callback);
                String smsNumber = item.getNumber();
                String name = item.getName();
                // Opens the SMS thread with the number, a display name and the last status message
                // passed as allowSMS. The result comes back under request code 1008.
                Intent intent = new Intent(activity, SmsListingActivity.class);
                intent.putExtra("SMSNumber", smsNumber);
                intent.putExtra("allowSMS", SmsListNumberActivity.lastStatusMessage);
                intent.putExtra("default_sms_name", name);
                activity.startActivityForResult(intent, 1008);
                break;
            }
            case 8: {
                VoiceMailAdapter adapter = (VoiceMailAdapter)this.target;
                VoiceMail data = (VoiceMail)this.data;
                VoiceMailActivity activity = (VoiceMailActivity)adapter.callback;
                // Flips the voicemail's selected flag and tells the activity. It then re-binds the
                // adapter with the activity's list so the row redraws.
                data.selected = !data.selected;
                activity.onItemSelectionChanged(data);
                activity.voiceMailAdapter.updateList(activity.voiceMails);
                break;
            }
            // Any other mode forwards the click, so target must be a View.OnClickListener and data
            // a LinearLayout.
            default: {
                ((View.OnClickListener)this.target).onClick((LinearLayout)this.data);
                break;
            }
        }
    }
}
