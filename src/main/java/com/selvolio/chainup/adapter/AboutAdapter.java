/*
 * Binds each AboutUSBean to one item_about row, setting the bean's title and content as the row's
 * two texts.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.bean.AboutUSBean;

import java.util.List;

/**
 * The About screen's rows: a title and its value (the version, a contact ...).
 */
public class AboutAdapter extends BaseQuickAdapter<AboutUSBean, BaseViewHolder> {

    public AboutAdapter(List<AboutUSBean> items) {
        // BaseQuickAdapter inflates item_about for every row and keeps the given list as its data.
        super(R.layout.item_about, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutUSBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
