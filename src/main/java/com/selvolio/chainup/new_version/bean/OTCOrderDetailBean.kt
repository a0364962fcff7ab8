package com.selvolio.chainup.new_version.bean

/** An OTC order (v4/otc/order_detail): its status and the seller's payment methods. */
class OTCOrderDetailBean {
    var status: Int = 0
    var payment: List<Payment> = emptyList()

    class Payment
}
