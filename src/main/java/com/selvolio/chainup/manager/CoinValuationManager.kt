package com.selvolio.chainup.manager

import android.widget.TextView
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.LanguageUtil
import org.json.JSONObject

/**
 * Values coin amounts in the fiat currency that the user chose (the saved currency locale, else
 * the app language, else en_US) from the public info's "rate":
 * {"en_US": {"sign": "$", "precision": 2, "coins": {"BTC": "65000", "USDT": "1"}}, ...},
 * and shows price changes ("rose", a fraction such as "0.0123") as percentages.
 */
class CoinValuationManager {
    companion object CoinFormatter {

        private fun currency(): JSONObject {
            val rates = PublicInfoDataService.getInstance().getPublicInfo(null).optJSONObject("rate") ?: JSONObject()
            val locale = MarketManager.UserAssetCacheManager.getInstance().currencyLocale
            return rates.optJSONObject(if (locale.isEmpty()) LanguageUtil.instance.selectedLanguage else locale)
                ?: rates.optJSONObject("en_US") ?: JSONObject()
        }

        /** The fiat price of one coin, "" without a rate. */
        fun getPrice(coin: String?): String =
            currency().optJSONObject("coins")?.optString(coin?.uppercase() ?: "") ?: ""

        /** Decimals of the fiat currency. */
        fun getPrecision(): Int = currency().optInt("precision", 2)

        /** The fiat value of amount coins with the currency sign, such as "$130.50"; "--" without a rate. */
        fun getRateResult(coin: String?, amount: String?): String {
            val rate = getPrice(coin)
            if (rate.isEmpty()) return "--"
            return currency().optString("sign") + BigDecimalUtils.mul(amount, rate, getPrecision()).toPlainString()
        }

        /** The fiat value of a price in the market's quote coin ({name: "BTC/USDT"}), such as "≈$42000.00". */
        fun getEstimatedValue(market: JSONObject?, price: String?): String =
            "≈" + getRateResult(CoinManager.getQuoteCoin(market?.optString("name")), price)

        /** -1, 0 or 1 as the change is a fall, none or a rise. */
        fun compareRose(rose: String?): Int = BigDecimalUtils.compare(rose, "0")

        /** "0.0123" shows "+1.23%", "-0.05" shows "-5.00%". */
        fun showRose(view: TextView?, rose: String?) {
            val percent = BigDecimalUtils.mul(rose, "100", 2).toPlainString() + "%"
            view?.text = if (compareRose(rose) > 0) "+$percent" else percent
        }
    }
}
