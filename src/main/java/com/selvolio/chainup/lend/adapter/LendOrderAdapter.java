/*
 * Binds one lending-order record to each list row, using the item_lend_order layout, and picks
 * labels and figures by the record's numeric type. The list framework calls convert for each
 * visible row. It first picks a title string and fills the number and fee lines for types 1, 3, 4
 * or 5. Then, when the holder is non-null, it writes the title and the creation time. Strings are
 * read through the adapter's inherited mContext on each call.
 */
package com.selvolio.chainup.lend.adapter;

import android.content.Context;

import com.biki.bikicoin.R;
import com.selvolio.chainup.lend.bean.LendOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 借币订单
 */
public class LendOrderAdapter extends BaseQuickAdapter<LendOrderBean.TradesBean, BaseViewHolder> {

    /**
     * The passed list becomes the adapter's data, and each row is inflated from item_lend_order.
     */
    public LendOrderAdapter(ArrayList<LendOrderBean.TradesBean> data) {
        super(R.layout.item_lend_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LendOrderBean.TradesBean bean) {
        // The empty title is used for any type other than 1, 3, 4 or 5, including a null type or a
        // null bean.
        String title = "";
        // The type is read only when bean is non-null, so every branch that matches a type also
        // has a non-null bean. The later null checks on bean inside those branches therefore never
        // take their null side.
        Integer type = bean == null ? null : bean.getType();
        String str;
        if (type != null && type == 1) {
            Context context = this.mContext;
            str = context.getResources().getString(R.string.lend_borrow);
            if (holder != null) {
                StringBuilder builder = new StringBuilder();
                Context numberContext = this.mContext;
                // Builds the label, a full-width colon, the amount, a space and the loan coin;
                // amount 100 and coin USDT give label：100 USDT. StringBuilder appends a null
                // getter result as the text null.
                holder.setText(R.id.tv_order_item_number, builder.append(numberContext.getResources().getString(R.string.lend_order_number)).append("：").append(bean == null ? null : bean.getAmount()).append(" ").append(bean == null ? null : bean.getLoanCoin()).toString());
                if (holder != null) {
                    Context feeContext = this.mContext;
                    String feeFormat = feeContext.getResources().getString(R.string.lend_order_item_fee);
                    // The one-element argument array fills the format resource's placeholder with
                    // the fee, a space and the loan coin, such as 0.5 USDT. A null fee is
                    // concatenated as the text null.
                    String fee = String.format(feeFormat, Arrays.copyOf(new Object[]{bean.getFee() + " " + (bean == null ? null : bean.getLoanCoin())}, 1));
                    holder.setText(R.id.tv_order_item_fee, fee);
                }
            }
        } else {
            if (type != null && type == 3) {
                Context context = this.mContext;
                str = context.getResources().getString(R.string.lend_cover);
                if (holder != null) {
                    StringBuilder numberBuilder = new StringBuilder();
                    Context contextCover = this.mContext;
                    // Type 3 shows the amount in the mortgage coin, not the loan coin, and its
                    // second line shows the mortgage amount in place of a fee.
                    holder.setText(R.id.tv_order_item_number, numberBuilder.append(contextCover.getResources().getString(R.string.lend_order_number_type_3)).append("：").append(bean == null ? null : bean.getAmount()).append(" ").append(bean == null ? null : bean.getMortCoin()).toString());
                    if (holder != null) {
                        StringBuilder feeBuilder = new StringBuilder();
                        Context feeContext = this.mContext;
                        holder.setText(R.id.tv_order_item_fee, feeBuilder.append(feeContext.getResources().getString(R.string.my_borrow_history_item_pledge_not)).append("：").append(bean == null ? null : bean.getMortAmount()).append(" ").append(bean == null ? null : bean.getMortCoin()).toString());
                    }
                }
            } else {
                if (type != null && type == 4) {
                    Context context = this.mContext;
                    str = context.getResources().getString(R.string.lend_repay);
                    if (holder != null) {
                        StringBuilder numberBuilder = new StringBuilder();
                        Context numberContext = this.mContext;
                        // Type 4 shows the amount in the loan coin, and its second line shows the
                        // current repayment, also in the loan coin.
                        holder.setText(R.id.tv_order_item_number, numberBuilder.append(numberContext.getResources().getString(R.string.lend_order_number_type_4)).append("：").append(bean == null ? null : bean.getAmount()).append(" ").append(bean == null ? null : bean.getLoanCoin()).toString());
                        if (holder != null) {
                            StringBuilder feeBuilder = new StringBuilder();
                            Context feeContext = this.mContext;
                            holder.setText(R.id.tv_order_item_fee, feeBuilder.append(feeContext.getResources().getString(R.string.lend_order_number_type_4_desc)).append("：").append(bean == null ? null : bean.getCurrRepay()).append(" ").append(bean == null ? null : bean.getLoanCoin()).toString());
                        }
                    }
                } else {
                    if (type != null && type == 5) {
                        Context context = this.mContext;
                        str = context.getResources().getString(R.string.lend_close);
                        if (holder != null) {
                            StringBuilder numberBuilder = new StringBuilder();
                            Context numberContext = this.mContext;
                            // Type 5 shows the amount in the mortgage coin. For its second line it
                            // reuses the type 4 description label and the current repayment in the
                            // loan coin.
                            holder.setText(R.id.tv_order_item_number, numberBuilder.append(numberContext.getResources().getString(R.string.lend_order_number_type_5)).append("：").append(bean == null ? null : bean.getAmount()).append(" ").append(bean == null ? null : bean.getMortCoin()).toString());
                            if (holder != null) {
                                StringBuilder feeBuilder = new StringBuilder();
                                Context feeContext = this.mContext;
                                holder.setText(R.id.tv_order_item_fee, feeBuilder.append(feeContext.getResources().getString(R.string.lend_order_number_type_4_desc)).append("：").append(bean == null ? null : bean.getCurrRepay()).append(" ").append(bean == null ? null : bean.getLoanCoin()).toString());
                            }
                        }
                    } else {
                        // No number or fee text is written in this case, so those two views keep
                        // whatever they held before.
                        str = title;
                    }
                }
            }
        }

        if (holder != null) {
            // Title and date are written for every type, the date being the record's creation time
            // string as returned.
            holder.setText(R.id.tv_order_item_title, str);
            if (holder != null) {
                holder.setText(R.id.tv_date, bean == null ? null : bean.getCTime());
            }
        }
    }
}
