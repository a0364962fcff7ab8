/*
 * Adds or edits a fiat withdrawal account. onInit reads withdraw_id, bank_id and type from the
 * intent and wires the bank row to B2CBankListActivity for a result; for type 2 it also loads the
 * saved account into the fields. The chosen bank is held in bankId, which is set only through
 * showBank, so the id and the shown name change together. Saving needs a bank and sends withdrawId
 * only for type 2, while a null id adds a new account.
 */
package com.selvolio.chainup.new_version.activity.b2c

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.ButtonStateWatcher
import org.json.JSONObject

/**
 * Withdrawal account: type 0 adds one, type 2 edits withdraw_id (filled from the server); the
 * holder's name, the card number and the bank, picked in B2CBankListActivity.
 */
@Route(path = "/asset/B2CWithdrawAccountActivity")
class B2CWithdrawAccountActivity : BaseActivity() {
    var withdrawId: String? = null
    var bankId: String? = null
    var type: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_b2c_withdraw_account

    override fun onInit(savedInstanceState: Bundle?) {
        withdrawId = intent.getStringExtra("withdraw_id")
        bankId = intent.getStringExtra("bank_id")
        type = intent.getIntExtra("type", 0)
        val name = findViewById<EditText>(R.id.et_name)
        val cardNo = findViewById<EditText>(R.id.et_card_no)
        findViewById<TextView>(R.id.tv_bank).setOnClickListener {
            // The current bankId goes along so the list can mark it, and the answer comes back
            // under BANK_REQUEST.
            RouteNavigator.navigateForResult("/asset/B2CBankListActivity", Bundle().apply { putString("bank_id", bankId) }, this, BANK_REQUEST)
        }
        val submit = findViewById<CommonlyUsedButton>(R.id.btn_submit)
        ButtonStateWatcher().bind(submit, name, cardNo)
        submit.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() = save(name.text.toString(), cardNo.text.toString())
        })
        // Any other type, 0 included, starts with empty fields and adds on save.
        if (type == 2) {
            addDisposable(getTaskHelper().getUserBank(withdrawId, object : JsonResponseCallback(getHost()) {
                override fun onSuccess(jsonObject: JSONObject) {
                    val account = jsonObject.optJSONObject("data") ?: return
                    name.setText(account.optString("name"))
                    cardNo.setText(account.optString("cardNo"))
                    showBank(account.optString("bankId"), account.optString("bankName"))
                }
            }))
        }
    }

    private fun showBank(id: String, bankName: String) {
        bankId = id
        findViewById<TextView>(R.id.tv_bank).text = bankName
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // "bank_json" holds a JSON object with id and bankName; JSONObject throws if the string is
        // not valid JSON.
        val json = data?.getStringExtra("bank_json")
        if (requestCode == BANK_REQUEST && resultCode == Activity.RESULT_OK && json != null) {
            val bank = JSONObject(json)
            showBank(bank.optString("id"), bank.optString("bankName"))
        }
    }

    private fun save(name: String, cardNo: String) {
        // Covers both a bank never picked and an empty id from a load or a pick that had none.
        if (bankId.isNullOrEmpty()) {
            showMessage(getString(R.string.b2c_bank_notice), false)
            return
        }
        addDisposable(getTaskHelper().saveUserBank(if (type == 2) withdrawId else null, bankId, name, cardNo,
            object : JsonResponseCallback(getHost()) {
                // Finishes without setting a result, so the opener gets RESULT_CANCELED.
                override fun onSuccess(jsonObject: JSONObject) = finish()
            }))
    }

    companion object {
        /**
         * 0x401 is 1025; B2CWithdrawActivity uses 0x402 for its own request.
         */
        private const val BANK_REQUEST = 0x401
    }
}
