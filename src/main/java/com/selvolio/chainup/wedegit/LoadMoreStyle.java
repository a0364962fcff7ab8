/*
 * Supplies the layout and the ids of its loading, failed and ended views that the LoadMoreView
 * base class switches between as loading progresses.
 */
package com.selvolio.chainup.wedegit;

import com.biki.bikicoin.R;

import app.expand.animator.LoadMoreView;

public class LoadMoreStyle extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
