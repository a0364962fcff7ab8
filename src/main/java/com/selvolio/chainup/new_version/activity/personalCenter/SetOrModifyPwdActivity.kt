package com.selvolio.chainup.new_version.activity.personalCenter

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Set or modify password: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/personCenter/SetOrModifyPwdActivity")
class SetOrModifyPwdActivity : BaseActivity() {
    var taskType: String? = null
    var taskFrom: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        taskType = intent.getStringExtra("taskType")
        taskFrom = intent.getStringExtra("taskFrom")
    }
}
