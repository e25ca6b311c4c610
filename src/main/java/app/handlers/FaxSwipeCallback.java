package app.handlers;

import androidx.core.content.ContextCompat;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

import app.settings.ui.SwipeActionDecoration;
import app.ui.ContactDialogs;

/**
 * Adds swipe gestures to the fax list. Dragging is turned off: drag directions are 0 and onMove
 * refuses every move. A right swipe downloads the fax's file, and a left swipe marks the fax
 * selected and opens a delete confirmation. onChildDraw paints a colored background and icon
 * behind the row while it is being swiped.
 */
public final class FaxSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final FaxListingActivity activity;

    public FaxSwipeCallback(FaxListingActivity activity) {
        // The first argument gives no drag directions, and the second enables swiping left and
        // right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 8 = swiped right (download), 4 = swiped left (delete)
        if (direction == ItemTouchHelper.RIGHT) {
            // downloadFile takes no arguments, so the file URL and the chosen fax are stored on
            // the activity before it is called.
            activity.fileUrl = activity.faxes.get(viewHolder.getAdapterPosition()).getFileUrl();
            if (TextUtils.isEmpty(activity.fileUrl)) {
                activity.uiHelper.showToast(viewHolder.itemView.getContext(),
                        activity.getString(R.string.file_not_available_on_server));
                // The list is re-bound after the swipe so that the swiped row is drawn back in
                // place instead of staying off screen.
                activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
            } else {
                activity.selectedFax = activity.faxes.get(viewHolder.getAdapterPosition());
                activity.downloadFile();
                activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
            }
        } else if (direction == ItemTouchHelper.LEFT) {
            // The fax is flagged selected so the confirm step, FaxDeleteClickListener in mode 1,
            // picks it up through getSelectedFaxIds. The dialog is kept in optionsSheet so that
            // step can dismiss it.
            activity.faxes.get(viewHolder.getAdapterPosition()).selected = true;
            activity.optionsSheet = ContactDialogs.showCommonDialog(activity, activity.getString(R.string.delete_fax),
                    activity.getString(R.string.delete_fax_text_single), activity.getString(R.string.cancel),
                    activity.getString(R.string.delete), false,
                    new FaxInfoClickListener(activity, 1), new FaxDeleteClickListener(activity, 1));
        }
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView,
                        RecyclerView.ViewHolder viewHolder, float dX, float dY,
                        int actionState, boolean isCurrentlyActive) {
        // A new decoration is built for each draw call using the current swipe offset dX. The
        // download color and icon go on the left, and the delete color and icon on the right.
        SwipeActionDecoration decoration = new SwipeActionDecoration(c, recyclerView, viewHolder, dX, actionState);
        decoration.leftColor = ContextCompat.getColor(activity, R.color.download_bg_color);
        decoration.leftIcon = R.drawable.ic_file_download;
        decoration.rightColor = ContextCompat.getColor(activity, R.color.delete_bg_color);
        decoration.rightIcon = R.drawable.ic_delete;
        decoration.draw();
        // The base drawing runs after the decoration, so the row is drawn on top of the colored
        // background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
