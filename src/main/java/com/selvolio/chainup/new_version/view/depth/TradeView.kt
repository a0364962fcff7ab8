/*
 * Drives a buy/sell order form for spot and leverage trading inside a LinearLayout that inflates
 * trade_amount_view: price and quantity fields, percentage buttons, a press-and-hold price
 * stepper, a balance line and the order button. All computations share the side (transactionType),
 * the order type (priceType), the text mirrors inputPrice and inputQuantity, the balance
 * canUseMoney, the borrowable amounts, and the scales read from coinMapData. Assigning coinMapData
 * or calling switchTradeType clears the form and calls getAvailableBalance, which fills
 * canUseMoney and the borrowable amounts from the server reply. The text watchers and
 * updateAmounts then derive the trade amount and, through calcLendMoney, currentLendMoney. The
 * order button checks limits; with lever and auto on it goes through validateAndSubmit and
 * showConfirmDialog before submitOrder, otherwise it calls submitOrder directly.
 */
package com.selvolio.chainup.new_version.view.depth

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.event.MessageLiveData
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.manager.CoinValuationManager as ValuationManager
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import androidx.lifecycle.LifecycleOwner
import com.selvolio.chainup.new_version.activity.leverage.LeverageMode
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.DecimalDigitsFilter
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.PriceFormatter
import com.selvolio.chainup.util.StringUtils
import com.selvolio.chainup.util.ToastUtils
import kotlinx.android.synthetic.main.trade_amount_view.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.math.BigDecimal
import kotlin.math.pow

/**
 * The view casts its context to LifecycleOwner in init and observeSymbolChange, so it can only be
 * built inside a host whose context is a LifecycleOwner. All child views come from the inflated
 * layout through synthetic properties, which resolve only after the inflate call in init.
 */
