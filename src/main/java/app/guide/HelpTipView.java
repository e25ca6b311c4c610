/*
 * Shows a full-screen overlay that dims everything except a hole around one target view and places
 * a white text box beside it. The constructor builds the box; show() attaches the overlay;
 * onLayout computes targetRect in the overlay's coordinates and positions the box; onDraw and
 * onTouchEvent then read that same rectangle. dismiss() detaches the overlay.
 */
package app.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-off help tip: show() lays a dimmed overlay over the activity's window, leaves the target
 * view lit, and puts a box with a title and a text next to it, below the target when it sits in
 * the upper half of the screen and above it otherwise. A touch chosen by dismissType removes the
 * overlay again, so listeners added with addOnAttachStateChangeListener learn of the dismissal
 * through onViewDetachedFromWindow.
 */
public class HelpTipView extends FrameLayout {
    /**
     * Its position and size are read at each layout of the overlay, not tracked in between, so the
     * hole stays put if the target moves without a new layout.
     */
    public final View target;
    /**
     * onLayout tests only for center; any other value aligns the left edges.
     */
    public TipGravity gravity = TipGravity.auto;
    public TipDismissType dismissType = TipDismissType.targetView;
    public final LinearLayout bubble;
    public final TextView titleView;
    public final TextView contentView;
    /**
     * Written by onLayout and read by onDraw and onTouchEvent.
     */
    public final Rect targetRect = new Rect();
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path dimPath = new Path();
    public final float density;

    public HelpTipView(Context context, View target) {
        super(context);
        this.target = target;
        density = context.getResources().getDisplayMetrics().density;
        // A ViewGroup skips onDraw by default; without this call, the dim layer is never painted.
        setWillNotDraw(false);
        // Black at alpha 0xB0 out of 0xFF.
        dimPaint.setColor(Color.argb(0xB0, 0, 0, 0));

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        bubble.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        contentView.setTextSize(14);
        // Stays hidden until setContentText is called, so a tip with only a title has no empty
        // second line.
        contentView.setVisibility(GONE);
        bubble.addView(titleView);
        bubble.addView(contentView);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins still limit the box's measured size, but onLayout sets its position again.
        params.setMargins(dp(16), dp(16), dp(16), dp(16));
        addView(bubble, params);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(VISIBLE);
    }

    public void show() {
        // A second show() while already attached is ignored.
        if (getParent() != null) {
            return;
        }
        // An Activity context uses the decor view, so the overlay covers the whole window;
        // otherwise the target's root view is used.
        ViewGroup root = getContext() instanceof Activity
                ? (ViewGroup) ((Activity) getContext()).getWindow().getDecorView()
                : (ViewGroup) target.getRootView();
        root.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        // Does nothing when the overlay is not attached.
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the box by its margins; the code below then moves it.
        super.onLayout(changed, left, top, right, bottom);
        // The target's bounds in this overlay's coordinates.
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(own);
        // Subtracting the overlay's screen position converts to overlay coordinates; for example,
        // overlay at (0,72) and a 100x48 target at (40,300) give targetRect (40,228,140,276).
        target.getLocationOnScreen(other);
        targetRect.set(other[0] - own[0], other[1] - own[1],
                other[0] - own[0] + target.getWidth(), other[1] - own[1] + target.getHeight());

        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        int margin = dp(16);
        int x = gravity == TipGravity.center
                ? targetRect.centerX() - width / 2
                : targetRect.left;
        // Clamped to keep the margin on both sides; for example, with width 1080, box 600 and
        // margin 48 at density 3, a target left of 700 becomes min(700, 432) = 432.
        x = Math.max(margin, Math.min(x, getWidth() - margin - width));
        // For example, with targetRect bottom 276 and a centre of 252 above the middle, y = 276 +
        // 48 = 324; y is clamped like x.
        int y = targetRect.centerY() < getHeight() / 2
                ? targetRect.bottom + margin
                : targetRect.top - margin - height;
        y = Math.max(margin, Math.min(y, getHeight() - margin - height));
        bubble.layout(x, y, x + width, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        // EVEN_ODD turns the inner rounded rectangle into a hole: points inside both shapes are
        // not filled, so the target shows undimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The hole extends 4 dp beyond the target on each side, with 4 dp corners.
        float pad = dp(4);
        dimPath.addRoundRect(new RectF(targetRect.left - pad, targetRect.top - pad,
                targetRect.right + pad, targetRect.bottom + pad), pad, pad, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay takes every touch, so nothing under it reacts while the tip shows.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // These are overlay coordinates, the same space as the box bounds and targetRect.
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean onBubble = x >= bubble.getLeft() && x < bubble.getRight()
                    && y >= bubble.getTop() && y < bubble.getBottom();
            // With outside, any release off the box dismisses; otherwise only a release inside
            // targetRect does.
            if (dismissType == TipDismissType.outside ? !onBubble : targetRect.contains(x, y)) {
                dismiss();
            }
        }
        return true;
    }

    public final int dp(int value) {
        // Truncates toward zero; for example, 12 dp at density 2.625 gives 31 px.
        return (int) (value * density);
    }
}
