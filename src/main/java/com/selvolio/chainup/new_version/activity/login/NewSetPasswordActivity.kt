package com.selvolio.chainup.new_version.activity.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Set password: the screen that its route opens. */
@Route(path = "/login/newsetpasswordactivity")
class NewSetPasswordActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
