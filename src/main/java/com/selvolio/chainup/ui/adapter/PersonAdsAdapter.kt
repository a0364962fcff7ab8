package com.selvolio.chainup.ui.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.PersonAdsBean
import com.selvolio.chainup.new_version.view.AdItemClickListener

/**
 * OTC ads, one row each: the trader, the coin, the price and the limits per order; a tap hands the
 * ad to the listener.
 */
class PersonAdsAdapter(list: List<PersonAdsBean.AdList>, private val listener: AdItemClickListener) :
    BaseQuickAdapter<PersonAdsBean.AdList, BaseViewHolder>(R.layout.item_otc_ad, list) {

    init {
        setOnItemClickListener { _, _, position -> listener.onAdItemClick(data[position]) }
    }

    override fun convert(helper: BaseViewHolder, item: PersonAdsBean.AdList) {
        helper.setText(R.id.tv_nickname, item.nickName)
        helper.setText(R.id.tv_title, item.coin)
        helper.setText(R.id.tv_price, mContext.getString(R.string.otc_text_adPrice, item.price))
        helper.setText(R.id.tv_limit, mContext.getString(R.string.otc_text_adLimit, item.minTrade, item.maxTrade))
    }
}
