package com.selvolio.chainup.new_version.activity.asset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.security.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_edit_payment.*
import org.json.JSONObject

/**
 * An OTC payment method's form (extras "type" and "payment": the method as JSON): the holder's
 * name, the account and, for a bank card, the bank. A method with an id is changed, one without
 * (a kind picked to add) is added.
 */
class EditPaymentActivity : NewBaseActivity() {
    companion object {
        /** The payment key of a bank account, whose rows show the bank's name. */
        val bankPayment = "bank"

        fun start(context: Context, type: Int, payment: String) {
            context.startActivity(Intent(context, EditPaymentActivity::class.java).putExtra("type", type).putExtra("payment", payment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_payment)
        val payment = JSONObject(intent.getStringExtra("payment") ?: "{}")
        val bank = payment.optString("payment") == bankPayment
        tv_payment_name.text = payment.optString("title")
        et_real_name.setText(payment.optString("userName"))
        et_account.setText(payment.optString("account"))
        et_bank_name.setText(payment.optString("bankName"))
        et_bank_name.visibility = if (bank) View.VISIBLE else View.GONE
        btn_save.setOnClickListener {
            ApiService.getInstance().savePayment(payment.optString("id"), payment.optString("payment"), et_real_name.text.toString(),
                et_account.text.toString(), if (bank) et_bank_name.text.toString() else null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RetrofitCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        showMessage(getString(R.string.payMethod_tip_saved))
                        finish()
                    }

                    override fun onFailure(code: Int, msg: String?) = showMessage(msg, false)
                })
        }
    }
}
