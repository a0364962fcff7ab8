/*
 * Binds each RateBean to a row of the bank list's layout: its name becomes the label, and the tick
 * shows only when its id equals the user asset cache's currency locale.
 */
package com.selvolio.chainup.ui.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.RateBean
import com.selvolio.chainup.manager.MarketManager

/**
 * The fiat currencies prices can be shown in, the one in use ticked.
 */
class CurrencySymbolAdapter(list: List<RateBean>) : BaseQuickAdapter<RateBean, BaseViewHolder>(R.layout.item_bank, list) {

    override fun convert(helper: BaseViewHolder, item: RateBean) {
        helper.setText(R.id.tv_bank, item.name)
        helper.setImageResource(R.id.iv_selected, R.drawable.selected)
        // The locale is read at each bind, so a newly chosen currency is ticked only after the
        // rows are bound again.
        helper.setVisible(R.id.iv_selected, item.id == MarketManager.UserAssetCacheManager.getInstance().currencyLocale)
    }
}
