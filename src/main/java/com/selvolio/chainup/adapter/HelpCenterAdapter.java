/*
 * Binds help-center entries to rows inflated from item_help_center, showing each entry's title.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.HelpCenterBean;

import java.util.List;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterBean, BaseViewHolder> {
    public HelpCenterAdapter(List<HelpCenterBean> list) {
        super(R.layout.item_help_center, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterBean item) {
        // A null holder throws NullPointerException here, while a null item only leaves the title
        // null.
        Objects.requireNonNull(helper);
        helper.setText(R.id.tv_title, item != null ? item.getTitle() : null);
    }
}
