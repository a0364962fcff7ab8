/*
 * Runs a loan screen where the user picks a loan coin and a pledge coin, types a loan amount, and
 * submits a loan request. loadLendHome fetches a LendHomeBean, then setupLoanCoin, setupMortCoin
 * and refreshViews run in that order. Each step narrows the selection and finally picks the
 * matching loanPledge record that holds price, rates and limits. Typing in the amount field drives
 * updateAmount, which fills the derived pledge, interest and received figures. checkAndSubmit
 * validates, shows a code dialog and passes the codes to requestLend. Coin changes come back
 * through onActivityResult and re-enter the chain at setupMortCoin or refreshViews.
 */
package com.selvolio.chainup.lend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.app.AppSettings
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.lend.bean.LendHomeBean
import com.selvolio.chainup.lend.bean.LendSuccessEvent
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.new_version.activity.asset.DepositActivity
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.dialog2.DialogUtils.ConfirmListener
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.dialog2.RedPackageConditionListener
import com.selvolio.chainup.util.AmountFormatter
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.NoticeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class LendHomeFragment : BaseFragment() {

    /**
     * Cache from view id to looked-up view, created on first use in findViewCache and emptied in
     * onDestroyView so views from a destroyed layout are not reused.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Both stay empty until the home data loads; checkAndSubmit refuses to submit while either is
     * empty.
     */
    var loanCoin: String = ""
    var mortCoin: String = ""
    /**
     * The pledge record for the current "mortCoin/loanCoin" pair, chosen in refreshViews; it
     * supplies price, rates, balance and min/max limits to every calculation and check.
     */
    var loanPledge = LendHomeBean.LoanPledgeBean()
    var loanCoinList = ArrayList<String>()
    var mortCoinList = ArrayList<String>()
    /**
     * Last loan amount typed, kept as text; "0" means nothing entered, which refreshViews uses to
     * decide whether to restore the input and recompute.
     */
    private var amount: String = "0"
    /**
     * Copied from loanPledge.price in refreshViews; checkAndSubmit rejects a submit while it is
     * not above zero.
     */
    private var price: String = "0"
    var homeBean = LendHomeBean()
    /**
     * Kept so the code-verify callback can dismiss the same dialog it was opened from.
     */
    var bottomDialog : com.timmy.tdialog.TDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_lend_home
    }

    /**
     * Wires the static links first, then the form listeners, and only then starts loading data, so
     * the amount watcher exists before any text is set.
     */
    override fun initView() {

        (findViewCache(ViewIds.introduceText) as TextView?)?.setOnClickListener {
            RouteNavigator.navigate("/lend/LendIntroduceActivity", null)
        }

        findViewCache(ViewIds.toolbar)?.let{
            (it as Toolbar).setNavigationOnClickListener {
                activity?.finish()
            }
        }

        (findViewCache(ViewIds.agreementText) as TextView?)?.setOnClickListener {
            // The default locale's language selects one of two agreement pages: "zh" gets the
            // second address and every other language keeps the first.
            var language = "https://help.example/hc/en-us/articles/360038444791-%E5%80%9F%E8%B4%B7%E5%8D%8F%E8%AE%AE"
            val titleStr = getString(R.string.lend_home_loan_agreement)
            //获取语言
            val locale: Locale = Locale.getDefault()
            val str: String = locale.language
            if (str.contentEquals("zh")) {
                language = "https://help.example/hc/zh-cn/articles/360038073612-%E6%95%B0%E5%AD%97%E8%B5%84%E4%BA%A7%E5%80%9F%E8%B4%B7%E5%8D%8F%E8%AE%AE-%E5%85%AC%E5%BC%80%E7%89%88-"
            }
            // Drops the first and last characters of the resource string, so a title wrapped in a
            // pair of brackets shows without them; the string needs at least two characters or
            // substring throws.
            val title = titleStr.substring(1, titleStr.length - 1)
            val url =  language
            RouteNavigator.navigate("/web/ItemDetailActivity",Bundle().apply {
                putString("head_title", title)
                putInt("web_type", WebType.COMMON_WEB.type)
                putString("web_url", url)
            })
        }


        bindListeners()
        loadLendHome()
    }

    /**
     * Starts with submit disabled; the amount watcher turns it on only while the field is
     * non-empty.
     */
    private fun bindListeners() {
        (findViewCache(ViewIds.submitButton) as CommonlyUsedButton?)?.setEnable(false)
        (findViewCache(ViewIds.submitButton) as CommonlyUsedButton?)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                checkAndSubmit()
            }
        })

        // 结算时间
        (findViewCache(ViewIds.settlementHelpIcon) as ImageView?)?.setOnClickListener {
            val title = getString(R.string.lend_home_settlement_of_accounts)
            val content = getString(R.string.lend_home_settlement_of_accounts_dialog_content)
            showConfirmDialog(title, content)
        }

        // 质押率
        (findViewCache(ViewIds.pledgeCountHelpIcon) as ImageView?)?.setOnClickListener {
            val title = getString(R.string.lend_home_pledge_count)
            // The pledge rate is read at click time from loanPledge, so the dialog shows the rate
            // for the pair selected at that moment.
            val content = String.format(getString(R.string.lend_home_pledge_count_dialog_content),
                loanPledge.pledgeRate + "%")
            showConfirmDialog(title, content)
        }


        // 预估利息
        (findViewCache(ViewIds.interestHelpIcon) as ImageView?)?.setOnClickListener {
            val title = getString(R.string.lend_home_estimated_interest)
            val content = getString(R.string.lend_home_estimated_interest_dialog_content)
            showConfirmDialog(title, content)
        }

        // 金额输入
        (findViewCache(ViewIds.amountInput) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Any non-empty text, even one that is only a decimal point, goes to updateAmount,
            // while clearing the field disables submit without touching the figures already shown.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() != "") {
                    // 更新抵押数量，预估利息
                    updateAmount(s.toString())
                    (findViewCache(ViewIds.submitButton) as CommonlyUsedButton?)?.setEnable(true)
                } else {
                    (findViewCache(ViewIds.submitButton) as CommonlyUsedButton?)?.setEnable(false)
                }
            }
        })
    }

    /**
     * The loading dialog is dismissed on both error and success paths, and the error path shows
     * the server message.
     */
    private fun loadLendHome() {
        (activity as? NewBaseActivity)?.showLoadingDialog()
        ApiService.getInstance()
            .getLendHome()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<LendHomeBean>() {
                override fun onHandleError(errorCode: Int, msg: String?) {
                    super.onHandleError(errorCode, msg)
                    (activity as? NewBaseActivity)?.dismissLoadingDialog()
                    NoticeUtil.showMessage(activity?.window?.decorView, msg, false)
                }

                override fun onHandleSuccess(bean: LendHomeBean?) {
                    (activity as? NewBaseActivity)?.dismissLoadingDialog()
                    // A response that arrives after the fragment is detached is dropped, because
                    // getString and view lookups below need an attached fragment.
                    if (!isAdded) return
                    bean?.let { info ->
                        // 每个借贷币种都需至少有一个抵押币种
                        var notice = info.loanCoinMap.size <= 0
                        // Rejects the data when there is no loan coin at all, or when any loan
                        // coin has no pledge coin, because setupMortCoin relies on index 0 of that
                        // list.
                        for (loanCoinMap in info.loanCoinMap) {
                            if (loanCoinMap.mortCoinList.size <= 0) {
                                notice = true
                                break
                            }
                        }
                        if (notice) {
                            NoticeUtil.showMessage(activity?.window?.decorView, getString(R.string.lend_home_notice_coin_failed), false)
                        } else {
                            homeBean = info
                            setupLoanCoin()
                        }
                    }

                }
            })
    }

    /**
     * Loads once per successful response; loan coin names keep the server's order and the first
     * one becomes the default.
     */
    private fun setupLoanCoin() {
        for (loanCoinMap in homeBean.loanCoinMap) {
            loanCoinList.add(loanCoinMap.loanCoin)
        }
        loanCoin = homeBean.loanCoinMap[0].loanCoin
        if (homeBean.loanCoinMap.size > 1) {
            findViewCache(ViewIds.loanCoinArrow)?.let {
                (it as ImageView).visibility = View.VISIBLE
            }
            findViewCache(ViewIds.loanCoinLayout)?.let {
                it as RelativeLayout
                it.setOnClickListener {
                    val bundle = Bundle().apply {
                        putStringArrayList("lend_coin_list", loanCoinList)
                        putString("lend_select_coin", loanCoin)
                    }
                    // The chooser gets the full list and the current choice; the picked coin
                    // returns in onActivityResult under request code 1281.
                    RouteNavigator.navigateForResult("/lend/ChooseCoinActivity", bundle, activity, 1281)
                }
            }
        } else { // 只支持一种币类型，箭头隐藏
            findViewCache(ViewIds.loanCoinArrow)?.let {
                (it as ImageView).visibility = View.GONE
            }
        }
        setupMortCoin()
    }

    /**
     * Finds the entry for the current loanCoin, defaults mortCoin to its first pledge coin, and
     * shows the arrow and enables the chooser only when there is more than one pledge coin.
     * refreshViews runs afterwards even if no entry matched.
     */
    private fun setupMortCoin() {
        for (loanCoinMap in homeBean.loanCoinMap) {
            if (loanCoinMap.loanCoin == loanCoin && loanCoinMap.mortCoinList.size > 0) {
                // mortCoinList now refers to the same list object held in homeBean, not a copy.
                mortCoinList = loanCoinMap.mortCoinList
                mortCoin = loanCoinMap.mortCoinList[0]
                if (loanCoinMap.mortCoinList.size > 1) {
                    findViewCache(ViewIds.mortCoinArrow)?.let {
                        (it as ImageView).visibility = View.VISIBLE
                    }
                    findViewCache(ViewIds.mortCoinLayout)?.let {
                        it as RelativeLayout
                        it.isEnabled = true;
                    }
                    findViewCache(ViewIds.mortCoinLayout)?.let {
                        it as RelativeLayout
                        it.setOnClickListener {
                            val bundle = Bundle().apply {
                                putStringArrayList("lend_coin_list", mortCoinList)
                                putString("lend_select_coin", mortCoin)
                            }
                            RouteNavigator.navigateForResult("/lend/ChooseCoinActivity", bundle, activity, 1282)
                        }
                    }
                } else {
                    findViewCache(ViewIds.mortCoinArrow)?.let {
                        (it as ImageView).visibility = View.GONE
                    }
                    findViewCache(ViewIds.mortCoinLayout)?.let {
                        it as RelativeLayout
                        it.isEnabled = false
                    }
                }
                findViewCache(ViewIds.depositText)?.let {
                    (it as TextView).setOnClickListener {
                        // mortCoin is read when the link is clicked, so the deposit screen opens
                        // for whichever pledge coin is selected then.
                        DepositActivity.enter(context!!, mortCoin)
                    }
                }
            }
        }
        refreshViews()
    }

    /**
     * Pledge = amount / price / (pledgeRate / 100), interest = amount × interestRate, received =
     * amount − amount × feeRate. For example, amount 1000, price 50, pledgeRate 80, interestRate
     * 0.001 and feeRate 0.002 give 25 mortCoin pledged, 1 loanCoin interest and 998 loanCoin
     * received.
     */
    private fun updateAmount(loanAmount: String) {
        // 抵押数量
        findViewCache(ViewIds.pledgeAmountText)?.let {
            (it as TextView).text = AmountFormatter.formatAmount(
                BigDecimalUtils.div(
                    BigDecimalUtils.div(loanAmount, loanPledge.price).toPlainString(), BigDecimalUtils.div(loanPledge.pledgeRate, "100").toPlainString()
                ).toPlainString(), mortCoin
            ) + " " + mortCoin
        }
        // 预估利息
        findViewCache(ViewIds.interestText)?.let {
            (it as TextView).text = AmountFormatter.formatAmount(BigDecimalUtils.mul(loanAmount, loanPledge.interestRate).toPlainString(), loanCoin)  + " "  + loanCoin + formatPeriod(loanPledge.interestPeriod)
        }
        // 到账数量（扣除手续费）
        findViewCache(ViewIds.receivedAmountText)?.let {
            (it as TextView).text =AmountFormatter.formatAmount(BigDecimalUtils.sub(loanAmount, BigDecimalUtils.mul(loanAmount, loanPledge.feeRate).toPlainString()).toPlainString(), loanCoin) + " " + loanCoin
        }

        // Stored last so refreshViews and checkAndSubmit see the amount that produced the figures
        // on screen.
        amount = loanAmount
    }

    /**
     * Resets the derived figures to zero and picks the pair's loanPledge. Setting the input's text
     * also fires the amount watcher, so a non-zero amount is recomputed there and again at the end
     * against the new pledge data.
     */
    private fun refreshViews() {
        findViewCache(ViewIds.loanCoinText)?.let {
            (it as TextView).text = loanCoin
        }
        findViewCache(ViewIds.amountUnitText)?.let {
            (it as TextView).text = loanCoin
        }
        findViewCache(ViewIds.mortCoinText)?.let {
            (it as TextView).text = mortCoin
        }
        // 抵押数量默认值
        findViewCache(ViewIds.pledgeAmountText)?.let {
            (it as TextView).text = "0 " + mortCoin
        }
        // Matches records by "mortCoin/loanCoin"; with mortCoin X and loanCoin Y it looks for
        // "X/Y". The last match wins, and if none matches, loanPledge keeps the previous pair's
        // values.
        for (loanMortMap in homeBean?.loanMortMap!!) {
            if (loanMortMap.symbol == "$mortCoin/$loanCoin") {
                loanPledge = loanMortMap
            }
        }
        // 可用余额
        findViewCache(ViewIds.balanceText)?.let {
            val amount = String.format(resources.getString(R.string.lend_home_available_balance), loanPledge.balance + " " + mortCoin)
            (it as TextView).text = amount
        }
        // 借款金额
        findViewCache(ViewIds.amountInput)?.let {
            (it as EditText).setText(if (amount.toDouble() == 0.0) "" else amount)
        }
        findViewCache(ViewIds.amountInput)?.let {
            (it as EditText).hint = loanPledge.loanAmountMin
        }
        // Limits the input by character count equal to the length of loanAmountMax. For a max of
        // "50000" this allows five characters, so "99999" still fits and the upper bound is
        // checked again at submit.
        val array = arrayOfNulls<InputFilter>(1)
        array[0] = InputFilter.LengthFilter(loanPledge.loanAmountMax.length)
        findViewCache(ViewIds.amountInput)?.let {
            (it as EditText).filters = array
        }
        // 借款额度
        findViewCache(ViewIds.scopeText)?.let {
            val s = String.format(getString(R.string.lend_home_scope), loanPledge.loanAmountMin + "~" + loanPledge.loanAmountMax)
            (it as TextView).text = s
        }
        // 实时价格
        findViewCache(ViewIds.priceText)?.let {
            (it as TextView).text = loanPledge.price + " " + loanCoin
        }
        // Saved separately so checkAndSubmit can test that a price was loaded for the pair.
        price = loanPledge.price
        // 预估利息
        findViewCache(ViewIds.interestText)?.let {
            (it as TextView).text = "0 " + loanCoin + formatPeriod(loanPledge.interestPeriod)
        }
        findViewCache(ViewIds.feeRateText)?.let {
            (it as TextView).text = BigDecimalUtils.mul(loanPledge.feeRate, "100").toPlainString() + "%"
        }
        findViewCache(ViewIds.receivedAmountText)?.let {
            (it as TextView).text = "0 " + loanCoin
        }

        // Recomputes against the new loanPledge when an amount was already entered, such as after
        // switching the pledge coin.
        if (amount.toDouble() != 0.0) {
            updateAmount(amount)
        }
    }

    /**
     * Turns an hour count into a suffix. 1 gives "/hour", 8 gives "/8 hours", 24 gives "/day", 72
     * gives "/3 days" and 30 gives "/1 day 6 hours", using the unit strings. Values of 0 or below
     * take the day branch, so 0 gives "/0 days", and text that is not an integer makes toInt
     * throw.
     */
    private fun formatPeriod(period: String) : String {
        val builder = StringBuilder()

        if (period.toInt() in (1..23)) {
            if (period.toInt() == 1) {
                builder.append("/").append(getString(R.string.lend_home_hour_unit))
            } else {
                builder.append("/").append(period).append(getString(R.string.lend_home_hour_unit))
            }
        } else {
            if (period.toInt() == 24) {
                builder.append("/").append(getString(R.string.lend_home_day_unit))
            } else {
                // Whole multiples of 24 show days only; otherwise the remainder is added in hours.
                if (period.toInt() % 24 == 0) {
                    builder.append("/").append(period.toInt() / 24).append(getString(R.string.lend_home_day_unit))
                } else {
                    builder.append("/").append(period.toInt() / 24).append(getString(R.string.lend_home_day_unit)).append(period.toInt() % 24).append(getString(R.string.lend_home_hour_unit))
                }
            }
        }

        return builder.toString()
    }

    /**
     * Shows an informational dialog with one confirm button.
     */
    private fun showConfirmDialog(title: String, content: String) {
        DialogUtils.showNoticeDialog(activity!!, content, ConfirmCallback(), title, getString(R.string.lend_home_dialog_confirm))
    }

    /**
     * Confirming runs no further code here.
     */
    class ConfirmCallback : ConfirmListener {
        override fun onConfirm() {

        }
    }

    /**
     * Runs checks in order, and the first that fails shows a message and stops. The order is price
     * loaded, both coins chosen, amount within max and min, agreement ticked, pledge within
     * balance, and account verification. Only then does it open the code dialog.
     */
    private fun checkAndSubmit() {
        // BigDecimalUtils.compare is read as 1 for greater and -1 for less, matching the max and
        // min messages below.
        if (BigDecimalUtils.compare(price, "0") != 1) {
            NoticeUtil.showMessage(activity?.window?.decorView, getString(R.string.lend_home_notice_coin_failed), false)
            return
        }

        if (loanCoin.isEmpty() || mortCoin.isEmpty()) {
            NoticeUtil.showMessage(activity?.window?.decorView, getString(R.string.lend_home_notice_coin_failed), false)
            return
        }

        if (BigDecimalUtils.compare(amount, loanPledge.loanAmountMax) == 1) {
            NoticeUtil.showMessage(activity?.window?.decorView, String.format(getString(R.string.lend_home_notice_max), loanPledge.loanAmountMax + " " + loanCoin), false)
            return
        }

        if (BigDecimalUtils.compare(amount, loanPledge.loanAmountMin) == -1) {
            NoticeUtil.showMessage(activity?.window?.decorView, String.format(getString(R.string.lend_home_notice_min), loanPledge.loanAmountMin + " " + loanCoin), false)
            return
        }

        // The checkbox is required to be in the layout, because a missing view here makes the
        // non-null assertion throw.
        if (!findViewCache(ViewIds.agreementCheckBox)?.let { (it as CheckBox).isChecked }!!) {
            NoticeUtil.showMessage(activity?.window?.decorView, getString(R.string.lend_home_notice_read), false)
            return
        }

        // Takes the pledge figure back from its label by splitting at the space. "25 BTC" yields
        // "25", which is then compared with the available balance.
        val split = findViewCache(ViewIds.pledgeAmountText)?.let {
            (it as TextView).text?.split(" ".toRegex())
        }
        val amount = split?.get(0)
        if (BigDecimalUtils.compare(amount, loanPledge.balance) == 1) {
            NoticeUtil.showMessage(activity?.window?.decorView, getString(R.string.lend_home_notice_pledge_max), false)
            return
        }

        // When forceGoogle is true, authLevel and googleStatus must both be 1. Otherwise authLevel
        // must be 1 and at least one of googleStatus or mobileStatus must be 1. For example,
        // authLevel 1, googleStatus 0 and mobileStatus 1 pass only in the second case.
        val forceGoogle = PublicInfoDataService.getInstance().isForceGoogleAuth(null)
        val authLevel = UserDataService.getInstance().getAuthLevel()
        val googleStatus = UserDataService.getInstance().getGoogleStatus()
        val mobileStatus = UserDataService.getInstance().getMobileStatus()
        if (forceGoogle) {
            if (authLevel != 1 || googleStatus != 1) {
                context?.let { DialogUtils.showValidationMustDialog(it, RedPackageConditionListener()) }
                return
            }
        } else {
            if (authLevel != 1 || (googleStatus != 1 && mobileStatus != 1)) {
                context?.let { DialogUtils.showValidationMustDialog(it, RedPackageConditionListener()) }
                return
            }
        }

        // 弹出验证弹窗
        bottomDialog = DialogUtils.showCodeVerifyDialog(context!!, AppSettings.COMPANION.code101,
            object :
                DialogUtils.CodeVerifyListener {
                // codeC is sent as jyCode and codeA as gaCode. The amount passed is the pledge
                // figure from the label, not the typed loan amount.
                override fun onCodeVerify(codeA: String?, codeB: String?, codeC: String?, codeD: String?) {
                    requestLend(amount!!, codeC!!, codeA!!)
                    bottomDialog?.dismiss()
                }
            }, 1, false)

    }

    /**
     * Sends the typed loan amount from the input field along with mortCoin, the pledge amount, the
     * two codes, the pair's loanCoinId and price. On success it opens the order screen for the
     * returned order number.
     */
    private fun requestLend (amount: String, jyCode: String, gaCode: String) {
        (activity as? NewBaseActivity)?.showLoadingDialog()
        ApiService.getInstance().submitLend(
            findViewCache(ViewIds.amountInput)?.let {
                (it as EditText).text
            }.toString(),
            mortCoin, amount, "", jyCode, gaCode, loanPledge.loanCoinId.toString(), loanPledge.price)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Map<String, String>>() {
                override fun onHandleError(errorCode: Int, msg: String?) {
                    super.onHandleError(errorCode, msg)
                    (activity as? NewBaseActivity)?.dismissLoadingDialog()
                    NoticeUtil.showMessage(activity?.window?.decorView, msg, false)
                }

                // Map.getValue throws if "orderNum" is absent from a non-null response. lend_from
                // 1 tells the order screen where it was opened from.
                override fun onHandleSuccess(bean: Map<String, String>?) {
                    (activity as? NewBaseActivity)?.dismissLoadingDialog()
                    RouteNavigator.navigate("/lend/LendOrderActivity", Bundle().apply {
                        putString("lend_order_id", bean?.getValue("orderNum"))
                        putInt("lend_from", 1)
                    })
                    // The event is posted before finish so other screens see it when
                    // this one closes.
                    EventBus.getDefault().post(LendSuccessEvent())
                    activity?.finish()
                }
            })
    }

    /**
     * Looks up a view once and stores it. Returns null before the fragment has a view. A null
     * lookup is stored but retried on the next call, because a null entry reads the same as a
     * missing one.
     */
    private fun findViewCache(viewId : Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var viewCached = viewCache!!.get(viewId)
        if (viewCached == null) {
            var view = view ?: return null
            viewCached = view.findViewById(viewId)
            viewCache!!.put(viewId, viewCached)
        }

        return viewCached
    }

    /**
     * Empties the cache so the next lookups bind to the current layout.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Handles only successful picks. A loan coin change (1281) re-runs setupMortCoin, which resets
     * mortCoin to the new coin's first pledge coin. A pledge coin change (1282) only needs
     * refreshViews.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1281 -> {
                    loanCoin = data?.getStringExtra("lend_select_coin").toString()
                    setupMortCoin()
                }
                1282 -> {
                    mortCoin = data?.getStringExtra("lend_select_coin").toString()
                    refreshViews()
                }
            }
        }
    }

    /**
     * Clearing here drops references to views of the layout being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
