/*
 * Reserves room under every row of a RecyclerView and paints a divider Drawable into that room.
 * getItemOffsets adds the Drawable's intrinsic height below each row, and onDraw fills that gap
 * across the list's width inside its padding.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given Drawable as a line under each row of a RecyclerView.
 */
public class DecoracionLineaDivisoria extends RecyclerView.ItemDecoration {
    private final Drawable lineaDivisoria;

    public DecoracionLineaDivisoria(Drawable lineaDivisoria) {
        this.lineaDivisoria = lineaDivisoria;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineaDivisoria.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin puts the line just below the row's margin, inside the gap
            // that getItemOffsets reserved. One Drawable instance gets new bounds and is drawn
            // once for each visible child.
            int top = child.getBottom() + params.bottomMargin;
            lineaDivisoria.setBounds(left, top, right, top + lineaDivisoria.getIntrinsicHeight());
            lineaDivisoria.draw(canvas);
        }
    }
}
