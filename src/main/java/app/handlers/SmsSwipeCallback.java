/*
 * Lets the user swipe a conversation row left to delete it. While the row moves, a delete colour
 * and icon are painted behind it. A completed swipe marks the conversation pending and opens a
 * confirm dialog whose confirm and cancel handlers receive the activity. A row that is already
 * pending can't be swiped again, and drag reordering is off.
 */
package app.handlers;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import androidx.core.content.ContextCompat;
import app.settings.ui.SwipeActionDecoration;
import app.ui.ContactDialogs;

public final class SmsSwipeCallback extends ItemTouchHelper.SimpleCallback
{
    public final SmsListingActivity activity;

    public SmsSwipeCallback(SmsListingActivity activity)
    {
        // Zero drag flags and LEFT as the only swipe direction, so rows can't be dragged and swipe
        // only leftwards.
        super(0, ItemTouchHelper.LEFT);
        this.activity = activity;
    }

    // Draws the delete background and icon behind the swiped row
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,float dx, float dy, int actionState, boolean isCurrentlyActive)
    {
        SwipeActionDecoration decoration = new SwipeActionDecoration(c, recyclerView, viewHolder, dx, actionState);
        decoration.rightColor = ContextCompat.getColor(activity, R.color.delete_bg_color);
        decoration.rightIcon = R.drawable.ic_delete;
        decoration.draw();
        // The decoration is drawn before super moves the row, so the translated row paints over
        // the coloured background.
        super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isCurrentlyActive);
    }

    // Swiping is disabled for a row whose deletion is already pending
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder)
    {
        // holder.getAdapterPosition() must be a valid index into conversations, or get throws.
        return activity.conversations.get(holder.getAdapterPosition()).pendingDelete ? 0 : super.getSwipeDirs(recyclerView, holder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target)
    {
        // Returning false means no move is ever applied; with no drag flags a drag never starts
        // anyway.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction)
    {
        // The flag is set before the dialog opens, so getSwipeDirs returns 0 for this row until
        // something clears it. The dialog is kept in activity.bottomSheetDialog.
        activity.conversations.get(holder.getAdapterPosition()).pendingDelete = true;
        activity.bottomSheetDialog = ContactDialogs.showCommonDialog(activity,activity.getString(R.string.delete_conversion), activity.getString(R.string.delete_single_conversion_message),activity.getString(R.string.cancel),activity.getString(R.string.delete),false, new SmsListingClickListener(activity,1), new ConversationCancelAction(activity,1));
    }
}
