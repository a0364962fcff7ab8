package com.selvolio.chainup.new_version.activity.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.bean.eventbean.LoginBean
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.callback.JsonResponseCallback
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Log in: the screen that the login-first checks open. The account and password go to the sign-in
 * path; the user that comes back is saved and the screen closes. On a failure the callback shows
 * the server's message and the screen stays.
 */
@Route(path = "/login/NewVersionLoginActivity")
class NewVersionLoginActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_new_version_login

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.btn_login).setOnClickListener { login() }
    }

    private fun login() {
        val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        addDisposable(getTaskHelper().login(account, password, object : JsonResponseCallback(this) {
            override fun onSuccess(jsonObject: JSONObject) {
                UserDataService.getInstance().setUserInfo(jsonObject.optJSONObject("data"))
                // The screens that follow the sign-in (the home page's exist check) hear of it.
                EventBus.getDefault().post(LoginBean())
                finish()
            }
        }))
    }
}
