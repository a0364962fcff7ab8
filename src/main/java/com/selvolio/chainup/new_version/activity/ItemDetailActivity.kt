package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/**
 * Details: the screen that its route opens, with the extras that the route declares; head_title,
 * when given, is its title.
 */
@Route(path = "/web/ItemDetailActivity")
class ItemDetailActivity : BaseActivity() {
    var webUrl: String? = null
    var webType: Int = 0
    var showHead: Int = 0
    var headTitle: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        webUrl = intent.getStringExtra("web_url")
        webType = intent.getIntExtra("web_type", 0)
        showHead = intent.getIntExtra("show_head", 0)
        headTitle = intent.getStringExtra("head_title")
        headTitle?.let { title = it }
    }
}
