package com.selvolio.chainup.new_version.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Web page: the screen that its route opens. */
@Route(path = "/personalCenter/WebviewActivity")
class WebviewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
