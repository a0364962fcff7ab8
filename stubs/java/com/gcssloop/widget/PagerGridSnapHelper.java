// Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget) PagerGridSnapHelper: a fling or a stop settles the PagerGridLayoutManager list on a whole page.
package com.gcssloop.widget;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    /**
     * An existing fling listener is replaced silently, whereas the library's helper, built on
     * SnapHelper, throws IllegalStateException when one is already set.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                PagerGridLayoutManager manager = manager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null && manager.pageWidth() > 0) {
                    scrollToPage((manager.getOffsetX() + manager.pageWidth() / 2) / manager.pageWidth());
                }
            }
        });
    }

    private PagerGridLayoutManager manager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof PagerGridLayoutManager ? (PagerGridLayoutManager) manager : null;
    }

    private void scrollToPage(int page) {
        PagerGridLayoutManager manager = manager();
        int dx = page * manager.pageWidth() - manager.getOffsetX();
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        PagerGridLayoutManager manager = manager();
        if (manager == null || manager.pageWidth() == 0 || velocityX == 0) {
            return false;
        }
        int page = manager.getOffsetX() / manager.pageWidth() + (velocityX > 0 ? 1 : 0);
        scrollToPage(Math.max(0, Math.min(page, manager.pageCount() - 1)));
        return true;
    }
}
