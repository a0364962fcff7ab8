package com.selvolio.chainup.freestaking

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Project description: the screen that its route opens. */
@Route(path = "/freestaking/ProjectDescriptionActivity")
class ProjectDescriptionActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
