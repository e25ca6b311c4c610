/*
 * Paints a coloured strip and an icon in the space a RecyclerView item uncovers when it is slid
 * sideways by dX. The constructor captures one frame's canvas, item, offset and state. The caller
 * then sets the left or right colour and icon and calls draw. draw acts only when actionState is
 * 1, clips to the uncovered strip, fills it and places the icon a 16dp margin in from that edge,
 * centred vertically. Any exception is logged under the class name instead of propagating.
 */
package app.settings.ui;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

public final class SwipeActionDecoration {
    public Canvas canvas;
    public int iconMargin;
    public float dX;
    public int actionState;
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder viewHolder;
    /**
     * Zero means unset: draw skips the fill or the icon for that side.
     */
    public int rightColor = 0;
    public int leftColor = 0;
    public int rightIcon = 0;
    public int leftIcon = 0;

    public SwipeActionDecoration(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        Typeface typeface = Typeface.SANS_SERIF;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
        // 16dp converted to pixels
        this.iconMargin = (int) TypedValue.applyDimension(1, 16, recyclerView.getContext().getResources().getDisplayMetrics());
    }

    public final void draw() {
        Drawable drawable;
        int dimensionPixelSize;
        int top;
        try {
            // For any other state nothing at all is drawn.
            if (this.actionState != 1) {
                return;
            }
            // A positive dX means the item moved right, so the strip runs from its left edge to
            // left plus dX. For example, left 0 and dX 120.7 give the strip 0 to 120, because dX
            // is truncated to int. A dX of exactly 0 takes neither branch.
            if (this.dX > 0.0f) {
                // The clip also bounds the icon, so while the strip is narrower than margin plus
                // icon width, the icon shows only partly.
                this.canvas.clipRect(this.viewHolder.itemView.getLeft(), this.viewHolder.itemView.getTop(), this.viewHolder.itemView.getLeft() + ((int) this.dX), this.viewHolder.itemView.getBottom());
                if (this.leftColor != 0) {
                    ColorDrawable colorDrawable = new ColorDrawable(this.leftColor);
                    colorDrawable.setBounds(this.viewHolder.itemView.getLeft(), this.viewHolder.itemView.getTop(), this.viewHolder.itemView.getLeft() + ((int) this.dX), this.viewHolder.itemView.getBottom());
                    colorDrawable.draw(this.canvas);
                }
                if (this.leftIcon != 0) {
                    float offset = this.dX;
                    int margin = this.iconMargin;
                    // The icon appears only after the offset passes the margin. With a 48px
                    // margin, dX 40 draws no icon, while dX 60 draws a clipped one.
                    if (offset > margin) {
                        drawable = ContextCompat.getDrawable(this.recyclerView.getContext(), this.leftIcon);
                        if (drawable != null) {
                            dimensionPixelSize = drawable.getIntrinsicHeight() / 2;
                            top = this.viewHolder.itemView.getTop();
                            // icon is centred vertically in the item
                            int iconTop = top + ((this.viewHolder.itemView.getBottom() - this.viewHolder.itemView.getTop()) / 2) + (-dimensionPixelSize);
                            // Example: top 100, bottom 300 and icon height 48 give half 24.
                            // iconTop is then 100 + 100 - 24 = 176, and the bounds run from 176 to
                            // 224.
                            drawable.setBounds(this.viewHolder.itemView.getLeft() + this.iconMargin, iconTop, this.viewHolder.itemView.getLeft() + this.iconMargin + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + iconTop);
                            drawable.draw(this.canvas);
                        }
                    }
                }
            } else if (this.dX < 0.0f) {
                // Mirror of the left case. With right 1080 and dX -200, the strip spans 880 to
                // 1080.
                this.canvas.clipRect(this.viewHolder.itemView.getRight() + ((int) this.dX), this.viewHolder.itemView.getTop(), this.viewHolder.itemView.getRight(), this.viewHolder.itemView.getBottom());
                if (this.rightColor != 0) {
                    ColorDrawable colorDrawable2 = new ColorDrawable(this.rightColor);
                    colorDrawable2.setBounds(this.viewHolder.itemView.getRight() + ((int) this.dX), this.viewHolder.itemView.getTop(), this.viewHolder.itemView.getRight(), this.viewHolder.itemView.getBottom());
                    colorDrawable2.draw(this.canvas);
                }
                this.viewHolder.itemView.getRight();
                if (this.rightIcon != 0) {
                    float offset = this.dX;
                    int margin = this.iconMargin;
                    // The right icon needs the item dragged further than the margin to the left,
                    // that is dX below -margin.
                    if (offset < (-margin)) {
                        drawable = ContextCompat.getDrawable(this.recyclerView.getContext(), this.rightIcon);
                        if (drawable != null) {
                            dimensionPixelSize = drawable.getIntrinsicHeight() / 2;
                            top = this.viewHolder.itemView.getTop();
                            int iconTop = top + ((this.viewHolder.itemView.getBottom() - this.viewHolder.itemView.getTop()) / 2) + (-dimensionPixelSize);
                            // The box's left edge is right - margin - 2*(height/2), so its width
                            // comes from the intrinsic height. With right 1080, margin 48 and
                            // height 48, it spans 984 to 1032.
                            drawable.setBounds((this.viewHolder.itemView.getRight() - margin) - (dimensionPixelSize * 2), iconTop, this.viewHolder.itemView.getRight() - this.iconMargin, drawable.getIntrinsicHeight() + iconTop);
                            drawable.draw(this.canvas);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(SwipeActionDecoration.class.getName(), e.getMessage());
        }
    }
}
