package app.adapters;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.jrcpabx.R;

import models.SmsMessage;

/**
 * Load callback for outgoing image rows. holder must be a SenderHolder, and only the outgoing
 * image branch creates this callback.
 */
public final class SenderImageCallback implements z2.e_2<Drawable> {
    public final SmsMessage message;
    public final RecyclerView.ViewHolder holder;

    public SenderImageCallback(RecyclerView.ViewHolder holder, SmsMessage message) {
        this.holder = holder;
        this.message = message;
    }

    // Image load failed: hide the preview and show the error text.
    @Override
    public void a() {
        ((SmsConversationAdapter.SenderHolder) holder).senderImage.setVisibility(View.GONE);
        ((SmsConversationAdapter.SenderHolder) holder).imageFileError.setVisibility(View.VISIBLE);
        ((SmsConversationAdapter.SenderHolder) holder).imageFileName.setText(message.f());
        ((SmsConversationAdapter.SenderHolder) holder).imageFileError.setText(((SmsConversationAdapter.SenderHolder) holder).senderImage.getContext().getString(R.string.image_file_load_error));
    }

    /**
     * The drawable is unused. Only the file name is logged; visibility was reset before the load
     * began.
     */
    @Override
    public void d(Object model) {
        Drawable drawable = (Drawable) model;
        Log.e("TAG", "onResourceReady: please wait---> " + message.f());
    }
}
