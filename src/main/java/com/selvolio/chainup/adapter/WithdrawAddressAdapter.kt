/*
 * Shows each saved withdrawal address with its label. For coins whose tagType is not 0, the text
 * is split at the first underscore into the address and a separate tag view.
 */
package com.selvolio.chainup.adapter

import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.address.AddressBean
import com.selvolio.chainup.manager.CoinManager2

class WithdrawAddressAdapter(list: MutableList<AddressBean.Address>?) :
    BaseQuickAdapter<AddressBean.Address, BaseViewHolder>(R.layout.item_withdraw_address, list) {
    override fun convert(helper: BaseViewHolder, address: AddressBean.Address?) {
        if (address == null) return
        address.address?.apply {
            val coinBean = CoinManager2.companion.parseCoinBean(address.symbol)

            // A null coinBean also takes this branch, because null is not equal to 0.
            if (coinBean?.tagType != 0) {
                val indexOf = indexOf("_")
                if (indexOf != -1) {
                    // For "abc_123" the address is "abc" and the tag is "123"; text after a second
                    // underscore stays in the tag.
                    val address = substring(0, indexOf)
                    val tag = substring(indexOf + 1)


                    helper.setText(R.id.tv_address, address)
                        .setVisible(R.id.tv_address_tag, true)
                        .setText(R.id.tv_address_tag, tag)

                } else {
                    helper.setText(R.id.tv_address, this)
                        .setVisible(R.id.tv_address_tag, false)
                }
            } else {

                helper.setText(R.id.tv_address, this)
                    .setVisible(R.id.tv_address_tag, false)
            }
        }
        // The label is set even when the address text is null and the block above is skipped.
        helper.setText(R.id.tv_address_name, address.label)
    }
}
