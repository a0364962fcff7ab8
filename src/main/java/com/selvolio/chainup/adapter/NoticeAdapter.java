package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.dev.NoticeBean;

import java.util.List;
import java.util.Objects;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

public class NoticeAdapter extends b<NoticeBean.NoticeInfo, c> {
    public NoticeAdapter(List<NoticeBean.NoticeInfo> list) {
        super(R.layout.item_notice, list);
    }

    @Override
    protected void s(c helper, NoticeBean.NoticeInfo item) {
        // A null helper throws NullPointerException here. A null item throws only after the title
        // has been bound.
        Objects.requireNonNull(helper);
        helper.k(R.id.tv_notice_title, item != null ? item.getTitle() : null);
        g.f.a.a.a dateFormatter = g.f.a.a.a.a;
        Objects.requireNonNull(item);
        helper.k(R.id.tv_notice_date, dateFormatter.b("yyyy-MM-dd HH:mm:ss", item.getTimeLong()));
    }
}
