/*
 * Loads the spot balances, lets the user pick a coin and fill in an address and an amount, and
 * sends the withdrawal once the verification sheet returns its codes. The coins list, filled once
 * from getAccountBalance, feeds both the picker and the available-balance line. The coin name held
 * in coin is what the address list and doWithdraw receive. The one sheet field holds whichever
 * dialog is open, so its listener can dismiss it.
 */
package com.selvolio.chainup.new_version.activity.asset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.google.gson.JsonObject
import com.google.zxing.client.android.Intents
import com.selvolio.chainup.app.AppSettings
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.bean.address.AddressBean
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.activity.ScanningActivity
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.util.ToastUtils
import com.timmy.tdialog.TDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_withdraw.*
import org.json.JSONObject

/**
 * Withdraw: a coin of the spot account, an address (typed, scanned, or picked from the coin's
 * addresses) and an amount; the verification sheet, then doWithdraw. The withdrawal then waits in
 * the ledger.
 */
@Route(path = "/asset/WithdrawActivity")
class WithdrawActivity : BaseActivity() {
    companion object {
        /** The request of the scanner (ScanningActivity), whose result holds the scanned text. */
        private const val SCAN = 2089
    }

    /**
     * Coin entries in the order the server map's keys came; picker positions index this list
     * directly.
     */
    private val coins = ArrayList<JSONObject>()
    /**
     * The coinName of the picked coin; it stays empty until the balance arrives, so a tap on the
     * address list before then passes an empty coin.
     */
    private var coin = ""
    private var sheet: TDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun onInit(savedInstanceState: Bundle?) {
        addDisposable(getTaskHelper().getAccountBalance(object : JsonResponseCallback(this) {
            override fun onSuccess(jsonObject: JSONObject) {
                // A reply without data or allCoinMap leaves the list empty and no coin picked.
                val all = jsonObject.optJSONObject("data")?.optJSONObject("allCoinMap") ?: return
                for (name in all.keys()) coins.add(all.getJSONObject(name))
                if (coins.isNotEmpty()) pick(0)
            }
        }))
        tv_coin.setOnClickListener {
            val names = ArrayList(coins.map { CoinManager.getShowName(it.optString("coinName")) })
            // The preselected row is the current coin's index, or -1 when none matches, as before
            // the balance loads.
            sheet = DialogUtils.showSelectDialog(this, names, coins.indexOfFirst { it.optString("coinName") == coin }, object : DialogUtils.ListItemSelectListener {
                override fun onItemSelected(data: ArrayList<String>, position: Int) {
                    sheet?.dismiss()
                    pick(position)
                }
            })
        }
        tv_address_list.setOnClickListener { WithdrawAddressActivity.Companion.start(this, coin, CoinManager.getShowName(coin)) }
        tv_scan.setOnClickListener { startActivityForResult(Intent(this, ScanningActivity::class.java), SCAN) }
        btn_withdraw.setOnClickListener {
            // withdraw reads the address and amount fields only when the codes come back, not when
            // the button is tapped.
            sheet = DialogUtils.showCodeVerifyDialog(this, AppSettings.COMPANION.code101, object : DialogUtils.CodeVerifyListener {
                override fun onCodeVerify(phone: String?, email: String?, google: String?, extra: String?) {
                    sheet?.dismiss()
                    withdraw(phone, email, google)
                }
            }, 1, false)
        }
    }

    /** The coin at the position, with what the account has of it. */
    private fun pick(position: Int) {
        coin = coins[position].optString("coinName")
        tv_coin.text = CoinManager.getShowName(coin)
        // Example: normal_balance "1.5" puts 1.5 and the shown name into the available line; a
        // coin without normal_balance shows an empty amount.
        tv_available.text = getString(R.string.withdraw_text_available, coins[position].optString("normal_balance"), tv_coin.text)
        // Clears an address typed for the previous coin.
        et_address.setText("")
    }

    private fun withdraw(smsCode: String?, emailCode: String?, googleCode: String?) {
        // The three codes pass through as given, null included, and the amount goes as the typed
        // text with no parsing here.
        ApiService.getInstance().doWithdraw(coin, et_address.text.toString(), et_amount.text.toString(), smsCode, emailCode, googleCode)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<JsonObject>() {
                override fun onSuccess(data: JsonObject?) {
                    ToastUtils.showToast(true, getString(R.string.withdraw_tip_submitted))
                    finish()
                }

                override fun onFailure(code: Int, msg: String?) = ToastUtils.showToast(false, msg)
            })
    }

    /** An address picked from the list (request 2088), or one scanned. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the request code is checked, but only request 2088 with RESULT_OK uses it.
        val picked = data?.getParcelableExtra<AddressBean.Address>("address")
        if (requestCode == 2088 && resultCode == Activity.RESULT_OK && picked != null) et_address.setText(picked.address)
        // A cancelled scan leaves the field as it was.
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK) et_address.setText(data?.getStringExtra(Intents.Scan.RESULT))
    }
}
