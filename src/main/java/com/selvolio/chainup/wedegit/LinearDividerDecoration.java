/*
 * Draws a horizontal divider under each item of a vertical list. getItemOffsets reserves
 * dividerHeight pixels below an item, and onDraw paints a bar of that height at each child's
 * bottom, between the parent's left and right padding.
 */
package com.selvolio.chainup.wedegit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.util.DensityUtil;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private Paint dividerPaint;
    private int horizontalInset;
    private boolean skipFirstItem = false; // 第一条数据不留分割线

    public LinearDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.line_color));
        dividerHeight = 1;
        horizontalInset = 0;
    }

    /**
     * heightDp is converted to pixels, and lineColorId must be a colour resource id; it is
     * resolved once here.
     */
    public LinearDividerDecoration(Context context, int heightDp, int lineColorId) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(lineColorId));
        dividerHeight = DensityUtil.dp2px(heightDp);
        horizontalInset = 0;
    }

    /**
     * Draws the same 1 px line as the first constructor, optionally reserving no space under
     * adapter position 0.
     */
    public LinearDividerDecoration(Context context, boolean skipFirstItem) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.line_color));
        dividerHeight = 1;
        horizontalInset = 0;
        this.skipFirstItem = skipFirstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Uses the adapter position, so the skip follows the first data item, not whichever child
        // is first on screen.
        int index = parent.getChildAdapterPosition(view);
        if (skipFirstItem) {
            if (index == 0) {
                return;
            }
        }
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childSize = parent.getChildCount();
        int insetLeft = parent.getPaddingLeft() + horizontalInset;
        int insetRight = parent.getWidth() - parent.getPaddingRight() - horizontalInset;
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            // The bar starts at the child's bottom edge, which is the top of the reserved gap. For
            // a bottom at 200 px and a 1 px divider it covers 200 to 201.
            int topOffset = child.getBottom();
            int bottomOffset = topOffset + dividerHeight;
            c.drawRect(insetLeft, topOffset, insetRight, bottomOffset, dividerPaint);
        }
    }

}
