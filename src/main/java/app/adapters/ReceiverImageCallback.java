/*
 * Glide listener for images in received-message rows: when a load fails it hides the
 * ReceiverHolder's image view and shows the message's file name with a load-error string in its
 * place. Both callbacks return false, so Glide still goes on to update the target itself and shows
 * the drawable on success.
 */
package app.adapters;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.jrcpabx.R;

import models.SmsMessage;

public final class ReceiverImageCallback implements RequestListener<Drawable> {
    public final SmsMessage message;
    /**
     * Typed as the base ViewHolder, but onLoadFailed casts it to ReceiverHolder, so only that
     * holder type may be passed in.
     */
    public final RecyclerView.ViewHolder holder;

    public ReceiverImageCallback(RecyclerView.ViewHolder holder, SmsMessage message) {
        this.holder = holder;
        this.message = message;
    }

    // Image load failed: hide the preview and show the error text.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ((SmsConversationAdapter.ReceiverHolder) holder).receiverImage.setVisibility(View.GONE);
        ((SmsConversationAdapter.ReceiverHolder) holder).imageFileError.setVisibility(View.VISIBLE);
        ((SmsConversationAdapter.ReceiverHolder) holder).imageFileName.setText(message.getFileName());
        ((SmsConversationAdapter.ReceiverHolder) holder).imageFileError.setText(((SmsConversationAdapter.ReceiverHolder) holder).receiverImage.getContext().getString(R.string.image_file_load_error));
        // Returning false leaves the failure unconsumed, so Glide still hands it to the target
        // after these view changes.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable model, Object dataModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = model;
        return false;
    }
}
