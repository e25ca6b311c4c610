/*
 * Connects the four row views of a contact-suggestion item to the matching public fields of
 * ContactSuggestionAdapter.ViewHolder. ButterKnife.bind in that holder finds this class by its
 * name and runs this constructor once per holder. Each findRequiredView call fails with a message
 * naming the field if the layout lacks that id, and castView checks the view's type.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactSuggestionAdapter$ViewHolder_ViewBinding implements Unbinder{

    /**
     * Both arguments come from the holder constructor: target is the holder being filled, and
     * source is its item root view.
     */
    public ContactSuggestionAdapter$ViewHolder_ViewBinding(ContactSuggestionAdapter.ViewHolder target, View source) {
        target.ivUserImage = Utils.castView(Utils.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        target.tvContactName = Utils.castView(Utils.findRequiredView(source, R.id.tvContactName, "field 'tvContactName'"), R.id.tvContactName, "field 'tvContactName'", TextView.class);
        target.tvContactNumber = Utils.castView(Utils.findRequiredView(source, R.id.tvContactNumber, "field 'tvContactNumber'"), R.id.tvContactNumber, "field 'tvContactNumber'", TextView.class);
        target.llContactSuggestionMain = Utils.castView(Utils.findRequiredView(source, R.id.llContactSuggestionMain, "field 'llContactSuggestionMain'"), R.id.llContactSuggestionMain, "field 'llContactSuggestionMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
