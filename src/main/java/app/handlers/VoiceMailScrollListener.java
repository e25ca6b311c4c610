/*
 * Paginates the voicemail list by copying scroll counts into VoiceMailActivity fields and calling
 * fetchVoiceMails for the next page when the end is near. isAutoRefreshEnabled acts as the
 * in-flight flag: it is set when a page is requested and cleared once the adapter's item count
 * exceeds the saved offset. The base class's page hooks are left empty, so all loading is driven
 * from onScrolled.
 */
package app.handlers;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionManager;
import app.ui.EndlessScrollListener;

import com.ralnorix.hoduphone.activity.VoiceMailActivity;

/**
 * Scroll listener for the voicemail list that requests the next page once the end of the
 * loaded items is reached.
 */
public final class VoiceMailScrollListener extends EndlessScrollListener {

    public final VoiceMailActivity activity;
    public final LinearLayoutManager manager;

    /**
     * The first manager goes to the base class; the third is the one this class reads counts from.
     */
    public VoiceMailScrollListener(VoiceMailActivity activity,
                                   LinearLayoutManager manager,
                                   LinearLayoutManager layoutManager) {
        super(manager);
        this.activity = activity;
        this.manager = layoutManager;
    }

    @Override    public void onLoadMore() { /* no-op */ }

    @Override    public void onLoadNextPage() { /* no-op */ }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        super.onScrolled(recycler, dx, dy);

        // These fields receive the attached child view count, the adapter item count and the first
        // visible position, in that order.
        activity.totalItems = recycler.getChildCount();
        activity.unreadCount = manager.getItemCount();
        activity.totalPages = manager.findFirstVisibleItemPosition();

        // A running load is finished once the item count has grown
        if (activity.isAutoRefreshEnabled) {
            // For example, offset 20 and a new count of 40 clear the flag and move offset to 40;
            // while isFirstLoad is set, the flag is never cleared here.
            if (!activity.isFirstLoad && activity.unreadCount > activity.offset) {
                activity.isAutoRefreshEnabled = false;
                activity.offset = activity.unreadCount;
            }
        }

        int count = 0;
        // Requests the next page once the items beyond the attached children no longer exceed the
        // first visible position. For example, 20 items, 8 children and a first visible position
        // of 12 give 12 <= 12, so a load starts.
        if (!activity.isAutoRefreshEnabled && (activity.unreadCount - activity.totalItems) <= (count + activity.totalPages)) {
            Log.e("VoiceMailActivity", "onScrolled: last item");
            // currentPage is incremented before the call, and setting the flag right after blocks
            // further requests until the item count grows.
            VoiceMailActivity.fetchVoiceMails(activity, SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), ++activity.currentPage, false);
            activity.isAutoRefreshEnabled = true;
        }
    }
}
