package com.selvolio.chainup.wedegit;

import com.biki.bikicoin.R;

import app.expand.animator.a;

public class LoadMoreStyle extends a {
    @Override
    public int b() {
        return R.layout.view_load_more;
    }

    @Override
    protected int c() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int d() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int f() {
        return R.id.load_more_loading_view;
    }
}
