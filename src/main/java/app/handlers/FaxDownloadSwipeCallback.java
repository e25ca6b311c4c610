/*
 * Lets a fax row be swiped right to download its file. The callback allows no drag directions and
 * only the right swipe. onChildDraw paints a download-colored background with an icon under the
 * moving row. onSwiped either shows a toast when the fax has no file URL, or records the fax and
 * starts the download. In both cases the fax stays in the list.
 */
package app.handlers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.content.ContextCompat;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

import app.settings.ui.SwipeActionDecoration;

public final class FaxDownloadSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final FaxListingActivity activity;
    public FaxDownloadSwipeCallback(FaxListingActivity activity) {
        super(0, ItemTouchHelper.RIGHT);
        this.activity = activity;
    }
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (direction == ItemTouchHelper.RIGHT) {
            // The swiped fax's URL is written to the activity's fileUrl, which the empty check
            // then reads. A null or empty URL takes the toast branch.
            FaxListingActivity activity = this.activity;
            activity.fileUrl = activity.faxes.get(viewHolder.getAdapterPosition()).getFileUrl();
            if (TextUtils.isEmpty(this.activity.fileUrl)) {
                this.activity.uiHelper.showToast(viewHolder.itemView.getContext(), this.activity.getString(R.string.file_not_available_on_server));
                // Re-binding the unchanged faxes list brings the swiped-away row back into place.
                activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
            } else {
                activity.selectedFax = activity.faxes.get(viewHolder.getAdapterPosition());
                activity.downloadFile();
                activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
            }
        }
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        SwipeActionDecoration decoration = new SwipeActionDecoration(c, recyclerView, viewHolder, dX, actionState);
        decoration.leftColor = ContextCompat.getColor(activity, R.color.download_bg_color);
        decoration.leftIcon = R.drawable.ic_file_download;
        decoration.draw();

        // The background is drawn on the canvas before super.onChildDraw applies the dX offset to
        // the row.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
