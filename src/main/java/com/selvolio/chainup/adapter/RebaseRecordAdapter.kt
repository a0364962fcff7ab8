/*
 * Fills rebase record rows from JSON objects, putting the ctime text on two lines and showing
 * modulus and status.
 */
package com.selvolio.chainup.adapter

import android.text.TextUtils
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.json.JSONObject

class RebaseRecordAdapter(datas: List<JSONObject>) : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_dialog_rebase_record, datas) {

    override fun convert(holder: BaseViewHolder?, item: JSONObject) {
        //时间切分处理
        item.optString("ctime").let {
            // Only the first two space-separated pieces are kept, joined by a newline, so "a b c"
            // shows as "a" over "b"; text without a space stays unchanged.
            if(!TextUtils.isEmpty(it) && it.indexOf(" ") != -1) {
                val parts = it.split(Regex(" ")).toTypedArray()
                Pair(parts[0], parts[1]).let { pair -> "${pair.first}\n${pair.second}" }
            }
            else{
                it
            }
        }.let {
            holder?.setText(R.id.tv_time, it)
        }
        holder?.setText(R.id.tv_amount,item.optString("modulus"))
                ?.setText(R.id.tv_state, item.optString("status"))
    }

}
