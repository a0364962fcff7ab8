/*
 * Sets or replaces the fund password. submit checks the two typed entries locally, then opens a
 * verification dialog. The dialog's callback closes it and calls save, which posts the password
 * with the collected codes. On success, save refetches the user info and stores it before closing
 * the screen. On an error, it dismisses the loading dialog and shows the server's message, leaving
 * the screen open.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.app.AppSettings
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.security.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The fund (capital) password: taskType SET_PWD sets it, RESET_PWD replaces it. The new password is
 * typed twice, then confirmed through the verification sheet (authenticator code, login password);
 * once the server has it, the user info is fetched again and the screen closes.
 */
@Route(path = "/personCenter/SetOrModifyPwdActivity")
class SetOrModifyPwdActivity : BaseActivity() {
    /**
     * Only "RESET_PWD" makes the reset flag passed to saveFundPassword true; any other value, or
     * null, sends false.
     */
    var taskType: String? = null
    var taskFrom: String? = null
    /**
     * Kept so that the verification callback can dismiss the dialog it came from.
     */
    var dialog: com.timmy.tdialog.TDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_set_or_modify_pwd

    override fun onInit(savedInstanceState: Bundle?) {
        taskType = intent.getStringExtra("taskType")
        taskFrom = intent.getStringExtra("taskFrom")
        val button = findViewById<CommonlyUsedButton>(R.id.confirmButton)
        button.setEnable(true)
        button.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() = submit()
        })
    }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString()

    private fun submit() {
        val password = text(R.id.et_password)
        when {
            password.isEmpty() -> showMessage(getString(R.string.register_tip_inputPassword), false)
            // Only an exact match passes; neither entry is trimmed, so trailing spaces count.
            password != text(R.id.et_confirm_password) -> showMessage(getString(R.string.fund_pwd_tip_mismatch), false)
            else -> dialog = DialogUtils.showCodeVerifyDialog(this, AppSettings.COMPANION.code101, object : DialogUtils.CodeVerifyListener {
                override fun onCodeVerify(phone: String?, email: String?, google: String?, extra: String?) {
                    dialog?.dismiss()
                    // The dialog's extra value goes to save as the login password, google as the
                    // authenticator code and phone as the SMS code.
                    save(password, extra, google, phone)
                }
            })
        }
    }

    private fun save(password: String, loginPassword: String?, googleCode: String?, smsCode: String?) {
        showLoadingDialog()
        ApiService.getInstance().saveFundPassword(taskType == "RESET_PWD", password, loginPassword, googleCode, smsCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    dismissLoadingDialog()
                    showMessage(getString(R.string.fund_pwd_tip_done))
                    // finish runs only inside this fetch's data callback, so the screen closes
                    // once the fresh user info has been stored.
                    addDisposable(getTaskHelper().fetchUserInfo(object : JsonResponseCallback() {
                        override fun onDataReceived(jsonObject: JSONObject) {
                            UserDataService.getInstance().setUserInfo(jsonObject.optJSONObject("data"))
                            finish()
                        }
                    }))
                }

                override fun onHandleError(msg: String?) {
                    dismissLoadingDialog()
                    showMessage(msg, false)
                }
            })
    }
}
