/*
 * Shows another user's OTC trading profile and their ads, and lets the viewer open an ad or change
 * that user's blacklist state. Startup reads the target uid from the launch intent, then fetches
 * the profile and the first page of ads for that uid. The profile fills the stats views and sets
 * the blacklist action shown in the header. Every resume reloads the viewer's own payment methods,
 * which checkAndOpenAd uses to decide whether selling is allowed. Opening an ad first asks the
 * server for the ad's details; an error code from that call picks a guidance dialog in
 * handleAction, and any other failure falls back to a toast.
 */
package com.selvolio.chainup.new_version.activity.otcTrading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.bean.PersonAdsBean
import com.selvolio.chainup.bean.UserInfo4OTC
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.AdItemClickListener
import com.selvolio.chainup.new_version.view.PersonalCenterView
import com.selvolio.chainup.request.otc.getPaymentMethods
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.ui.adapter.PersonAdsAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.LocaleUtils
import com.selvolio.chainup.util.NoticeUtil
import com.selvolio.chainup.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Implements AdItemClickListener so that the adapter built in showAds, which receives this
 * activity, can report taps to onAdItemClick.
 */
class NewVersionPersonInfoActivity : BaseActivity(), AdItemClickListener {

    /**
     * Stays null until the first showAds, so refreshAds's notify call does nothing before then.
     */
    private var adapter: PersonAdsAdapter? = null
    /**
     * Null until the profile call succeeds; while it is null, a header right-click reads a null
     * identity and matches no branch.
     */
    private var userInfo: UserInfo4OTC? = null
    /**
     * Empty until readUidFromIntent runs; it is sent with the profile, ads and blacklist requests.
     */
    private var uid: String = ""
    /**
     * Kept as a string because getAds takes it as one; pageNum is also converted to a string when
     * sent.
     */
    private var pageSize: String = "20"
    private var pageNum: Int = 1
    /**
     * Holds the ad type to request, which is the opposite of the selected tab: rb_buy (highlighted
     * at start) loads "sell" ads, and rb_sell loads "buy" ads.
     */
    private var adType = "sell"
    /**
     * After showAds this is the same list object the adapter holds, so refreshAds can change the
     * adapter's data in place.
     */
    private var adList: ArrayList<PersonAdsBean.AdList> = arrayListOf()
    /**
     * True means the next successful ads response builds a new adapter through showAds; false
     * means it refills the current list through refreshAds.
     */
    private var firstLoad = true
    /**
     * The viewer's own payment methods as raw JSON objects; an empty list blocks selling in
     * checkAndOpenAd and changes the flag passed to the security dialogs.
     */
    private var paymentMethods: ArrayList<JSONObject> = arrayListOf()

    companion object Launcher {
        // Puts the target uid under the "UID" extra, the key readUidFromIntent reads back.
        fun start(context: Context, uid: String) {
            context.startActivity(Intent(context, NewVersionPersonInfoActivity::class.java).apply {
                putExtra("UID", uid)
            })
        }
    }

