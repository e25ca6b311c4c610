package app.handlers;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import app.compat.AndroidCompat;
import app.settings.ui.SwipeActionDecoration;
import app.ui.ContactDialogs;

public final class SmsSwipeCallback extends androidx.recyclerview.widget.p_2.g_2
{
    public final SmsListingActivity activity;

    public SmsSwipeCallback(SmsListingActivity activity)
    {
        // The value passed here is what h returns as c for rows that are not pending deletion.
        super(4);
        this.activity = activity;
    }

    // Draws the delete background and icon behind the swiped row
    @Override
    public void d(Canvas c, RecyclerView recyclerView, RecyclerView.c0_2 viewHolder,float dx, float dy, int actionState, boolean isCurrentlyActive)
    {
        SwipeActionDecoration decoration = new SwipeActionDecoration(c, recyclerView, viewHolder, dx, actionState);
        decoration.rightColor = AndroidCompat.ColorCompat.getColor(activity, R.color.delete_bg_color);
        decoration.rightIcon = R.drawable.ic_delete;
        decoration.draw();
        // The decoration paints onto the canvas before the superclass call, so the superclass
        // drawing lands on top of it.
        super.d(c, recyclerView, viewHolder, dx, dy, actionState, isCurrentlyActive);
    }

    // Swiping is disabled for a row whose deletion is already pending
    @Override
    public int h(RecyclerView.c0_2 holder)
    {
        // holder.d() must be a valid index into conversations, or get throws.
        return activity.conversations.get(holder.d()).pendingDelete ? 0 : c;
    }

    @Override
    public boolean e(RecyclerView.c0_2 holder, RecyclerView.c0_2 target)
    {
        // Moving rows is never allowed: every drag target is refused.
        return false;
    }

    @Override
    public void g(RecyclerView.c0_2 holder, int direction)
    {
        // The row is flagged before the dialog opens, so h blocks another swipe on it while the
        // confirmation is showing.
        activity.conversations.get(holder.d()).pendingDelete = true;
        activity.bottomSheetDialog = ContactDialogs.showConfirmDialog(activity,activity.getString(R.string.delete_conversion), activity.getString(R.string.delete_single_conversion_message),activity.getString(R.string.cancel),activity.getString(R.string.delete),false, new ConversationDeleteAction(activity,1), new ConversationCancelAction(activity,1));
    }
}
