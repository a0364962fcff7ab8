/*
 * Copies the "type" extra into HistoryEntrustActivity's tradeType, and keeps the field's current
 * value when that extra is missing.
 */
package com.selvolio.chainup.new_version.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills HistoryEntrustActivity's route extras. */
class `HistoryEntrustActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as HistoryEntrustActivity
        substitute.tradeType = substitute.intent.getStringExtra("type") ?: substitute.tradeType
    }
}
