/*
 * Populates a mining-explanation dialog from a TradeGridAIBean.MiningExplain: a date range, a
 * numbered list of mining conditions, and fee, return and subsidy rows, each shown or removed by
 * its own switch flag. Status flags choose between the selected and normal icons, and amounts are
 * put into format strings as colored HTML spans. Several branches cast context to
 * AppCompatActivity, so the binder needs an activity context whenever those sections are enabled.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import com.biki.bikicoin.R
import com.selvolio.chainup.grid.bean.TradeGridAIBean

internal class MiningExplainBinder(private val explain: TradeGridAIBean.MiningExplain, private val context: Context) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // Dates are joined as given with a tilde, so start and end strings produce start~end; no
        // date formatting is applied.
        holder?.setText(R.id.tv_date, explain.startTime + "~" + explain.endTime)
        // Running index for the condition list; it advances only for enabled conditions, so the
        // numbering has no gaps.
        var number = 1
        // The condition block, made up of its heading, container and value text, is shown when at
        // least one condition switch is on and removed otherwise.
        if (explain.priceSpaceSwitch || explain.latestAmountSwitch || explain.difNumSwitch) {
            holder?.setGone(R.id.tv_mineral_condition, true)
            holder?.setGone(R.id.ll_condition, true)
            holder?.setGone(R.id.tv_mineral_condition_value, true)
            val sb = StringBuilder()
            if (explain.priceSpaceSwitch) {
                val res = context as AppCompatActivity
                val s = res.resources.getString(R.string.grid_dialog_mineral_price_space_content)
                val str = String.format(s, explain.priceSpace)
                // Each entry ends with a newline; with only latestAmountSwitch and difNumSwitch
                // on, the text is "1. <amount text>\n2. <difference text>\n".
                sb.append("$number. $str\n")
                number++
            }
            if (explain.latestAmountSwitch) {
                val res = context as AppCompatActivity
                val s = res.resources.getString(R.string.grid_dialog_mineral_latest_amount_content)
                val str = String.format(s, explain.latestAmount)
                sb.append("$number. $str\n")
                number++
            }
            if (explain.difNumSwitch) {
                val res = context as AppCompatActivity
                val s = res.resources.getString(R.string.grid_dialog_mineral_dif_num_content)
                val str = String.format(s, explain.difNum)
                sb.append("$number. $str\n")
                number++
            }
            holder?.setText(R.id.tv_mineral_condition_value, sb.toString())
        } else {
            holder?.setGone(R.id.tv_mineral_condition, false)
            holder?.setGone(R.id.ll_condition, false)
            holder?.setGone(R.id.tv_mineral_condition_value, false)
        }
        if (explain.feeSwitch) {
            holder?.setGone(R.id.ll_fee, true)
            if (explain.feeStatus) {
                holder?.setImageResource(R.id.iv_fee, R.drawable.icon_mineral_explain_select)
            } else {
                holder?.setImageResource(R.id.iv_fee, R.drawable.icon_mineral_explain_normal)
            }
            // Both fees are wrapped in a font tag with a fixed color before formatting, and the
            // whole string is then parsed with Html.fromHtml so the values render colored.
            val makeFee = "<font color='#F0B90A'>" + "${explain.makeFee}" + "</font>"
            val takeFee = "<font color='#F0B90A'>" + "${explain.takeFee}" + "</font>"
            val s4 = context.getString(R.string.grid_dialog_mineral_fee_content)
            val s5 = String.format(s4, makeFee, takeFee)
            holder?.setText(R.id.tv_fee, Html.fromHtml(s5))
        } else {
            holder?.setGone(R.id.ll_fee, false)
        }

        if (explain.returnSwitch) {
            holder?.setGone(R.id.ll_return, true)
            holder?.setGone(R.id.tv_return_date, true)
            // returnStatus picks the selected or the normal icon, the same pattern used for the
            // fee and subsidy rows.
            if (explain.returnStatus) {
                holder?.setImageResource(R.id.iv_return, R.drawable.icon_mineral_explain_select)
            } else {
                holder?.setImageResource(R.id.iv_return, R.drawable.icon_mineral_explain_normal)
            }
            val data = "<font color='#F0B90A'>" + "${explain.proportion}" + "</font>"
            val s4 = context.getString(R.string.grid_dialog_mineral_return_content)
            val s5 = String.format(s4, data)
            holder?.setText(R.id.tv_return, Html.fromHtml(s5))

            // The date line reuses the reward-amount format string, with the return window as its
            // only argument.
            if (holder != null) {
                val res = context as AppCompatActivity
                val s = res.resources.getString(R.string.grid_dialog_mineral_reward_amount)
                val time = explain.returnStartTime + "~" + explain.returnEndTime
                holder.setText(R.id.tv_return_date, String.format(s, time))
            }
        } else {
            holder?.setGone(R.id.ll_return, false)
            holder?.setGone(R.id.tv_return_date, false)
        }

        if (explain.subsidySwitch) {
            holder?.setGone(R.id.ll_subsidy, true)
            holder?.setGone(R.id.tv_subsidy_date, true)
            if (explain.subsidyStatus) {
                holder?.setImageResource(R.id.iv_subsidy, R.drawable.icon_mineral_explain_select)
            } else {
                holder?.setImageResource(R.id.iv_subsidy, R.drawable.icon_mineral_explain_normal)
            }

            val data = "<font color='#F0B90A'>" + "${explain.subsidizeAmount}" + "</font>"
            // These null checks match the holder?. calls above: with no holder, nothing is
            // written.
            if (holder != null) {
                val res = context as AppCompatActivity
                val s = res.resources.getString(R.string.grid_dialog_mineral_subsidy_amount_content)
                val s5 = String.format(s, data)
                holder.setText(R.id.tv_subsidy, Html.fromHtml(s5))
            }

            if (holder != null) {
                val res2 = context as AppCompatActivity
                val s2 = res2.resources.getString(R.string.grid_dialog_mineral_reward_amount)
                // Uses the same start~end joining and the same format string as the return date,
                // applied to the subsidy window.
                val time = "${explain.subsidyStartTime}~${explain.subsidyEndTime}"
                holder.setText(R.id.tv_subsidy_date, String.format(s2, time))
            }
        } else {
            holder?.setGone(R.id.ll_subsidy, false)
            holder?.setGone(R.id.tv_subsidy_date, false)
        }

    }
}
