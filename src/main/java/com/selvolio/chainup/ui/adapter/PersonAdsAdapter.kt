package com.selvolio.chainup.ui.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.PersonAdsBean
import com.selvolio.chainup.new_version.view.AdItemClickListener

/**
 * An OTC advertiser's ads, one row per coin offered; a tap hands the ad to the listener.
 */
class PersonAdsAdapter(list: List<PersonAdsBean.AdList>, private val listener: AdItemClickListener) :
    BaseQuickAdapter<PersonAdsBean.AdList, BaseViewHolder>(R.layout.item_help_center, list) {

    init {
        setOnItemClickListener { _, _, position -> listener.onAdItemClick(data[position]) }
    }

    override fun convert(helper: BaseViewHolder, item: PersonAdsBean.AdList) {
        helper.setText(R.id.tv_title, item.coin)
    }
}
