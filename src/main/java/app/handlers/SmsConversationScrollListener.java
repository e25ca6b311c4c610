/*
 * Drives SMS conversation paging for SmsConversationActivity from RecyclerView scroll events.
 * onLoadNextPage requests the next page when the end of the list is visible and the activity's
 * unusedFlag is false. onScrolled performs a one-shot reload from page 1 once the activity has set
 * finishAfterPause and the first item is fully in view.
 */
package app.handlers;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionManager;
import app.ui.EndlessScrollListener;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;

/**
 * Scroll listener to manage pagination in the SMS conversation.
 */
public final class SmsConversationScrollListener extends EndlessScrollListener {
    public final SmsConversationActivity activity;
    public final LinearLayoutManager layoutManager4;

        // Scroll callback; reloads the first page once the top item is reached
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (activity.finishAfterPause) {
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible;
                // findViewByPosition then gives null, which maps to -1 and skips the reload.
                View firstVisibleChild = layoutManager4.findViewByPosition(layoutManager4.findFirstCompletelyVisibleItemPosition());
                int firstVisibleItemPosition = firstVisibleChild == null
                        ? -1
                        : layoutManager4.getPosition(firstVisibleChild);
                if (firstVisibleItemPosition == 0) {
                    activity.pageNumber = 1;
                    activity.messages.clear();
                    activity.callSMSConversationRequestData(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), activity.pageNumber);
                    // Clearing the flag after the request keeps later scroll events from repeating
                    // the reload until the activity sets it again.
                    activity.finishAfterPause = false;
                }
            }
        }

        @Override
        public final void onLoadNextPage() {
            int lastVisibleItemPosition = layoutManager4.findLastVisibleItemPosition();
            if (lastVisibleItemPosition == activity.conversationAdapter.getItemCount() - 1 && !activity.unusedFlag) {
                Log.e("SmsConversation", "onLoadMore: API CALLED");
                // pageNumber is raised before the request, so with 20 items and item 19 visible on
                // page 1, page 2 is requested.
                activity.pageNumber++;
                activity.callSMSConversationRequestData(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), activity.pageNumber);
            }
        }

        public SmsConversationScrollListener(SmsConversationActivity activity, LinearLayoutManager layoutManager, LinearLayoutManager layoutManager1) {
            super(layoutManager);
            this.activity = activity;
            this.layoutManager4 = layoutManager1;
        }

        @Override
        public final void onLoadMore() {
        }
}
