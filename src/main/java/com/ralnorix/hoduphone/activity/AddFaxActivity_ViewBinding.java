/*
 * Connects views of the inflated fax layout to AddFaxActivity's public fields. It also routes taps
 * on the attachment label and the add-fax icon to itemClick, so either one opens the PDF picker.
 * Utils.findRequiredView throws if an id is missing from the layout, and Utils.castView throws if
 * a view has the wrong type, so the layout must contain every id looked up here.
 */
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

import butterknife.internal.Utils;

import butterknife.internal.DebouncingOnClickListener;

public class AddFaxActivity_ViewBinding implements Unbinder
{
    public AddFaxActivity_ViewBinding(final AddFaxActivity addFaxActivity, View view)
    {
        View faxNumberView = Utils.findRequiredView(view, R.id.etFaxNumber, "field 'etFaxNumber'");

        addFaxActivity.etFaxNumber = Utils.castView(faxNumberView, R.id.etFaxNumber, "field 'etFaxNumber'", EditText.class);

        View faxBodyView = Utils.findRequiredView(view, R.id.llFaxBody, "field 'llFaxBody'");

        addFaxActivity.llFaxBody = Utils.castView(faxBodyView, R.id.llFaxBody, "field 'llFaxBody'", LinearLayout.class);

        View faxDetailView = Utils.findRequiredView(view, R.id.etFaxDetail, "field 'etFaxDetail'");

        addFaxActivity.etFaxDetail = Utils.castView(faxDetailView, R.id.etFaxDetail, "field 'etFaxDetail'", EditText.class);

        // llAttachments and tvAttachment are required to exist and have the right type, but they
        // are kept only in locals and are not assigned to the activity.
        View attachmentsView = Utils.findRequiredView(view, R.id.llAttachments, "field 'llAttachments'");

        LinearLayout attachmentsLayout = Utils.castView(attachmentsView, R.id.llAttachments, "field 'llAttachments'", LinearLayout.class);

        View attachmentView = Utils.findRequiredView(view, R.id.tvAttachment, "field 'tvAttachment' and method 'itemClick'");

        TextView attachmentText = Utils.castView(attachmentView, R.id.tvAttachment, "field 'tvAttachment'", TextView.class);

        // ButterKnife's DebouncingOnClickListener drops a click that comes right after another
        // one, so a double tap does not open two pickers.
        attachmentView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view)
            {
                addFaxActivity.itemClick(view);
            }
        });

        View faxFileListView = Utils.findRequiredView(view, R.id.rvAddFaxFile, "field 'rvAddFaxFile'");

        RecyclerView faxFileList = Utils.castView(faxFileListView, R.id.rvAddFaxFile, "field 'rvAddFaxFile'", RecyclerView.class);

        addFaxActivity.rvAddFaxFile = faxFileList;

        View sendFaxView = Utils.findRequiredView(view, R.id.fabSendFax, "field 'fabSendFax'");

        FloatingActionButton sendFaxButton = Utils.castView(sendFaxView, R.id.fabSendFax, "field 'fabSendFax'", FloatingActionButton.class);

        addFaxActivity.fabSendFax = sendFaxButton;

        View addContactView = Utils.findRequiredView(view, R.id.ivAddContact, "field 'ivAddContact'");

        ImageView addContactImage = Utils.castView(addContactView, R.id.ivAddContact, "field 'ivAddContact'", ImageView.class);

        addFaxActivity.ivAddContact = addContactImage;

        // The add-fax icon is looked up only to attach the listener. It has no field on the
        // activity and shares itemClick with the attachment label.
        Utils.findRequiredView(view, R.id.ivAddFax, "method 'itemClick'").setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view) {

                addFaxActivity.itemClick(view);
            }
        });
    }

    @Override
    public void unbind()
    {
    }
}
