package com.selvolio.chainup.bean.fund

/** A page of the account's cash flow (record/ex_transfer_list_v4). */
class CashFlowBean {
    var financeList: List<Finance>? = null

    /** One deposit, withdrawal or transfer; status 0 is a withdrawal that can still be cancelled. */
    class Finance {
        var id: Int = 0
        var symbol: String? = null
        var coinSymbol: String? = null
        var amount: String? = null
        var fee: Double = 0.0
        var status: Int = 0
        var statusText: String? = null
        var createTime: String? = null
        var addressTo: String? = null
        var label: String? = null
        var txid: String? = null
        var walletTime: String? = null
        var confirmDesc: String? = null
    }
}
