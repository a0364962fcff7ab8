/*
 * A header view for an asset screen that fills a three-column grid of action buttons from an
 * account-type string and turns taps into navigation, dialogs, LiveData posts or listener
 * callbacks. Construction inflates the layout, restores the hide-zero-balance checkbox, wires the
 * fixed header buttons and attaches AssetTopAdapter to the shared rvData list. The grid stays
 * empty until setAssetType runs, and almost every handler branches on the assetType it stores.
 * Balances come in through updateBalance, which caches a formatted amount and a converted value
 * and shows them according to login state. Search text, sort changes and checkbox taps go out
 * through the listener, AssetLiveDataHolder LiveData or EventBus messages.
 */
package com.selvolio.chainup.new_version.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.AssetScreenBean
import com.selvolio.chainup.bean.NewAssetTopBean
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.manager.CoinValuationManager
import com.selvolio.chainup.new_version.activity.CashFlow4Activity
import com.selvolio.chainup.new_version.activity.asset.AssetLiveDataHolder
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.ViewUtils
import com.selvolio.chainup.wedegit.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.accet_header_view.view.*
import org.json.JSONObject

/**
 * Built only from an Activity, because the dialogs and CashFlow4Activity.start calls inside the
 * click handlers need one. Kotlin runs property initializers and init blocks in the order they are
 * declared. The fields above the init block are therefore set before initView runs, while
 * assetType below it gets its value afterwards. This is safe only because handlers read assetType
 * when an event arrives, not while they are being registered.
 */
