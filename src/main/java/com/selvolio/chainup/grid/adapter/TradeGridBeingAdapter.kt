package com.selvolio.chainup.grid.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.grid.bean.TradeGridBeingAdapterBean

/** A running grid's open orders: one row per level, its buy price and its sell price. */
class TradeGridBeingAdapter(data: ArrayList<TradeGridBeingAdapterBean>) :
    BaseQuickAdapter<TradeGridBeingAdapterBean, BaseViewHolder>(R.layout.item_trade_grid_being, data) {

    override fun convert(helper: BaseViewHolder, item: TradeGridBeingAdapterBean) {
        helper.setText(R.id.tv_buy_price, item.buyPrice)
        helper.setText(R.id.tv_sell_price, item.sellPrice)
    }
}
