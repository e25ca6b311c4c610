/*
 * Triggers loading of the next fax page as the list scrolls. Each scroll copies the visible child
 * count, the total item count and the first visible position into the activity's totalPages,
 * totalCount and pageSize fields. Once the last items are on screen, it calls loadFaxes with the
 * incremented pageNo. The activity's initialized flag blocks repeat loads until the item count
 * grows past offset.
 */
package app.handlers;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.FaxListingActivity;

import app.session.SessionManager;
import app.ui.EndlessScrollListener;

public final class FaxScrollListener extends EndlessScrollListener{
    public final FaxListingActivity activity;
    public final LinearLayoutManager layoutManager5;
    public FaxScrollListener(FaxListingActivity activity, LinearLayoutManager layoutManager6, LinearLayoutManager layoutManager5) {
        super(layoutManager6);
        this.activity = activity;
        this.layoutManager5 = layoutManager5;
    }

    /**
     * Empty, like onLoadMore, so paging is driven only from onScrolled.
     */
    @Override
    public final void onLoadNextPage() {}

    @Override
    public final void onLoadMore() {}

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        activity.totalPages = recyclerView.getChildCount();
        activity.totalCount = layoutManager5.getItemCount();
        int firstVisibleItem = layoutManager5.findFirstVisibleItemPosition();
        activity.pageSize = firstVisibleItem;
        FaxListingActivity activity = this.activity;
        // While more pages are flagged, a list grown past offset clears initialized and records
        // its new size.
        if (activity.initialized && activity.hasMorePages) {
            int totalCount = activity.totalCount;
            if (totalCount > activity.offset) {
                activity.initialized = false;
                activity.offset = totalCount;
            }
        }
        // A load happens only when initialized is false and the remaining items fit on screen. For
        // example, with totalCount 20, 8 visible children and first visible position 12: 20 - 8 =
        // 12 is not above 12, so the next page is requested.
        if (activity.initialized || activity.totalCount - activity.totalPages > firstVisibleItem + 0)
            return;
        Log.e("FaxListingActivity", "onScrolled: last item");
        activity.loadFaxes(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                SessionManager.getInstance().getAuthToken(), ++activity.pageNo, false);
        activity.initialized = true;
    }
}