@SuppressLint("CheckResult", "WrongConstant")
class TradeView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    val TAG: String = TradeView::class.java.simpleName

    // Read by almost every listener to choose the buy or sell formula. Only switchTradeType
    // changes it, and it does so after its first refreshScales call.
    var transactionType: Int = 0//交易类型 0：买 1：卖
    // Only the selector dialog opened from tv_trade_type sets it. When it is 1, the price row and
    // stepper are hidden. For market buys et_trade_sum then holds an amount limited to priceScale
    // decimals (see refreshScales).
    var priceType: Int = 0//0:限价 1：市价

    // Set on every touch event of either stepper and cleared on ACTION_UP or ACTION_CANCEL. It is
    // volatile because the doAsync repeat loops read it from a background thread.
    @Volatile
    private var pressed: Boolean = false
    // Milliseconds slept between repeated steps while a stepper is held, so a held button applies
    // about ten steps per second.
    private val refreshInterval: Long = 100
    // Tells the repeat loop started by the decrease button whether to keep stepping. increasing
    // plays the same role for the increase button.
    @Volatile
    private var decreasing: Boolean = false
    @Volatile
    private var increasing: Boolean = false
    // Identifies the latest press; a repeat loop from an earlier press stops once this changes.
    @Volatile
    private var pressGeneration = 0
    // When null, each balance or order request creates its own local CompositeDisposable, which is
    // not stored in this field.
    var disposable: io.reactivex.disposables.CompositeDisposable? = null
    // When null, a new FinanceRepository is created for each request.
    var mainModel: FinanceRepository? = null
    // auto and lever are written only by setAuto and setLever. Borrow-inclusive math runs only
    // when both are true; some code reads them directly and some through isAutoBorrow and
    // isLeverEnabled.
    private var auto: Boolean = false
    private var lever: Boolean = false

    // Filled only by getAvailableBalance. It holds countCoinBalance when buying and
    // baseCoinBalance when selling, formatted to the coin precision, or to 8 digits in leverage
    // mode.
    var canUseMoney: String = "0"//币币可用或合约可用余额
    // The two text watchers keep this and inputQuantity in step with the fields. The stepper
    // writes inputPrice first and then sets the text, so both paths end with the same value.
    var inputPrice: String = ""//价格
    var inputQuantity: String = ""//数量

    // Both borrowable amounts default to "0" and are replaced on every non-empty balance reply.
    // Buy-side checks use quoteCanBorrow and sell-side checks use baseCanBorrow.
    var baseCanBorrow = "0"//可借数量
    var quoteCanBorrow = "0"//可借数量

    // Both scales fall back to 2 when coinMapData is null or lacks the "price" or "volume" key.
    // They set the digit filters of both fields and the rounding of computed amounts.
    var priceScale = 2//价格精度，默认两位
    var volumeScale = 2//数量保留两位小数

    // Nothing in this class assigns either minimum, so they stay "0" unless set from outside.
    // validateAndSubmit and showConfirmDialog compare borrowable and borrow amounts against them.
    var baseMinBorrow = "0"//最小借贷币数量 交易币
    var quoteMinBorrow = "0"//最小借贷币数量 计价币
    // Written only by calcLendMoney, as the part of an order that exceeds canUseMoney. It is read
    // by validateAndSubmit and showConfirmDialog to decide whether a borrow occurs and whether it
    // meets the minimum.
    var currentLendMoney = "0"//借贷币数量 以下单数量为基准

    // Passed to the leverage confirm dialog as shown text. This class never changes it from "0".
    var rate = "0"//借款利率
    // Kept so the item callback can dismiss the price-type selector it was opened from.
    var dialog: com.timmy.tdialog.TDialog? = null

    // Holds the time of the last balance request in milliseconds. getAvailableBalance drops calls
    // that come within 1000 ms of it.
    var currentFragmentVisibile = 0.toLong()
    // Stays 0 until setOrderContent runs; switchTradeType checks for 0 before resetting the
    // button label.
    private var lastTimestamp = 0.toLong()//记录最新返回的时间戳

    // A property initializer stores into the backing field without running the setter, so none of
    // the resets below happen at construction. They run only on later assignments, such as in
    // switchTradeType.
    var coinMapData: JSONObject? = MarketCache.getMarketDetail(PublicInfoDataService.getInstance().run { if (LeverageMode.currentMode() == 1) getCurrentSymbol4Lever() else getCurrentSymbol() })
        set(value) {
            // Another pair's balance is asked at once, even within the second in which
            // getAvailableBalance drops calls.
            if (value?.optString("symbol") != field?.optString("symbol")) currentFragmentVisibile = 0
            // The field is stored before getAvailableBalance runs so that the request uses the new
            // symbol.
            field = value
            // Example: {"price":4,"volume":6} gives priceScale 4 and volumeScale 6. Only the
            // fields change here; the input filters keep the old digit limits until refreshScales
            // runs.
            synchronized(this) {//保留位数
                priceScale = value?.optInt("price", 2) ?: 2
                volumeScale = value?.optInt("volume", 2) ?: 2
            }
            tv_currencySelectedUnitRight?.text = CoinManager.getQuoteCoin(marketName(value))
            LogUtil.d(TAG, "TradeView==coinMapData==priceScale is $priceScale,volumeScale is $volumeScale")
            // This call goes out at once when the symbol changed, because currentFragmentVisibile
            // was reset above. For the same symbol it is dropped if it comes within a second of
            // the last request.
            getAvailableBalance()
            // Only even child indices are cast to RadioButton. The loop returns each of them to
            // the unselected text colour and transparent background.
            for (index in 0 until rg_trade.childCount step 2) {
                (rg_trade?.getChildAt(index) as RadioButton).apply {
                    setTextColor(ColorUtils.getColor(R.color.normal_text_color))
                    this.backgroundResource = R.color.transparent
                }
            }
            // Clearing both fields fires their watchers, which set inputPrice and inputQuantity to
            // empty and reset the amount labels.
            et_trade_price?.setText("")
            et_trade_sum?.setText("")
            if (StringUtils.isValid(et_trade_price?.text.toString())) {
                tv_estimate_price?.text = "--"
            }
            tv_trade_price?.text = "--"
            tv_can_borrow_amount?.text = "--"
        }

    init {
        // The styled attributes are obtained and recycled without any value being read.
        attrs?.also {
            // 加载attrs属性
            val ta = context.obtainStyledAttributes(it, R.styleable.TradeView, 0, 0)

            //回收资源
            ta.recycle()
        }
        LogUtil.d(TAG, "TradeView==init==priceScale is $priceScale,volumeScale is $volumeScale")

        // attachToRoot is true, so the layout's views become children of this view. Every
        // synthetic view reference below depends on this call having run first.
        LayoutInflater.from(context).inflate(R.layout.trade_amount_view, this, true)

        // Tapping the anchor only triggers LoginChecker.checkLogin with true; the result is
        // ignored.
        lv_switch_anchor?.setOnClickListener {
            LoginChecker.checkLogin(context, true)
        }

        observeSymbolChange()

        // The observer is bound to the host activity's lifecycle. For type 10 the content must be
        // a Boolean.
        MessageLiveData.observe2(getContext() as LifecycleOwner, Observer<MessageEvent> { event ->
            if (event == null) {
                return@Observer
            }
            // 10：登录状态变化
            if (10 == event.type) {
                val isLogin = event.content as Boolean
                // Applies the Boolean login flag from the event to focusability, digit filters and
                // listeners.
                applyLoginState(context, isLogin)
            }
        })

        //切换类型 如果是市价 显示check
        tv_trade_type?.setOnClickListener {

            // The list order matches priceType values, with index 0 for limit and 1 for market.
            // Passing priceType as the selected index therefore marks the current choice.
            val priceTypeList = ArrayList<String>()
            priceTypeList.add(context.getString(R.string.contract_action_limitPrice))
            priceTypeList.add(context.getString(R.string.contract_action_marketPrice))

            dialog = DialogUtils.showSelectDialog(context, priceTypeList, priceType, object : DialogUtils.ListItemSelectListener {
                override fun onItemSelected(data: ArrayList<String>, position: Int) {
                    tv_trade_type?.text = data[position]

                    dialog?.dismiss()
                    // The unit comes from the "showName" field through CoinManager.getBaseCoin,
                    // not through marketName like quoteUnit and baseUnit.
                    val unit = CoinManager.getBaseCoin(coinMapData?.optString("showName", ""))// unit

                    // Any position other than 0 or 1 returns after the label was already updated,
                    // leaving priceType and the layout unchanged.
                    when (position) {
                        0 -> {
                            priceType = 0
                            stv_sign?.visibility = View.GONE
                            lv_price?.visibility = View.VISIBLE
                            tv_estimate_price?.visibility = View.VISIBLE
                            lv_up_down_pick?.visibility = View.VISIBLE
                            if (transactionType == 0) {
                                et_trade_sum?.hint = "${context.getString(R.string.transaction_tip_buyVolume)}"
                            } else {
                                et_trade_sum?.hint = "${context.getString(R.string.common_text_sellVolume)}"
                            }
                            tv_currencySelectedUnitRight?.text = unit.toString()
                        }
                        1 -> {
                            priceType = 1
                            stv_sign?.visibility = View.VISIBLE
                            lv_price?.visibility = View.GONE
                            tv_estimate_price?.visibility = View.INVISIBLE
                            lv_up_down_pick?.visibility = View.INVISIBLE
                            if (transactionType == 0) {
                                et_trade_sum?.hint = "${context.getString(R.string.transaction_text_tradeSum)}"
                            } else {
                                et_trade_sum?.hint = "${context.getString(R.string.common_text_sellVolume)}"
                            }
                            tv_currencySelectedUnitRight?.text = unit.toString()
                        }
                        else -> return
                    }
                    // refreshScales must follow the priceType change so that a market buy gets the
                    // priceScale filter on et_trade_sum. The balance call that follows refreshes
                    // the unit label, unless it is dropped by the one-second window.
                    refreshScales()
                    getAvailableBalance()
                }
            })
        }

        // Fills the balance line at construction. When logged out, it only shows "--" and the
        // unit.
        getAvailableBalance()

        setupTouchSteppers(context)

        // priceType still holds its initial 0 here, so at construction the limit branch runs,
        // showing the stepper and estimate and resetting the amount labels to "--".
        when (priceType) {
            1 -> {
                lv_up_down_pick?.visibility = View.INVISIBLE
                tv_estimate_price?.visibility = View.INVISIBLE
            }
            else -> {
                lv_up_down_pick?.visibility = View.VISIBLE
                tv_trade_price?.text = "--"
                tv_can_borrow_amount?.text = "--"
                tv_estimate_price?.visibility = View.VISIBLE
                tv_trade_price?.visibility = View.VISIBLE
            }
        }

        // Runs for user taps and for clearCheck() calls, which report id -1. Login is required
        // only for a real selection. rb_2nd fills 50%, rb_3rd 75%, rb_4th 100%, id -1 nothing, and
        // every other id 25%.
        rg_trade?.setOnCheckedChangeListener { radioGroup, i ->
            run {
                // Every change, including the -1 from clearCheck, recolours all percentage buttons
                // with the current side's buy or sell colours before the percentage is applied.
                for (index in 0 until rg_trade.childCount step 2) {
                    (rg_trade?.getChildAt(index) as RadioButton)
                        .apply {
                            if (transactionType == 0) {
                                setTextColor(ColorUtils.getBuyTextColor())
                                background = ColorUtils.getBuyBackground()
                            } else {
                                setTextColor(ColorUtils.getSellTextColor(false))
                                background = ColorUtils.getSellBackground(false)
                            }
                        }
                }

                if (i > -1) {
                    // A logged-out tap is undone with clearCheck, which re-enters this listener
                    // with -1 and stops at the when below.
                    if (!LoginChecker.checkLogin(context, true)) {
                        radioGroup.clearCheck()
                        return@setOnCheckedChangeListener
                    }
                }

                // The fraction string goes to updateAmounts, which multiplies it by the balance,
                // or by balance plus borrowable amount when lever and auto are on.
                when (i) {
                    -1 -> return@setOnCheckedChangeListener
                    R.id.rb_2nd -> updateAmounts("0.50")
                    R.id.rb_3rd -> updateAmounts("0.75")
                    R.id.rb_4th -> updateAmounts("1.0")
                    else -> updateAmounts("0.25")
                }
            }
        }

        // initInputState reads the scales and installs the filters before setupInputListeners
        // replaces those filters and adds the watchers.
        initInputState(context)//初始化各输入框

        setupInputListeners()

        //状态切换
        ytb_buy_sell?.setEnable(true)
        // The checks run in order: login, then type-specific minimums, then either the leverage
        // path or a balance check. Only orders that pass every check reach submitOrder, and that
        // path shows no confirm dialog.
        ytb_buy_sell?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {

                if (!LoginChecker.checkLogin(context, true)) {
                    return
                }

                when (priceType) {
                    0 -> {//限价
                        // Limit orders need both fields filled before any numeric comparison, so
                        // the comparisons below never see an empty price or quantity.
                        if (TextUtils.isEmpty(inputPrice)) {
                            ToastUtils.showToast(false, context.getString(R.string.contract_tip_pleaseInputPrice))
                            return
                        }
                        if (TextUtils.isEmpty(inputQuantity)) {
                            ToastUtils.showToast(false, context.getString(R.string.transfer_tip_emptyVolume))
                            return
                        }

                        // Example: price "0.5" with limitPriceMin "1" compares below zero, so the
                        // minimum is shown in a toast and nothing is sent.
                        val limitPriceMin =
                                coinMapData?.optString("limitPriceMin")
                        if (BigDecimalUtils.compare(inputPrice, limitPriceMin) < 0) {
                            ToastUtils.showToast(false, context.getString(R.string.common_tip_limitMinTransactionPrice) + BigDecimalUtils.formatNumber(
                                    limitPriceMin
                            ))
                            return
                        }
                        // The quantity is compared with limitVolumeMin the same way the price was
                        // compared with limitPriceMin.
                        val limitVolumeMin =
                                coinMapData?.optString("limitVolumeMin")
                        if (BigDecimalUtils.compare(inputQuantity, limitVolumeMin) < 0) {
                            ToastUtils.showToast(false,
                                    context.getString(R.string.common_tip_limitMaxTransactionVolume) + BigDecimalUtils.formatNumber(
                                            limitVolumeMin
                                    ))
                            return
                        }

                        // With lever and auto on, the balance check is left to validateAndSubmit,
                        // which also counts the borrowable amount and ends in the confirm dialog.
                        if (isLeverEnabled() && isAutoBorrow()) {//判断杠杆余额

                            validateAndSubmit()//校验输入内容并且提交
                            return
                        }

                        // In limit mode only sells are checked here. For a sell, canUseMoney holds
                        // the base coin balance, so it is compared directly with the quantity.
                        if (transactionType == 1) {//判断币币余额
                            if (BigDecimalUtils.compare(canUseMoney, inputQuantity) < 0) {
                                ToastUtils.showToast(
                                        false,
                                        context.getString(R.string.common_tip_balanceNotEnough)
                                )
                                return
                            }
                        }
                    }
                    1 -> {//市价
                        // In market mode et_trade_sum is the only input, and inputQuantity carries
                        // either the buy amount or the sell volume.
                        if (TextUtils.isEmpty(inputQuantity)) {
                            ToastUtils.showToast(false, context.getString(R.string.transfer_tip_emptyVolume))
                            return
                        }
                        val marketBuyMin = coinMapData?.optString("marketBuyMin")
                        val marketSellMin = coinMapData?.optString("marketSellMin")
                        // For a market buy the entered value is an amount, so it is compared with
                        // marketBuyMin and with canUseMoney, which holds countCoinBalance on the
                        // buy side.
                        if (transactionType == 0) {//买

                            if (BigDecimalUtils.compare(inputQuantity, marketBuyMin) < 0) {
                                ToastUtils.showToast(false, context.getString(R.string.common_tip_limitMinTransactionPrice) + BigDecimalUtils.formatNumber(
                                        marketBuyMin
                                ))
                                return
                            }

                            if (isLeverEnabled() && isAutoBorrow()) {

                                validateAndSubmit()
                                return
                            }

                            if (BigDecimalUtils.compare(canUseMoney, inputQuantity) < 0) {
                                ToastUtils.showToast(false, context.getString(R.string.common_tip_balanceNotEnough)
                                )
                                return
                            }
                        } else {
                            // For a market sell the entered volume is compared with marketSellMin,
                            // then with the base coin balance held in canUseMoney.
                            if (BigDecimalUtils.compare(inputQuantity, marketSellMin) < 0) {
                                ToastUtils.showToast(false, context.getString(R.string.common_tip_limitMaxTransactionVolume) + BigDecimalUtils.formatNumber(
                                        marketSellMin))
                                return
                            }

                            if (isLeverEnabled() && isAutoBorrow()) {
                                validateAndSubmit()//校验输入内容并且提交
                                return
                            }

                            if (BigDecimalUtils.compare(canUseMoney, inputQuantity) < 0) {
                                ToastUtils.showToast(false, context.getString(R.string.common_tip_balanceNotEnough))
                                return
                            }
                        }
                    }
                }

                submitOrder()

            }
        })

    }

    // Adds the side's borrowable amount to canUseMoney and checks that the sum covers the order.
    // It then checks that a needed borrow can meet the minimum borrow. Each failure shows a toast
    // and returns; only when every check passes does it open showConfirmDialog.
    fun validateAndSubmit() {

        if (transactionType == 0) {//买的时候判断余额
            // Buying spends the quote side, so leverMoney is canUseMoney plus quoteCanBorrow; for
            // example 100 plus 50 gives 150.
            val leverMoney = BigDecimalUtils.add(
                    canUseMoney,
                    quoteCanBorrow
            ).toPlainString()
            //可借不足 && 最小借款不足
            when (priceType) {
                0 -> {//限价

                    // Example: price 2 times quantity 80 gives 160, formatted to priceScale. A
                    // leverMoney of 150 compares as -1, so a balance toast appears.
                    val total = BigDecimalUtils.mul(
                            inputPrice,
                            inputQuantity
                    ).toPlainString()
                    if (BigDecimalUtils.compare(
                                    leverMoney,
                                    PriceFormatter.format(
                                            total, priceScale
                                    )
                            ) == -1
                    ) {
                        ToastUtils.showToast(false, context.getString(R.string.common_tip_balanceNotEnough))
                        return
                    }

                    // A borrow is needed only when currentLendMoney is above zero. In that case
                    // quoteCanBorrow below quoteMinBorrow blocks the order with the minimum shown
                    // in the message.
                    if (BigDecimalUtils.compare(
                                    currentLendMoney,
                                    "0"
                            ) == 1 &&
                            (BigDecimalUtils.compare(quoteCanBorrow, quoteMinBorrow) == -1)
                    ) {

                        val maxMin = String.format(
                                context.getString(R.string.new_lever_lend_money_too_more),
                                quoteMinBorrow + " " + baseUnit()
                        )
                        ToastUtils.showToast(false, maxMin)
                        return
                    }
                }
                1 -> {//市价
                    // For a market buy inputQuantity is already the amount to spend, so it is
                    // compared with leverMoney without multiplying by a price.
                    if (BigDecimalUtils.compare(leverMoney, inputQuantity) == -1) {
                        ToastUtils.showToast(false, context.getString(R.string.common_tip_balanceNotEnough))
                        return
                    }
                    if (BigDecimalUtils.compare(currentLendMoney, "0") == 1 && BigDecimalUtils.compare(
                                    quoteCanBorrow,
                                    quoteMinBorrow
                            ) == -1
                    ) {
                        val maxMin = String.format(
                                context.getString(R.string.new_lever_lend_money_too_more),
                                quoteMinBorrow + " " + baseUnit()
                        )
                        ToastUtils.showToast(false, maxMin)
                        return
                    }
                }
            }

        } else if (transactionType == 1) {//卖的时候判断余额
            // Selling spends the base side, so the sell checks use baseCanBorrow and baseMinBorrow
            // with quoteUnit in the message.
            val leverMoney = BigDecimalUtils.add(
                    canUseMoney,
                    baseCanBorrow
            ).toPlainString()
            if (BigDecimalUtils.compare(leverMoney, inputQuantity) == -1) {
                ToastUtils.showToast(false, context.getString(R.string.common_tip_balanceNotEnough))
                return
            }

            if (BigDecimalUtils.compare(currentLendMoney, "0") == 1 && BigDecimalUtils.compare(
                            baseCanBorrow,
                            baseMinBorrow
                    ) == -1
            ) {
                val maxMin = String.format(
                        context.getString(R.string.new_lever_lend_money_too_more),
                        baseMinBorrow + " " + quoteUnit()
                )
                ToastUtils.showToast(false, maxMin)
                return
            }

        }

        //弹出弹窗确认
        showConfirmDialog()
    }

    // Installs digit filters and watchers on both fields. The watchers keep inputPrice and
    // inputQuantity current and recompute the trade-amount and borrow labels on every edit.
    private fun setupInputListeners() {
        et_trade_price?.filters = arrayOf(DecimalDigitsFilter(priceScale))
        et_trade_price?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The estimate is shown only in limit mode for non-empty text other than "0.". It
                // uses ValuationManager with the current coinMapData.
                if (priceType != 1 && !TextUtils.isEmpty(s) && s.toString() != "0.") {
                    tv_estimate_price?.visibility = View.VISIBLE
                    tv_estimate_price?.text = ValuationManager.getEstimatedValue(coinMapData, s.toString())
                } else {
                    tv_estimate_price?.visibility = View.INVISIBLE
                }

                // Text that starts with "." is cleared from the field. If inputPrice still starts
                // with "." below, it becomes "0".
                if (s != null && s.startsWith(".")) {
                    et_trade_price?.text?.clear()
                }
                inputPrice = s.toString()
                if (inputPrice.startsWith(".")) {
                    inputPrice = "0"
                }

                //价格变了，重新计算交易额
                if (transactionType == 0) {
                    // The price does not affect market orders, so this watcher leaves their labels
                    // untouched.
                    if (priceType != 0) {
                        return
                    }
                    if (!TextUtils.isEmpty(inputPrice) && !TextUtils.isEmpty(inputQuantity)) {
                        // Example: price 2.5 and quantity 4 give 10, formatted to priceScale and
                        // shown with baseUnit. For buys, the same money is passed to
                        // calcLendMoney, so the borrow grows with price times quantity.
                        var money = BigDecimalUtils.mul(inputPrice, inputQuantity).toPlainString()
                        money = PriceFormatter.format(money, priceScale)
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                        if (!isLeverEnabled() || !isAutoBorrow()) {
                            return
                        }
                        tv_can_borrow_amount?.text = calcLendMoney(money, baseUnit())
                        return
                    }
                    tv_trade_price?.text = "--"
                    tv_can_borrow_amount?.text = "--"
                } else {
                    if (priceType != 0) {
                        return
                    }
                    if (!TextUtils.isEmpty(inputPrice) && !TextUtils.isEmpty(inputQuantity)) {
                        var money = BigDecimalUtils.mul(inputPrice, inputQuantity).toPlainString()
                        money = PriceFormatter.format(money, priceScale)
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                        if (!isLeverEnabled() || !isAutoBorrow()) {
                            return
                        }
                        // For sells the borrow is computed from the quantity, not the money, with
                        // quoteUnit as the unit.
                        val volume = BigDecimalUtils.formatNumber(inputQuantity).toString()
                        tv_can_borrow_amount?.text = calcLendMoney(volume, quoteUnit())
                        return
                    }
                    tv_trade_price?.text = "--"
                    tv_can_borrow_amount?.text = "--"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // refreshScales later replaces this filter; for a market buy it uses priceScale instead of
        // volumeScale.
        et_trade_sum?.filters = arrayOf(DecimalDigitsFilter(volumeScale))
        et_trade_sum?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.startsWith(".")) {
                    et_trade_sum?.text?.clear()
                }
                inputQuantity = s.toString()

                // The percentage buttons revert to the unselected look when the text is shorter
                // than volumeScale + 2 characters. With volumeScale 2, "1.5" (3 characters) resets
                // them but "12.5" does not.
                if (s.toString().length < volumeScale + 2) {
                    for (index in 0 until rg_trade.childCount step 2) {
                        (rg_trade?.getChildAt(index) as RadioButton).apply {
                            setTextColor(ColorUtils.getColor(R.color.normal_text_color))
                            this.backgroundResource = R.color.transparent
                        }
                    }
                }

                if (inputQuantity.startsWith(".")) {
                    inputQuantity = "0"
                }

                if (transactionType == 0) {//买
                    // In market buy et_trade_sum is the amount, so only the borrow label is
                    // derived, from the amount in baseUnit. Any priceType other than 0 or 1 does
                    // nothing.
                    if (priceType != 0) {
                        if (priceType != 1) {
                            return
                        }
                        if (!TextUtils.isEmpty(inputQuantity)) {
                            if (!isLeverEnabled() || !isAutoBorrow()) {
                                return
                            }
                            val volume = BigDecimalUtils.formatNumber(inputQuantity).toString()
                            tv_can_borrow_amount?.text = calcLendMoney(volume, baseUnit())
                            return
                        }
                        tv_can_borrow_amount?.text = "--"
                        return
                    }
                    // Limit buy needs both fields. Otherwise both labels show "--", and the money
                    // is computed as in the price watcher.
                    if (TextUtils.isEmpty(inputPrice) || TextUtils.isEmpty(inputQuantity)) {
                        tv_trade_price?.text = "--"
                        tv_can_borrow_amount?.text = "--"
                        return
                    }
                    var money = BigDecimalUtils.mul(inputPrice, inputQuantity).toPlainString()
                    money = PriceFormatter.format(money, priceScale)
                    tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                    if (!isLeverEnabled() || !isAutoBorrow()) {
                        return
                    }
                    tv_can_borrow_amount?.text = calcLendMoney(money, baseUnit())
                } else {//卖
                    // Limit sell shows price times quantity but takes the borrow from the quantity
                    // in quoteUnit. Market sell only updates the borrow label.
                    if (priceType == 0) {
                        if (!TextUtils.isEmpty(inputQuantity) && !TextUtils.isEmpty(inputPrice)) {
                            var money = BigDecimalUtils.mul(inputPrice, inputQuantity).toPlainString()
                            money = PriceFormatter.format(money, priceScale)
                            tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                            if (!isLeverEnabled() || !isAutoBorrow()) {
                                return
                            }
                            val volume = BigDecimalUtils.formatNumber(inputQuantity).toString()
                            tv_can_borrow_amount?.text = calcLendMoney(volume, quoteUnit())
                            return
                        }
                        tv_trade_price?.text = "--"
                        tv_can_borrow_amount?.text = "--"
                        return
                    }
                    if (priceType != 1) {
                        return
                    }
                    if (TextUtils.isEmpty(inputQuantity)) {
                        tv_can_borrow_amount?.text = "--"
                        return
                    }
                    if (!isLeverEnabled() || !isAutoBorrow()) {
                        return
                    }
                    val money = BigDecimalUtils.formatNumber(inputQuantity)
                    tv_can_borrow_amount?.text = calcLendMoney(money, quoteUnit())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // Fills et_trade_sum with a fraction of the available balance, or of balance plus borrowable
    // amount when lever and auto are on. It shows the resulting trade amount and, on some paths,
    // the borrow. setText fires the quantity watcher, which recomputes inputQuantity.
    private fun updateAmounts(percent: String) {
        if (TextUtils.isEmpty(canUseMoney)) {
            return
        }

        when (priceType) {
            0 -> {//限价
                // The price is read from the field text, not from inputPrice.
                val data = et_trade_price?.text.toString()
                if (transactionType == 0) {//币币，杠杆均可用

                    // Example for a limit buy: canUseMoney 100 plus quoteCanBorrow 50 gives 150,
                    // and percent 0.5 gives money 75. A price of 3 then gives a volume of 75 / 3 =
                    // 25 at volumeScale.
                    if (lever && auto) {
                        val leverMoney = BigDecimalUtils.add(
                                canUseMoney,
                                quoteCanBorrow
                        ).toPlainString()
                        val money = BigDecimalUtils.mul(
                                leverMoney,
                                percent,
                                priceScale
                        ).toString()

                        // The quantity is filled only when a price is present, because the volume
                        // is money divided by the price.
                        if (!TextUtils.isEmpty(data)) {
                            val volume = BigDecimalUtils.div(
                                    money,
                                    data,
                                    volumeScale
                            ).toPlainString()
                            et_trade_sum?.setText(volume)
                        }

                        // With no price, or a price of exactly "0", both labels show "--" even if
                        // the quantity field was left as it was.
                        if (TextUtils.isEmpty(inputPrice) || inputPrice == "0") {
                            tv_trade_price?.text = "--"
                            tv_can_borrow_amount?.text = "--"
                            return
                        }

                        // The label shows the chosen share of the spendable money, not the rounded
                        // volume times price.
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                        tv_can_borrow_amount?.text = calcLendMoney(money, baseUnit())
                    } else {
                        val money = BigDecimalUtils.mul(
                                canUseMoney,
                                percent,
                                priceScale
                        ).toString()

                        if (!TextUtils.isEmpty(data)) {
                            val volume = BigDecimalUtils.div(
                                    money,
                                    data,
                                    volumeScale
                            ).toPlainString()
                            et_trade_sum?.setText(volume)
                        }

                        if (TextUtils.isEmpty(inputPrice) || inputPrice == "0") {
                            tv_trade_price?.text = "--"
                            tv_can_borrow_amount?.text = "--"
                            return
                        }

                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()

                    }
                } else {

                    // For a limit sell the share applies to the base balance and becomes the
                    // volume. Example: canUseMoney 10, percent 0.25 and volumeScale 2 give 2.50; a
                    // price of 4 gives money 10.00, and no price gives 0.
                    if (lever && auto) {
                        val leverMoney = BigDecimalUtils.add(
                                canUseMoney,
                                baseCanBorrow
                        ).toPlainString()
                        val volume = BigDecimalUtils.mul(
                                leverMoney,
                                percent,
                                volumeScale
                        ).toPlainString()
                        et_trade_sum?.setText(volume)

                        val money = if (TextUtils.isEmpty(data)) {
                            BigDecimalUtils.mul(
                                    volume,
                                    "0",
                                    priceScale
                            )
                        } else {
                            BigDecimalUtils.mul(
                                    volume,
                                    data,
                                    priceScale
                            )
                        }.toString()
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                        // The borrow on the sell side is taken from the volume in quoteUnit,
                        // matching the quantity watcher.
                        tv_can_borrow_amount?.text = calcLendMoney(volume, quoteUnit())
                    } else {
                        val volume = BigDecimalUtils.mul(
                                canUseMoney,
                                percent,
                                volumeScale
                        ).toPlainString()
                        et_trade_sum?.setText(volume)

                        val money = if (TextUtils.isEmpty(data)) {
                            BigDecimalUtils.mul(
                                    volume,
                                    "0",
                                    priceScale
                            )
                        } else {
                            BigDecimalUtils.mul(
                                    volume,
                                    data,
                                    priceScale
                            )
                        }.toString()
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(money) + baseUnit()
                    }
                }

            }
            1 -> {//市价
                // For a market buy the share of spendable money is written into et_trade_sum as
                // the amount. Even without lever and auto, calcLendMoney runs and updates
                // currentLendMoney.
                if (transactionType == 0) {//买
                    if (lever && auto) {
                        val consume = BigDecimalUtils.mul(
                                BigDecimalUtils.add(
                                        canUseMoney,
                                        quoteCanBorrow
                                ).toPlainString(),
                                percent,
                                priceScale
                        ).toPlainString()
                        et_trade_sum?.setText(consume)

                        tv_trade_price?.text = BigDecimalUtils.formatNumber(consume) + baseUnit()
                        tv_can_borrow_amount?.text = calcLendMoney(consume, baseUnit())
                    } else {
                        val consume =
                                BigDecimalUtils.mul(
                                        canUseMoney,
                                        percent,
                                        priceScale
                                ).toPlainString()
                        et_trade_sum?.setText(consume)

                        tv_trade_price?.text = BigDecimalUtils.formatNumber(consume) + baseUnit()
                        tv_can_borrow_amount?.text = calcLendMoney(consume, baseUnit())
                    }
                } else {//卖
                    // For a market sell the share becomes the volume, and tv_trade_price shows
                    // that volume with quoteUnit instead of a money figure.
                    if (lever && auto) {
                        val volume = BigDecimalUtils.mul(
                                BigDecimalUtils.add(
                                        canUseMoney,
                                        baseCanBorrow
                                ).toPlainString(),
                                percent,
                                volumeScale
                        ).toPlainString()
                        et_trade_sum?.setText(volume)
                        tv_trade_price?.text = BigDecimalUtils.formatNumber(volume) + quoteUnit()
                        tv_can_borrow_amount?.text = calcLendMoney(volume, quoteUnit())
                    } else {
                        val volume = BigDecimalUtils.mul(
                                canUseMoney,
                                percent,
                                volumeScale
                        ).toPlainString()
                        et_trade_sum?.setText(volume)

                        tv_trade_price?.text = BigDecimalUtils.formatNumber(volume) + quoteUnit()
                        tv_can_borrow_amount?.text = calcLendMoney(volume, quoteUnit())
                    }
                }
            }
        }
    }

    // Drops events whose isLever flag does not match LeverageMode.currentMode(), where 0 means
    // spot. For a type 5 event carrying a different symbol, it resets the unit and the three
    // amount labels but leaves coinMapData unchanged.
    private fun observeSymbolChange() {
        MessageLiveData.observe2(getContext() as LifecycleOwner, Observer<MessageEvent> { event ->
            if (event == null) {
                return@Observer
            }
            if (LeverageMode.currentMode() == 0) {
                if (event.isLever) {
                    return@Observer
                }
            } else if (!event.isLever) {
                return@Observer
            }

            // 5：币对切换
            if (5 == event.type && event.content != null) {
                val symbol = event.content as String
                if (symbol != coinMapData?.optString("symbol", "")) {  //订阅内容非同一币种，重置显示

                    tv_currencySelectedUnitRight?.text = quoteUnit().toString()

                    tv_estimate_price?.text = "--"

                    tv_trade_price?.text = "--"

                    tv_can_borrow_amount?.text = "--"
                }
            }
        })
    }

    // Adds press-and-hold steppers to the price field. A press applies one step at once, then
    // starts a background loop that repeats the step every refreshInterval until release or a
    // newer press.
    private fun setupTouchSteppers(context: Context) {
        //触摸减
        btn_decrease_left?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {

                // These flags are set on every touch event, including moves, before the action is
                // examined.
                pressed = true
                decreasing = true

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (!LoginChecker.checkLogin(context, true)) {
                            return false
                        }

                        // The step is one unit of the last decimal place: volumeScale for a market
                        // sell, priceScale otherwise. Example: priceScale 2 gives 1 / 100.0, so
                        // the step is "0.01".
                        var decreasingPrecision = "1"
                        if (transactionType == 1 && priceType == 1) {
                            decreasingPrecision = (1 / 10.0.pow(volumeScale.toDouble())).toString()
                        } else {
                            decreasingPrecision = (1 / 10.0.pow(priceScale.toDouble())).toString()
                        }

                        if (TextUtils.isEmpty(decreasingPrecision)) {
                            return false
                        }

                        // With no price, the field is cleared and the press is consumed without
                        // stepping or starting a loop.
                        if (inputPrice.isEmpty()) {
                            et_trade_price?.setText("")
                            tv_estimate_price?.text = ""
                            return true
                        }
                        // Only a positive price is stepped down. A price of zero or below clears
                        // the field instead, so the decrease button never produces a negative
                        // value.
                        if (BigDecimal(inputPrice).toFloat() > 0) {
                            inputPrice = BigDecimalUtils.sub(
                                    inputPrice,
                                    decreasingPrecision
                            ).toPlainString()
                            et_trade_price?.setText(
                                    BigDecimalUtils.formatNumber(
                                            inputPrice
                                    )
                            )

                            tv_estimate_price?.text = ValuationManager.getEstimatedValue(
                                    coinMapData,
                                    inputPrice
                            )

                            //按住时持续递减
                            val generation = ++pressGeneration
                            // The loop sleeps, checks decreasing and its own generation, and posts
                            // each step to the UI thread. There a non-positive value becomes ""
                            // and unparsable text is caught and also becomes "".
                            doAsync(null) {
                                while (pressed && generation == pressGeneration) {
                                    Thread.sleep(refreshInterval)
                                    if (decreasing && generation == pressGeneration) {
                                        uiThread {
                                        try {
                                            inputPrice = if (BigDecimal(inputPrice).toFloat() > 0) BigDecimalUtils.sub(
                                                    inputPrice,
                                                    decreasingPrecision
                                            ).toPlainString() else ""
                                        } catch (ex: NumberFormatException) {
                                            inputPrice = ""
                                        }
                                            et_trade_price?.setText(
                                                    BigDecimalUtils.formatNumber(
                                                            inputPrice
                                                    )
                                            )

                                            tv_estimate_price?.text = ValuationManager.getEstimatedValue(
                                                    coinMapData, inputPrice)
                                        }
                                    }
                                }
                            }
                            return true
                        } else {
                            et_trade_price?.setText("")

                            tv_estimate_price?.text = ""
                            return true
                        }
                    }

                    // Clearing pressed ends the loop after at most one more sleep. Cancel is
                    // handled the same way so that a touch taken over by a parent also stops the
                    // stepping.
                    MotionEvent.ACTION_UP -> {
                        pressed = false
                        decreasing = false
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        pressed = false
                        decreasing = false
                        return true
                    }
                }

                // Returning true for other actions, such as moves, keeps this listener receiving
                // the rest of the gesture, including the ACTION_UP.
                return true
            }
        })

        //触摸加
        btn_increase_right?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {

                pressed = true
                increasing = true

                when (event.action) {
                    // The increase press has neither the empty-price nor the positive-price branch
                    // of the decrease press. It adds the step to inputPrice as it stands.
                    MotionEvent.ACTION_DOWN -> {
                        if (!LoginChecker.checkLogin(context, true)) {
                            return false
                        }

                        var increasingPrecision = "1"
                        if (transactionType == 1 && priceType == 1) {
                            increasingPrecision = (1 / 10.0.pow(volumeScale.toDouble())).toString()
                        } else {
                            increasingPrecision = (1 / 10.0.pow(priceScale.toDouble())).toString()
                        }

                        if (TextUtils.isEmpty(increasingPrecision)) {
                            return false
                        }

                        // Example: inputPrice "1.25" with step "0.01" gives "1.26", which is shown
                        // and used for the estimate.
                        inputPrice = BigDecimalUtils.add(
                                inputPrice,
                                increasingPrecision
                        ).toPlainString()
                        et_trade_price?.setText(BigDecimalUtils.formatNumber(inputPrice))

                        tv_estimate_price?.text = ValuationManager.getEstimatedValue(coinMapData, inputPrice)

                        //按住时持续递增
                        val generation = ++pressGeneration
                        // Mirrors the decrease loop. Each step adds increasingPrecision on the UI
                        // thread, and unparsable text becomes "".
                        doAsync(null) {
                            while (pressed && generation == pressGeneration) {
                                Thread.sleep(refreshInterval)
                                if (increasing && generation == pressGeneration) {
                                    uiThread {
                                    try {
                                        inputPrice = BigDecimalUtils.add(
                                                inputPrice,
                                                increasingPrecision
                                        ).toPlainString()
                                    } catch (ex: NumberFormatException) {
                                        inputPrice = ""
                                    }
                                        et_trade_price?.setText(
                                                BigDecimalUtils.formatNumber(
                                                        inputPrice
                                                )
                                        )

                                        tv_estimate_price?.text = ValuationManager.getEstimatedValue(coinMapData, inputPrice)
                                    }
                                }
                            }
                        }
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        pressed = false
                        increasing = false
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        pressed = false
                        increasing = false
                        return true
                    }
                }

                return true
            }
        })
    }

    // Sets up the fields at construction from the current login state, asked of LoginChecker with
    // false. Later login changes go through applyLoginState, which repeats these steps with the
    // event's flag.
    private fun initInputState(context: Context) {
        priceScale = coinMapData?.optInt("price", 2) ?: 2
        volumeScale = coinMapData?.optInt("volume", 2) ?: 2

        refreshScales()

        // When logged out, both fields lose touch focusability, so a tap does not start editing
        // and goes to the click listeners that call checkLogin with true.
        if (!LoginChecker.checkLogin(context, false)) {
            tv_trade_price?.text = "--"
            tv_can_borrow_amount?.text = "--"
            et_trade_price?.isFocusableInTouchMode = false
            et_trade_sum?.isFocusableInTouchMode = false
        } else {
            // Focus is requested only for a field that was not already focusable. When both
            // change, et_trade_price asks last.
            et_trade_sum?.apply {
                if (!this.isFocusableInTouchMode) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                }
            }
            et_trade_price?.apply {
                if (!this.isFocusableInTouchMode) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                }
            }
        }

        et_trade_price?.setOnClickListener {
            LoginChecker.checkLogin(context, true)
        }

        et_trade_sum?.setOnClickListener {
            LoginChecker.checkLogin(context, true)
        }

        // Each field's container swaps between focused and unfocused backgrounds as focus moves.
        // The quantity container goes transparent when unfocused.
        et_trade_price?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    lv_price?.setBackgroundResource(R.drawable.bg_trade_et_focused)
                } else {
                    lv_price?.setBackgroundResource(R.drawable.bg_trade_et_unfocused)
                }
            }
        })

        et_trade_sum?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    lv_et_trade_sum?.setBackgroundResource(R.drawable.bg_trade_et_focused)
                } else {
                    lv_et_trade_sum?.setBackgroundResource(R.color.transparent)
                }
            }
        })
        //市价时隐藏加减按钮和估值
        if (priceType == 1) {
            lv_up_down_pick?.visibility = View.INVISIBLE

            tv_estimate_price?.visibility = View.INVISIBLE
        } else {
            lv_up_down_pick?.visibility = View.VISIBLE

            tv_estimate_price?.visibility = View.VISIBLE
        }
    }

    // Repeats the initInputState steps using the Boolean from the login event rather than asking
    // LoginChecker. It re-reads the scales and replaces the click and focus listeners each time.
    private fun applyLoginState(context: Context, isLogin: Boolean) {
        priceScale = coinMapData?.optInt("price", 2) ?: 2
        volumeScale = coinMapData?.optInt("volume", 2) ?: 2

        refreshScales()

        // A logout leaves both fields unable to take touch focus until a later event with true
        // re-enables them.
        if (!isLogin) {
            tv_trade_price?.text = "--"
            tv_can_borrow_amount?.text = "--"
            et_trade_price?.isFocusableInTouchMode = false
            et_trade_sum?.isFocusableInTouchMode = false
        } else {
            et_trade_sum?.apply {
                if (!this.isFocusableInTouchMode) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                }
            }
            et_trade_price?.apply {
                if (!this.isFocusableInTouchMode) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                }
            }
        }

        et_trade_price?.setOnClickListener {
            LoginChecker.checkLogin(context, true)
        }

        et_trade_sum?.setOnClickListener {
            LoginChecker.checkLogin(context, true)
        }

        et_trade_price?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    lv_price?.setBackgroundResource(R.drawable.bg_trade_et_focused)
                } else {
                    lv_price?.setBackgroundResource(R.drawable.bg_trade_et_unfocused)
                }
            }
        })

        et_trade_sum?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    lv_et_trade_sum?.setBackgroundResource(R.drawable.bg_trade_et_focused)
                } else {
                    lv_et_trade_sum?.setBackgroundResource(R.color.transparent)
                }
            }
        })
        //市价时隐藏加减按钮和估值
        if (priceType == 1) {
            lv_up_down_pick?.visibility = View.INVISIBLE

            tv_estimate_price?.visibility = View.INVISIBLE
        } else {
            lv_up_down_pick?.visibility = View.VISIBLE

            tv_estimate_price?.visibility = View.VISIBLE
        }
    }

    //币种切换
    private fun refreshScales() {
        synchronized(this) {//保留位数
            priceScale = coinMapData?.optInt("price", 2) ?: 2
            volumeScale = coinMapData?.optInt("volume", 2) ?: 2
        }
        et_trade_price?.apply {//价格
            val mDec = DecimalDigitsFilter(priceScale)
            filters = arrayOf(mDec)
        }

        if (transactionType == 0 && priceType == 1) {//市价买
            et_trade_sum?.apply {
                val mDec = DecimalDigitsFilter(priceScale)
                filters = arrayOf(mDec)
            }
            LogUtil.d(TAG, "setPrice()==市价数量精度")
        } else {
            et_trade_sum?.apply {
                val mDec = DecimalDigitsFilter(volumeScale)
                filters = arrayOf(mDec)
            }
        }

    }

    // Requests the account balance for the current symbol and fills canUseMoney, the borrowable
    // amounts and the balance labels. When logged out it only shows "--" and the unit, returning
    // before the timestamp is touched.
    fun getAvailableBalance() {
        if (!LoginChecker.checkLogin(context, false)) {
            tv_can_use_balance?.text = "${context.getString(R.string.assets_text_available)}${"--"}"
            tv_can_use_balance1?.text = "--"

            if (transactionType == 0) {
                tv_currencySelectedUnitRight?.text = if (priceType == 0) {
                    quoteUnit()
                } else {
                    baseUnit()
                }
            }
            return
        }

        // Example: a request at 5000 ms sets the stamp. A call at 5600 ms sees 600, not more than
        // 1000, and returns. The stamp is set before the symbol check, so a call with no
        // coinMapData still opens a window.
        val currentTime = System.currentTimeMillis()
        if ((currentTime - currentFragmentVisibile) > 1000) {
            currentFragmentVisibile = currentTime
        } else {
            return
        }

        val compositeDisposable = disposable ?: io.reactivex.disposables.CompositeDisposable()

        val repository = mainModel ?: FinanceRepository()

        // optString returns "" rather than null for a missing key, so this return fires only when
        // coinMapData is null.
        val symbol = coinMapData?.optString("symbol") ?: return

        // The leverage flag comes from LeverageMode.currentMode() at request time; the callback
        // reads transactionType, lever and auto when the reply arrives.
        compositeDisposable.add(
                repository.getAccountBalance(symbol, (LeverageMode.currentMode() == 1),
                        consumer = object : JsonResponseCallback() {
                    override fun onSuccess(data: JSONObject) {
                        LogUtil.d("getAvailableBalance", "getAvailableBalance==data is $data")
                        val resultListObject = data.optJSONObject("data")
                        // A reply with no "data" object, or an empty one, leaves every field and
                        // label as it was.
                        if (null != resultListObject && resultListObject.length() > 0) {
                            val countCoinBalance = resultListObject.optString("countCoinBalance")
                            val baseCoinBalance = resultListObject.optString("baseCoinBalance")
                            // The borrowable amounts of the reply's pair, not of the pair shown before.
                            baseCanBorrow = resultListObject.optString("baseCanBorrow", "0")
                            quoteCanBorrow = resultListObject.optString("quoteCanBorrow", "0")

                            if (transactionType == 0) {//买需要可用计价币，卖需要可用交易币
                                // The buy side shows countCoinBalance at the precision CoinManager
                                // gives for the quote coin of the "name" field. In leverage mode
                                // the precision is always 8.
                                var doubleDigitsState = CoinManager.getCoinPrecision(CoinManager.getQuoteCoin(coinMapData?.optString("name", "")))

                                //杠杆余额保留8位
                                if (LeverageMode.currentMode() == 1) {
                                    doubleDigitsState = 8
                                }
                                canUseMoney = PriceFormatter.format(
                                        if (countCoinBalance != null) countCoinBalance
                                        else "0",
                                        doubleDigitsState
                                )
                                //可用 成交额
                                tv_can_use_balance?.text = ("${getContext()?.getString(R.string.assets_text_available)} ${canUseMoney} ${baseUnit()}")

                                tv_can_use_balance1?.text = canUseMoney + " " + baseUnit()

                                // With lever and auto on, the second balance label shows
                                // canUseMoney plus quoteCanBorrow. Example: 100 plus 50 shows 150.
                                if (lever && auto) {
                                    tv_can_use_balance1?.text = BigDecimalUtils.formatNumber(
                                            BigDecimalUtils.add(
                                                    canUseMoney,
                                                    quoteCanBorrow
                                            ).toPlainString()
                                    ) + " " + baseUnit()
                                }

                                // A limit buy labels the unit with quoteUnit and a market buy with
                                // baseUnit, matching what et_trade_sum holds.
                                tv_currencySelectedUnitRight?.text = if (priceType == 0) {
                                    quoteUnit()
                                } else {
                                    baseUnit()
                                }

                            } else {
                                // The sell side uses baseCoinBalance at the precision of the base
                                // coin, or 8 in leverage mode.
                                var doubleDigitsState = CoinManager.getCoinPrecision(CoinManager.getBaseCoin(coinMapData?.optString("name", "")))

                                //杠杆余额保留8位
                                if (LeverageMode.currentMode() == 1) {
                                    doubleDigitsState = 8
                                }

                                canUseMoney = PriceFormatter.format(
                                        if (baseCoinBalance != null) baseCoinBalance
                                        else "0",
                                        doubleDigitsState
                                )

                                tv_currencySelectedUnitRight?.text = quoteUnit()

                                tv_can_use_balance?.text = ("${getContext()?.getString(R.string.assets_text_available)} ${canUseMoney} ${quoteUnit()}")
                                tv_can_use_balance1?.text = canUseMoney + " " + quoteUnit()

                                // Without lever and auto the plain balance stays. Otherwise it is
                                // replaced by canUseMoney plus baseCanBorrow.
                                if (!lever || !auto) {
                                    return
                                }

                                tv_can_use_balance1?.text = BigDecimalUtils.formatNumber(
                                        BigDecimalUtils.add(
                                                canUseMoney,
                                                baseCanBorrow
                                        ).toPlainString()
                                ) + " " + quoteUnit()
                            }
                        }

                    }
                })!!
        )
    }

    //重置输入
    fun resetInputs() {
        // clearCheck re-enters the radio listener with -1, which only recolours the buttons.
        rg_trade?.clearCheck()

        et_trade_price?.setText("")
        et_trade_sum?.setText("")

        // Clearing the price text fires the price watcher, which updates the estimate visibility
        // before this check runs.
        if (StringUtils.isValid(et_trade_price?.text.toString())) {
            tv_estimate_price?.text = "--"
        }

        tv_trade_price?.text = "--"

        tv_can_borrow_amount?.text = "--"

        // The unit and borrowable amount follow the side: buys use baseUnit and quoteCanBorrow,
        // sells use quoteUnit and baseCanBorrow.
        val unit = if (transactionType == 0) baseUnit() else quoteUnit()
        val canBorrowMax = if (transactionType == 0) {
            quoteCanBorrow
        } else {
            baseCanBorrow

        }

        // The borrow row is shown only when both lever and auto are on. Outside lever mode
        // tv_can_use_balance1 is left untouched.
        if (lever && auto) {
            lv_can_borrow2?.visibility = View.VISIBLE
        } else {
            lv_can_borrow2?.visibility = View.GONE
        }

        if (lever) {
            if (auto) {
                tv_can_use_balance1?.text = BigDecimalUtils.formatNumber(
                        BigDecimalUtils.add(
                                canUseMoney,
                                canBorrowMax
                        ).toPlainString()
                ) + " " + unit
            } else {
                tv_can_use_balance1?.text = BigDecimalUtils.formatNumber(canUseMoney) + " " + unit
            }
        }
    }

    fun resetOrderButton() {
        //按钮还原
        ytb_buy_sell?.setEnable(true)
    }

    //输入各类信息后，点击买卖按钮，弹出弹窗
    private fun showConfirmDialog() {
        val priceTitle = String.format(context.resources.getString(R.string.new_lever_order_confirm_dialog_price),
                baseUnit())

        // A market buy labels the count as an amount in baseUnit; every other case labels it as a
        // quantity in quoteUnit.
        val countTitle =
            if (priceType == 1 && transactionType == 0) {
                String.format(
                    context.resources.getString(R.string.new_lever_order_confirm_dialog_count_market),
                        baseUnit()
                )
            } else {
                String.format(
                    context.resources.getString(R.string.new_lever_order_confirm_dialog_count),
                    quoteUnit()
                )
            }

        val price = if (priceType == 1) {
            context.resources.getString(R.string.contract_action_marketPrice)//市价
        } else {
            inputPrice
        }

        //可用余额
        val can =
            canUseMoney + " " + if (transactionType == 0) baseUnit() else quoteUnit()

        //借币数量
        var lendMoneyString =
            currentLendMoney + " " + if (transactionType == 0) baseUnit() else quoteUnit()

        //最小借币提示
        var mixTips = context.resources.getString(R.string.new_lever_order_confirm_dialog_tips)
        // Example for a buy: currentLendMoney 3 with quoteMinBorrow 10 gives the minimum-borrow
        // tip, and the borrow line becomes "10" followed directly by baseUnit with no space.
        if (BigDecimalUtils.compare(
                        currentLendMoney,
                        "0"
                ) == 1
        ) {
            if (transactionType == 0) {
                if (BigDecimalUtils.compare(currentLendMoney, "0") != 0 &&
                        (BigDecimalUtils.compare(currentLendMoney, quoteMinBorrow) == -1)
                ) {
                    mixTips = String.format(
                            context.resources.getString(R.string.new_lever_order_confirm_dialog_tips_min),
                            "$currentLendMoney ${baseUnit()}", baseUnit(), quoteMinBorrow
                    )

                    //借币款值总额
                    lendMoneyString = quoteMinBorrow + baseUnit()
                }
            } else if (transactionType == 1) {
                if (BigDecimalUtils.compare(currentLendMoney, "0") != 0 &&
                        (BigDecimalUtils.compare(currentLendMoney, baseMinBorrow) == -1)
                ) {
                    mixTips = String.format(
                            context.resources.getString(R.string.new_lever_order_confirm_dialog_tips_min),
                            "$currentLendMoney ${quoteUnit()}", quoteUnit(), baseMinBorrow
                    )

                    //借币款值总额
                    lendMoneyString = baseMinBorrow + quoteUnit()
                }
            }
        }
        // inputQuantity is passed unformatted as the count, and price is either the market label
        // or the raw inputPrice.
        DialogUtils.showLeverConfirmDialog(
            context, priceTitle, countTitle, price, inputQuantity, can, lendMoneyString,
            rate, mixTips,
            //回调
            object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    submitOrder()
                }
            }
        )
    }

    // Disables the order button before sending so repeated taps cannot send again while the
    // request is open. The failure and success callbacks both enable it again.
    fun submitOrder() {

        ytb_buy_sell?.setEnable(false)

        // The side is sent as "BUY" or "SELL". The type code is 1 for limit and 2 for market, held
        // in quoteVolume.
        val tradeType = if (transactionType == 0) "BUY" else "SELL"//0:买,1:卖 默认买
        val quoteVolume = if (priceType == 0) 1 else 2//1：限价 2:市价 默认限价

        // The values sent are the text mirrors as they are at the tap; nothing is reformatted to
        // the scales here.
        val volume = inputQuantity//数量

        val price = inputPrice//价格

        val compositeDisposable = disposable ?: io.reactivex.disposables.CompositeDisposable()

        val repository = mainModel ?: FinanceRepository()

        val symbol = coinMapData?.optString("symbol", "")

        if (symbol != null) {
            compositeDisposable.add(
                repository.createOrder(
                    tradeType, quoteVolume, volume, price, symbol,
                        (LeverageMode.currentMode() == 1), auto,
                    object : JsonResponseCallback(true) {
                        override fun onFailure(code: Int, msg: String?) {
                            super.onFailure(code, msg)
                            ytb_buy_sell?.setEnable(true)
                        }

                        // On success the view posts event 23 with content true and the leverage
                        // flag, requests the balance and clears only the quantity. The balance
                        // request is dropped if it comes within a second of the last one.
                        override fun onSuccess(data: JSONObject) {
                            //按钮还原
                            ytb_buy_sell?.setEnable(true)
                            ToastUtils.showToast(true, getContext().getString(R.string.contract_tip_submitSuccess))
                            // 23：下单成功
                            MessageLiveData.post(
                                MessageEvent(23, true, (LeverageMode.currentMode() == 1))
                            )

                            //重置数据项
                            getAvailableBalance()

                            et_trade_sum?.text?.clear()
                            et_trade_sum?.invalidate()
                            // The quantity watcher may already have reset these buttons; this loop
                            // resets them regardless of the text length rule.
                            for (index in 0 until rg_trade.childCount step 2) {
                                (rg_trade?.getChildAt(index) as RadioButton).apply {
                                    setTextColor(ColorUtils.getColor(R.color.normal_text_color))
                                    this.backgroundResource = R.color.transparent
                                }
                            }
                        }
                    }
                )!!
            )
        }
    }

    /** The market is open: the order button drops the countdown that setOrderContent showed. */
    fun hideCountdown() {
        // With lastTimestamp back at 0, the next switchTradeType on a market with openingStatus 1
        // sets the button label and enables it again.
        lastTimestamp = 0
        resetOrderButton()
    }

    // Disables the button without changing its text or lastTimestamp.
    fun disableOrderButton() {
        ytb_buy_sell?.setEnable(false)
    }

    // Only assigns the flag. Labels computed earlier keep their values until the next watcher run,
    // resetInputs or balance reply.
    fun setAuto(isAuto: Boolean) {
        auto = isAuto
    }

    // Only assigns the flag. Like setAuto, it does not recompute anything.
    fun setLever(isLever: Boolean) {
        lever = isLever
    }

    fun isAutoBorrow(): Boolean {
        return auto
    }

    fun isLeverEnabled(): Boolean {
        return lever
    }

    // Disables the button and shows the given text. A non-zero timestamp stops switchTradeType
    // from resetting the label on markets with openingStatus 1 until hideCountdown clears it; a
    // timestamp of 0 has no such effect.
    fun setOrderContent(str: String, timestamp: Long) {
        ytb_buy_sell?.setEnable(false)
        ytb_buy_sell?.setTextContent(str)
        lastTimestamp = timestamp
    }

    // Assigning coinMapData runs its setter, which clears the inputs and requests the balance.
    // transactionType changes only further down, so the first refreshScales call and the first hint
    // choice use the previous side. isContract selects the leverage symbol and the long/short labels.
    fun switchTradeType(buyOrSell: Int, isContract: Boolean) {
        val publicInfo = PublicInfoDataService.getInstance()
        coinMapData =
                MarketCache.getMarketDetail(if (isContract) publicInfo.getCurrentSymbol4Lever() else publicInfo.getCurrentSymbol())

        //币种切换
        refreshScales()

        //对转换种类进行处理
        if (priceType == 0) {//限价
            // Limit layout: the price row, stepper and estimate are shown and the amount labels
            // reset; market layout hides them and shows stv_sign.
            stv_sign?.visibility = View.GONE

            lv_price?.visibility = View.VISIBLE

            tv_estimate_price?.visibility = View.VISIBLE
            tv_estimate_price?.text = "--"

            lv_up_down_pick?.visibility = View.VISIBLE

            tv_trade_price?.text = "--"

            tv_can_borrow_amount?.text = "--"
            if (transactionType == 0) {
                et_trade_sum?.hint = "${context.getString(R.string.transaction_tip_buyVolume)}"
            } else {
                et_trade_sum?.hint = "${context.getString(R.string.common_text_sellVolume)}"
            }

        } else {//市价
            stv_sign?.visibility = View.VISIBLE

            lv_price?.visibility = View.GONE

            tv_estimate_price?.visibility = View.INVISIBLE

            lv_up_down_pick?.visibility = View.INVISIBLE

            tv_trade_price?.text = "--"

            tv_can_borrow_amount?.text = "--"
            if (transactionType == 0) {
                et_trade_sum?.hint = "${context.getString(R.string.transaction_text_tradeSum)}"
            } else {
                et_trade_sum?.hint = "${context.getString(R.string.common_text_sellVolume)}"
            }
        }

        // The coinMapData setter already requested the balance and reset currentFragmentVisibile
        // only when the symbol changed. This call, a few milliseconds later, falls inside the
        // one-second window and returns.
        getAvailableBalance()

        val price = et_trade_price?.text?.toString()

        LogUtil.d(TAG, "========buyOrSell======price_close is $price")
        // The price field was cleared by the setter, so the estimate here is computed from the
        // empty text.
        tv_estimate_price?.text = ValuationManager.getEstimatedValue(coinMapData, price).toString()

        // The side changes only here, after the balance request. If the reply arrives afterwards,
        // its callback reads the new side.
        transactionType = buyOrSell
        refreshScales()

        // Clears the percentage choice and the quantity so no value computed for the old side
        // remains.
        rg_trade?.clearCheck()
        et_trade_sum?.text?.clear()

        if (buyOrSell == 0) {//买
            if (isContract) {
                ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_buy) + "/" + context.getString(R.string.contract_action_long))
            } else {

                val coinMapData = coinMapData
                // Only markets with openingStatus 1 check lastTimestamp. Every other spot market
                // always gets the buy label and an enabled button.
                if (coinMapData != null && coinMapData.optInt("openingStatus") == 1) {
                    // For markets with openingStatus 1, the label is reset only while
                    // setOrderContent has recorded no timestamp; after that the button keeps
                    // the content set there.
                    if (lastTimestamp == 0L) {
                        ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_buy))
                        ytb_buy_sell?.setEnable(true)
                    }
                } else {
                    ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_buy))
                    ytb_buy_sell?.setEnable(true)
                }
            }

            // The button colour and the percentage colours below follow the side, using the buy
            // colours here.
            ytb_buy_sell?.setNormalBgColor(ColorUtils.getMainColor(true))

            tv_currencySelectedUnitRight?.text = if (priceType == 0) {
                quoteUnit()
            } else {
                baseUnit()
            }

            // The hint repeats the order-type choice made earlier, now based on the new side.
            if (priceType == 0) {
                et_trade_sum?.hint = context.getString(R.string.transaction_tip_buyVolume)
            } else {
                et_trade_sum?.hint = context.getString(R.string.transaction_text_tradeSum)
            }

            for (index in 0 until rg_trade.childCount step 2) {
                (rg_trade?.getChildAt(index) as RadioButton).apply {
                    setTextColor(ColorUtils.getBuyTextColor())
                    background = ColorUtils.getBuyBackground()
                }
            }
        } else {
            if (isContract) {
                ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_sell) + "/" + context.getString(R.string.contract_action_short))
            } else {

                val coinMapData = coinMapData
                // Same rule as the buy side: with openingStatus 1 and a recorded timestamp, the
                // button keeps the content set by setOrderContent.
                if (coinMapData != null && coinMapData.optInt("openingStatus") == 1) {
                    if (lastTimestamp == 0L) {
                        ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_sell))
                        ytb_buy_sell?.setEnable(true)
                    }
                } else {
                    ytb_buy_sell?.setTextContent(context.getString(R.string.contract_action_sell))
                    ytb_buy_sell?.setEnable(true)
                }
            }

            ytb_buy_sell?.setNormalBgColor(ColorUtils.getMainColor(false))

            // A sell always shows quoteUnit as the unit, for both limit and market.
            tv_currencySelectedUnitRight?.text = quoteUnit().toString()

            et_trade_sum?.hint = context.getString(R.string.common_text_sellVolume)

            for (index in 0 until rg_trade.childCount step 2) {
                (rg_trade?.getChildAt(index) as RadioButton).apply {
                    setTextColor(ColorUtils.getSellTextColor(false))
                    background = ColorUtils.getSellBackground(false)
                }
            }
        }
    }

    // Returns MarketCache.getDisplayName for the given map; both unit helpers use it.
    private fun marketName(coinMap: JSONObject?) = MarketCache.getDisplayName(coinMap)

    // Returns CoinManager.getBaseCoin of the current market's display name.
    private fun quoteUnit(): String {
        return CoinManager.getBaseCoin(marketName(coinMapData))
    }

    // Returns CoinManager.getQuoteCoin of the current market's display name.
    private fun baseUnit(): String {
        return CoinManager.getQuoteCoin(marketName(coinMapData))
    }

    // Computes how much of value is not covered by canUseMoney, stores it in currentLendMoney and
    // returns it followed by currentType. Example: value 120 with canUseMoney 100 leaves 20,
    // passed to divForUp with the precision of currentType. A value of 80 leaves -20, so "0" is
    // passed with priceScale instead.
    fun calcLendMoney(value: String, currentType: String?): String {
        //分为计价币和交易币
        val lendMoney = BigDecimalUtils.formatNumber(
                BigDecimalUtils.sub(
                        value,
                        canUseMoney
                ).toPlainString()
        )
        // The precision comes from the unit string passed in, so the same difference can round
        // differently for the buy and sell units.
        val currentScale = CoinManager.getCoinPrecision(currentType)

        LogUtil.e("======currentLendMoney", lendMoney.toString())
        currentLendMoney = if (BigDecimalUtils.compare(
                        lendMoney,
                        "0"
                ) == 1
        ) {
            BigDecimalUtils.divForUp(
                    lendMoney,
                    currentScale
            ).toPlainString()
        } else {
            BigDecimalUtils.divForUp(
                    "0",
                    priceScale
            ).toPlainString()
        }
        LogUtil.e("=======", "currentLendMoney：$currentLendMoney")
        return "$currentLendMoney $currentType"
    }
}
