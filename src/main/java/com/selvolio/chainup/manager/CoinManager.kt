package com.selvolio.chainup.manager

import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.store.MarketDataStore
import org.json.JSONObject

/**
 * The coins of the public info's "coinList" (coin name -> {name, showName, showPrecision, icon,
 * sort ...}) and the two coins of a market name such as "BTC/USDT".
 */
object CoinManager {

    @JvmStatic
    fun getCoinObject(name: String?): JSONObject? =
        if (name.isNullOrEmpty()) null else PublicInfoDataService.getInstance().getCoinsJson(null).optJSONObject(name)

    /** Decimals shown for amounts of the coin: its "showPrecision", 8 for a coin not listed. */
    @JvmStatic
    fun getCoinPrecision(name: String?): Int = getCoinObject(name)?.optInt("showPrecision", 8) ?: 8

    /** The showName of the coin, else of the market symbol, else the name itself. */
    @JvmStatic
    fun getShowName(name: String?): String {
        val entry = getCoinObject(name) ?: MarketDataStore.getInstance().findSymbol(name ?: "")
        val showName = entry?.optString("showName")
        return if (showName.isNullOrEmpty()) name ?: "" else showName
    }

    /** "BTC" for "BTC/USDT"; a name without "/" is the coin itself. */
    @JvmStatic
    fun getBaseCoin(marketName: String?): String = marketName?.substringBefore("/") ?: ""

    /** "USDT" for "BTC/USDT", the coin that prices are counted in; a name without "/" is the coin itself. */
    @JvmStatic
    fun getQuoteCoin(marketName: String?): String = marketName?.substringAfter("/") ?: ""
}
