/*
 * Fills each item_lend_look_up_interest row from one record: the loan coin as the name, the loan
 * amount plus a space and the coin as the figure, and the creation time as the date.
 */
package com.selvolio.chainup.lend.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.lend.bean.LookUpInterestBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 查询利息
 */
public class LookUpInterestAdapter extends BaseQuickAdapter<LookUpInterestBean.RecordBean, BaseViewHolder> {

    public LookUpInterestAdapter(ArrayList<LookUpInterestBean.RecordBean> data) {
        super(R.layout.item_lend_look_up_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LookUpInterestBean.RecordBean bean) {
        if (holder != null) {
            holder.setText(R.id.tv_item_interest_name, bean == null ? null : bean.getLoanCoin());
        }
        if (holder != null) {
            // Plain string concatenation turns a null bean or a null field into the text null, so
            // a null bean shows null null.
            holder.setText(R.id.tv_item_interest_number, (bean == null ? null : bean.getLoanAmount()) + " " + (bean == null ? null : bean.getLoanCoin()));
        }
        if (holder != null) {
            holder.setText(R.id.tv_item_interest_date, bean == null ? null : bean.getCTime());
        }
    }
}
