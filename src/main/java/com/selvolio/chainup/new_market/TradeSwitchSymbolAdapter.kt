/*
 * Binds the symbol list used to switch trading pairs: GROUP beans show their biz_name, and DETAIL
 * beans show a coin/market pair split from showName, a price, a leverage badge and a MarketCache
 * tag. Every detail row takes one path. Grid rows put income with a percent sign in the price
 * slot, and other rows show the close price formatted with the integer in "price". The price text
 * colour is the value each branch returns, so each branch sets the text and yields its colour in
 * one expression.
 */
package com.selvolio.chainup.new_market

import android.text.TextUtils
import android.util.Pair
import com.biki.bikicoin.R
import com.selvolio.chainup.bean.NewMarketSymbolBean
import com.selvolio.chainup.new_version.view.CustomTagView
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.PriceFormatter
import java.util.Locale

class TradeSwitchSymbolAdapter : com.chad.library.adapter.base.BaseMultiItemQuickAdapter<NewMarketSymbolBean, com.chad.library.adapter.base.BaseViewHolder> {


    constructor( data: List<NewMarketSymbolBean>) : super(data) {
        addItemType(NewMarketSymbolBean.GROUP, R.layout.item_new_trade_switch_symbol_list_group)
        addItemType(NewMarketSymbolBean.DETAIL, R.layout.item_new_trade_switch_symbol_list_desc)
    }

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: NewMarketSymbolBean) {

        when (helper.itemViewType) {
            NewMarketSymbolBean.GROUP -> {
                helper.setText(R.id.ll_title_content,item.jsonObj.optString("biz_name"))
            }
            NewMarketSymbolBean.DETAIL -> {
                val obj = item.jsonObj
                // Lever rows with a non-empty multiple get plain badge text such as "10X"; all
                // other rows hide the badge so a recycled view does not keep it.
                if (obj.optString("biz_type")=="lever") {
                    val mult = obj.optString("multiple","")
                    if (!TextUtils.isEmpty(mult)) {
                        helper.setGone(R.id.tv_lever,true)
                        helper.setText(R.id.tv_lever,"${mult}X")
                    } else {
                        helper.setGone(R.id.tv_lever,false)
                    }

                }else{
                    helper.setGone(R.id.tv_lever,false)
                }
                // showName has the form "BASE/QUOTE"
                val rawShowName = obj.optString("showName")
                // Splitting "eth/btc" gives "ETH" and then "/BTC" below; a showName without "/"
                // leaves the market name as a bare "/".
                val coinPair = Pair(rawShowName.split("/")[0].uppercase(Locale.getDefault()),
                    rawShowName.split("/").getOrElse(1) { "" }.uppercase(Locale.getDefault()))
                helper.setText(R.id.tv_coin_name, coinPair.first)
                helper.setText(R.id.tv_market_name, "/" + coinPair.second)
                val closePrice = obj.optString("close")
                val openPrice = obj.optInt("price")
                // optDouble gives NaN when rose is missing or not numeric, and NaN >= 0 is false,
                // so such rows take the colour for a fall.
                val rise = obj.optDouble("rose")
                helper.setTextColor(R.id.tv_close_price,
                    if (obj.optString("biz_type") == "grid") {
                        val income = obj.optString("income")
                        if (TextUtils.isEmpty(income)) {
                            helper.setText(R.id.tv_close_price,"--")
                        } else {
                            helper.setText(R.id.tv_close_price,income + "%")
                        }
                        // Grid rows use getMainColor() with no argument, whatever the sign of the
                        // income.
                        ColorUtils.getMainColor()
                    } else {
                        if (TextUtils.isEmpty(closePrice)) {
                            helper.setText(R.id.tv_close_price,"--")
                        } else {
                            helper.setText(R.id.tv_close_price,
                                PriceFormatter.format(closePrice,
                                    openPrice.toInt()))
                        }
                        ColorUtils.getMainColor(rise >= 0)
                    })
             val tag = MarketCache.getCoinTag(
                 obj?.optString("name") ,
                 obj.optString("biz_type") == "grid")
                // The tag view is shown only for a non-empty tag and hidden otherwise, so a
                // recycled row does not keep an old tag.
                if (!TextUtils.isEmpty(tag)) {
                    helper.getView<CustomTagView>(R.id.ctv_content)?.setTextViewContent("$tag")
                    helper.setGone(R.id.ctv_content,true)
                } else {
                    helper.setGone(R.id.ctv_content,false)
                }
           }
        }
    }

}
