/*
 * Runs the fiat withdrawal. It shows the fiat coin's available balance and lets the user pick a
 * withdrawal account through B2CWithdrawAccountListActivity. On submit it asks for verification
 * codes before calling fiatWithdraw. withdrawId carries the picked account from onActivityResult
 * to withdraw, and a second lookup by that id fills the account label. On success the withdrawal
 * records (option_type 1) open and this screen finishes.
 */
package com.selvolio.chainup.new_version.activity.b2c

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.app.AppSettings
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.ButtonStateWatcher
import com.timmy.tdialog.TDialog
import org.json.JSONObject

/**
 * Fiat withdrawal: the fiat balance, an amount and the withdrawal account picked in
 * B2CWithdrawAccountListActivity; sent through the verification sheet, then the withdrawal
 * records open.
 */
@Route(path = "/asset/B2CWithdrawActivity")
class B2CWithdrawActivity : BaseActivity() {
    private val coin: String = PublicInfoDataService.getInstance().coinInfo4B2c
    private var withdrawId: String? = null
    private var dialog: TDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_b2c_withdraw

    override fun onInit(savedInstanceState: Bundle?) {
        addDisposable(getTaskHelper().getB2cAccountBalance(coin, object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {
                // The balance is null when any level is missing, which shows "0"; a coin entry
                // without normal_balance gives an empty string instead. Example: normal_balance
                // "25" for coin X reads as 25 X in the available text.
                val balance = jsonObject.optJSONObject("data")?.optJSONObject("allCoinMap")?.optJSONObject(coin)?.optString("normal_balance")
                findViewById<TextView>(R.id.tv_balance).text = getString(R.string.text_available, "${balance ?: "0"} $coin")
            }
        }))
        findViewById<TextView>(R.id.tv_account).setOnClickListener {
            // No extras go to the list, and its answer must carry withdraw_id under
            // ACCOUNT_REQUEST.
            RouteNavigator.navigateForResult("/main/B2CWithdrawAccountListActivity", null, this, ACCOUNT_REQUEST)
        }
        val amount = findViewById<EditText>(R.id.et_amount)
        val submit = findViewById<CommonlyUsedButton>(R.id.btn_submit)
        ButtonStateWatcher().bind(submit, amount)
        submit.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() = withdraw(amount.text.toString())
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val id = data?.getStringExtra("withdraw_id")
        // A cancelled pick, or one without an id, keeps the previous account.
        if (requestCode != ACCOUNT_REQUEST || resultCode != Activity.RESULT_OK || id == null) return
        // Set before the lookup, so if the lookup fails this account is still selected but the old
        // label stays.
        withdrawId = id
        addDisposable(getTaskHelper().getUserBank(id, object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {
                val account = jsonObject.optJSONObject("data") ?: return
                findViewById<TextView>(R.id.tv_account).text = account.optString("bankName") + " " + account.optString("cardNo")
            }
        }))
    }

    private fun withdraw(amount: String) {
        // Only the picked id is checked here; the amount is sent as typed.
        if (withdrawId == null) {
            showMessage(getString(R.string.b2c_account_notice), false)
            return
        }
        dialog = DialogUtils.showCodeVerifyDialog(this, AppSettings.COMPANION.code101, object : DialogUtils.CodeVerifyListener {
            override fun onCodeVerify(phone: String?, email: String?, google: String?, extra: String?) {
                dialog?.dismiss()
                // withdrawId is read when the codes come back, so the account picked at that
                // moment is used; the phone and Google codes are the ones passed.
                addDisposable(getTaskHelper().fiatWithdraw(coin, amount, withdrawId, phone, google, object : JsonResponseCallback(getHost()) {
                    override fun onSuccess(jsonObject: JSONObject) {
                        RouteNavigator.navigate("/asset/B2CRecordsActivity", Bundle().apply { putInt("option_type", 1) })
                        finish()
                    }
                }))
            }
        }, 1, false)
    }

    companion object {
        /**
         * 0x402 is 1026, apart from the 0x401 of B2CWithdrawAccountActivity.
         */
        private const val ACCOUNT_REQUEST = 0x402
    }
}
