/*
 * Handles drag-to-reorder and swipe-to-delete for the time-condition mapping list. A drag moves
 * items inside the adapter's list one step at a time. When the drag ends, the row background is
 * restored, and if there is more than one mapping, the new order is sent to the server as a
 * comma-separated list of item values. A swipe does not remove the row here; instead it opens a
 * confirm dialog on the mapping activity, and that dialog's delete action receives the swiped
 * position. The isDragging flag is set in onSelectedChanged and read in clearView, and it is how a
 * finished drag is told apart from a finished swipe.
 */
package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TimeConditionAdapter;
import app.handlers.DeleteTimeConditionClickListener;
import app.handlers.MultiActionClickListener2;
import app.handlers.TimeConditionCallback;
import app.listeners.ConditionListener;
import timecondition.TimeConditionItem;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.settings.ui.SwipeActionDecoration;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class TimeMappingSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Typed as the empty marker interface, but every use casts it back to TimeConditionAdapter, so
     * only that adapter works here.
     */
    public final Adapter adapter;
    /**
     * Becomes true when a drag starts and stays true until a swipe starts. clearView sends the new
     * order only while it is true.
     */
    public boolean isDragging = false;
    public TimeMappingSwipeCallback(TimeConditionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up/down, swipe left
        return 197639;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        TimeConditionAdapter timeConditionAdapter = (TimeConditionAdapter) adapter;
        // Adjacent swaps move one item and shift each item in between by one place. For example,
        // moving index 1 to 3 in [A,B,C,D] swaps 1 and 2, then 2 and 3, giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(timeConditionAdapter.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(timeConditionAdapter.items, i, i - 1);
            }
        }
        // Only the local data and the move animation change here; the server learns the order
        // once, when the drag ends in clearView.
        timeConditionAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof TimeConditionAdapter.TimeConditionViewHolder) {
            TimeConditionAdapter.TimeConditionViewHolder myHolder = (TimeConditionAdapter.TimeConditionViewHolder) viewHolder;
            // The adapter's listener must be the mapping activity, because a different
            // ConditionListener would fail the cast below.
            ConditionListener conditionListener = ((TimeConditionAdapter) adapter).listener;
            int position = myHolder.getAdapterPosition();
            TimeConditionMappingActivity activity = (TimeConditionMappingActivity) conditionListener;
            // The dialog is kept on the activity. The cancel listener is built with code 6, and
            // the delete listener receives the swiped position.
            activity.bottomSheetDialog = ContactDialogs.showCommonDialog(activity, activity.getString(R.string.delete_time_mapping),
                    activity.getString(R.string.delete_time_mapping_item), activity.getString(R.string.cancel),
                    activity.getString(R.string.delete), false, new MultiActionClickListener2(6, activity),
                    new DeleteTimeConditionClickListener(activity, position));
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 2 = drag started, 1 = swipe started
        if (actionState == 2) {
            isDragging = true;
            if (viewHolder instanceof TimeConditionAdapter.TimeConditionViewHolder) {
                final TimeConditionAdapter.TimeConditionViewHolder myViewHolder =
                        (TimeConditionAdapter.TimeConditionViewHolder) viewHolder;
                TimeConditionAdapter timeConditionAdapter = (TimeConditionAdapter) adapter;
                // Highlights the held row for the whole drag; clearView puts the ripple background
                // back.
                myViewHolder.mainLayout.setBackgroundColor(
                        ContextCompat.getColor(timeConditionAdapter.context, R.color.item_bg_selection_failed_color));
            }
        } else if (actionState == 1) {
            // Marks the gesture as a swipe, so clearView skips the reorder request for it.
            isDragging = false;
        }


    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof TimeConditionAdapter.TimeConditionViewHolder) {
            // Only a drag needs its background restored and its order saved.
            if (isDragging) {
                final TimeConditionAdapter.TimeConditionViewHolder myViewHolder =
                        (TimeConditionAdapter.TimeConditionViewHolder) viewHolder;
                TimeConditionAdapter timeConditionAdapter = (TimeConditionAdapter) adapter;
                myViewHolder.mainLayout.setBackground(ContextCompat.getDrawable(timeConditionAdapter.context, R.drawable.ripplebg));
                TimeConditionMappingActivity listener = (TimeConditionMappingActivity) timeConditionAdapter.listener;
                // An empty list has nothing to save, and a single mapping has no order to change,
                // so no request is sent for a size of 1 either.
                if (listener.mappings.isEmpty()) return;
                if (listener.mappings.size() > 1) {
                    final String extensionId = SessionManager.getInstance().getExtension();
                    final String tenantId = SessionManager.getInstance().getTenantId();
                    final String authToken = SessionManager.getInstance().getAuthToken();

                    // send the new order as comma-separated item values
                    if (NetworkUtils.isNetworkAllowed(listener)) {
                        // The progress dialog is shown before the request is built, and
                        // TimeConditionCallback, built with the same credentials, handles the
                        // response.
                        final ApiInterface apiService = RetrofitClient.createApiService();
                        String authorization = listener.getString(R.string.hoduAuth);
                        listener.showProgressDialog();

                        JSONObject jsonBodyMain = new JSONObject();
                        RequestBody requestBody = null;
                        try {
                            jsonBodyMain.put("extension_number", extensionId);
                            jsonBodyMain.put("tenant_id", tenantId);
                            jsonBodyMain.put("auth_token", authToken);

                            List<String> conditionIds = new ArrayList<>();
                            for (TimeConditionItem choice : listener.mappings) {
                                // Values follow the order of the activity's mappings list. For
                                // three items with values 4, 9 and 2, the items field becomes
                                // 4,9,2.
                                conditionIds.add(choice.getValue());
                            }
                            String commaSeparatedString = TextUtils.join(",", conditionIds);

                            jsonBodyMain.put("items", commaSeparatedString);

                            requestBody = RequestBody.create(jsonBodyMain.toString(),
                                    MediaType.parse("application/json; charset=utf-8"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            requestBody = null;
                        }
                        apiService.sortTimeCondition(authorization, requestBody)
                                .enqueue(new TimeConditionCallback(listener, extensionId, tenantId, authToken));
                    } else {
                        // With no network, nothing is sent and the toast reports the failure,
                        // while the list keeps its new local order.
                        listener.utils.dismissDialog(listener.progressDialog);
                        listener.utils.showToast(listener, listener.getString(R.string.error_no_internet_found));
                    }
                }
            }
        }
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Drawn on every frame of the gesture before the default translation. Only the right-side
        // colour and the delete icon are set.
        SwipeActionDecoration decoration =
                new SwipeActionDecoration(c, recyclerView, viewHolder, dX, actionState);
        Context context = viewHolder.itemView.getContext();

        decoration.rightColor = ContextCompat.getColor(context, R.color.delete_bg_color);
        decoration.rightIcon = R.drawable.ic_delete;
        decoration.draw();

        super.onChildDraw(
                c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * An empty marker type used only to type the adapter field.
     */
    public interface Adapter {
    }
}
