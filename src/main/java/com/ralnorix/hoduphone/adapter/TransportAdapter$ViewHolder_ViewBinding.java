/*
 * Fills the name and check-icon fields of a TransportAdapter.ViewHolder by id, casting each to its
 * declared type. A missing id or a wrong class throws during construction.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class TransportAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TransportAdapter$ViewHolder_ViewBinding(TransportAdapter.ViewHolder viewHolder, View view) {
        viewHolder.transportType = Utils.castView(Utils.findRequiredView(view, R.id.transportType, "field 'transportType'"), R.id.transportType, "field 'transportType'", TextView.class);
        // The icon must be an ImageView, because the adapter sets a drawable on it.
        viewHolder.ivChecked = Utils.castView(Utils.findRequiredView(view, R.id.ivChecked, "field 'ivChecked'"), R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        // No reference to the holder is kept, so there is nothing to clear.
    }
}
