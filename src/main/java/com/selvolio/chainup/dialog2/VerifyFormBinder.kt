/*
 * Builds a verification form in a dialog and, on confirm, gathers the entered values into
 * caller-owned Ref holders before passing all four to the CodeVerifyListener. bindView picks which
 * rows apply from UserDataService (Google status, mobile status, email) and from pwdVisible and
 * verifyType. The confirm handler reads the same service values again, so the rows it checks match
 * the rows shown only while that state does not change. Google code, phone code and password are
 * required when their rows apply; the mail code is optional.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.new_version.view.ComVerifyView
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.new_version.view.PwdSettingView
import com.selvolio.chainup.util.ToastHelper
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are written, never cleared: a holder keeps whatever it already held when its row
 * does not apply, or for mail when the code is empty.
 */
class VerifyFormBinder(
    val context: Context,
    val pwdVisible: Boolean,
    val otype: Int,
    val verifyType: Int,
    val googleCodeRef: Ref.ObjectRef<String>,
    val phoneCodeRef: Ref.ObjectRef<String>,
    val pwdRef: Ref.ObjectRef<String>,
    val mailCodeRef: Ref.ObjectRef<String>,
    val listener: DialogUtils.CodeVerifyListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(vh: com.timmy.tdialog.base.BindViewHolder?) {
        vh?.setGone(R.id.ce_account, false)
        vh?.setGone(R.id.v_line, false)
        // rl_pwd_layout is set here and set again from pwdVisible below, so the later call
        // decides.
        vh?.setGone(R.id.rl_pwd_layout, true)
        vh?.setText(R.id.tv_mail_title, UserDataService.getInstance().getEmail())
        vh?.setText(R.id.tv_phone_title, UserDataService.getInstance().getMobileNumber())
        vh?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))
        vh?.setGone(R.id.rl_pwd_layout, pwdVisible)

        // Each row's setGone flag follows its condition; Google status 1 and mobile status 1 are
        // the same tests the confirm handler uses.
        if (UserDataService.getInstance().getGoogleStatus() == 1) {
            vh?.setGone(R.id.rl_google_layout, true)
        } else {
            vh?.setGone(R.id.rl_google_layout, false)
        }
        if (UserDataService.getInstance().getMobileStatus() == 1) {
            vh?.setGone(R.id.rl_phone_layout, true)

            val cvContentPhone = vh?.getView<ComVerifyView?>(R.id.cv_content_phone)
            // otype is assigned before setupVerify(1) is called; the mail view below follows the
            // same order with -1.
            cvContentPhone?.otypeForPhone = otype
            val cvContentPhone1 = vh?.getView<ComVerifyView?>(R.id.cv_content_phone)
            cvContentPhone1?.setupVerify(1)
        } else {
            vh?.setGone(R.id.rl_phone_layout, false)
        }
        // The mail row needs both verifyType 0 and a non-empty email; any other verifyType leaves
        // it off.
        if (verifyType == 0) {
            if (!TextUtils.isEmpty(UserDataService.getInstance().getEmail())) {
                vh?.setGone(R.id.rl_mail_layout, true)
                val cvContentMail = vh?.getView<ComVerifyView?>(R.id.cv_content_mail)
                cvContentMail?.otypeForEmail = otype
                val cvContentMail1 = vh?.getView<ComVerifyView?>(R.id.cv_content_mail)
                cvContentMail1?.setupVerify(-1)
            } else {
                vh?.setGone(R.id.rl_mail_layout, false)
            }
        } else {
            vh?.setGone(R.id.rl_mail_layout, false)
        }
        // The button is enabled at once; input checks happen in the click handler instead.
        vh?.getView<CommonlyUsedButton?>(R.id.tv_confirm)?.setEnable(true)
        val tvConfirm = vh?.getView<CommonlyUsedButton?>(R.id.tv_confirm)
        tvConfirm?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                // Checks run Google, phone, then password; the first empty one shows a toast and
                // returns, so the listener is not called, though earlier Refs may already hold new
                // values.
                if (UserDataService.getInstance().getGoogleStatus() == 1) {
                    val cvContentGoogle =
                        vh?.getView<ComVerifyView?>(R.id.cv_content_google)
                    val googleCode = cvContentGoogle?.code
                    if (TextUtils.isEmpty(googleCode)) {
                        ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code));
                        return
                    }
                    // The code is read again from the view; a missing view yields an empty string.
                    googleCodeRef.element = vh?.getView<ComVerifyView?>(R.id.cv_content_google)?.code ?: ""
                }
                if (UserDataService.getInstance().getMobileStatus() == 1) {
                    val phoneCode =
                        vh?.getView<ComVerifyView?>(R.id.cv_content_phone)?.code
                    if (TextUtils.isEmpty(phoneCode)) {
                        ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code));
                        return
                    }
                    phoneCodeRef.element = vh?.getView<ComVerifyView?>(R.id.cv_content_phone)?.code ?: ""
                }
                // The password is only required when pwdVisible is true.
                if (pwdVisible) {
                    val pwdLoginPwd =
                        vh?.getView<PwdSettingView?>(R.id.pwd_login_pwd)
                    val text = pwdLoginPwd?.text
                    if (TextUtils.isEmpty(text)) {
                        ToastHelper.showMessage(context.getString(R.string.register_tip_inputPassword));
                        return
                    }
                }
                // pwdRef is set even when the password row is not used, to the view's text or to
                // an empty string.
                pwdRef.element = vh?.getView<PwdSettingView?>(R.id.pwd_login_pwd)?.text ?: ""
                if (verifyType == 0) {
                    if (!TextUtils.isEmpty(UserDataService.getInstance().getEmail())) {
                        val mailCode =
                            vh?.getView<ComVerifyView?>(R.id.cv_content_mail)?.code
                        // An empty mail code is not an error; mailCodeRef then keeps its previous
                        // value.
                        if (!TextUtils.isEmpty(mailCode)) {
                            mailCodeRef.element =
                                vh?.getView<ComVerifyView?>(R.id.cv_content_mail)?.code ?: ""
                        }
                    }
                }
                // Example: with Google status 1, mobile status 0, pwdVisible false and verifyType
                // 1, only the Google code is checked; phoneCodeRef and mailCodeRef pass through
                // unchanged, and pwdRef holds the password view's text or an empty string.
                listener.onCodeVerify(phoneCodeRef.element, mailCodeRef.element, googleCodeRef.element, pwdRef.element)
            }
        })
    }
}
