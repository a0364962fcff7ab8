/*
 * Binds market list rows: each NewMarketSymbolBean is either a GROUP header that shows its
 * biz_name, or a DETAIL row whose JSON fields fill the coin name, volume, close price, converted
 * price, change, tag and leverage views. Detail rows take one of two paths by biz_type. Contract
 * rows show the raw name and close price at a fixed 14sp. Every other type splits showName into
 * coin and market, formats the price with the integer in "price", and adds MarketCache tags, grid
 * income or a leverage badge. Because views are recycled, each path sets or hides the views the
 * other path may have changed, and applyNameSize restores the text size it saved the first time.
 */
package com.selvolio.chainup.new_market

import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.widget.TextView
import com.biki.bikicoin.R
import com.coorchice.library.SuperTextView
import com.selvolio.chainup.bean.NewMarketSymbolBean
import com.selvolio.chainup.manager.CoinValuationManager
import com.selvolio.chainup.new_version.view.CustomTagView
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.PriceFormatter
import java.util.Locale

class NewMarketListAdapter : com.chad.library.adapter.base.BaseMultiItemQuickAdapter<NewMarketSymbolBean, com.chad.library.adapter.base.BaseViewHolder> {


    constructor( data: List<NewMarketSymbolBean>) : super(data) {
        addItemType(NewMarketSymbolBean.GROUP, R.layout.item_new_market_list_group)
        addItemType(NewMarketSymbolBean.DETAIL, R.layout.item_new_market_list_desc)
    }

