/*
 * Pages older chat history into ChatConversationActivityNew as the list is scrolled. The base
 * EndlessScrollListener gets one layout manager, while the second is kept for checking the last
 * visible position.
 */
package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.session.SessionManager;
import app.ui.EndlessScrollListener;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;

/**
 * Scroll listener to handle pagination in the chat conversation.
 */
public final class ChatConversationScrollListener extends EndlessScrollListener {
    public final ChatConversationActivityNew activity;
    public final LinearLayoutManager layoutManager3;

        @Override
        public final void onLoadNextPage() {
            int lastPosition = layoutManager3.findLastVisibleItemPosition();
            // Loads only when the last adapter item is visible and the activity's scrollEnabled is
            // false.
            if (lastPosition == activity.messageAdapter.getItemCount() - 1) {
                if (!activity.scrollEnabled) {
                    // Retrieve SessionManager instance and values
                    String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                    String tenantId = SessionManager.getInstance().getTenantId();
                    String authToken = SessionManager.getInstance().getAuthToken();
                    String remoteNumber = activity.toNumber;
                    // The pre-increment updates the activity's pageNo before the call, so a list
                    // on page 1 requests page 2.
                    activity.loadConversation(++activity.pageNo, extensionNumber, tenantId, authToken, remoteNumber);
                }
            }
        }

        public ChatConversationScrollListener(ChatConversationActivityNew activity, LinearLayoutManager layoutManager, LinearLayoutManager layoutManager1) {
            super(layoutManager);
            this.activity = activity;
            this.layoutManager3 = layoutManager1;
        }

        /**
         * Empty; paging is driven only through onLoadNextPage.
         */
        @Override
        public final void onLoadMore() {
        }
}
