/*
 * Shows finished grid trades as an expandable list in which summary rows (type 1) open and close
 * to reveal their order detail rows (type 2). The caller sets the coin pair with setCoins before
 * detail rows bind, because their unit labels are built from those fields. Tapping a summary row
 * switches its expansion through the base adapter's expand and collapse, then flips the divider
 * and turns the arrow. Summary profit is coloured by its sign, or shown as "--" when it is exactly
 * "0".
 */
package com.selvolio.chainup.grid.adapter

import android.widget.ImageView
import com.biki.bikicoin.R
import com.selvolio.chainup.grid.bean.TradeGridFinishBean
import com.selvolio.chainup.grid.bean.TradeGridFinishDescBean
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.AmountUtil
import com.selvolio.chainup.util.ColorUtils

class TradeGridFinishAdapter(data: List<com.chad.library.adapter.base.entity.MultiItemEntity>) : com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder>(data) {
    /**
     * These ids are the values helper.itemViewType is matched against in convert, so each must
     * pair with the layout that has the views that branch uses.
     */
    init {
        // type 1: finished grid summary row, type 2: order detail row
        addItemType(1, R.layout.item_trade_grid_finish)
        addItemType(2, R.layout.item_trade_grid_finish_desc)
    }


    /**
     * Both stay empty until setCoins runs, and any detail row bound before that gets labels built
     * from empty coin names.
     */
    private var baseCoin = ""
    private var quoteCoin = ""

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: com.chad.library.adapter.base.entity.MultiItemEntity) {

        when (helper.itemViewType) {
            1 -> {
                item as TradeGridFinishBean
                // The listener is set again on each bind, and the position is read when the click
                // happens, so it follows the row if items above it were inserted or removed.
                helper.itemView.setOnClickListener {

                    val iv = helper.getView<ImageView>(R.id.iv_rote)
                    val position = helper.adapterPosition
                    if (item.isExpanded) {
                        collapse(position)
                        helper.setGone(R.id.line, true)
                        iv.animate().rotation(0f)
                    } else {
                        expand(position)
                        helper.setGone(R.id.line, false)
                        iv.animate().rotation(180f)
                    }
                }
                helper.setText(R.id.tv_coin_name, item.showTime)
                val colorRes: Int
                // This is a plain string comparison: "0" shows "--" in the normal text colour, but
                // "0.00" takes the other path and is compared as an amount.
                if (item.profit != "0") {
                    helper.setText(R.id.tv_profit, item.profit)
                    // Only a compare result of 1 counts as a profit; for "-1.5" the result is not
                    // 1, so getMainColor(false) picks the colour.
                    val pro = AmountUtil.compareAmounts(item.profit, "0") == 1
                    colorRes = ColorUtils.getMainColor(pro)
                } else {
                    helper.setText(R.id.tv_profit, "--")
                    colorRes = ColorUtils.getColor(R.color.normal_text_color)
                }
                helper.setTextColor(R.id.tv_profit, colorRes)
            }
            2 -> {
                item as TradeGridFinishDescBean
                // Both side panels are hidden first so a recycled view does not keep the panel
                // from its previous order; only the matching side is shown again below.
                helper.setGone(R.id.ll_buy, false)
                helper.setGone(R.id.ll_sell, false)
                // first labels the volume and second labels the price and amount, both upper-cased
                // before they are put into the format strings.
                val coinPair = MarketCache.toPair(baseCoin, quoteCoin)
                // An orderSide other than "BUY" or "SELL" leaves both panels hidden, so the row
                // shows no details.
                when (item.orderSide) {
                    "BUY" -> {
                        helper.setGone(R.id.ll_buy, true)
                        helper.setText(R.id.tv_date_buy, item.ctime)
                        val formatStr = String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_average_transaction_price), coinPair.second.toUpperCase())
                        helper.setText(R.id.tv_price_buy, formatStr)
                        helper.setText(R.id.tv_count_buy, String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_num), coinPair.first.toUpperCase()))
                        helper.setText(R.id.tv_money_buy, String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_amount), coinPair.second.toUpperCase()))
                        helper.setText(R.id.tv_price_buy_value, item.price)
                        helper.setText(R.id.tv_count_buy_value, item.volume)
                        helper.setText(R.id.tv_money_buy_value, item.money)
                        helper.setText(R.id.tv_fee_buy, item.tradeFee)
                        helper.setTextColor(R.id.tv_buy, ColorUtils.getMainColor())
                    }
                    "SELL" -> {
                        helper.setGone(R.id.ll_sell, true)
                        helper.setText(R.id.tv_date_sell, item.ctime)
                        val formatStr = String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_average_transaction_price), coinPair.second.toUpperCase())
                        helper.setText(R.id.tv_price_sell, formatStr)
                        helper.setText(R.id.tv_count_sell, String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_num), coinPair.first.toUpperCase()))
                        helper.setText(R.id.tv_money_sell, String.format(mContext.resources.getString(R.string.grid_trade_finished_desc_amount), coinPair.second.toUpperCase()))
                        helper.setText(R.id.tv_price_sell_value, item.price)
                        helper.setText(R.id.tv_count_sell_value, item.volume)
                        helper.setText(R.id.tv_money_sell_value, item.money)
                        helper.setText(R.id.tv_fee_sell, item.tradeFee)
                        helper.setTextColor(R.id.tv_sell, ColorUtils.getMainColor(false));
                    }
                }
            }
        }
    }

    /**
     * This only stores the names and does not refresh rows that are already bound, so it should
     * run before the detail rows are displayed.
     */
    fun setCoins(baseCoin: String, quoteCoin: String) {
        this.baseCoin = baseCoin
        this.quoteCoin = quoteCoin
    }

}