class AssetHeaderView(context: Activity, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives transfer, details and search callbacks; transfer and search handlers do nothing
     * when it is null.
     */
    var listener: AssetHeaderListener? = null
    /**
     * Mirrors the checkbox state; set from UserDataService at startup or from setAssetOrderHide,
     * and never written back to UserDataService here.
     */
    private var assetOrderHide: Boolean = false
    /**
     * Declared above the init block so its null initializer runs before initView assigns the
     * adapter; moving it below init would wipe the adapter out.
     */
    var mAdapter: AssetTopAdapter? = null
    /**
     * Only index4Asset is touched in this class, set to the current assetType in setAssetType.
     */
    var assetScreen = AssetScreenBean("", "")
    /**
     * The same list instance is handed to AssetTopAdapter, so setAssetType refills it in place
     * rather than replacing it.
     */
    var rvData: ArrayList<NewAssetTopBean> = arrayListOf()
    /**
     * Sort mode that cycles 0, 1, 2, 0 on each sort-icon tap and is sent with event 25.
     */
    var listType = 0
    /**
     * Converted value cached by updateBalance so refreshBalance can show it again without
     * recomputing.
     */
    var mTotalBalanceRMB: String = ""
    /**
     * Coin amount cached by updateBalance, rounded to 8 decimals and then formatted.
     */
    var mTotalBalance: String = ""

    /**
     * Search callbacks are split per account type; the text watcher picks one by assetType, and
     * contract has none.
     */
    interface AssetHeaderListener {
        fun onDetailsClick(type: String)

        fun onTransfer(type: String)

        fun onBibiSearch(key: String)

        fun onB2cSearch(key: String)

        fun onFabiSearch(key: String)

        fun onLeverSearch(key: String)
    }

    init {
        initView(context)
    }

    private var assetType = ""

    /**
     * A null type becomes an empty string. Each known type rebuilds the grid in a fixed order,
     * while an unknown type returns early and leaves the grid and sort icon unchanged. For
     * example, "bibi" with red packets open gives five buttons: deposit, withdraw, transfer, red
     * packet, details. With red packets closed it gives four.
     */
    fun setAssetType(type: String?) {
        assetType = type ?: ""
        // Keeps the screen bean's index in step with the view's type.
        assetScreen.index4Asset = assetType
        when (assetType) {
            "fabi" -> {
                //法币
                val tempDatas = ArrayList<NewAssetTopBean>()
                var tempItem = NewAssetTopBean(
                        context.resources.getString(R.string.otc_collect_money),
                        "type_asset_payment"
                )
                tempDatas.add(tempItem)
                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_transfer),
                        "type_asset_transfer")
                tempDatas.add(tempItem)
                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_journalaccount),
                        "type_asset_Fund_details")
                tempDatas.add(tempItem)
                // Clearing and refilling keeps the list instance the adapter holds; setNewData
                // then refreshes the grid.
                rvData.clear()
                rvData.addAll(tempDatas)
                mAdapter?.setNewData(rvData)
            }
            "bibi" -> {
                //币币账户所有
                val tempDatas = ArrayList<NewAssetTopBean>()

                var tempItem = NewAssetTopBean(
                    context.resources.getString(R.string.assets_action_chargeCoin),
                    "type_asset_deposit"
                )
                tempDatas.add(tempItem)

                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_withdraw),
                        "type_asset_withdraw")
                tempDatas.add(tempItem)

                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_transfer),
                        "type_asset_transfer")
                tempDatas.add(tempItem)

                // The red-packet button is added only when the public config reports the feature
                // open, and it is placed before the details button.
                val needShowRedPacket = PublicInfoDataService.getInstance().isRedPacketOpen(null)
                if(needShowRedPacket){
                    tempItem = NewAssetTopBean(context.resources.getString(R.string.redpacket_redpacket),
                            "type_asset_red_package")
                    tempDatas.add(tempItem)
                }

                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_journalaccount),
                        "type_asset_Fund_details")
                tempDatas.add(tempItem)

                rvData.clear()
                rvData.addAll(tempDatas)
                mAdapter?.setNewData(rvData)
                iv_sort.visibility = View.VISIBLE
                // Returns early so bibi skips the line after the when that hides the sort icon; it
                // is the only type that shows sorting.
                return
            }
            "lever" -> {
                val tempDatas = ArrayList<NewAssetTopBean>()

                var tempItem = NewAssetTopBean(
                    context.resources.getString(R.string.leverage_borrow),
                    "type_asset_lend"
                )
                //借款
                tempDatas.add(tempItem)

                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_transfer),
                        "type_asset_transfer")
                tempDatas.add(tempItem)

                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_journalaccount),
                        "type_asset_Fund_details")
                tempDatas.add(tempItem)

                rvData.clear()
                rvData.addAll(tempDatas)
                mAdapter?.setNewData(rvData)
            }
            "b2c" -> {
                // Only b2c shows the all-currency row; contract hides it again.
                rllayout_all_currency?.visibility = View.VISIBLE
                v_all_currency_line?.visibility = View.VISIBLE

                val tempDatas = ArrayList<NewAssetTopBean>()
                var tempItem = NewAssetTopBean(
                    context.resources.getString(R.string.assets_action_chargeCoin),
                    "type_asset_deposit"
                )
                tempDatas.add(tempItem)
                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_withdraw),
                        "type_asset_withdraw")
                tempDatas.add(tempItem)
                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_journalaccount),
                        "type_asset_Fund_details")
                tempDatas.add(tempItem)

                rvData.clear()
                rvData.addAll(tempDatas)
                mAdapter?.setNewData(rvData)
            }
            "contract" -> {
                // Contract hides most of the header's fixed sections and keeps only the B2C block,
                // leaving transfer and details in the grid.
                head_asset_fabi_kb?.visibility = View.GONE
                llayout_B2C?.visibility = View.VISIBLE
                iv_fabie?.visibility = View.GONE
                llayout_withdraw?.visibility = View.GONE
                llayout_select_coin?.visibility = View.GONE
                llayout_history?.visibility = View.GONE
                rllayout_all_currency?.visibility = View.GONE
                v_all_currency_line?.visibility = View.GONE

                //合约
                val tempDatas = ArrayList<NewAssetTopBean>()
                var tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_transfer),
                        "type_asset_transfer")
                tempDatas.add(tempItem)
                tempItem = NewAssetTopBean(context.resources.getString(R.string.assets_action_journalaccount),
                        "type_asset_Fund_details")
                tempDatas.add(tempItem)
                rvData.clear()
                rvData.addAll(tempDatas)
                mAdapter?.setNewData(rvData)
            }
            else -> return
        }
        // Reached by fabi, lever, b2c and contract, so the sort icon is hidden for each of them.
        iv_sort.visibility = View.GONE
    }

    /**
     * Inflation must come first because the synthetic view properties used below resolve against
     * the inflated children. initAssetOrderHide runs before setSelectClick, so its empty setText
     * happens before the text watcher exists.
     */
    fun initView(activity: Activity) {
        LayoutInflater.from(activity).inflate(R.layout.accet_header_view, this, true)
        initAssetOrderHide()
        setSelectClick(activity)
        // Three buttons per row with 10 spacing between cells.
        rv_head_top?.layoutManager = GridLayoutManager(activity, 3)
        rv_head_top?.addItemDecoration(GridSpacingItemDecoration(10, R.color.transparent))
        mAdapter = AssetTopAdapter(rvData)
        rv_head_top?.adapter = mAdapter
        // Dispatches on the bean's type key, not its position, so the click result does not depend
        // on the order in which setAssetType added items.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as NewAssetTopBean
            when (bean.type) {
                "type_asset_transfer" ->{
                    if(listener != null){
                        // For lever, a transfer is gated on isLeverEnabled. When it is disabled,
                        // the warning dialog is shown and only Confirm goes on to onTransfer,
                        // while Cancel does nothing.
                        if(assetType == "lever"){
                            if(!PublicInfoDataService.getInstance().isLeverEnabled(null)){
                                DialogUtils.showLeverWarnDialog(activity, object :DialogUtils.ConfirmCancelListener{
                                    override fun onConfirm() {
                                        listener?.onTransfer(assetType)
                                    }

                                    override fun onCancel() {

                                    }
                                })
                                // Stops the fall-through so the transfer is not fired twice when
                                // the dialog path is taken.
                                return@setOnItemClickListener
                            }
                        }

                        listener?.onTransfer(assetType)
                    }
                }
                "type_asset_red_package" -> {
                    //红包
                    AssetLiveDataHolder.redPacketData().postValue(assetType)
                }
                "type_asset_payment" -> {
                    //收款方式
                    RouteNavigator.navigate("/otc/PaymentMethodActivity", null)
                }
                "type_asset_deposit" -> {
                    //充币
                    if (assetType == "bibi") {
                        // A bibi deposit opens coin selection with no certification check.
                        val bundle = Bundle()
                        bundle.putInt("option_type", 0)
                        bundle.putBoolean("COIN_FROM",true)
                        RouteNavigator.navigate("/asset/SelectCoinActivity", bundle)
                    } else {
                        // Any other account type requires certification first and, if it passes,
                        // routes to the B2C recharge screen with account type "5".
                        if (!checkCertified()) {
                            return@setOnItemClickListener
                        }
                        val bundle = Bundle()
                        bundle.putInt("option_type", 0)
                        bundle.putString("asset_account_type", "5")
                        bundle.putBoolean("COIN_FROM",true)
                        RouteNavigator.navigate("/main/B2CRechargeActivity", bundle)
                    }
                }
                "type_asset_withdraw" -> {
                    if (assetType == "bibi") {
                        // A bibi withdraw is posted to LiveData for an observer elsewhere to
                        // handle; other types go through certification and the B2C withdraw
                        // screen.
                        AssetLiveDataHolder.withdrawData().postValue(assetType)
                    } else {
                        //提币 下部分
                        if (!checkCertified()) {
                            return@setOnItemClickListener
                        }
                        val bundle = Bundle()
                        bundle.putInt("option_type", 1)
                        bundle.putString("asset_account_type", "5")
                        bundle.putBoolean("COIN_FROM",true)
                        RouteNavigator.navigate("/asset/B2CWithdrawActivity", bundle)
                    }

                }
                "type_asset_Fund_details" -> {
                    //流水记录
                    val path = when (assetType) {
                        "contract" -> {
                            // Contract delegates its details screen to the listener, while bibi
                            // and fabi open CashFlow4Activity with different mode strings. Any of
                            // these returns before the navigate below.
                            listener?.onDetailsClick("contract")
                            return@setOnItemClickListener
                        }
                        "b2c" -> {
                            "/main/B2CCashFlowActivity"
                        }
                        "bibi" -> {
                            CashFlow4Activity.start(activity, "deposit")
                            return@setOnItemClickListener
                        }
                        "fabi" -> {
                            CashFlow4Activity.start(activity, "otc_transfer")
                            return@setOnItemClickListener
                        }
                        "lever" -> {
                            "/lever/LeverDrawRecordActivity"
                        }
                        else -> return@setOnItemClickListener
                    }
                    // Only b2c and lever reach here with a route path; unknown types have already
                    // returned.
                    RouteNavigator.navigate(path, null)
                }
                "type_asset_lend" -> {
                    // Borrowing opens the lever coin search directly when leverage is enabled.
                    // Otherwise it runs only after the user confirms the warning.
                    val isLeverOpen = PublicInfoDataService.getInstance().isLeverEnabled(null)
                    if(isLeverOpen){
                        openCoinSearch()
                    }else{
                        DialogUtils.showLeverWarnDialog(activity, object :DialogUtils.ConfirmCancelListener{
                            override fun onConfirm() {
                                openCoinSearch()
                            }

                            override fun onCancel() {

                            }
                        })
                    }

                }
            }
        }
    }

    /**
     * An auth level of exactly 1 passes. Any other level shows a must-certify dialog and returns
     * false, which makes every caller abort its navigation.
     */
    fun checkCertified(): Boolean {
        val mUserData = UserDataService.getInstance()
        val status = mUserData.getAuthLevel()
        if (status != 1) {
            //发送消息
            DialogUtils.showValidationMustWithTitleDialog(context,
                    CertificationCallback(), context.getString(R.string.otc_please_cert))
            return false
        }
        return true
    }

    /**
     * On confirm it reads the auth level again and routes 0 and 2 or 3 to different certification
     * screens. Any other level, including 1, navigates nowhere.
     */
    class CertificationCallback : DialogUtils.ConfirmListener {

        override fun onConfirm() {
            val userDataService = UserDataService.getInstance()
            userDataService.getAuthLevel().apply {
                val nav = when (this) {
                    0 -> {
                        "/personCenter/RealNameCertificaionSuccessActivity"
                    }
                    2, 3 -> {
                        "/personCenter/RealNameCertificationActivity"
                    }
                    else ->
                        return
                }
                RouteNavigator.navigate(nav, null)
            }
        }

    }

    /**
     * Sets the balance label from a type-specific string with the symbol filled in; an unknown
     * type leaves the label as it was. The cached values are then recomputed and shown through
     * refreshBalance.
     */
    fun updateBalance(totalBalanceSymbol: String, totalBalance: String) {
        when (assetType) {
            "bibi" -> {
                tv_price?.text = String.format(resources.getString(R.string.new_asset_bibi_balance_btc), totalBalanceSymbol)
            }
            "fabi" -> {
                tv_price?.text = String.format(resources.getString(R.string.new_asset_fabi_balance_btc), totalBalanceSymbol)
            }
            "contract" -> {
                tv_price?.text = String.format(resources.getString(R.string.new_asset_contract_balance_btc), totalBalanceSymbol)
            }
            "lever" -> {
                tv_price?.text = String.format(resources.getString(R.string.new_asset_lever_balance_btc), totalBalanceSymbol)
            }
            "b2c" -> {
                tv_price?.text = String.format(resources.getString(R.string.new_asset_b2c_balance_btc), totalBalanceSymbol)
            }
        }

        // 账户的余额
        mTotalBalance = BigDecimalUtils.formatNumber(BigDecimalUtils.round(totalBalance, 8).toPlainString())
        // The converted value is computed from the raw totalBalance, not the rounded string.
        mTotalBalanceRMB = CoinValuationManager.getRateResult(totalBalanceSymbol, totalBalance)
        refreshBalance()
    }

    /**
     * Both values pass through ViewUtils.showBalance together with the current login state, so the
     * display follows login without the cached strings being changed.
     */
    private fun refreshBalance() {
        val isLogin = UserDataService.getInstance().isLoggedIn()
        ViewUtils.showBalance(isLogin, tv_total_balance, mTotalBalance)
        ViewUtils.showBalance(isLogin, tv_balance, mTotalBalanceRMB)
    }

    /**
     * Redisplays the cached balances, for example after a login change, without recalculating
     * them; it also logs the current type.
     */
    fun refreshData() {
        Log.e("MM", "param_index:${assetType}")
        refreshBalance()
    }


    /**
     * Setting empty text goes through the watcher registered in setSelectClick, whose empty branch
     * posts assetType to searchData.
     */
    fun clearSearch() {
        et_key?.setText("")
    }

    /**
     * Sets the checkbox from the stored preference: checked means hide. The setText call here runs
     * before the watcher is attached.
     */
    fun initAssetOrderHide() {
        val mUserData = UserDataService.getInstance()
        assetOrderHide = mUserData.isAssetOrderHide()
        if (assetOrderHide) {
            //隐藏
            checkbox_show_all_coin?.isChecked = true
        } else {
            //显示
            checkbox_show_all_coin?.isChecked = false
        }
        et_key?.setText("")
    }

    /**
     * Both flags tell the coin-map search screen it is opened for lever use; it is reached only
     * after the lever-enabled check or its warning dialog.
     */
    fun openCoinSearch(){
        val bundle = Bundle()
        bundle.putBoolean("search_coin_map_for_lever", true)
        bundle.putBoolean("search_coin_map_for_lever_unRefresh", true)
        RouteNavigator.navigate("/search/CoinMapActivity", bundle)
    }

    /**
     * Updates only local state and the checkbox. Clearing the search text after initialization
     * also fires the watcher's empty-text post.
     */
    fun setAssetOrderHide(hide: Boolean) {
        assetOrderHide = hide
        if (assetOrderHide) {
            //隐藏
            checkbox_show_all_coin?.isChecked = true
        } else {
            //显示
            checkbox_show_all_coin?.isChecked = false
        }
        et_key?.setText("")
    }

    /**
     * Sends MessageEvent 14 with no content, so the checkbox state is not part of the message.
     */
    private object CheckBoxClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            //显示隐藏0余额的币种
            val eventMsg = MessageEvent(14)
            EventBusHelper.post(eventMsg)
        }

    }

    /**
     * Same route as the grid's payment-method button, shared here as a stateless singleton.
     */
    private object PaymentMethodClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            RouteNavigator.navigate("/otc/PaymentMethodActivity", null)
        }
    }

    fun setContractHeadData(jsonObject: JSONObject){

    }

    /**
     * Wires the fixed header buttons, which repeat the grid actions. Select-coin follows the
     * deposit rules, withdraw follows withdraw, transfer follows transfer with the lever gate, and
     * history follows details. Each handler reads assetType when it is tapped.
     */
    fun setSelectClick(activity: Activity) {
        checkbox_show_all_coin?.setOnClickListener(CheckBoxClickListener)
        llayout_select_coin?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                val bundle: Bundle
                if (assetType == "bibi") {
                    bundle = Bundle()
                    bundle.putInt("option_type", 0)
                    bundle.putBoolean("COIN_FROM",true)
                } else {
                    if (!checkCertified()) return
                    bundle = Bundle()
                    bundle.putInt("option_type", 0)
                    bundle.putString("asset_account_type", "5")
                    bundle.putBoolean("COIN_FROM",true)
                }
                // Uses the same bibi test as the bundle branch, so bibi never carries the
                // account-type extra.
                RouteNavigator.navigate(if (assetType == "bibi") "/asset/SelectCoinActivity" else "/main/B2CRechargeActivity", bundle)
            }
        })
        llayout_withdraw?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (assetType == "bibi") {
                    AssetLiveDataHolder.withdrawData().postValue(assetType)
                } else {
                    //提币 下部分
                    if (!checkCertified()) {
                        return
                    }
                    val bundle = Bundle()
                    bundle.putInt("option_type", 1)
                    bundle.putString("asset_account_type", "5")
                    bundle.putBoolean("COIN_FROM",true)
                    RouteNavigator.navigate("/asset/B2CWithdrawActivity", bundle)
                }
            }
        })
        llayout_transfer?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                //直接跳划转
                LogUtil.d("zhangsan","message" + assetType)
                if(listener != null){
                    if(assetType == "lever"){
                        if (!PublicInfoDataService.getInstance().isLeverEnabled(null)) {
                            DialogUtils.showLeverWarnDialog(activity, object : DialogUtils.ConfirmCancelListener {
                                override fun onConfirm() {
                                    listener?.onTransfer(assetType)
                                }

                                override fun onCancel() {
                                }
                            })
                            return
                        }
                    }

                    listener?.onTransfer(assetType)
                }

            }
        })

        // Same mapping as the grid's details action, except that contract is not handled and falls
        // to the early return.
        llayout_history?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                val path = when (assetType) {
                    "b2c" -> {
                        "/main/B2CCashFlowActivity"
                    }
                    "bibi" -> {
                        CashFlow4Activity.start(activity, "deposit")
                        return
                    }
                    "fabi" -> {
                        CashFlow4Activity.start(activity, "otc_transfer")
                        return
                    }
                    "lever" -> {
                        //杠杆提现记录
                        "/lever/LeverDrawRecordActivity"
                    }
                    else -> return
                }
                RouteNavigator.navigate(path, null)
            }
        })

        // Uses the same lever gate as the grid's borrow action before opening the coin search.
        llayout_all?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if(PublicInfoDataService.getInstance().isLeverEnabled(null)){
                    openCoinSearch()
                }else{
                    DialogUtils.showLeverWarnDialog(activity, object: DialogUtils.ConfirmCancelListener{
                        override fun onConfirm() {
                            openCoinSearch()
                        }

                        override fun onCancel() {

                        }

                    })
                }

            }

        })

        head_asset_fabi_kb?.setOnClickListener(PaymentMethodClickListener)

        // Tapping the head area posts the current type to the red-packet LiveData, the same as the
        // grid's red-packet button.
        llayout_head?.setOnClickListener(object : OnClickListener{

            override fun onClick(p0: View?) {
                AssetLiveDataHolder.redPacketData().postValue(assetType)
            }
        })

        // Empty text posts assetType to searchData as a reset. Non-empty text is sent to the
        // listener's search for the current type, and contract or unknown types are ignored.
        et_key?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(cls: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (TextUtils.isEmpty(cls)) {
                    AssetLiveDataHolder.searchData().postValue(assetType)
                } else {
                    if(listener != null){
                        when(assetType){
                            "bibi" -> {
                                listener?.onBibiSearch(cls.toString())
                            }
                            "b2c" -> {
                                listener?.onB2cSearch(cls.toString())
                            }
                            "fabi" -> {
                                listener?.onFabiSearch(cls.toString())
                            }
                            "lever" -> {
                                listener?.onLeverSearch(cls.toString())
                            }
                        }

                    }
                }
                // Focus is re-enabled after every text change, whichever branch ran.
                et_key?.setFocusable(true)
                et_key?.setFocusableInTouchMode(true)
            }
        })
        // Focus changes in either direction keep the field focusable.
        et_key?.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                et_key?.setFocusable(true)
                et_key?.setFocusableInTouchMode(true)
            }
        }
        // Each tap moves listType one step and swaps the icon; for example, 2 becomes 0 with
        // icon_asset_sort_0. A value outside 0 to 2 is left unchanged, but the event is still
        // posted.
        iv_sort?.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                when (listType) {
                    0 -> {
                        listType = 1
                        iv_sort.setImageResource(R.drawable.icon_asset_sort_1)
                    }
                    1 -> {
                        listType = 2
                        iv_sort.setImageResource(R.drawable.icon_asset_sort_2)
                    }
                    2 -> {
                        listType = 0
                        iv_sort.setImageResource(R.drawable.icon_asset_sort_0)
                    }
                }
                //排序区分
                val eventMsg = MessageEvent(25)
                eventMsg.withContent(listType)
                EventBusHelper.post(eventMsg)
            }

        })
    }

    /**
     * Binds only the button's name; the type key is read by the click handler in initView.
     */
    class AssetTopAdapter(data: MutableList<NewAssetTopBean>) : BaseQuickAdapter<NewAssetTopBean, BaseViewHolder>(R.layout.item_accept_header_view, data) {

        override fun convert(helper: BaseViewHolder?, item: NewAssetTopBean?) {
            helper?.setText(R.id.tv_name, item?.name)
        }
    }
}
