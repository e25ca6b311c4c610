package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import view.BindingUtils;

import view.ClickListenerBase;

/**
 * Binds the activity_add_fax views to the activity's fields. Each description string names the
 * field or method in the error raised when a view is missing.
 */
public class AddFaxActivity_ViewBinding implements Unbinder
{
    public AddFaxActivity_ViewBinding(final AddFaxActivity addFaxActivity, View view)
    {
        View faxNumberView = BindingUtils.requireView(view, R.id.etFaxNumber, "field 'etFaxNumber'");

        addFaxActivity.etFaxNumber = BindingUtils.castView(faxNumberView, R.id.etFaxNumber, "field 'etFaxNumber'", EditText.class);

        View faxBodyView = BindingUtils.requireView(view, R.id.llFaxBody, "field 'llFaxBody'");

        addFaxActivity.llFaxBody = BindingUtils.castView(faxBodyView, R.id.llFaxBody, "field 'llFaxBody'", LinearLayout.class);

        View faxDetailView = BindingUtils.requireView(view, R.id.etFaxDetail, "field 'etFaxDetail'");

        addFaxActivity.etFaxDetail = BindingUtils.castView(faxDetailView, R.id.etFaxDetail, "field 'etFaxDetail'", EditText.class);

        View attachmentsView = BindingUtils.requireView(view, R.id.llAttachments, "field 'llAttachments'");

        LinearLayout attachmentsLayout = BindingUtils.castView(attachmentsView, R.id.llAttachments, "field 'llAttachments'", LinearLayout.class);

        // tvAttachment and ivAddFax (bound below) share itemClick, so tapping either one opens the
        // PDF picker.
        View attachmentView = BindingUtils.requireView(view, R.id.tvAttachment, "field 'tvAttachment' and method 'itemClick'");

        TextView attachmentText = BindingUtils.castView(attachmentView, R.id.tvAttachment, "field 'tvAttachment'", TextView.class);

        attachmentView.setOnClickListener(new ClickListenerBase()
        {
            @Override
            public final void handleClick(View view)
            {
                addFaxActivity.itemClick(view);
            }
        });

        View faxFileListView = BindingUtils.requireView(view, R.id.rvAddFaxFile, "field 'rvAddFaxFile'");

        RecyclerView faxFileList = BindingUtils.castView(faxFileListView, R.id.rvAddFaxFile, "field 'rvAddFaxFile'", RecyclerView.class);

        addFaxActivity.rvAddFaxFile = faxFileList;

        View sendFaxView = BindingUtils.requireView(view, R.id.fabSendFax, "field 'fabSendFax'");

        FloatingActionButton sendFaxButton = BindingUtils.castView(sendFaxView, R.id.fabSendFax, "field 'fabSendFax'", FloatingActionButton.class);

        addFaxActivity.fabSendFax = sendFaxButton;

        View addContactView = BindingUtils.requireView(view, R.id.ivAddContact, "field 'ivAddContact'");

        ImageView addContactImage = BindingUtils.castView(addContactView, R.id.ivAddContact, "field 'ivAddContact'", ImageView.class);

        addFaxActivity.ivAddContact = addContactImage;

        // ivAddFax gets only a click listener; it is not stored in any field.
        BindingUtils.requireView(view, R.id.ivAddFax, "method 'itemClick'").setOnClickListener(new ClickListenerBase()
        {
            @Override
            public final void handleClick(View view) {

                addFaxActivity.itemClick(view);
            }
        });
    }

    @Override
    public void unbind()
    {
    }
}
