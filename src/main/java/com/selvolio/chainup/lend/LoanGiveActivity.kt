/*
 * Each resume fetches the order's repay page into repay and fills in the coin, the amount due, the
 * amount repaid and the suggested amount, which becomes the field's hint. Submit checks the typed
 * amount against that page, then opens the code-verification sheet, whose codes go with the amount
 * to repayLoan. Success sets RESULT_OK with the notice and closes the screen; any failure is shown
 * as a message and the form stays.
 */
package com.selvolio.chainup.lend

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.app.AppSettings
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.lend.bean.LendRepay
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.security.ApiService
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ButtonStateWatcher
import com.timmy.tdialog.TDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loan repayment: what the loan (lend_order_id) still owes and has repaid, an amount (the
 * suggested one at a tap), repaid through the verification sheet as LoanBuyInActivity adds
 * collateral; the order gets RESULT_OK and the "notice" to show.
 */
@Route(path = "/lend/LoanGiveActivity")
class LoanGiveActivity : BaseActivity() {
    /**
     * Empty when the intent has no lend_order_id; both requests send it as it is.
     */
    private var orderNum = ""
    /** The order's repay page (LendRepay's fields by name). */
    private var repay: Map<String, String>? = null
    /**
     * Held so the listener can close the sheet before the repay request starts.
     */
    private var dialog: TDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_loan_give

    override fun onInit(savedInstanceState: Bundle?) {
        orderNum = intent.getStringExtra("lend_order_id") ?: ""
        val amount = findViewById<EditText>(R.id.amount)
        // Copies the suggested amount into the field; before the first page arrives there is
        // nothing to copy.
        findViewById<TextView>(R.id.useSuggest).setOnClickListener { amount.setText(repay?.get("suggestAmount")) }
        val submit = findViewById<CommonlyUsedButton>(R.id.submit)
        ButtonStateWatcher().bind(submit, amount)
        submit.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() = checkAmountAndConfirm(amount.text.toString())
        })
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume, so the figures are current after the screen returns from
        // the background.
        ApiService.getInstance().getRepayInfo(orderNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Map<String, String>>() {
                override fun onSuccess(data: Map<String, String>?) {
                    // Null data leaves repay and the views as they were; until a page arrives,
                    // checkAmountAndConfirm returns at once.
                    repay = data ?: return
                    val coin = data["loanCoin"]
                    findViewById<TextView>(R.id.loanCoin).text = coin
                    findViewById<TextView>(R.id.tv_repay_due).text = getString(R.string.lend_repay_due, "${data["balance"]} $coin")
                    findViewById<TextView>(R.id.tv_repaid).text = getString(R.string.lend_repay_repaid, "${data["cumulativeRepay"]} $coin")
                    // The hint shows the suggestion while the field is empty; useSuggest puts it
                    // in as text.
                    findViewById<EditText>(R.id.amount).hint = data["suggestAmount"]
                }

                override fun onFailure(msg: String?) = showMessage(msg, false)
            })
    }

    /** More than is due, or nothing, is refused here; the rest goes through the verification sheet. */
    private fun checkAmountAndConfirm(amount: String) {
        val page = repay ?: return
        val due = page["balance"]
        // compare must return 1, so "0" (which compares as 0) or a negative amount gets the zero
        // notice.
        if (BigDecimalUtils.compare(amount, "0") != 1) {
            showMessage(getString(R.string.lend_buyin_notice_zero), false)
        } else if (BigDecimalUtils.compare(amount, due) == 1) {
            showMessage(getString(R.string.lend_repay_notice_max, "$due ${page["loanCoin"]}"), false)
        } else {
            dialog = DialogUtils.showCodeVerifyDialog(this, AppSettings.COMPANION.code101, object : DialogUtils.CodeVerifyListener {
                // Only the SMS and Google codes go on to repay; the email code and extra are not
                // sent.
                override fun onCodeVerify(phone: String?, email: String?, google: String?, extra: String?) {
                    dialog?.dismiss()
                    repay(amount, phone, google)
                }
            }, 1, false)
        }
    }

    private fun repay(amount: String, smsCode: String?, googleCode: String?) {
        showLoadingDialog()
        ApiService.getInstance().repayLoan(orderNum, amount, smsCode, googleCode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<LendRepay>() {
                override fun onSuccess(data: LendRepay?) {
                    dismissLoadingDialog()
                    // The caller reads the notice extra to show the success text.
                    setResult(RESULT_OK, Intent().putExtra("notice", getString(R.string.lend_repay_success)))
                    finish()
                }

                override fun onFailure(msg: String?) {
                    // The loading dialog closes first so the message shows over the form, which
                    // keeps the typed amount for another try.
                    dismissLoadingDialog()
                    showMessage(msg, false)
                }
            })
    }
}
