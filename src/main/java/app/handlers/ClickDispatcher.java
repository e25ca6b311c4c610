/*
 * Routes a click to one of eleven branches chosen by kind, casting target and payload to the types
 * each branch expects. Kind 0 finds or creates a one-to-one Linphone chat room for a call-log
 * entry and opens it, kind 2 starts a call to an entry's address, and kind 9 transfers the current
 * call to the value held in the clicked view's tag. Kinds 1 and 3 to 7 pass the clicked item to an
 * activity or to a callback held by an adapter. Kind 8 and the default forward the click to a
 * wrapped listener, with the payload view as its argument.
 */
package app.handlers;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapters.ContactAdapter;
import app.adapters.LocalContactAdapter;
import app.calllog.CallLogEntry;
import app.model.FilterItem;
import app.contacts.Contact;
import app.session.SessionManager;
import app.sms.SmsConversation;
import app.telephony.CoreManager;
import app.models.TransportItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.adapter.CallHistoryAdapter;
import com.ralnorix.hoduphone.adapter.RecentTypeSelectionAdapter;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;
import com.ralnorix.hoduphone.adapter.TransportAdapter;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomBackend;
import org.linphone.core.ChatRoomParams;
import org.linphone.core.Core;

/**
 * Click listener shared by several screens and adapters; {@link #kind} selects the action,
 * {@link #target} is the owning activity/adapter and {@link #payload} the clicked item.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 9 are specific actions, and any other value forwards to
     * target with payload cast to ImageView.
     */
    public final int kind;
    /** First captured argument — the outer activity, adapter or listener. */
    public final Object target;
    /** Second captured argument — its meaning depends on {@link #kind}. */
    public final Object payload;

    /**
     * Stores the values unchecked; mismatched types only surface as a ClassCastException when the
     * view is clicked.
     */
    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                CallHistoryActivity activity = (CallHistoryActivity) target;
                CallLogEntry entry = (CallLogEntry) payload;
                Address remoteAddress = entry.getAddress();
                String number = entry.getNumber();
                String name = entry.getName();

                // Chat rooms come from the shared Linphone Core held by CoreManager; the default
                // account may be null, and each path below checks for that before reading its
                // params.
                Core core = CoreManager.getCore();
                Account account = core.getDefaultAccount();
                if (account != null) account.getParams().getConferenceFactoryUri();
                Address selectedParticipant = remoteAddress != null ? remoteAddress : null;
                // Without a remote address no chat room is looked up, and the click only dismisses
                // the dialog at the end.
                if (remoteAddress != null) {
                    // No chat room with our own identity
                    if (account == null || !account.getParams().getIdentityAddress().weakEqual(remoteAddress)) {
                        ChatRoom room;
                        // Uses a basic chat room when there is no account, when the account has no
                        // conference factory URI, or when the session has basic chat turned on;
                        // only otherwise is a FlexisipChat one-to-one room used.
                        if (account == null || account.getParams().getConferenceFactoryUri() == null || SessionManager.getInstance().isBasicChatEnabled()) {
                            if (account != null) {
                                // With an account, the room is keyed by both the peer and our
                                // identity address; without one, only the peer is given.
                                room = core.getChatRoom(selectedParticipant, account.getParams().getIdentityAddress());
                            } else {
                                room = core.getChatRoom(selectedParticipant);
                            }
                            // A null room means the core returned none, and the click then only
                            // dismisses the dialog.
                            if (room != null) {
                                activity.openChatRoom(number, name, room.getLocalAddress(), room.getPeerAddress());
                            }
                        } else {
                            // The lookup result is kept in activity.chatRoom; false is passed as
                            // the third argument, and a null result leads to creating a room
                            // below.
                            activity.chatRoom = core.findOneToOneChatRoom(account.getParams().getIdentityAddress(), selectedParticipant, false);
                            if (activity.chatRoom == null) {
                                // New rooms have group mode off, encryption off and the
                                // FlexisipChat backend, with our identity as local address and the
                                // selected participant as the only peer.
                                ChatRoomParams params = core.createDefaultChatRoomParams();
                                params.setEncryptionEnabled(false);
                                params.setGroupEnabled(false);
                                params.setBackend(ChatRoomBackend.FlexisipChat);
                                activity.chatRoom = core.createChatRoom(params, account.getParams().getIdentityAddress(), new Address[]{selectedParticipant});
                                if (activity.chatRoom != null) {
                                    // The new room is not opened here; the number and name go to
                                    // the ChatRoomCreationListener registered on it.
                                    activity.chatRoom.addListener(new ChatRoomCreationListener(activity, number, name));
                                } else {
                                    Log.e("CallHistoryActivity", "[Chat Room Creation Fragment] createChatRoom returned null...");
                                }
                            } else {
                                // An existing room opens at once with its own local and peer
                                // addresses.
                                activity.openChatRoom(number, name, activity.chatRoom.getLocalAddress(), activity.chatRoom.getPeerAddress());
                            }
                        }
                    }
                }
                // Runs on every path of this branch, including the null-address and own-identity
                // cases, so the activity's dialog closes after each click whenever it is set.
                if (activity.dialog != null) activity.dialog.dismiss();
            }
            case 1 -> {
                ContactActivity activity = (ContactActivity) target;
                ContactDataModel model = (ContactDataModel) payload;
                // Clears and unfocuses the search field, then opens the remote contact editor with
                // the model's id, numbers, names, email and type.
                activity.etSearchText.setText("");
                activity.etSearchText.clearFocus();
                activity.openRemoteContactEdit(model.getId(), model.getExtension(), model.getPhoneNumber(), model.getCellNumber(), model.getFname(), model.getLname(), model.getPbEmail(), model.getPbType());
            }
            case 2 -> {
                CallHistoryAdapter adapter = (CallHistoryAdapter) target;
                CallLogEntry entry = (CallLogEntry) payload;
                Address address = entry.getAddress();
                CallHistoryActivity activity = (CallHistoryActivity) adapter.callback;
                // Ignore repeated taps within 300 ms
                if (address != null && SystemClock.elapsedRealtime() - activity.lastClickTime >= 300L) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    // callStarted is set before startCall, and the URI-only form of the address is
                    // dialed, with false as the second argument.
                    activity.callStarted = true;
                    activity.startCall(address.asStringUriOnly(), false);
                }
            }
            case 3 -> {
                ContactAdapter adapter = (ContactAdapter) target;
                ContactDataModel model = (ContactDataModel) payload;
                // Passes the clicked model straight to the adapter's selection listener; kinds 4,
                // 5 and 7 do the same with their own adapter and callback.
                adapter.selectionListener.onContactSelected(model);
            }
            case 4 -> {
                LocalContactAdapter adapter = (LocalContactAdapter) target;
                Contact contact = (Contact) payload;
                adapter.selectionListener.onContactSelected(contact);
            }
            case 5 -> {
                RecentTypeSelectionAdapter adapter = (RecentTypeSelectionAdapter) target;
                FilterItem item = (FilterItem) payload;
                adapter.listener.onFilterSelected(item);
            }
            case 6 -> {
                // The adapter's callback must be an SmsListingActivity; the conversation's to
                // number, to name and message id identify the thread to open.
                SmsConversationListAdapter adapter = (SmsConversationListAdapter) target;
                SmsConversation conversation = (SmsConversation) payload;
                ((SmsListingActivity) adapter.callback).openConversation(conversation.getToNumber(), conversation.getToName(), conversation.getMessageId());
            }
            case 7 -> {
                TransportAdapter adapter = (TransportAdapter) target;
                TransportItem item = (TransportItem) payload;
                adapter.callback.onTransportSelected(item);
            }
            case 8 -> {
                View.OnClickListener inner = (View.OnClickListener) target;
                // Kind 8 forwards with the payload cast to LinearLayout, while the default branch
                // expects an ImageView.
                inner.onClick((LinearLayout) payload);
            }
            case 9 -> {
                // target is cast to MainActivity for the transfer; the clicked view's tag supplies
                // the destination, so a null tag throws NullPointerException.
                Activity activity = (Activity) target;
                BottomSheetDialog sheet = (BottomSheetDialog) payload;
                ((MainActivity) activity).transferCall(v.getTag().toString(), false);
                // The sheet is dismissed only after transferCall returns; a null sheet is allowed.
                if (sheet != null) sheet.dismiss();
            }
            default -> {
                View.OnClickListener inner = (View.OnClickListener) target;
                inner.onClick((ImageView) payload);
            }
        }
    }
}
