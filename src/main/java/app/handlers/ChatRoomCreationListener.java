/*
 * Waits for a chat room started from CallHistoryActivity to finish creation, then opens it with
 * the stored remote name and number. The listener detaches itself on either outcome, so it acts
 * once per room; other states leave it attached.
 */
package app.handlers;

import android.util.Log;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;

import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomListenerStub;

// Listener for chat room state changes
public final class ChatRoomCreationListener extends ChatRoomListenerStub {
    public final CallHistoryActivity activity;
    /**
     * Passed through unchanged to openChatRoom; not checked here.
     */
    public final String remoteName;
    public final String remoteNumber;

    @Override
    public final void onStateChanged(ChatRoom room, ChatRoom.State state) {
        if (state == ChatRoom.State.Created) {
            // The addresses come from the room argument, so a later room in activity.chatRoom
            // does not change them.
            room.removeListener(this);
            activity.openChatRoom(remoteName, remoteNumber, room.getLocalAddress(), room.getPeerAddress());
        } else if (state == ChatRoom.State.CreationFailed) {
            // On failure the user sees a toast and the error is logged; nothing is opened.
            room.removeListener(this);
            Log.e("CallHistoryActivity", "chat room creation failed");
            activity.appHelper.showToast(activity, "chat room creation failed");
        }
    }

    public ChatRoomCreationListener(CallHistoryActivity activity, String remoteName, String remoteNumber) {
        this.activity = activity;
        this.remoteName = remoteName;
        this.remoteNumber = remoteNumber;
    }
}
