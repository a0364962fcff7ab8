package com.selvolio.chainup.grid.adapter

import android.text.TextUtils
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.AmountUtil
import g.c.a.c.a.b
import g.c.a.c.a.c

/**
 * List adapter for grid trading orders.
 */
class TradeGridAdapter(list: ArrayList<TradeGridBean.OrderBean>) :
    b<TradeGridBean.OrderBean, c>(R.layout.item_trade_grid, list) {

    /**
     * Every call goes through ?., so a null holder makes the whole bind do nothing, and a null
     * item falls back to null or empty values throughout.
     */
    override fun s(holder: c?, item: TradeGridBean.OrderBean?) {
        holder?.c(R.id.tv_desc)
        holder?.c(R.id.iv_share)
        holder?.c(R.id.tv_stop)

        holder?.k(R.id.tv_date, item?.ctime)
        // toUpperCase uses the device's default locale; the same quote coin fills all four labels.
        holder?.k(
            R.id.tv_investment, String.format(
                A.resources.getString(R.string.grid_trade_item_total_investment),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.k(
            R.id.tv_total_income, String.format(
                A.resources.getString(R.string.grid_trade_item_total_income),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.k(R.id.tv_investment_value, item?.totalAmount)
        holder?.k(R.id.tv_total_income_value, item?.totalProfit)
        holder?.k(
            R.id.tv_trade_pl, String.format(
                A.resources.getString(R.string.grid_trade_item_pl),
                item?.quoteCoin?.toUpperCase()
            )
        )
        holder?.k(R.id.tv_trade_pl_value, item?.profitAmount)
        holder?.k(
            R.id.tv_grid_profit, String.format(
                A.resources.getString(R.string.grid_trade_item_grid_profit),
                item?.quoteCoin?.toUpperCase()
            )
        )
        // Only the percent has a fallback: gridProfitAmount "1.5" with no profitPercent gives
        // "1.5(0%)".
        holder?.k(
            R.id.tv_grid_profit_value, "${item?.gridProfitAmount}(${(item?.profitPercent
                ?: "0")}%)"
        )
        holder?.k(R.id.tv_count, item?.overCount)
        holder?.k(R.id.tv_annualized, item?.annualizedReturn)
        // For example, priceMin 10 and priceMax 20 give "10-20".
        holder?.k(R.id.tv_price_region, "${item?.priceMin}-${item?.priceMax}")
        holder?.k(R.id.tv_price_space, "${item?.step}%")
        // A null runTime skips formatting, and null is passed instead.
        holder?.k(R.id.tv_during, item?.runTime?.let { GridFormatUtil.formatRunTime(it) })
        // Missing coins become empty strings, so the display name comes from the cached pair
        // rather than from baseCoin and quoteCoin.
        val pair = MarketCache.toPair(
            item?.baseCoin ?: "",
            item?.quoteCoin ?: ""
        )

        holder?.k(
            R.id.tv_coin_name,
            "${pair?.first?.toUpperCase()}/${pair?.second?.toUpperCase()}"
        );
        (holder?.e(R.id.tv_total_income_value) as TextView?)?.let {
            GridFormatUtil.formatProfitView(it)
        }
        (holder?.e(R.id.tv_grid_profit_value) as TextView?)?.let {
            GridFormatUtil.formatProfitView(it)
        }
        //年化
        (holder?.e(R.id.tv_annualized) as TextView?)?.let {
            GridFormatUtil.formatProfitView(it)
        }
        //收益
        (holder?.e(R.id.tv_trade_pl_value) as TextView?)?.let {
            GridFormatUtil.formatProfitView(it)
        }

        // With the switch on, the mining row ignores miningIncome; an unknown status passes false
        // for tv_mineral.
        if (item != null && item.miningSwitch)  {
            holder?.h(R.id.rl_mineral, true)
            holder?.h(R.id.tv_mineral, true)
            // returnCoin is not uppercased, unlike quoteCoin.
            holder?.k(R.id.tv_mineral_reward, String.format(A.resources.getString(R.string.grid_detail_mineral_reward), item.returnCoin))
            holder?.k(R.id.tv_mineral_reward_value, item.miningIncome)
            when {
                item.miningStatus == 1 -> {
                    holder?.k(R.id.tv_mineral, A.resources.getString(R.string.grid_detail_mineral_status_ing))
                    holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                }
                item.miningStatus == 2 -> {
                    holder?.k(R.id.tv_mineral, A.resources.getString(R.string.grid_detail_mineral_status_finish))
                    holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                item.miningStatus == 3 -> {
                    holder?.k(R.id.tv_mineral, A.resources.getString(R.string.grid_detail_mineral_status_finish1))
                    holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                }
                else -> holder?.h(R.id.tv_mineral, false)
            }
        } else {
            // With the switch off, the row depends only on income: an empty value, or a comparison
            // with "0" that returns anything but 1, takes this branch.
            if (TextUtils.isEmpty(item?.miningIncome) ||
                AmountUtil.compareAmounts(
                    item?.miningIncome,
                    "0"
                ) != 1
            ) {
                holder?.h(R.id.rl_mineral, false)
                holder?.h(R.id.tv_mineral, false)
            } else {
                holder?.h(R.id.rl_mineral, true)
                holder?.k(
                    R.id.tv_mineral_reward,
                    String.format(
                        A.resources.getString(R.string.grid_detail_mineral_reward),
                        item?.returnCoin
                    )
                )
                holder?.k(R.id.tv_mineral_reward_value, item?.miningIncome)
                // This check also smart-casts item to non-null for the when below.
                if (item?.miningStatus != null) {
                    holder?.h(R.id.tv_mineral, true)
                    // Unlike the switch-on branch, an unmatched status makes no further call on
                    // tv_mineral after the true passed above.
                    when (item.miningStatus) {
                        1 -> {
                            holder?.k(
                                R.id.tv_mineral,
                                A.resources.getString(R.string.grid_detail_mineral_status_ing)
                            )
                            holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral)
                        }
                        2 -> {
                            holder?.k(
                                R.id.tv_mineral,
                                A.resources.getString(R.string.grid_detail_mineral_status_finish)
                            )
                            holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        3 -> {
                            holder?.k(
                                R.id.tv_mineral,
                                A.resources.getString(R.string.grid_detail_mineral_status_finish1)
                            )
                            holder?.g(R.id.tv_mineral, R.drawable.bg_grid_mineral_finish)
                        }
                        // other statuses leave the label as it is
                        else -> {}
                    }
                }
                else {
                    holder?.h(R.id.tv_mineral, false)
                }
            }
        }

    }
}
