package com.selvolio.chainup.ui.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.json.JSONObject

/**
 * The banks a B2C withdrawal can go to, the one already chosen (by id) ticked.
 */
class BankListAdapter : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_bank) {
    private var bankId: String? = null

    fun updateBankId(bankId: String?) {
        this.bankId = bankId
    }

    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        helper.setText(R.id.tv_bank, item.optString("bankName"))
        helper.setImageResource(R.id.iv_selected, R.drawable.selected)
        helper.setVisible(R.id.iv_selected, item.optString("id") == bankId)
    }
}
