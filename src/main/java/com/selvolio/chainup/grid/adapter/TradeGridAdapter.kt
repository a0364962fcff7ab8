/*
 * Fills one row of a grid-trading order list from a TradeGridBean.OrderBean. It labels each money
 * field with the quote coin in upper case, formats the price range, step and run time, and styles
 * four value fields through GridFormatUtil. It then shows or hides the mining-reward row from
 * miningSwitch, miningIncome and miningStatus. Every path through that last block sets the
 * visibility of both rl_mineral and tv_mineral, so a recycled row never keeps the mining state of
 * the item it showed before.
 */
package com.selvolio.chainup.grid.adapter

import android.text.TextUtils
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.AmountUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * List adapter for grid trading orders.
 */
class TradeGridAdapter(list: ArrayList<TradeGridBean.OrderBean>) :
    BaseQuickAdapter<TradeGridBean.OrderBean, BaseViewHolder>(R.layout.item_trade_grid, list) {

    override fun convert(holder: BaseViewHolder?, item: TradeGridBean.OrderBean?) {
        // These three children are registered as clickable, so taps on them reach whatever
        // item-child click listener is set on this adapter instead of the whole-row click.
        holder?.addOnClickListener(R.id.tv_desc)
        holder?.addOnClickListener(R.id.iv_share)
        holder?.addOnClickListener(R.id.tv_stop)

        holder?.setText(R.id.tv_date, item?.ctime)
        // The investment, income, P/L and grid-profit labels all insert the same upper-cased quote
        // coin into their string resource, so a quoteCoin of "usdt" shows as USDT in each.
        holder?.setText(
            R.id.tv_investment, String.format(
                mContext.resources.getString(R.string.grid_trade_item_total_investment),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.setText(
            R.id.tv_total_income, String.format(
                mContext.resources.getString(R.string.grid_trade_item_total_income),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.setText(R.id.tv_investment_value, item?.totalAmount)
        holder?.setText(R.id.tv_total_income_value, item?.totalProfit)
        holder?.setText(
            R.id.tv_trade_pl, String.format(
                mContext.resources.getString(R.string.grid_trade_item_pl),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.setText(R.id.tv_trade_pl_value, item?.profitAmount)
        holder?.setText(
            R.id.tv_grid_profit, String.format(
                mContext.resources.getString(R.string.grid_trade_item_grid_profit),
                item?.quoteCoin?.toUpperCase()
            )
        )
        // Only profitPercent has a fallback: with gridProfitAmount "12.5" and profitPercent null
        // the text is "12.5(0%)".
        holder?.setText(
            R.id.tv_grid_profit_value, "${item?.gridProfitAmount}(${(item?.profitPercent
                ?: "0")}%)"
        )
        holder?.setText(R.id.tv_count, item?.overCount)
        holder?.setText(R.id.tv_annualized, item?.annualizedReturn)
        // The bounds are joined as written, so priceMin "100" and priceMax "200" show "100-200",
        // and step "0.5" below shows "0.5%".
        holder?.setText(R.id.tv_price_region, "${item?.priceMin}-${item?.priceMax}")
        holder?.setText(R.id.tv_price_space, "${item?.step}%")
        // runTime is formatted only when present; a null runTime passes null to setText, which
        // leaves the view empty.
        holder?.setText(R.id.tv_during, item?.runTime?.let { GridFormatUtil.formatRunTime(it) })
        // Missing coins are passed to MarketCache.toPair as empty strings, and the coin name is
        // built from the pair it returns, not from baseCoin and quoteCoin directly.
        val pair = MarketCache.toPair(
            item?.baseCoin ?: "",
            item?.quoteCoin ?: ""
        )

        holder?.setText(
            R.id.tv_coin_name,
            "${pair?.first?.toUpperCase()}/${pair?.second?.toUpperCase()}"
        );
        (holder?.getView(R.id.tv_total_income_value) as TextView?)?.let {
            GridFormatUtil.applyStyle(it)
        }
        (holder?.getView(R.id.tv_grid_profit_value) as TextView?)?.let {
            GridFormatUtil.applyStyle(it)
        }
        //年化
        (holder?.getView(R.id.tv_annualized) as TextView?)?.let {
            GridFormatUtil.applyStyle(it)
        }
        //收益
        (holder?.getView(R.id.tv_trade_pl_value) as TextView?)?.let {
            GridFormatUtil.applyStyle(it)
        }

        // With miningSwitch on, the reward row is shown whatever miningIncome holds, even when it
        // is empty or zero.
        if (item != null && item.miningSwitch)  {
            // setGone shows the view for true and hides it for false.
            holder?.setGone(R.id.rl_mineral, true)
            holder?.setGone(R.id.tv_mineral, true)
            holder?.setText(R.id.tv_mineral_reward, String.format(mContext.resources.getString(R.string.grid_detail_mineral_reward), item.returnCoin))
            holder?.setText(R.id.tv_mineral_reward_value, item.miningIncome)
            // The status label is shown first and hidden again only for a status other than 1, 2
            // or 3; statuses 2 and 3 share one background but use different strings.
            when {
                item.miningStatus == 1 -> {
                    holder?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_ing))
                    holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                }
                item.miningStatus == 2 -> {
                    holder?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish))
                    holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                item.miningStatus == 3 -> {
                    holder?.setText(R.id.tv_mineral, mContext.resources.getString(R.string.grid_detail_mineral_status_finish1))
                    holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                else -> holder?.setGone(R.id.tv_mineral, false)
            }
        } else {
            // With the switch off, the row is hidden when miningIncome is empty or when comparing
            // it with "0" gives anything but 1, so it appears only when that comparison returns
            // exactly 1.
            if (TextUtils.isEmpty(item?.miningIncome) ||
                AmountUtil.compareAmounts(
                    item?.miningIncome,
                    "0"
                ) != 1
            ) {
                holder?.setGone(R.id.rl_mineral, false)
                holder?.setGone(R.id.tv_mineral, false)
            } else {
                holder?.setGone(R.id.rl_mineral, true)
                holder?.setText(
                    R.id.tv_mineral_reward,
                    String.format(
                        mContext.resources.getString(R.string.grid_detail_mineral_reward),
                        item?.returnCoin
                    )
                )
                holder?.setText(R.id.tv_mineral_reward_value, item?.miningIncome)
                // This null check lets the when below compare miningStatus directly; with no
                // status the label is hidden while the reward row stays visible.
                if (item?.miningStatus != null) {
                    holder?.setGone(R.id.tv_mineral, true)
                    // As in the switch-on branch, an unmatched status passes false for tv_mineral
                    // after the true passed above.
                    when (item.miningStatus) {
                        1 -> {
                            holder?.setText(
                                R.id.tv_mineral,
                                mContext.resources.getString(R.string.grid_detail_mineral_status_ing)
                            )
                            holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                        }
                        2 -> {
                            holder?.setText(
                                R.id.tv_mineral,
                                mContext.resources.getString(R.string.grid_detail_mineral_status_finish)
                            )
                            holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        3 -> {
                            holder?.setText(
                                R.id.tv_mineral,
                                mContext.resources.getString(R.string.grid_detail_mineral_status_finish1)
                            )
                            holder?.setBackgroundRes(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        // other statuses hide the label
                        else -> holder?.setGone(R.id.tv_mineral, false)
                    }
                }
                else {
                    // The label is hidden here so a recycled row does not keep a status from an
                    // earlier item.
                    holder?.setGone(R.id.tv_mineral, false)
                }
            }
        }

    }
}