    /**
     * The first time this runs on a view it stores the view's layout text size, in pixels, as a
     * tag under the R.id.tv_coin_name key. A recycled view that was switched to 14sp for a
     * contract row then gets its original size back for any other row. The name view and the price
     * view share the key but each keeps its own tag.
     */
    private fun applyNameSize(tv: TextView, contract: Boolean) {
        val defaultPx = tv.getTag(R.id.tv_coin_name) as? Float ?: tv.textSize.also { tv.setTag(R.id.tv_coin_name, it) }
        // COMPLEX_UNIT_PX is needed on restore because textSize reports pixels; passing the stored
        // value as sp would scale it a second time.
        if (contract) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) else tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultPx)
    }

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: NewMarketSymbolBean) {

        // Only GROUP and DETAIL are handled; any other view type leaves the holder as it was.
        when (helper.itemViewType) {
            NewMarketSymbolBean.GROUP -> {
                helper.setText(R.id.ll_title_content,item.jsonObj.optString("biz_name"))
            }
            NewMarketSymbolBean.DETAIL -> {
                val obj = item.jsonObj
                // Contract rows skip showName splitting, tag lookup and price formatting, and show
                // name and close exactly as given.
                if (obj.optString("biz_type") == "contract") {
                    applyNameSize(helper.getView<TextView>(R.id.tv_coin_name), true)
                    applyNameSize(helper.getView<TextView>(R.id.tv_close_price), true)
                    // Clearing the market name and hiding the leverage badge undoes what a spot or
                    // lever row may have left on this recycled view.
                    helper.setText(R.id.tv_market_name, "")
                    helper.setGone(R.id.tv_lever,false)
                    helper.setText(R.id.tv_coin_name, obj.optString("name"))
                    val volume = obj.optString("vol")
                    val closePrice = obj.optString("close")
                    val rise = obj.optString("rose")
                    // An empty vol shows the day-volume label followed by " --"; otherwise the
                    // label, a space and the volume from BigDecimalUtils.formatVolume.
                    helper.setText(R.id.tv_volume,if (TextUtils.isEmpty(volume)) mContext.getString(R.string.common_text_dayVolume) + " --" else mContext.getString(R.string.common_text_dayVolume) + " " + BigDecimalUtils.formatVolume(volume))
                    if (TextUtils.isEmpty(closePrice)) {
                        helper.setText(R.id.tv_close_price,"--")
                        // The converted price view is shown only when a close price exists, and
                        // its text comes from rateResult.
                        helper.setGone(R.id.tv_close_price_rmb,false)
                    } else {
                        helper.setText(R.id.tv_close_price,closePrice)
                        helper.setGone(R.id.tv_close_price_rmb,true)
                        helper.setText(R.id.tv_close_price_rmb,obj.optString("rateResult"))
                    }
                    if (TextUtils.isEmpty(rise))
                        helper.setText(R.id.tv_rose,"--")
                    else {
                        CoinValuationManager.CoinFormatter.showRose(
                            helper.getView(R.id.tv_rose) as TextView?, rise)
                    }
                    // The background colour is chosen from compareRose even when rise is empty and
                    // "--" is shown; a result of 0 or more picks the same colour as a rise.
                    val colorType = ColorUtils.getColorType()
                    helper.getView<SuperTextView>(R.id.tv_rose)?.let {
                        it.setSolid(ColorUtils.getMainColor(colorType,
                                CoinValuationManager.CoinFormatter.compareRose(rise) >= 0))
                    }
                    // Contract rows never show a coin tag.
                    helper.setGone(R.id.ctv_content,false)
                } else {
                // showName has the form "BASE/QUOTE"
                val rawShowName = obj.optString("showName")
                // For example "btc/usdt" gives "BTC" here and "/USDT" as the market name; a
                // showName without "/" is all coin name, with a bare "/" after it.
                val coinPair = Pair(rawShowName.split("/")[0].uppercase(Locale.getDefault()),
                    rawShowName.split("/").getOrElse(1) { "" }.uppercase(Locale.getDefault()))
                applyNameSize(helper.getView<TextView>(R.id.tv_coin_name), false)
                applyNameSize(helper.getView<TextView>(R.id.tv_close_price), false)
                helper.setText(R.id.tv_coin_name, coinPair.first)
                helper.setText(R.id.tv_market_name, "/" + coinPair.second)
                val volume = obj.optString("vol")
                val closePrice = obj.optString("close")
                // optInt gives 0 when price is missing or not numeric, so PriceFormatter then
                // receives 0 as its second argument.
                val openPrice = obj.optInt("price")
                val rise = obj.optString("rose")
                helper.setText(R.id.tv_volume,
                    if (TextUtils.isEmpty(volume))
                        mContext.getString(R.string.common_text_dayVolume) + " --"
                    else mContext.getString(R.string.common_text_dayVolume) + " " + BigDecimalUtils.formatVolume(volume))
                if (TextUtils.isEmpty(closePrice)) {
                    helper.setText(R.id.tv_close_price,"--")
                    helper.setGone(R.id.tv_close_price_rmb,false)
                } else {
                    helper.setText(R.id.tv_close_price,
                        PriceFormatter.format(closePrice, openPrice.toInt()))
                    helper.setGone(R.id.tv_close_price_rmb,true)
                    helper.setText(R.id.tv_close_price_rmb,obj.optString("rateResult"))
                }
                // MarketCache is asked with the row's name and whether the row is a grid row; a
                // non-empty result shows the CustomTagView with that text, and an empty one hides
                // it.
                var tag = MarketCache.getCoinTag(
                    obj?.optString("name") ,
                    obj.optString("biz_type") == "grid")

                var isV = false

                if (!TextUtils.isEmpty(tag)) {
                    isV = true
                    helper.getView<CustomTagView>(R.id.ctv_content)?.setTextViewContent("$tag")
                }
                helper.setGone(R.id.ctv_content,isV)

                // Grid rows show income with a percent sign in place of the rise, and always use
                // the rise colour from getMainColor(colorType, true).
                if (obj.optString("biz_type") == "grid") {
                    if (TextUtils.isEmpty(obj.optString("income"))) {
                        helper.setText(R.id.tv_rose,"--")
                    } else {
                        helper.setText(R.id.tv_rose,obj.optString("income","0.00")+"%")
                    }
                    val colorType = ColorUtils.getColorType()
                    helper.getView<SuperTextView>(R.id.tv_rose)?.let {
                        it.setSolid(ColorUtils.getMainColor(colorType, true))
                    }
                }else{
                    if (TextUtils.isEmpty(rise))
                        helper.setText(R.id.tv_rose,"--")
                    else {
                        CoinValuationManager.CoinFormatter.showRose(
                            helper.getView(R.id.tv_rose) as TextView?, rise)
                    }
                    val colorType = ColorUtils.getColorType()
                    helper.getView<SuperTextView>(R.id.tv_rose)?.let {
                        it.setSolid(ColorUtils.getMainColor(colorType,
                                CoinValuationManager.CoinFormatter.compareRose(rise) >= 0))
                    }
                }


                // Only lever rows with a non-empty multiple show the badge, so a multiple of "5"
                // gives "5X". Every other case hides it, so a recycled badge does not linger.
                if (item.jsonObj.optString("biz_type")=="lever") {
                    val mult = item.jsonObj.optString("multiple","")
                    if (!TextUtils.isEmpty(mult)) {
                        helper.setGone(R.id.tv_lever,true)
                        helper.getView<CustomTagView>(R.id.tv_lever)?.setTextViewContent("${mult}X")
                    } else {
                        helper.setGone(R.id.tv_lever,false)
                    }

                }else{
                    helper.setGone(R.id.tv_lever,false)
                }
            }
           }
        }
    }

}
