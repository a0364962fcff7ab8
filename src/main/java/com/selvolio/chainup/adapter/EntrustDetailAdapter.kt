/*
 * Binds each JSON fill record of an entrust to a row showing its price, volume and fee with the
 * fee coin appended.
 */
package com.selvolio.chainup.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseViewHolder
import org.json.JSONObject

class EntrustDetailAdapter(list: List<JSONObject>?) :
		JsonQuickAdapter(list, R.layout.item_entrust_detail) {

	override fun convert(helper: BaseViewHolder?, item: JSONObject?) {
		with(item ?: return) {
			val volume = optString("volume")
			val fee = optString("fee")
			val feeCoin = optString("feeCoin")
			val price = optString("price")
			helper?.run {
				// toPlainString prevents exponent notation, so 1E-8 shows as 0.00000001; the fee
				// "0.5" with coin "usdt" shows as 0.5USDT, with no separator.
				setText(R.id.tv_prices, price.toBigDecimal().toPlainString())
				setText(R.id.tv_volumes, volume.toBigDecimal().toPlainString())
				setText(R.id.tv_fee, "${fee.toBigDecimal().toPlainString()}${feeCoin.toUpperCase()}")
            }
        }
    }
}
