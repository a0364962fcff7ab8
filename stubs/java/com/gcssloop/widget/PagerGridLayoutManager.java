// Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget) PagerGridLayoutManager: lays items out in pages of rows x columns side by side and scrolls across them, reporting the page count and the page shown.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private int offsetX;
    private int page = -1;
    private PageListener pageListener;

    /**
     * The orientation argument is ignored and the list always pages sideways, whereas the library
     * scrolls vertically when given its vertical orientation.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int pageCount() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    int getOffsetX() {
        return offsetX;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || getWidth() == 0) {
            return;
        }
        offsetX = Math.min(offsetX, Math.max(0, (pageCount() - 1) * pageWidth()));
        int itemWidth = pageWidth() / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        // Every item gets a view laid out at once, whereas the library adds only the items in the
        // visible range and recycles the rest.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, pageWidth() - itemWidth, getHeight() - itemHeight);
            int inPage = i % perPage;
            int left = getPaddingLeft() + (i / perPage) * pageWidth() + (inPage % columns) * itemWidth - offsetX;
            int top = getPaddingTop() + (inPage / columns) * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        if (pageListener != null) {
            pageListener.onPageSizeChanged(pageCount());
        }
        updatePage();
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pageCount() - 1) * pageWidth());
        int consumed = Math.max(-offsetX, Math.min(dx, max - offsetX));
        offsetX += consumed;
        offsetChildrenHorizontal(-consumed);
        updatePage();
        return consumed;
    }

    private void updatePage() {
        int shown = pageWidth() > 0 ? (offsetX + pageWidth() / 2) / pageWidth() : 0;
        if (shown != page) {
            page = shown;
            if (pageListener != null) {
                pageListener.onPageSelect(shown);
            }
        }
    }
}
