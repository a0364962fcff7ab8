/*
 * Fills each item_my_borrow_history row from one record. It writes the coin names, the loan and
 * mortgage amounts, the order number and the creation time, then a status text picked by the order
 * status. The list framework invokes convert per row, and format resources are read through the
 * inherited mContext.
 */
package com.selvolio.chainup.lend.adapter;

import android.content.Context;

import com.biki.bikicoin.R;
import com.selvolio.chainup.lend.bean.MyBorrowHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class MyBorrowHistoryAdapter extends BaseQuickAdapter<MyBorrowHistoryBean.RecordBean, BaseViewHolder> {

    public MyBorrowHistoryAdapter(ArrayList<MyBorrowHistoryBean.RecordBean> data) {
        super(R.layout.item_my_borrow_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBorrowHistoryBean.RecordBean bean) {
        if (holder != null) {
            holder.setText(R.id.tv_coin_name, bean == null ? null : bean.getLoanCoin());
        }
        if (holder != null) {
            Context context = this.mContext;
            String formatText = context.getResources().getString(R.string.my_borrow_history_item_amount);
            // The loan coin fills the placeholder of the amount format, and the pledge line below
            // does the same with the mortgage coin.
            String format = String.format(formatText, Arrays.copyOf(new Object[]{bean == null ? null : bean.getLoanCoin()}, 1));
            holder.setText(R.id.textView1, format);
        }
        if (holder != null) {
            Context context = this.mContext;
            String formatText = context.getResources().getString(R.string.my_borrow_history_item_pledge);
            String format = String.format(formatText, Arrays.copyOf(new Object[]{bean == null ? null : bean.getMortCoin()}, 1));
            holder.setText(R.id.tv_pledge_coin, format);
        }
        if (holder != null) {
            holder.setText(R.id.tv_repay, bean == null ? null : bean.getLoanAmount());
        }
        if (holder != null) {
            holder.setText(R.id.tv_pledge, bean == null ? null : bean.getMortAmount());
        }
        if (holder != null) {
            Context context = this.mContext;
            // The order number follows the label with no separator, and a null bean prints as
            // null.
            holder.setText(R.id.tv_borrow_id, context.getResources().getString(R.string.my_borrow_item_order) + (bean == null ? null : bean.getOrderNum()));
        }
        if (holder != null) {
            holder.setText(R.id.tv_date, bean == null ? null : bean.getCTime());
        }

        // 订单状态：1 已平仓，2 已还款
        Integer level = bean == null ? null : bean.getOrderStatus();
        // Status 1 writes the cover-end text and returns at once, so the status-2 check below
        // never runs for it.
        if (level != null && level == 1) {
            if (holder == null) {
                return;
            }
            Context context = this.mContext;
            String string = context.getResources().getString(R.string.my_borrow_history_item_cover_end);
            holder.setText(R.id.tv_status, string);
            return;
        }
        // Any status other than 1 or 2, or a null one, returns without touching tv_status, which
        // leaves its earlier text in place.
        if (level == null || level != 2 || holder == null) {
            return;
        }
        Context context = this.mContext;
        String string = context.getResources().getString(R.string.my_borrow_history_item_repay_end);
        holder.setText(R.id.tv_status, string);
    }
}
