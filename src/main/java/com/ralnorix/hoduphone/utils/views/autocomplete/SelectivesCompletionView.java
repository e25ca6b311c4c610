package com.ralnorix.hoduphone.utils.views.autocomplete;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

/**
 * The selective-forward number field: each number typed and ended with a comma, or added by
 * addObject, becomes a token.
 */
public class SelectivesCompletionView extends TokenCompleteTextView<String> {

    public SelectivesCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the text typed after the last token into a token, so that getObjects holds it too.
     * Blank text adds nothing.
     */
    public void commitPendingToken() {
        String pending = currentCompletionText().trim();
        if (!pending.isEmpty()) {
            replaceText(convertSelectionToString(defaultObject(pending)));
        }
    }

    @Override
    protected View getViewForObject(String number) {
        float density = getResources().getDisplayMetrics().density;
        TextView token = new TextView(getContext());
        token.setText(number);
        token.setTextColor(Color.rgb(0x0D, 0x47, 0xA1));
        token.setTextSize(getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (6 * density);
        token.setPadding(padding, padding / 3, padding, padding / 3);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xE3, 0xF2, 0xFD));
        background.setCornerRadius(12 * density);
        token.setBackground(background);
        return token;
    }

    @Override
    protected String defaultObject(String completionText) {
        return completionText.trim();
    }
}
