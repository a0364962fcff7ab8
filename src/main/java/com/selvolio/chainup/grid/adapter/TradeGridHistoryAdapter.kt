/*
 * Fills one list row per grid trading order. The library adapter calls convert for each visible
 * position with that position's order bean. convert copies the order's date, amounts, profit
 * figures, annualized return and run time into the row's views, and builds the labels from string
 * resources with the quote coin in upper case. The pair title comes from MarketCache.toPair, and a
 * mining section is then shown or hidden: it always shows when miningSwitch is on, and otherwise
 * only when miningIncome is a positive amount. Every path sets the visibility of both mining
 * views, so a recycled row never keeps the previous order's mining state.
 */
package com.selvolio.chainup.grid.adapter

import android.text.TextUtils
import android.widget.TextView
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.AmountUtil

class TradeGridHistoryAdapter(data: ArrayList<TradeGridBean.OrderBean>) :
    BaseQuickAdapter<TradeGridBean.OrderBean, BaseViewHolder>(R.layout.item_trade_grid_history, data) {

    override fun convert(helper: BaseViewHolder?, item: TradeGridBean.OrderBean?) {
        // Registering these child views sends taps on the share icon and on the description to the
        // adapter's item-child click listener.
        helper?.addOnClickListener(R.id.iv_share)
        helper?.addOnClickListener(R.id.tv_desc)
        helper?.setText(R.id.tv_date, item?.ctime)
        // Each label resource takes the upper-cased quote coin as its format argument, so a quote
        // coin of usdt shows as USDT inside the label.
        helper?.setText(R.id.tv_investment, String.format(mContext.resources.getString(R.string.grid_trade_item_total_investment), item?.quoteCoin?.toUpperCase()))
        helper?.setText(R.id.tv_total_income, String.format(mContext.resources.getString(R.string.grid_trade_item_total_income), item?.quoteCoin?.toUpperCase()))
        helper?.setText(R.id.tv_investment_value, item?.totalAmount)
        helper?.setText(R.id.tv_total_income_value, item?.totalProfit)
        helper?.setText(R.id.tv_trade_pl, String.format(mContext.resources.getString(R.string.grid_trade_item_pl), item?.quoteCoin?.toUpperCase()))
        helper?.setText(R.id.tv_trade_pl_value, item?.profitAmount)
        helper?.setText(R.id.tv_grid_profit, String.format(mContext.resources.getString(R.string.grid_trade_item_grid_profit), item?.quoteCoin?.toUpperCase()))
        // Shows the grid profit followed by its percentage in parentheses. A missing profitPercent
        // falls back to 0, so a profit of 12.5 with no percent renders as 12.5(0%).
        helper?.setText(R.id.tv_grid_profit_value, "${item?.gridProfitAmount}(${item?.profitPercent ?: "0"}%)")
        helper?.setText(R.id.tv_annualized, item?.annualizedReturn)
        // Run time goes through GridFormatUtil.formatRunTime only when it is present; otherwise
        // the view is given null text.
        helper?.setText(R.id.tv_during, item?.runTime?.let { GridFormatUtil.formatRunTime(it) })


        // Missing coin names are replaced by empty strings so toPair always receives non-null
        // arguments. The title joins the two halves of the returned pair with a slash, each in
        // upper case.
        var pair = MarketCache.toPair(item?.baseCoin ?: "", item?.quoteCoin ?: "")
        helper?.setText(R.id.tv_coin_name, "${pair?.first?.toUpperCase()}/${pair?.second?.toUpperCase()}")


        // The four views that hold profit or return figures are passed to
        // GridFormatUtil.applyStyle after their text has been set.
        helper?.getView<TextView>(R.id.tv_total_income_value)?.let { GridFormatUtil.applyStyle(it) }
        helper?.getView<TextView>(R.id.tv_grid_profit_value)?.let { GridFormatUtil.applyStyle(it) }
        helper?.getView<TextView>(R.id.tv_annualized)?.let { GridFormatUtil.applyStyle(it) }
        helper?.getView<TextView>(R.id.tv_trade_pl_value)?.let { GridFormatUtil.applyStyle(it) }

        // With miningSwitch on, the section is shown whatever miningIncome holds. item is
        // smart-cast to non-null in this branch, so the calls below use it without safe calls.
        if (null != item && item.miningSwitch) {
            helper?.setVisible(R.id.rl_mineral, true)
            helper?.setVisible(R.id.tv_mineral, true)
            helper?.setText(R.id.tv_mineral_reward, String.format(mContext.resources.getString(R.string.grid_detail_mineral_reward), item.returnCoin))
            helper?.setText(R.id.tv_mineral_reward_value, item.miningIncome)
            // Statuses 2 and 3 share the finished background but use different status strings. Any
            // other status hides only the status label and leaves the reward row visible.
            when (item.miningStatus) {
                1 -> {  //挖矿中
                    helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_ing))
                    helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                }
                2 -> {
                    helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish))
                    helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                3 -> {//已完成
                    helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish1))
                    helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                else -> helper?.setVisible(R.id.tv_mineral, false)
            }
        } else {
            //miningSwitch=false 时 miningIncome 为空或不大于 0 则不展示挖矿组件
            if (TextUtils.isEmpty(item?.miningIncome) || AmountUtil.compareAmounts(item?.miningIncome, "0") != 1) {
                // compareAmounts must return exactly 1 for the income to count as positive, so an
                // income of 0 or -3 hides both mining views.
                helper?.setVisible(R.id.rl_mineral, false)
                helper?.setVisible(R.id.tv_mineral, false)
            } else {
                //有挖矿收益时仍展示挖矿组件
                helper?.setVisible(R.id.rl_mineral, true)
                helper?.setText(R.id.tv_mineral_reward, String.format(mContext.resources.getString(R.string.grid_detail_mineral_reward), item?.returnCoin))
                helper?.setText(R.id.tv_mineral_reward_value, item?.miningIncome)
                // Unlike the switched-on branch, miningStatus is null-checked before the when. A
                // null status hides the status label while the reward row stays visible.
                if (null != item?.miningStatus) {
                    helper?.setVisible(R.id.tv_mineral, true)
                    when (item.miningStatus) {
                        1 -> {  //挖矿中
                            helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_ing))
                            helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                        }
                        2 -> {
                            helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish))
                            helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        3 -> {//已完成
                            helper?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish1))
                            helper?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        // other statuses hide the label
                        else -> helper?.setVisible(R.id.tv_mineral, false)
                    }
                } else {
                    helper?.setVisible(R.id.tv_mineral, false)
                }
            }
        }

    }
}
