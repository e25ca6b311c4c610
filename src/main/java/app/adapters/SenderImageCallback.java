/*
 * Glide listener for images in sent-message rows: on a failed load it hides the SenderHolder's
 * image view and shows the message's file name with a load-error string, and on success it logs
 * the file name. Both callbacks return false, so Glide still updates the target itself.
 */
package app.adapters;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.jrcpabx.R;

import models.SmsMessage;

public final class SenderImageCallback implements RequestListener<Drawable> {
    public final SmsMessage message;
    /**
     * Typed as the base ViewHolder, but onLoadFailed casts it to SenderHolder, so only that holder
     * type may be passed in.
     */
    public final RecyclerView.ViewHolder holder;

    public SenderImageCallback(RecyclerView.ViewHolder holder, SmsMessage message) {
        this.holder = holder;
        this.message = message;
    }

    // Image load failed: hide the preview and show the error text.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ((SmsConversationAdapter.SenderHolder) holder).senderImage.setVisibility(View.GONE);
        ((SmsConversationAdapter.SenderHolder) holder).imageFileError.setVisibility(View.VISIBLE);
        ((SmsConversationAdapter.SenderHolder) holder).imageFileName.setText(message.getFileName());
        ((SmsConversationAdapter.SenderHolder) holder).imageFileError.setText(((SmsConversationAdapter.SenderHolder) holder).senderImage.getContext().getString(R.string.image_file_load_error));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable model, Object dataModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = model;
        // Logged at error level under the tag "TAG" each time a drawable arrives.
        Log.e("TAG", "onResourceReady: please wait---> " + message.getFileName());
        // Returning false lets Glide put the drawable into the target as usual.
        return false;
    }
}
