/*
 * A routed personal-center screen whose two rows open the settings and About screens by explicit
 * intents; it holds no state.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Personal center: opens the settings and About. */
@Route(path = "/personCenter/PersonalCenterActivity")
class PersonalCenterActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_personal_center

    override fun onInit(savedInstanceState: Bundle?) {
        // Both screens open on top of this one, which stays in the back stack.
        findViewById<View>(R.id.settingItem).setOnClickListener { startActivity(Intent(this, NewSettingActivity::class.java)) }
        findViewById<View>(R.id.aboutItem).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
    }
}
