/*
 * Fills a TDialog's security check and collects its codes. bindView shows the Google, phone, mail
 * and password rows from the user's stored statuses, type and needPwd. The confirm button reads
 * the Google code, phone code, password and mail code in that order. The first required one that
 * is empty shows a toast and ends the press without calling the listener. Each code that is read
 * is written into its Ref holder, which the caller shares, and the four holders then go to
 * onVerifyResult.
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

class VerifyResultBinder(
    private val context: Context,
    private val needPwd: Boolean,
    private val otype: Int,
    private val type: Int,
    private val googleRef: Ref.ObjectRef<String>,
    private val phoneRef: Ref.ObjectRef<String>,
    private val pwdRef: Ref.ObjectRef<String>,
    private val mailRef: Ref.ObjectRef<String>,
    private val listener: DialogUtils.VerifyResultListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    /**
     * The boolean given to setGone is true for each row whose input the confirm button later
     * reads, and false for the account field and divider, which it never reads.
     */
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)
        holder?.setGone(R.id.rl_pwd_layout, true)
        holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().email)
        holder?.setText(R.id.tv_phone_title, UserDataService.getInstance().mobileNumber)
        holder?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))

        // Replaces the earlier setting of the password row, so only needPwd decides it.
        holder?.setGone(R.id.rl_pwd_layout, needPwd)
        if (UserDataService.getInstance().googleStatus == 1) {
            holder?.setGone(R.id.rl_google_layout, true)
        } else {
            holder?.setGone(R.id.rl_google_layout, false)
        }
        // A phone status of 1 shows the phone row and prepares its verify view with otype and mode
        // 1, and the confirm button then requires that code.
        if (UserDataService.getInstance().mobileStatus == 1) {
            holder?.setGone(R.id.rl_phone_layout, true)
            (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setOtypeForPhone(otype)
            (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setupVerify(1)
        } else {
            holder?.setGone(R.id.rl_phone_layout, false)
        }
        // Mail is offered only when type is 0 and a stored email exists; any other type hides the
        // row whatever the email is.
        if (type == 0) {
            if (!TextUtils.isEmpty(UserDataService.getInstance().email)) {
                holder?.setGone(R.id.rl_mail_layout, true)
                (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.setOtypeForEmail(otype)
                (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.setupVerify(-1)
            } else {
                holder?.setGone(R.id.rl_mail_layout, false)
            }
        } else {
            holder?.setGone(R.id.rl_mail_layout, false)
        }

        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setEnable(true)
        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {

                // A failed check returns before any later holder is written. For example, with
                // Google on and an empty phone code, googleRef already holds the new code but the
                // listener is not called.
                if (UserDataService.getInstance().googleStatus == 1) {
                    val code: String? =
                        (holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode()
                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showMessage(
                            context.getString(R.string.toast_no_mobile_code)
                        )
                        return
                    } else {
                        googleRef.element =
                            (holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode()
                                ?: ""
                    }
                }


                if (UserDataService.getInstance().mobileStatus == 1) {
                    val code: String? = (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode()

                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showMessage(
                            context.getString(R.string.toast_no_mobile_code)
                        )
                        return
                    } else {
                        phoneRef.element =
                            (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode()
                                ?: ""
                    }

                }

                if (needPwd) {
                    val pwdText: String? = (holder?.getView(R.id.pwd_login_pwd) as PwdSettingView?)?.getText()
                    if (TextUtils.isEmpty(pwdText)) {
                        ToastHelper.showMessage(
                            context.getString(R.string.register_tip_inputPassword)
                        )
                        return
                    }
                }

                // Written on every press that gets this far, even when needPwd is false; a missing
                // view stores an empty string.
                pwdRef.element = (holder?.getView(R.id.pwd_login_pwd) as PwdSettingView?)?.getText() ?: ""

                if (type == 0) {
                    // mailRef is only written when type is 0 and a stored email exists. An empty
                    // code shows a toast and returns. Otherwise it keeps the caller's value.
                    if (!TextUtils.isEmpty(UserDataService.getInstance().email)) {
                        val mailcode: String? =
                            (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.getCode()
                        if (TextUtils.isEmpty(mailcode)) {
                            ToastHelper.showMessage(
                                context.getString(R.string.toast_no_mobile_code)
                            )
                            return
                        } else {
                            mailRef.element =
                                (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.getCode()
                                    ?: ""
                        }
                    }
                }

                // A holder that this press did not write keeps its earlier value. For example,
                // googleRef keeps the caller's value when googleStatus is not 1.
                listener.onVerifyResult(phoneRef.element, mailRef.element, googleRef.element, pwdRef.element)

            }
        })
    }
}
