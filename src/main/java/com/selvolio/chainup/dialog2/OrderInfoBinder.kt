package com.selvolio.chainup.dialog2

import com.biki.bikicoin.R
import com.selvolio.chainup.util.ColorUtils

// 订单信息绑定器
internal class OrderInfoBinder(
    private val priceRegion: String?,
    private val content: String?,
    private val count: String?,
    private val buyPrice: String?,
    private val sellNum: String?,
    private val income: String?,
    private val flag: Boolean
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_price_region, priceRegion)
        holder?.setText(R.id.tv_content, content)
        holder?.setText(R.id.tv_count, count)
        holder?.setText(R.id.tv_buy_price, buyPrice)
        holder?.setText(R.id.tv_sell_num, sellNum)
        holder?.setText(R.id.tv_income, income)
        // Income text colour comes only from flag. The other fields are passed through as given,
        // including null.
        holder?.setTextColor(
            R.id.tv_income,
            ColorUtils.ColorHelper.getIncomeColor(flag)
        )
    }
}
