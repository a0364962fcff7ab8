package com.selvolio.chainup.lend

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.new_version.view.CommonlyUsedButton

/**
 * The lending product's introduction, which LendActivity shows to a user who is not signed in or
 * has no lending opened; its button (hidden on LendIntroduceActivity) signs in and opens the
 * borrow form, the introduction then counting as read.
 */
class LendLookUpFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_lend_introduce

    override fun initView() {
        val root = view ?: return
        root.findViewById<Toolbar>(ViewIds.toolbar)?.setNavigationOnClickListener { activity?.finish() }
        root.findViewById<TextView>(ViewIds.tvExampleResult)?.text = Html.fromHtml(
            getString(R.string.lend_product_introduce_example_three_step_result, "<font color='#F0B90A'>$510,000</font>"))
        root.findViewById<TextView>(ViewIds.tvExampleExplain)?.text = Html.fromHtml(
            "<font color='#F0B90A'>* </font>" + getString(R.string.lend_product_introduce_example_explain))
        val button = root.findViewById<CommonlyUsedButton>(ViewIds.commonlyUsedButton) ?: return
        button.setEnable(true)
        button.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                if (LoginChecker.checkLogin(context, true)) {
                    RouteNavigator.navigate("/lend/LendActivity", Bundle().apply { putBoolean("lend_is_read", false) })
                    activity?.finish()
                }
            }
        })
    }
}
