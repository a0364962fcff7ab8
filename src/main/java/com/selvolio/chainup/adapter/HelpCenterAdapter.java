package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.HelpCenterBean;

import java.util.List;
import java.util.Objects;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

public class HelpCenterAdapter extends b<HelpCenterBean, c> {
    public HelpCenterAdapter(List<HelpCenterBean> list) {
        super(R.layout.item_help_center, list);
    }

    @Override
    protected void s(c helper, HelpCenterBean item) {
        // A null helper throws here. A null item binds a null title instead.
        Objects.requireNonNull(helper);
        helper.k(R.id.tv_title, item != null ? item.getTitle() : null);
    }
}