    /**
     * Example: a "buy" ad gives targetType "sell", so the permission and payment checks run, and a
     * successful detail call opens NewVersionOTCSellActivity; a "sell" ad skips those checks and
     * opens NewVersionOTCBuyActivity.
     */
    fun checkAndOpenAd(id: String, advertType: String, coin: String, noPayments: Boolean) {
        if (!LoginChecker.checkLogin(this, true)) return
        // the user trades the opposite side of the ad
        val targetType = if (advertType == "sell") "buy" else "sell"
        // Only selling needs these local checks; buying goes straight to the server and relies on
        // the error codes handled in handleAction.
        if (targetType == "sell") {
            if (!LocaleUtils.checkPermission(this)) return
            if (UserDataService.getInstance().payCheckStatus != 1 || paymentMethods.size == 0) {
                // Shown when pay-check status is not 1 or no payment method is loaded; the last
                // argument tells the dialog whether any payment method exists.
                DialogUtils.showOtcSecurityEnableDialog(
                    this,
                    SafetyOrPaymentByPayCheckRoute(),
                    paymentMethods.size != 0
                )
                return
            }
        }

        // The detail call is added as a disposable, so it is tied to this activity's disposable
        // handling.
        addDisposable(getTaskHelper().getAdDetail(id, targetType, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                if (advertType == "buy") {
                    // An empty id becomes 0 instead of being parsed.
                    NewVersionOTCSellActivity.start(this@NewVersionPersonInfoActivity, if (id.isNotEmpty()) id.toInt() else 0)
                } else {
                    NewVersionOTCBuyActivity.start(this@NewVersionPersonInfoActivity, if (id.isNotEmpty()) id.toInt() else 0)
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                super.onFailure(errorCode, errorMsg)
                // The failure is handled by the side the user trades (targetType), not by the ad's
                // own type.
                handleAction(targetType, errorCode, errorMsg, coin)

            }
        }))
    }

    /**
     * Each recognised code shows a dialog and returns; code -1 returns without any message; any
     * other code, on either side, falls through to the toast at the end.
     */
    private fun handleAction(action: String, code: Int, msg: String?, coin: String?) {
        when (action) {
            "buy" -> {
                when (code) {
                    // 2074 and 2055 both open the security dialog, and BuyActionRoute chooses the
                    // destination from the code when the user confirms.
                    2074, 2055 -> {
                        DialogUtils.showOtcSecurityDialog(this, BuyActionRoute(code))
                        return
                    }

                    // Shows the server message with a single acknowledge button whose action does
                    // nothing.
                    2079 -> {
                        DialogUtils.showConfirmDialog(
                            this, msg ?: "",
                            NoopAction(),
                            "",
                            getString(R.string.alert_common_iknow)
                        )
                        return
                    }

                    // 2069 is handled the same way on both sides: confirming opens the OTC orders
                    // screen, but only if the login check passes.
                    2069 -> {
                        DialogUtils.showNoticeDialog(
                            this, msg ?: "", object : DialogUtils.ConfirmListener {
                                override fun onConfirm() {
                                    if (LoginChecker.checkLogin(this@NewVersionPersonInfoActivity, true)) {
                                        RouteNavigator.navigate("/order/NewOTCOrdersActivity", null)
                                    }
                                }
                            }, "", getString(R.string.alert_action_toDealWith)
                        )
                        return
                    }

                    -1 -> return
                    else -> {}
                }
            }

            else -> {
                when (code) {
                    // 2001 leads to safety settings and 2056 to payment methods, as decided by
                    // SafetyOrPaymentRoute.
                    2001, 2056 -> {
                        DialogUtils.showOtcSecurityEnableDialog(
                            this,
                            SafetyOrPaymentRoute(code),
                            paymentMethods.size != 0
                        )
                        return
                    }

                    // Offers a transfer for the ad's coin, with a cancel button.
                    2078 -> {
                        DialogUtils.showConfirmDialog(
                            this, msg ?: "",
                            TransferRoute(coin),
                            "",
                            getString(R.string.alert_action_toTransfer),
                            getString(R.string.common_text_btnCancel)
                        )
                        return
                    }

                    2069 -> {
                        DialogUtils.showNoticeDialog(
                            this, msg ?: "", object : DialogUtils.ConfirmListener {
                                override fun onConfirm() {
                                    if (LoginChecker.checkLogin(this@NewVersionPersonInfoActivity, true)) {
                                        RouteNavigator.navigate("/order/NewOTCOrdersActivity", null)
                                    }
                                }
                            }, "", getString(R.string.alert_action_toDealWith)
                        )
                        return
                    }

                    -1 -> return
                    else -> {}
                }

            }
        }
        // Reached only for codes that did not return above.
        ToastUtils.showToast(false, msg)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_person_info
    }

    /**
     * Starts with the rb_buy tab highlighted, which matches the initial "sell" value of adType.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        findViewById<RadioButton>(R.id.rb_buy)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            ColorUtils.getSelectedIndicator()
        )
        findViewById<RadioButton>(R.id.rb_sell)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        // The uid has to be read before the two loads, because both send it with their requests.
        readUidFromIntent()
        loadUserInfo()
        loadAds(adType)
        bindListeners()
    }

    /**
     * Wires the tab switch, which reloads ads, and the header's right action, which changes the
     * blacklist state.
     */
    fun bindListeners() {

        findViewById<RadioGroup>(R.id.rg_ad_type)?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Each tab moves the indicator to itself and stores the opposite ad type.
                R.id.rb_buy -> {
                    findViewById<RadioButton>(R.id.rb_buy)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        ColorUtils.getSelectedIndicator()
                    )
                    findViewById<RadioButton>(R.id.rb_sell)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    // Forces the next response to rebuild the adapter through showAds.
                    firstLoad = true
                    adType = "sell"
                }

                R.id.rb_sell -> {
                    findViewById<RadioButton>(R.id.rb_sell)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        ColorUtils.getSelectedIndicator()
                    )
                    findViewById<RadioButton>(R.id.rb_buy)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    firstLoad = true
                    adType = "buy"
                }

                else -> return@setOnCheckedChangeListener
            }
            // Reached only for the two known tabs; any other id returns before a load.
            loadAds(adType)
        }
        findViewById<PersonalCenterView>(R.id.personalCenterView).setListener(object :
            PersonalCenterView.ActionListener {
            override fun onLeftClick() {

            }

            override fun onTitleClick() {
            }

            // Identity 1 offers removal from the blacklist and identity 2 offers adding to it; any
            // other value, including a null profile, shows nothing.
            override fun onRightClick() {
                if (!LoginChecker.checkLogin(this@NewVersionPersonInfoActivity, true)) return
                val identity = userInfo?.identity
                when (identity) {
                    1 -> {
                        DialogUtils.showConfirmDialog(
                            this@NewVersionPersonInfoActivity,
                            getString(R.string.common_tip_removeBlackList),
                            object : DialogUtils.ConfirmListener {
                                override fun onConfirm() {
                                    unblockUser(getUid())
                                }
                            },
                            "",
                            getString(R.string.common_text_btnConfirm),
                            getString(R.string.common_action_thinkAgain)
                        )
                    }

                    2 -> {
                        DialogUtils.showConfirmDialog(
                            this@NewVersionPersonInfoActivity,
                            getString(R.string.common_tip_addToBlackList),
                            object : DialogUtils.ConfirmListener {
                                override fun onConfirm() {
                                    blockUser(getUid())
                                }
                            },
                            "",
                            getString(R.string.common_text_btnConfirm),
                            getString(R.string.common_action_thinkAgain)
                        )
                    }

                    else -> {}
                }
            }

            override fun onSubTitleClick() {

            }
        })
    }

    /**
     * Reloading here means payment methods added on another screen are counted when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        loadPaymentMethods()
    }

    /**
     * Skipped when logged out, which leaves the list as it was.
     */
    private fun loadPaymentMethods() {
        if (UserDataService.getInstance().isLoggedIn) {
            addDisposable(
                getTaskHelper().getPaymentMethods(
                    consumer = object : JsonResponseCallback() {
                        override fun onSuccess(jsonObject: JSONObject) {
                            // The list is cleared only on success, so a failed request keeps the
                            // previous entries.
                            paymentMethods.clear()
                            val jsonArray = jsonObject.optJSONArray("data")
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    paymentMethods.add(jsonArray.optJSONObject(i))
                                }
                            }
                        }
                    })
            )
        }

    }


    /**
     * Passes the current adType as the ad's type, because the list on screen was loaded with that
     * type.
     */
    override fun onAdItemClick(item: PersonAdsBean.AdList) {
        checkAndOpenAd(item.advertId, adType, item.coin, item.payments.size == 0)
    }

    private class SafetyOrPaymentByPayCheckRoute() :
        DialogUtils.ConfirmListener {
        override fun onConfirm() {
            // Pay-check status is read when the user confirms, not when the dialog is built:
            // status not 1 leads to safety settings, otherwise to payment methods.
            val route =
                if (UserDataService.getInstance().payCheckStatus != 1) "/personCenter/SafetySettingActivity" else "/otc/PaymentMethodActivity"
            RouteNavigator.navigate(route, null)

        }
    }

    /**
     * Code 2001 leads to safety settings; any other code leads to payment methods.
     */
    private class SafetyOrPaymentRoute(private val code: Int) :
        DialogUtils.ConfirmListener {
        override fun onConfirm() {
            val route =
                if (code == 2001) "/personCenter/SafetySettingActivity" else "/otc/PaymentMethodActivity"
            RouteNavigator.navigate(route, null)

        }
    }

    /**
     * Confirm action for dialogs that only need to be dismissed.
     */
    private class NoopAction() :
        DialogUtils.ConfirmListener {
        override fun onConfirm() {

        }
    }

    /**
     * 2074 leads to personal info, and any code other than 2074 or 2055 leads to safety settings.
     */
    private class BuyActionRoute(private val code: Int) :
        DialogUtils.ConfirmListener {
        override fun onConfirm() {

            val route = when (code) {
                2074 -> "/personCenter/PersonalInfoActivity"
                2055 -> {
                    // Auth level 0 goes to the certification-success screen and levels 2 or 3 go
                    // to the certification screen; any other level returns without navigating.
                    when (UserDataService.getInstance().authLevel) {
                        0 -> {
                            "/personCenter/RealNameCertificaionSuccessActivity"
                        }

                        2, 3 -> {
                            "/personCenter/RealNameCertificationActivity"
                        }

                        else -> {
                            return
                        }
                    }

                }

                else -> "/personCenter/SafetySettingActivity"
            }
            RouteNavigator.navigate(route, null)
        }

    }

    /**
     * Opens the transfer screen with the fixed "transfer_bibi" type and the ad's coin, which may
     * be null.
     */
    private class TransferRoute(private val coin: String?) :
        DialogUtils.ConfirmListener {
        override fun onConfirm() {
            RouteNavigator.openTransfer(
                "transfer_bibi", coin
            )

        }
    }
    fun getUserInfo(): UserInfo4OTC? {
        return userInfo
    }

    fun getAdType() = adType

    /**
     * Only stores the value; no ads are reloaded until loadAds is called.
     */
    fun setAdType(value: String) {
        adType = value
    }

    fun getPaymentMethods(): ArrayList<JSONObject> {
        return paymentMethods
    }

    /**
     * A missing extra leaves the uid empty, and a null intent leaves the uid unchanged.
     */
    fun readUidFromIntent() {
        if (intent != null) {
            uid = intent.getStringExtra("UID") ?: ""
        }
    }

    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    /**
     * Always asks for page 1 with 20 items, because pageNum and pageSize are not changed in this
     * class. A null response body is ignored.
     */
    fun loadAds(adType: String) {
        ApiService.getInstance().getAds(
            uid,
            pageSize,
            pageNum.toString(),
            adType
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<PersonAdsBean>() {
                override fun onSuccess(t: PersonAdsBean?) {
                    if (t != null) {
                        // The flag is cleared before showAds, so later responses refill the
                        // existing list unless a tab switch sets it again.
                        if (isFirstLoad()) {
                            setFirstLoad(false)
                            showAds(t)
                        } else {
                            refreshAds(t)
                        }
                    }
                }
            })
    }

    /**
     * On failure the server message is shown on the window's decor view; a null body is ignored.
     */
    fun loadUserInfo() {
        ApiService.getInstance().getUserInfo(uid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<UserInfo4OTC>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    super.onFailure(errorCode, errorMsg)
                    NoticeUtil.showMessage(window?.decorView, errorMsg, false)
                }

                override fun onSuccess(t: UserInfo4OTC?) {
                    if (t != null) {
                        bindUserInfo(t)
                    }
                }
            })
    }

    fun getUid(): String {
        return uid
    }

    /**
     * Stores the profile first, because the header right-click and the blacklist callbacks read
     * its identity.
     */
    fun bindUserInfo(userInfo: UserInfo4OTC) {
        this.userInfo = userInfo
        // The first character of the nickname becomes the avatar letter; an empty nickname keeps
        // the letter view as it was.
        if (userInfo.otcNickName.isNotEmpty()) {
            findViewById<TextView>(R.id.nickname_icon)?.text = userInfo.otcNickName.substring(0, 1)
        }
        findViewById<TextView>(R.id.tv_nickname)?.text = userInfo.otcNickName
        findViewById<TextView>(R.id.tv_volume)?.text = userInfo.completeOrders.toString()
        findViewById<TextView>(R.id.tv_complaint_count)?.text = userInfo.complainNum.toString()
        findViewById<TextView>(R.id.tv_appeal_success)?.text = userInfo.sucComplainNum.toString()
        // Satisfaction is (1 - trustScore) times 100, formatted with 0 as the second argument,
        // plus "%". For example, a trustScore of 0.05 sends 0.95 and "100" to the multiply before
        // formatting.
        findViewById<TextView>(R.id.tv_satisfaction)?.text =
            BigDecimalUtils.formatNumber(
                (BigDecimalUtils.mul((1 - userInfo.trustScore).toString(), "100").toString()),
                0
            ).toString() + "%"
        // Status 1 shows the completed icon; any other value shows the delete icon. The real-name
        // check below does the same for authLevel 1.
        if (userInfo.mobileAuthStatus == 1) {
            findViewById<ImageView>(R.id.iv_fiat)?.setImageResource(R.drawable.fiat_complete)
        } else {
            findViewById<ImageView>(R.id.iv_fiat)?.setImageResource(R.drawable.delete)
        }

        if (userInfo.authLevel == 1) {
            findViewById<ImageView>(R.id.iv_real_name)?.setImageResource(R.drawable.fiat_complete)
        } else {
            findViewById<ImageView>(R.id.iv_real_name)?.setImageResource(R.drawable.delete)
        }
        // right title reflects the blacklist state
        val blackItem = when (this.userInfo?.identity) {
            // Identity 0 clears the right title, 1 offers removal and 2 offers adding; any other
            // value returns and leaves the title as it was.
            0 -> {
                ""
            }

            1 -> {
                getString(R.string.common_action_removeBlackList)
            }

            2 -> {
                getString(R.string.otc_action_addBlackList)
            }

            else -> return
        }
        findViewById<PersonalCenterView>(R.id.personalCenterView)
            ?.setRightTitle(blackItem)

    }

    /**
     * The uid is parsed to an Int for this call, while blockUser sends it as a string.
     */
    fun unblockUser(uid: String) {
        ApiService.getInstance().removeFromBlackList(uid.toInt())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Any>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    super.onFailure(errorCode, errorMsg)
                    NoticeUtil.showMessage(window?.decorView, errorMsg, false)
                }

                override fun onSuccess(t: Any?) {
                    findViewById<PersonalCenterView>(R.id.personalCenterView)
                        ?.setRightTitle(getString(R.string.otc_action_addBlackList))
                    // The local identity is set to 2 without reloading the profile, so the next
                    // right-click offers blocking again.
                    userInfo?.identity = 2
                    NoticeUtil.showMessage(window?.decorView, getString(R.string.otc_tip_didRemoveBlackList), true)

                }
            })
    }

    /**
     * On success, the title and the local identity switch to the blacklisted state.
     */
    fun blockUser(uid: String) {
        ApiService.getInstance().addToBlackList(uid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Any>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    super.onFailure(errorCode, errorMsg)
                    NoticeUtil.showMessage(window?.decorView, errorMsg, false)
                }

                override fun onSuccess(t: Any?) {
                    findViewById<PersonalCenterView>(R.id.personalCenterView)
                        ?.setRightTitle(getString(R.string.common_action_removeBlackList))

                    // Identity 1 makes the next right-click offer removal from the blacklist.
                    userInfo?.identity = 1
                    NoticeUtil.showMessage(window?.decorView, getString(R.string.common_tip_didinBlacklist), true)

                }
            })

    }

    /**
     * Copying the new items before the clear means the data survives even if the response list and
     * adList are the same object.
     */
    fun refreshAds(personAds: PersonAdsBean) {
        // The list given to the adapter in showAds is updated in place.
        val newList = ArrayList(personAds.adList)
        adList.clear()
        adList.addAll(newList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing if the list view is missing from the layout.
     */
    fun showAds(bean: PersonAdsBean) {
        if (findViewById<RecyclerView>(R.id.recycler_adList) == null) return
        // Replaces the field with the response's list, and then gives the adapter this same
        // object.
        adList = bean.adList
        adapter = PersonAdsAdapter(adList, this)
        findViewById<RecyclerView>(R.id.recycler_adList)?.layoutManager =
            LinearLayoutManager(this)
        adapter?.bindToRecyclerView(
            findViewById<RecyclerView>(R.id.recycler_adList) ?: return
        )
        // The layout shown when the ad list is empty.
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        findViewById<RecyclerView>(R.id.recycler_adList)?.adapter = adapter
    }
}
