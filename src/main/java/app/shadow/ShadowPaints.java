/*
 * Holds the shared gradient stop arrays, a path and the paints used for shadow drawing, along with
 * three colour values. The constructor derives the colours from black through setColors, leaves
 * the fill paint fully transparent, and builds a dithered fill paint plus a copy of it.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A data structure which holds a set of Paint objects for drawing shadows.
 */
public final class ShadowPaints {

    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = { 0f, .5f, 1f };

    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = { 0f, 0f, .5f, 1f };

    public final Path path = new Path();
    public Paint fillPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint shapePaint;
    public final Paint copyPaint;

    public int ambientColor;
    public int spotColor;
    public int keyColor;

    public ShadowPaints() {
        setColors(Color.BLACK);
        fillPaint.setColor(0);
        shapePaint = new Paint(Paint.DITHER_FLAG);
        shapePaint.setStyle(Paint.Style.FILL);
        // Paint(Paint) copies the dither flag and fill style set just above, so this line must
        // stay after them for the copy to match.
        copyPaint = new Paint(shapePaint);
    }

    /**
     * Keeps the RGB of the given colour and replaces only its alpha. Black gives 0x44000000
     * ambient, 0x14000000 spot and 0x00000000 key. Only ambientPaint takes the new colour; the
     * other two values are just stored.
     */
    public final void setColors(int color) {
        ambientColor = ColorUtils.setAlphaComponent(color, 0x44);
        spotColor = ColorUtils.setAlphaComponent(color, 0x14);
        keyColor = ColorUtils.setAlphaComponent(color, 0x00);

        ambientPaint.setColor(ambientColor);
    }

}
