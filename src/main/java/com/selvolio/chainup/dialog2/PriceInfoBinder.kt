package com.selvolio.chainup.dialog2

import com.biki.bikicoin.R
import com.selvolio.chainup.util.ColorHelper

/**
 * 价格信息：仅负责视图绑定（文字与颜色），不持有任何回调。
 */
internal class PriceInfoBinder(
    private val priceRegion: String,
    private val count: String,
    private val buyPrice: String,
    private val sellNum: String,
    private val income: String,
    private val isPositive: Boolean,
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_price_region, priceRegion)
        holder?.setText(R.id.tv_count, count)
        holder?.setText(R.id.tv_buy_price, buyPrice)
        holder?.setText(R.id.tv_sell_num, sellNum)
        holder?.setText(R.id.tv_income, income)
        // The income colour follows isPositive rather than the income text, so the flag must match
        // the sign shown.
        holder?.setTextColor(
            R.id.tv_income,
            ColorHelper.colorForSign(isPositive)
        )
    }
}
