/*
 * Renders each loan record in an item_my_borrow row: first text fields for coin, repayment,
 * mortgage amount, order number and time, then a RoundProgressBar gauge. The gauge shows the
 * current risk and takes its colours and caption from the risk level. The list framework calls
 * convert per row. The text steps run first, the gauge is updated only when the holder yields it,
 * and the copy icon is registered as a clickable child last. Strings and colours are read through
 * the inherited mContext on each call.
 */
package com.selvolio.chainup.lend.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.biki.bikicoin.R;
import com.selvolio.chainup.lend.bean.MyBorrowBean;
import com.selvolio.chainup.wedegit.RoundProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class MyBorrowAdapter extends BaseQuickAdapter<MyBorrowBean.LoanListBean, BaseViewHolder> {

    /**
     * The given list is the adapter's data, shown with the item_my_borrow layout.
     */
    public MyBorrowAdapter(ArrayList<MyBorrowBean.LoanListBean> data) {
        super(R.layout.item_my_borrow, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBorrowBean.LoanListBean bean) {
        if (holder != null) {
            holder.setText(R.id.tv_coin_name, bean == null ? null : bean.getLoanCoin());
        }
        if (holder != null) {
            Context context = this.mContext;
            String formatText = context.getResources().getString(R.string.my_borrow_item_repay);
            // The loan coin fills the single placeholder of the repay format resource. A null bean
            // passes null, which String.format prints as null.
            String format = String.format(formatText, Arrays.copyOf(new Object[]{bean == null ? null : bean.getLoanCoin()}, 1));
            holder.setText(R.id.textView1, format);

        }
        if (holder != null) {
            Context context = this.mContext;
            // The result is the pledge-count label followed by the mortgage coin in round
            // brackets, such as label(ETH).
            holder.setText(R.id.tv_pledge_number, context.getResources().getString(R.string.lend_home_pledge_count)
                    + "(" + (bean == null ? null : bean.getMortCoin()) + ")");
        }
        if (holder != null) {
            holder.setText(R.id.tv_repay, bean == null ? null : bean.getCurrRepay());
        }
        if (holder != null) {
            holder.setText(R.id.tv_pledge, bean == null ? null : bean.getMortAmount());
        }
        if (holder != null) {
            Context context = this.mContext;
            // The order number is appended straight after the label with no separator, and a null
            // bean gives the label followed by null.
            holder.setText(R.id.tv_borrow_id, context.getResources().getString(R.string.my_borrow_item_order) + (bean == null ? null : bean.getOrderNum()));

        }
        if (holder != null) {
            holder.setText(R.id.tv_date, bean == null ? null : bean.getCTime());
        }

        // With a null holder there is no gauge, and every gauge step below is skipped.
        RoundProgressBar rpb = holder == null ? null : (RoundProgressBar) holder.getView(R.id.rpb);

        if (rpb != null) {
            String str = bean == null ? null : bean.getCurrRisk();
            // A null current risk stops binding here with a NullPointerException. A value that is
            // not a whole number, such as 45.5, makes parseInt throw NumberFormatException, while
            // the string 45 sets progress 45.
            Objects.requireNonNull(str);
            int parseInt = Integer.parseInt(str);
            rpb.setCurrentProgress(parseInt);
        }

        // 风险等级 1~3 对应 a~c 配色，其余为 d
        Integer level = bean == null ? null : bean.getRiskLevel();
        // Each branch makes the same four gauge calls in the same order: start colour, end colour,
        // second-text colour taken from the end-colour resource, and the caption string. A null
        // bean or a null level falls through to the last branch.
        if (level != null && level == 1) {
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressStartColor = resources.getColor(R.color.lend_progress_start_for_a);
                rpb.setProgressStartColor(progressStartColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressEndColor = resources.getColor(R.color.lend_progress_end_for_a);
                rpb.setProgressEndColor(progressEndColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int textColor = resources.getColor(R.color.lend_progress_end_for_a);
                rpb.setSecondTextColor(textColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                String string = context.getResources().getString(R.string.lend_progress_bottom_a);
                rpb.setThirdText(string);
            }
        } else if (level != null && level == 2) {
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressStartColor = resources.getColor(R.color.lend_progress_start_for_b);
                rpb.setProgressStartColor(progressStartColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressEndColor = resources.getColor(R.color.lend_progress_end_for_b);
                rpb.setProgressEndColor(progressEndColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int textColor = resources.getColor(R.color.lend_progress_end_for_b);
                rpb.setSecondTextColor(textColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                String string = context.getResources().getString(R.string.lend_progress_bottom_b);
                rpb.setThirdText(string);
            }
        } else if (level != null && level == 3) {
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressStartColor = resources.getColor(R.color.lend_progress_start_for_c);
                rpb.setProgressStartColor(progressStartColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressEndColor = resources.getColor(R.color.lend_progress_end_for_c);
                rpb.setProgressEndColor(progressEndColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int textColor = resources.getColor(R.color.lend_progress_end_for_c);
                rpb.setSecondTextColor(textColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                String string = context.getResources().getString(R.string.lend_progress_bottom_c);
                rpb.setThirdText(string);
            }
        } else {
            // Any level outside 1 to 3, including 0, a negative value or null, uses the d colours
            // and caption.
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressStartColor = resources.getColor(R.color.lend_progress_start_for_d);
                rpb.setProgressStartColor(progressStartColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int progressEndColor = resources.getColor(R.color.lend_progress_end_for_d);
                rpb.setProgressEndColor(progressEndColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                Resources resources = context.getResources();
                int textColor = resources.getColor(R.color.lend_progress_end_for_d);
                rpb.setSecondTextColor(textColor);
            }
            if (rpb != null) {
                Context context = this.mContext;
                String string = context.getResources().getString(R.string.lend_progress_bottom_d);
                rpb.setThirdText(string);
            }
        }

        if (holder != null) {
            // Registering iv_copy lets taps on the copy icon reach the adapter's child-click
            // listener, which the host supplies, instead of the whole-row click.
            holder.addOnClickListener(R.id.iv_copy);
        }
    }
}
