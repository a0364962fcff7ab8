/*
 * Saves a new withdrawal address on the server. start opens the screen with the coin's extras. The
 * save button posts the coin, the typed address and the label through addWithdrawAddress on the io
 * scheduler, and the reply is handled on the main thread.
 */
package com.selvolio.chainup.new_version.activity.asset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.biki.bikicoin.R
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.security.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_address.*

/** Adding a withdrawal address of the coin ("Symbol"): a label and the address, kept by the server. */
class NewVersionAddAddressActivity : NewBaseActivity() {
    companion object {
        /**
         * The extra keys are case-sensitive: the save step reads "Symbol" with a capital S.
         */
        fun start(activity: Activity, symbol: String, showSymbol: String) {
            activity.startActivity(Intent(activity, NewVersionAddAddressActivity::class.java)
                .putExtra("Symbol", symbol).putExtra("showSymbol", showSymbol))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        btn_save.setOnClickListener {
            // The coin and both fields are read at the moment of the tap, so edits made up to then
            // count, and empty fields are sent as empty strings.
            ApiService.getInstance().addWithdrawAddress(intent.getStringExtra("Symbol"), et_address.text.toString(), et_label.text.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RetrofitCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        showMessage(getString(R.string.address_tip_addSuccess))
                        // Closing only after success leaves the form open, with its text, when the
                        // server refuses.
                        finish()
                    }

                    // The server's message is shown as a failure.
                    override fun onFailure(code: Int, msg: String?) = showMessage(msg, false)
                })
        }
    }
}
