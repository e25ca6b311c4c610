/*
 * Draws the letters in equal slices of the padded height and maps a touch's y back to the slice
 * under it. touchedIndex is shared by drawing and touch handling: a touch sets it and redraws with
 * that letter highlighted, and lifting or cancelling resets it to -1.
 */
package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside a contact list. It draws the section letters top to bottom, and while it
 * is touched it tells its listener the letter under the finger each time that letter changes.
 */
public class ContactSlideBar extends View {

    public interface SlideBarListener {
        void scrollToHeader(String header);
    }

    public final List<String> letters = new ArrayList<>();
    public SlideBarListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int touchedIndex = -1;

    public ContactSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> newLetters) {
        letters.clear();
        letters.addAll(newLetters);
        // The old index may point past the new list, so the highlight is cleared.
        touchedIndex = -1;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(SlideBarListener slideBarListener) {
        listener = slideBarListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // For example, a height of 520 with 10 px padding at top and bottom and 20 letters gives
        // slots of 500 / 20 = 25 px.
        float slot = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            // The touched letter is drawn bold in the accent blue, the others in grey.
            paint.setColor(i == touchedIndex ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            paint.setFakeBoldText(i == touchedIndex);
            // Ascent is negative, so subtracting half of ascent plus descent centres the text
            // vertically in its slot.
            float y = getPaddingTop() + slot * i + slot / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed and passes on.
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
                // With 25 px slots and 10 px top padding, a touch at y 137 gives (137 - 10) / 25 =
                // 5.08, which is index 5.
                int index = slot <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / slot);
                // Touches above or below the letters clamp to the first or last one.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The listener hears only changes of letter, not every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.scrollToHeader(letters.get(index));
                    }
                }
                // Consuming the down event keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
