package com.selvolio.chainup.grid.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.selvolio.chainup.grid.bean.TradeGridBean

// ARouter finds this injector by its class name, so the name must stay as it is
class `GridTradeRecordActivity$$ARouter$$Autowired` : ISyringe {

    /** Fills the record screen's @Autowired fields from its route's extras; missing ones keep their defaults. */
    override fun inject(target: Any?) {
        val substitute = target as GridTradeRecordActivity
        substitute.orderId = substitute.intent.getStringExtra("id") ?: substitute.orderId
        substitute.coin = substitute.intent.getStringExtra("coin") ?: substitute.coin
        substitute.order = substitute.intent.getSerializableExtra("bean") as TradeGridBean.OrderBean?
    }
}
