package com.selvolio.chainup.new_version.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Find password: the screen that its route opens. */
@Route(path = "/login/findpwdverifyactivity")
class FindPwd2verifyActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
