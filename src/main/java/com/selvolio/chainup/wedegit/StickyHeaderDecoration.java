/*
 * Draws section headers for a list whose items are grouped by the header id from HeaderAdapter,
 * keeping the header of the topmost visible group pinned to the top. getItemOffsets opens a gap
 * above the first item of each group. onDrawOver paints a background bar and upper-cased text
 * after the items are drawn, so headers lie over the content. As the next group scrolls up, its
 * arrival pushes the pinned header out of the way.
 */
package com.selvolio.chainup.wedegit;

import com.selvolio.chainup.util.DensityUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Consecutive positions with the same id form one group. A negative id means the item has no
     * header, and no space is reserved above it.
     */
    public interface HeaderAdapter {
        long getHeaderId(int position);
        String getHeaderText(int position);
    }
    private Resources resources;
    private HeaderAdapter headerAdapter;
    private Paint headerBackgroundPaint;
    private TextPaint headerTextPaint;
    private Paint.FontMetrics fontMetrics;
    private int headerHeight ;


    public StickyHeaderDecoration(Context context, HeaderAdapter headerAdapter) {
        resources = context.getResources();
        this.headerAdapter = headerAdapter;
        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(ContextCompat.getColor(context,R.color.bg_color));
        headerTextPaint = new TextPaint();
        headerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        headerTextPaint.setAntiAlias(true);
        headerTextPaint.setTextSize(DensityUtil.sp2px(16f));
        headerTextPaint.setColor(ContextCompat.getColor(context,R.color.text_color));
        fontMetrics = new Paint.FontMetrics();
        headerTextPaint.getFontMetrics(fontMetrics);
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        headerHeight = DensityUtil.dp2px(32f);
    }

    /**
     * Position 0 always starts a group; elsewhere a change of id from the previous position starts
     * one, so equal ids that are not adjacent make separate groups.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        } else {
            return headerAdapter.getHeaderId(position - 1) != headerAdapter.getHeaderId(position);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        long headerId = headerAdapter.getHeaderId(position);
        if (headerId < 0) {
            return;
        } else {
            outRect.top = isGroupStart(position) ? headerHeight : 0;
        }
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        // The bar runs from the left padding to the full width; the right padding is not
        // subtracted.
        int right = parent.getWidth();

        String strName;
        // Starting at -1 makes the first visible child with a valid id draw a header even
        // mid-group, which produces the pinned header.
        long preHeaderId =-1;
        // textY holds the text size. The baseline sits (headerHeight - textY) / 2 above the bar
        // bottom, for example 24 px for a 96 px bar and 48 px text.
        float textY = headerTextPaint.getTextSize();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            long headerId = headerAdapter.getHeaderId(position);
            //判断是否为组内第一个View

            if (headerId >= 0 && headerId != preHeaderId) {
                strName = headerAdapter.getHeaderText(position).toUpperCase();
                if (!TextUtils.isEmpty(strName)) {
                    int viewBottom = view.getBottom();
                    // The bar bottom sits at the item's top but never above headerHeight, so once
                    // the group's first item scrolls off, the header stays at the top.
                    float textLocation = Math.max(headerHeight, view.getTop());
                    if (position + 1 < itemCount) {
                        long nextHeaderId = headerAdapter.getHeaderId(position + 1);
                        //下一组的第一个View接近头部
                        if (nextHeaderId != headerId && viewBottom < textLocation) {
                            textLocation = viewBottom;
                        }
                    }
                    //绘制色块
                    c.drawRect(left, textLocation - headerHeight, right, textLocation, headerBackgroundPaint);
                    //绘制文本
                    c.drawText(strName, resources.getDimension(R.dimen.dp_15), textLocation - (headerHeight - textY) / 2, headerTextPaint);
                }
            }
            // Updated for every child, so within one pass only the first visible child of each
            // group draws a header.
            preHeaderId = headerId;
        }
    }

}
