/*
 * Handles swipe gestures on the voice mail list: dragging is disabled, a left swipe asks to delete
 * and a right swipe downloads. getSwipeDirs blocks swiping an item already waiting for delete
 * confirmation, and onChildDraw paints colored backgrounds and icons behind the moving row.
 * onSwiped reads and changes the activity's voiceMails list and fields through the holder's
 * adapter position.
 */
package app.handlers;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.settings.ui.SwipeActionDecoration;
import app.ui.ContactDialogs;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

public final class VoiceMailSwipeCallback
    extends ItemTouchHelper.SimpleCallback {

  /**
   * The screen whose list, adapter and fields the swipe actions read and change.
   */
  public final VoiceMailActivity activity;

  public VoiceMailSwipeCallback(VoiceMailActivity activity) {
    // Zero drag directions turn off reordering, and LEFT | RIGHT allows swipes both ways.
    super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    this.activity = activity;
  }

  // Items waiting for delete confirmation can't be swiped again
  @Override
  public int getSwipeDirs(
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder
  ) {
    // An empty list returns 0 without indexing; otherwise the item at the holder's position allows
    // both directions unless its pendingDelete flag is set.
    return activity.voiceMails.size() != 0 && !activity.voiceMails.get(
        viewHolder.getAdapterPosition()).pendingDelete ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
  }

  /**
   * Draws the download and delete backgrounds behind the swiped item.
   * */
  @Override
  public void onChildDraw(
      @NonNull Canvas c,
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder,
      float dX, float dY,
      int actionState,
      boolean isCurrentlyActive
  ) {

    // The left side gets the download color and icon and the right side the delete ones; the
    // decoration is drawn on the canvas before the default implementation moves the row by dX.
    SwipeActionDecoration decoration =
        new SwipeActionDecoration(c, recyclerView, viewHolder, dX, actionState);
    decoration.leftColor = ContextCompat.getColor(activity, R.color.download_bg_color);
    decoration.leftIcon = R.drawable.ic_file_download;
    decoration.rightColor = ContextCompat.getColor(activity, R.color.delete_bg_color);
    decoration.rightIcon = R.drawable.ic_delete;
    decoration.draw();

    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  @Override
  public boolean onMove(
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder,
      @NonNull RecyclerView.ViewHolder viewHolder1
  ) {
    // Returning false rejects every move, matching the zero drag directions.
    return false;
  }

  @Override
  public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    if (direction == ItemTouchHelper.LEFT) {
      // The item is marked before the dialog opens, so it cannot be swiped again while the
      // confirmation is showing, and selected, so the confirming delete sends its id.
      activity.voiceMails.get(viewHolder.getAdapterPosition()).pendingDelete = true;
      activity.voiceMails.get(viewHolder.getAdapterPosition()).selected = true;

      // The dialog is kept in the activity's bottomSheet field; the swiped item's name fills the
      // message placeholder, and both listeners get the activity and code 5.
      activity.bottomSheet = ContactDialogs.showCommonDialog(
          activity,
          activity.getString(R.string.delete_voice_mail),
          activity.getString(
              R.string.delete_voice_text,
              activity.voiceMails.get(
                  viewHolder.getAdapterPosition()).getName()
          ),
          activity.getString(R.string.cancel),
          activity.getString(R.string.delete),
          false,
          new MultiActionClickListener4(5, activity),
          new MultiActionClickListener(activity, 5)
      );
    }

    if (direction == ItemTouchHelper.RIGHT) {
      // The recording URL is saved and the position read before the selection is cleared and the
      // list redrawn; the same item is then marked read and the download starts.
      activity.downloadUrl = activity.voiceMails.get(viewHolder.getAdapterPosition()).getRecordingUrl();
      int swipePosition = viewHolder.getAdapterPosition();
      activity.clearSelection();
      activity.voiceMailAdapter.updateList(activity.voiceMails);
      activity.markVoiceMailRead(activity.voiceMails.get(swipePosition));
      activity.downloadVoiceMail();
    }
  }
}
