/*
 * Waits for a Linphone chat room to finish being created. It then opens the conversation in
 * ContactSelectionActivity, or reports a failure with a log entry and a toast.
 */
package app.handlers;

import android.util.Log;

import app.ui.SessionManager;

import com.ralnorix.hoduphone.activity.ContactSelectionActivity;

import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomListenerStub;

public final class ChatRoomStateListener extends ChatRoomListenerStub {
    public final ContactSelectionActivity activity;
    /**
     * Name and number of the chosen contact, passed unchanged to openChatConversation.
     */
    public final String contactName;
    public final String contactNumber;

    public ChatRoomStateListener(ContactSelectionActivity contactSelectionActivity, String contactName, String contactNumber) {
        this.activity = contactSelectionActivity;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    /**
     * Only Created and CreationFailed are handled; every other state is ignored. On Created, the
     * addresses come from the chatRoom argument, and both end this listener.
     */
    @Override
    public final void onStateChanged(ChatRoom chatRoom, ChatRoom.State state) {
        if (state == ChatRoom.State.Created) {
            // Detaching before the conversation opens means later state changes of this room no
            // longer call back into the activity.
            chatRoom.removeListener(this);
            ContactSelectionActivity contactSelectionActivity = this.activity;
            contactSelectionActivity.openChatConversation(this.contactName, this.contactNumber, chatRoom.getLocalAddress(), chatRoom.getPeerAddress());
        } else if (state == ChatRoom.State.CreationFailed) {
            chatRoom.removeListener(this);
            // On failure the user sees only a fixed toast, and the stored contact data is not
            // used.
            Log.e("ConSelectionActivity", "chat room creation failed");
            this.activity.dialogUtils.getClass();
            SessionManager.showToast(this.activity, "chat room creation failed");
        }
    }
}
