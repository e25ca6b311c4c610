/*
 * ButterKnife-style binding that finds the three row views of an AddPDfFaxFileAdapter item by id
 * and assigns them to the holder's fields.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class AddPDfFaxFileAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is missing from the inflated layout, and castView throws
     * when the view has another type, so layout edits must keep these ids and types.
     */
    public AddPDfFaxFileAdapter$ViewHolder_ViewBinding(AddPDfFaxFileAdapter.ViewHolder holder, View view) {
        holder.llMain = Utils.castView(Utils.findRequiredView(view, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'", LinearLayout.class);
        holder.tvPdfFileName = Utils.castView(Utils.findRequiredView(view, R.id.tvPdfFileName, "field 'tvPdfFileName'"), R.id.tvPdfFileName, "field 'tvPdfFileName'", TextView.class);
        holder.ivCancel = Utils.castView(Utils.findRequiredView(view, R.id.ivCancel, "field 'ivCancel'"), R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
