/*
 * Adds grid gaps to a RecyclerView laid out by a GridLayoutManager, choosing each item's padded
 * sides from its column and row. The constructor converts the dp gap to pixels and prepares a fill
 * paint from the given colour value.
 */
package com.selvolio.chainup.wedegit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolio.chainup.util.DensityUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;
    private int color;

    public GridSpacingItemDecoration(int spacingDp, int colorId) {
        this.spacing = DensityUtil.dp2px(spacingDp);
        this.color = colorId;
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager; any other manager fails
        // here with ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int columnNum = layoutManager.getSpanCount();

        // Each inner boundary is split between its two neighbours so together they make the full
        // gap. With spacing 10 px and 3 columns, column 0 gets right 5, column 1 gets left 5 and
        // right 5, and column 2 gets left 5; the outer edges get 0.
        int itemLeftRightSpacing = spacing / 2;

        //通过childPosition与列数取余可以得到view当前列数(column)
        // 第一行
        int position = parent.getChildAdapterPosition(view);
        // Positions below the span count form the first row and get no top gap, so vertical gaps
        // appear only between rows. Position modulo span count gives the column only while every
        // item spans a single column.
        if (position < columnNum) {
            int column = position % columnNum;
            if (column == 0) {
                //第一列
                outRect.set(0, 0, itemLeftRightSpacing, 0);
            } else if (column == columnNum - 1) {
                //最后一列
                outRect.set(itemLeftRightSpacing, 0, 0, 0);
            } else {
                outRect.set(itemLeftRightSpacing, 0, itemLeftRightSpacing, 0);
            }
        } else {
            int column = position % columnNum;
            if (column == 0) {
                //left
                outRect.set(0, spacing, itemLeftRightSpacing, 0);
            } else if (column == columnNum - 1) {
                //right
                outRect.set(itemLeftRightSpacing, spacing, 0, 0);
            } else {
                outRect.set(itemLeftRightSpacing, spacing, itemLeftRightSpacing, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
