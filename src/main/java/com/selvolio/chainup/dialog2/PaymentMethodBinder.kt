package com.selvolio.chainup.dialog2

import android.content.Context
import android.widget.TextView

import com.biki.bikicoin.R
import com.selvolio.chainup.util.StringUtils

import org.json.JSONArray

// 收款方式绑定器
internal class PaymentMethodBinder(
    private val array: JSONArray,
    private val context: Context
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        var payWay: String? = ""
        val payWayBuilder = StringBuilder()
        // Each entry adds a value plus ",". For two entries holding "a" and "b", the builder holds
        // "a,b,".
        for (i in 0 until array.length()) {
            val title = array.optJSONObject(i)?.optString("title")
            // A non-empty title makes the entry's "key" the appended value. Otherwise the title
            // itself is appended.
            payWay = if (!StringUtils.isEmpty(title)) {
                array.optJSONObject(i)?.optString("key") ?: ""
            } else title

            payWayBuilder.append(payWay).append(",")
        }
        payWay = payWayBuilder.toString()
        // Drops the trailing comma, turning "a,b," into "a,b".
        payWay = payWay.substring(0, payWayBuilder.toString().length - 1)
        (holder?.getView(R.id.tv_content) as TextView?)?.text = context.getString(R.string.otc_string_buyerOnlyCan) + payWay + context.getString(R.string.otc_string_youNeedDo)
    }
}
