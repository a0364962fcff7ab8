/*
 * Loads the coins the user may send with, chooses the first one, and lets the wheel dialog switch
 * coins through select. ButtonStateWatcher is bound to the submit button together with the amount
 * and count fields. A tap reads the three fields and passes them to check, which validates them
 * locally and then asks redPacketToPay. Only after that succeeds is the confirm dialog shown, and
 * only on confirm is createRedPacket called, whose result opens the poster dialog. Every request
 * goes through call, so a failure reaches the user as the server's message.
 */
package com.selvolio.chainup.new_version.redpackage

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInfo
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo
import com.selvolio.chainup.new_version.redpackage.bean.TempBean
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.util.ButtonStateWatcher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Create red packet: the coin (picked on the wheel) with the user's balance of it, the total
 * amount, the number of packets and the greeting, each packet within the coin's limits; checked
 * with the server, confirmed, created and paid, then its poster shows.
 */
@Route(path = "/activity/CreateRedPackageActivity")
class CreateRedPackageActivity : BaseActivity() {
    /**
     * Filled once from the index reply; select looks up the wheel's position in this list.
     */
    private val symbols = ArrayList<RedPackageInitInfo.Symbol>()
    /**
     * The chosen coin; it is null until the index reply selects one, and check does nothing while
     * it is null.
     */
    private var symbol: RedPackageInitInfo.Symbol? = null

    override fun getLayoutId(): Int = R.layout.activity_create_red_package

    override fun onInit(savedInstanceState: Bundle?) {
        val amount = findViewById<EditText>(R.id.et_amount)
        val count = findViewById<EditText>(R.id.et_count)
        val tip = findViewById<EditText>(R.id.et_tip)
        // On success the first coin is chosen; with an empty list select(0) returns without
        // choosing, so symbol stays null.
        call(ApiService.getInstance().getRedPacketIndex()) { info: RedPackageInitInfo ->
            tip.hint = info.defaultTip
            symbols.addAll(info.symbolList)
            select(0)
        }
        findViewById<TextView>(R.id.tv_coin).setOnClickListener {
            // Before the index reply, or when it held no coins, a tap opens nothing.
            if (symbols.isNotEmpty()) {
                DialogUtils.showRedPackageWheelDialog(this, symbols, object : DialogUtils.TabSelectListener {
                    override fun onTabSelected(position: Int) = select(position)
                })
            }
        }
        val submit = findViewById<CommonlyUsedButton>(R.id.btn_submit)
        ButtonStateWatcher().bind(submit, amount, count)
        submit.setListener(object : CommonlyUsedButton.ButtonClickListener {
            // An empty greeting falls back to the hint, which the index reply set to its default
            // greeting; with no hint the tip passed on is null.
            override fun onClick() = check(amount.text.toString(), count.text.toString(), tip.text.toString().ifEmpty { tip.hint?.toString() })
        })
    }

    private fun select(position: Int) {
        // A position outside the list is ignored, and the previous coin stays chosen.
        val s = symbols.getOrNull(position) ?: return
        symbol = s
        findViewById<TextView>(R.id.tv_coin).text = s.coinSymbol
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.text_available, "${s.amount} ${s.coinSymbol}")
    }

    /** A count over the coin's most, or a packet outside its limits, is refused here; the server checks the rest. */
    private fun check(amount: String, count: String, tip: String?) {
        val s = symbol ?: return
        // A count that is not a whole number counts as 0 and is refused below.
        val parts = count.toIntOrNull() ?: 0
        // Missing limits count as 0, so with no count limit every count is refused.
        val most = s.singleCountMax ?: 0
        val min = BigDecimal.valueOf(s.singleAmountMin ?: 0.0)
        val max = BigDecimal.valueOf(s.singleAmountMax ?: 0.0)
        // Per-packet share, cut down to 8 decimals: an amount of 1 over 3 packets gives
        // 0.33333333. An amount that does not parse counts as 0 and so fails any positive minimum.
        val each = if (parts > 0) (amount.toBigDecimalOrNull() ?: BigDecimal.ZERO).divide(BigDecimal(parts), 8, RoundingMode.DOWN) else BigDecimal.ZERO
        if (parts <= 0 || parts > most) {
            showMessage(getString(R.string.redpacket_count_max, most.toString()), false)
        } else if (each < min || each > max) {
            showMessage(getString(R.string.redpacket_single_range, min.stripTrailingZeros().toPlainString(),
                max.stripTrailingZeros().toPlainString(), s.coinSymbol), false)
        } else {
            // The server's pre-check receives the raw field texts, not the parsed numbers.
            call(ApiService.getInstance().redPacketToPay(s.coinSymbol, amount, count)) { _: Any? ->
                DialogUtils.showCreateRedPackageDialog(this, TempBean(s.coinSymbol, amount), object : DialogUtils.ConfirmListener {
                    override fun onConfirm() = call(ApiService.getInstance().createRedPacket(s.coinSymbol, amount, count, tip)) { info: RedPackageInfo ->
                        DialogUtils.showRedPackageDialog(this@CreateRedPackageActivity, info)
                    }
                })
            }
        }
    }

    /** Runs the request; its data goes to done, its failure shows the server's message. */
    private fun <T> call(request: Observable<com.selvolio.chainup.net.api.HttpResult<T>>, done: (T) -> Unit) {
        // The subscription goes to addDisposable; the request runs on the io scheduler and its
        // callbacks run on the main thread, so done may touch views.
        addDisposable(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : RetrofitCallback<T>() {
                override fun onSuccess(data: T) = done(data)

                override fun onFailure(msg: String?) = showMessage(msg, false)
            }))
    }
}
