/*
 * Copies the "bank_id" extra into B2CBankListActivity's bankId when a route delivers it.
 */
package com.selvolio.chainup.new_version.activity.b2c

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills B2CBankListActivity's route extras. */
class `B2CBankListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as B2CBankListActivity
        // A missing extra keeps the field's current value.
        substitute.bankId = substitute.intent.getStringExtra("bank_id") ?: substitute.bankId
    }
}
