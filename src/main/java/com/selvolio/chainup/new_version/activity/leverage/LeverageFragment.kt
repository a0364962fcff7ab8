package com.selvolio.chainup.new_version.activity.leverage

import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment

/**
 * The trade tab's margin page; no file describes its content beyond its title.
 */
class LeverageFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_leverage

    override fun initView() {
    }
}
