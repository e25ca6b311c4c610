/*
 * Drives paged loading for a RecyclerView. On each scroll it takes the highest visible adapter
 * position and watches the item count to learn when a requested page has arrived. Once the end is
 * within visibleThreshold items, it asks the subclass for the next page. The loading flag and
 * previousTotal together keep at most one page request open, and a list that shrinks resets the
 * page counter. Subclasses supply onLoadNextPage and onLoadMore.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;
    public int visibleThreshold;
    public int currentPage;
    public int previousTotal;
    /**
     * True while a page request is outstanding; it starts true so that the first batch of items is
     * counted as an arriving page.
     */
    public boolean loading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();

        int firstVisibleItem;

        // The cast through Object is needed only for the compiler, because the field is typed
        // LinearLayoutManager.
        if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) (Object) layoutManager;
            final int spanCount = manager.getSpanCount();
            final int[] lastVisibleItemPositions = new int[spanCount];
            // one position per span, searched from the end of the span's views
            manager.findLastVisibleItemPositions(lastVisibleItemPositions);
            int maxSize = 0;
            // Picks the largest last-visible position over all spans, e.g. spans reporting 10, 12
            // and 11 give 12.
            for (int i = 0; i < spanCount; i++) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > maxSize) {
                    maxSize = lastVisibleItemPositions[i];
                }
            }
            // Despite its name, firstVisibleItem holds the last visible position, which is what
            // the threshold test below needs.
            firstVisibleItem = maxSize;
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = layoutManager.findLastVisibleItemPosition();
            final View firstVisibleItemView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
            if (firstVisibleItemView != null) {
                layoutManager.getPosition(firstVisibleItemView);
            }
            // onLoadMore runs on every scroll callback that takes this branch, before and
            // independent of the paging checks.
            onLoadMore();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            firstVisibleItem = 0;
        }
        // A smaller count means the list was replaced or cleared, so paging starts over; an empty
        // list is marked loading so that its next growth counts as a page arriving.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // Growth while loading means the requested page came in, so the new count becomes the
        // baseline.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // With threshold 1 and 20 items, the request fires once position 19 is visible, since 19 +
        // 1 >= 20.
        if (!loading && (firstVisibleItem + visibleThreshold) >= totalItemCount) {
            currentPage++;
            onLoadNextPage();
            loading = true;
        }
    }

    public abstract void onLoadMore();

    public abstract void onLoadNextPage();

    public EndlessScrollListener(final LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
        this.visibleThreshold = 1;
        this.previousTotal = 0;
        this.currentPage = 0;
        this.loading = true;
    }
}
