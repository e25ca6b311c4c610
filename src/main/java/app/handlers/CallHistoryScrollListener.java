/*
 * Drives paged loading of call history as the RecyclerView scrolls, keeping all paging state in
 * fields on CallHistoryActivity rather than in the listener. Each scroll refreshes the visible,
 * total and first-visible counts and clears the loading flag once the item total grows past the
 * last recorded total. It then requests the next page when the list nears its end.
 */
package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;

import app.session.SessionManager;
import app.ui.EndlessScrollListener;

public final class CallHistoryScrollListener extends EndlessScrollListener {
    public final CallHistoryActivity activity;
    public final LinearLayoutManager layoutManager2;

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onLoadNextPage() {
    }

    /**
     * layoutManager1 goes to the base class, while layoutManager2 supplies the counts read in
     * onScrolled.
     */
    public CallHistoryScrollListener(CallHistoryActivity activity, LinearLayoutManager layoutManager1, LinearLayoutManager layoutManager2) {
        super(layoutManager1);
        this.activity = activity;
        this.layoutManager2 = layoutManager2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.visibleItemCount = recyclerView.getChildCount();
        activity.totalItemCount = layoutManager2.getItemCount();
        activity.firstVisibleItem = layoutManager2.findFirstVisibleItemPosition();
        if (activity.loading && !activity.allLoaded) {
            // A larger item count means the requested page has arrived, so loading ends and the
            // new total becomes the baseline. While allLoaded is true, the flag is not cleared
            // here.
            if (activity.totalItemCount > activity.previousTotal) {
                activity.loading = false;
                activity.previousTotal = activity.totalItemCount;
            }
        }

        // Request the next page when the list is scrolled near its end
        if (!activity.loading && activity.totalItemCount - activity.visibleItemCount <= activity.firstVisibleItem + 5) {
            String extensionNumber = SessionManager.getInstance().getExtensionNumber();
            String tenantId = SessionManager.getInstance().getTenantId();
            String authToken = SessionManager.getInstance().getAuthToken();
            // currentPage is incremented before the call, so after page 1 the request is for page
            // 2. Setting loading afterwards blocks repeat requests until the count grows.
            activity.loadCallHistory(extensionNumber, tenantId, authToken, ++activity.currentPage, false);
            activity.loading = true;
        }

    }
}
