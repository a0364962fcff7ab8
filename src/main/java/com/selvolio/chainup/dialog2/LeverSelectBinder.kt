/*
 * Fills a margin-account summary dialog from one JSONObject and turns its three buttons into tab
 * choices. bindView formats four base-coin and four quote-coin figures, each with that coin's
 * precision. It takes the pair names from MarketCache.toPair and formats the burst price with the
 * constructor precision. It then hands riskRate to setRiskLevel, which picks the risk text, label
 * and progress image. The transfer, lend and repay buttons report tabs 1, 2 and 3 to the
 * TabSelectListener, and nothing here dismisses the dialog.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.PriceFormatter
import org.json.JSONObject

class LeverSelectBinder(
    private val json: JSONObject?,
    private val context: Context,
    private val precision:  Int,
    private val listener: DialogUtils.TabSelectListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    /**
     * JSONObject.optString returns "" for a missing key, so the "0" fallbacks apply only when json
     * itself is null.
     */
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {

        // A null holder skips the whole block, so the dialog stays unfilled and the buttons get no
        // listeners.
        holder?.run {
            // Base-coin figures use the base coin precision and quote-coin figures use the quote
            // precision.
            val precisionBase = CoinManager.getCoinPrecision(json?.optString("baseCoin"))
            val precisionQuote = CoinManager.getCoinPrecision(json?.optString("quoteCoin"))
            holder.setText(
                R.id.tv_coin_name_usable_value,
                PriceFormatter.format(json?.optString("baseNormalBalance")?:"0", precisionBase)
            )
            holder.setText(
                R.id.tv_coin_name_lend_value,
                PriceFormatter.format(json?.optString("baseCanBorrow")?:"0", precisionBase)
            )
            holder.setText(
                R.id.tv_coin_name_borrowed_value,
                PriceFormatter.format(json?.optString("baseBorrowBalance")?:"0", precisionBase)
            )
            holder.setText(
                R.id.tv_coin_name_rate_value,
                PriceFormatter.format(json?.optString("baseCurrentInterest")?:"0", precisionBase)
            )
            // The quote column mirrors the base column key for key, with the quote prefix and the
            // quote precision.
            holder.setText(
                R.id.tv_market_name_usable_value,
                PriceFormatter.format(json?.optString("quoteNormalBalance")?:"0", precisionQuote)
            )
            holder.setText(
                R.id.tv_market_name_lend_value,
                PriceFormatter.format(json?.optString("quoteCanBorrow")?:"0", precisionQuote)
            )
            holder.setText(
                R.id.tv_market_name_borrowed_value,
                PriceFormatter.format(json?.optString("quoteBorrowBalance")?:"0", precisionQuote)
            )
            holder.setText(
                R.id.tv_market_name_rate_value,
                PriceFormatter.format(json?.optString("quoteCurrentInterest")?:"0", precisionQuote)
            )

            // coin market
            val baseCoin = json?.optString("baseCoin") ?: ""
            // Unlike the figures above, the coin names fall back to "" when json is null.
            val quoteCoin = json?.optString("quoteCoin") ?: ""
            // Both name views and the tips text use toPair's result rather than the raw JSON
            // names, so all three always show the same pair.
            val coinPair = MarketCache.toPair(baseCoin, quoteCoin)
            holder.setText(R.id.tv_coin_name, coinPair.first)
            holder.setText(R.id.tv_market_name, coinPair.second)
            // The tips string takes one argument, the two names of coinPair joined by "/".
            val tips = context.resources.getString(R.string.new_lever_dialog_tips)
            holder.setText(R.id.tv_lever_dialog_tips, String.format(tips, "${coinPair.first}/${coinPair.second}"))

            // risk
            val burstPrice = PriceFormatter.format(json?.optString("burstPrice", "")?:"0", precision)
            // burstPrice is formatted with the constructor precision, not either coin precision. A
            // missing key gives "", the explicit default, and not "0". The value follows the
            // leverage_text_blowingUp label after one space.
            holder.setText(R.id.tv_overbooking, "${context.resources.getString(R.string.leverage_text_blowingUp)} $burstPrice")
            // A missing riskRate defaults to "0" and so takes the no-risk branch.
            val riskRate = json?.optString("riskRate", "0")
            // When json is null, riskRate is null and goes to setRiskLevel as is.
            setRiskLevel(holder, riskRate)

            // transfer
            holder.getView<View>(R.id.btn_transfer).run {
                // The cast throws if btn_transfer is not a CommonlyUsedButton; it makes setText
                // and setListener available.
                this as CommonlyUsedButton
                setEnable(true)
                setListener(object : CommonlyUsedButton.ButtonClickListener {
                    override fun onClick() {
                        // Transfer maps to tab 1, and lend and repay below use 2 and 3. None of
                        // them closes the dialog.
                        listener.onTabSelected(1)
                    }
                })
            }

            // lend
            holder.getView<View>(R.id.btn_lend).run {
                this as CommonlyUsedButton
                setEnable(true)
                setListener(object : CommonlyUsedButton.ButtonClickListener {
                    override fun onClick() {
                        listener.onTabSelected(2)
                    }
                })
            }

            // repay
            holder.getView<View>(R.id.btn_repay).run {
                this as CommonlyUsedButton
                setEnable(true)
                setListener(object : CommonlyUsedButton.ButtonClickListener {
                    override fun onClick() {
                        listener.onTabSelected(3)
                    }
                })
            }
        }
    }

    /**
     * The bands are checked from the top down: 0 gives "--"; above 900 shows ">900%" instead of
     * the number; (200, 900] is level_1; (150, 200] level_2; (130, 150] level_3. Everything else,
     * including values at or below 130, goes to level_4. For example "175" shows "175%" with
     * level_2, and "1000" shows ">900%" with level_1.
     */
    private fun setRiskLevel(holder: com.timmy.tdialog.base.BindViewHolder, riskRate: String?) {
        // The tests below read compare as 0 when the values are equal and 1 when riskRate is
        // larger.
        if (BigDecimalUtils.compare(riskRate, "0") == 0) { // 无风险
            holder.setText(R.id.tv_risk, "${context.resources.getString(R.string.leverage_risk)} --")
            // tv_risk_level is hidden only in this zero branch. Every other branch shows it and
            // sets its label.
            holder.setGone(R.id.tv_risk_level, false)
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_0)
        } else if (BigDecimalUtils.compare(riskRate, "900") == 1) { // 高风险
            // This band shows the fixed text ">900%" instead of the value. It shares level_1's
            // label and image with the next band.
            holder.setText(R.id.tv_risk, "${context.resources.getString(R.string.leverage_risk)} >900%")
            holder.setGone(R.id.tv_risk_level, true)
            holder.setText(R.id.tv_risk_level, context.resources.getString(R.string.new_lever_risk_level_1))
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_1)
        } else if (BigDecimalUtils.compare(riskRate, "200") == 1 && BigDecimalUtils.compare(riskRate, "900") <= 0) {
            // riskRate is shown as received and is not passed through PriceFormatter, so "250.5"
            // shows "250.5%". A value of exactly "900" lands here.
            holder.setText(
                R.id.tv_risk,
                "${context.resources.getString(R.string.leverage_risk)} $riskRate%"
            )
            holder.setGone(R.id.tv_risk_level, true)
            holder.setText(R.id.tv_risk_level, context.resources.getString(R.string.new_lever_risk_level_1))
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_1)
        } else if (BigDecimalUtils.compare(riskRate, "150") == 1 && BigDecimalUtils.compare(riskRate, "200") <= 0) {
            // Each upper bound belongs to the lower band, so "200" lands here as level_2, not
            // level_1.
            holder.setText(
                R.id.tv_risk,
                "${context.resources.getString(R.string.leverage_risk)} $riskRate%"
            )
            holder.setGone(R.id.tv_risk_level, true)
            holder.setText(R.id.tv_risk_level, context.resources.getString(R.string.new_lever_risk_level_2))
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_2)
        } else if (BigDecimalUtils.compare(
                riskRate,
                "130"
            ) == 1 && BigDecimalUtils.compare(riskRate, "150") <= 0
        ) {
            // "150" lands here as level_3, while "130" falls through to level_4.
            holder.setText(
                R.id.tv_risk,
                "${context.resources.getString(R.string.leverage_risk)} $riskRate%"
            )
            holder.setGone(R.id.tv_risk_level, true)
            holder.setText(R.id.tv_risk_level, context.resources.getString(R.string.new_lever_risk_level_3))
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_3)
        } else {
            holder.setText(
                R.id.tv_risk,
                "${context.resources.getString(R.string.leverage_risk)} $riskRate%"
            )
            holder.setGone(R.id.tv_risk_level, true)
            holder.setText(R.id.tv_risk_level, context.resources.getString(R.string.new_lever_risk_level_4))
            holder.setImageResource(R.id.iv_progress, R.drawable.icon_new_lever_risk_level_4)
        }
    }
}
