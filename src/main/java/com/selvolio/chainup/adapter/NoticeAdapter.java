/*
 * Binds notice entries to rows inflated from item_notice, showing each title and its time
 * formatted as year-month-day hours:minutes:seconds.
 */
package com.selvolio.chainup.adapter;

import com.selvolio.chainup.util.DateUtil;
import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.dev.NoticeBean;

import java.util.List;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.NoticeInfo, BaseViewHolder> {
    public NoticeAdapter(List<NoticeBean.NoticeInfo> list) {
        super(R.layout.item_notice, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.NoticeInfo item) {
        Objects.requireNonNull(helper);
        helper.setText(R.id.tv_notice_title, item != null ? item.getTitle() : null);
        // The title line tolerates a null item, but this check then throws NullPointerException,
        // so the date always needs a non-null item.
        Objects.requireNonNull(item);
        helper.setText(R.id.tv_notice_date, DateUtil.format("yyyy-MM-dd HH:mm:ss", item.getTimeLong()));
    }
}
