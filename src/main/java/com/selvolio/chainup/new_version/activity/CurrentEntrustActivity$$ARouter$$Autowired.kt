/*
 * Router injector that copies the launching intent's "type" string extra into
 * CurrentEntrustActivity.orderType, replacing its default with null when the extra is absent.
 */
package com.selvolio.chainup.new_version.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CurrentEntrustActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a CurrentEntrustActivity.
        val substitute = target as CurrentEntrustActivity
        substitute.orderType = substitute.intent.getStringExtra("type")
    }
}
