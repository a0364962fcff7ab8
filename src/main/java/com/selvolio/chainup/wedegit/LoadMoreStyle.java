package com.selvolio.chainup.wedegit;

import com.biki.bikicoin.R;

import app.expand.animator.ExpandAnimator;

public class LoadMoreStyle extends ExpandAnimator {
    @Override
    public int getAnimationType() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getChildCount() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getExpandCount() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getCollapseCount() {
        return R.id.load_more_loading_view;
    }
}
