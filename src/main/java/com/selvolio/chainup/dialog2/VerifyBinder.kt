/*
 * Builds a verification dialog from the stored user profile. The Google, phone and mail code rows
 * are shown or hidden from the user's status flags and the mode argument. The phone and mail
 * verify views receive otype before setupVerify. The confirm button collects the entered codes and
 * passes them to the submit listener. The three code fields belong to this binder instance and
 * last across clicks.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.new_version.view.ComVerifyView
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.ToastHelper

internal class VerifyBinder(
        private val context: Context,
        private val otype: Int,
        private val mode: Int,
        private val listener: DialogUtils.SubmitListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    /**
     * Codes accepted on the last click; each starts empty and stays empty while its factor is not
     * enabled.
     */
    private var googleCode = ""
    private var phoneCode = ""
    private var mailCode = ""

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {

        // The account row and its divider are always hidden in this dialog.
        holder?.setGone(R.id.ce_account, false)

        holder?.setGone(R.id.v_line, false)

        holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().email)

        holder?.setText(R.id.tv_phone_title, UserDataService.getInstance().mobileNumber)

        ///默认设置Google认证码文本
        holder?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))
        ///判断是否开启Google认证
        if (UserDataService.getInstance().googleStatus == 1) {
            // A status of 1 shows the Google row; any other value hides it.
            holder?.setGone(R.id.rl_google_layout, true)
        } else {
            holder?.setGone(R.id.rl_google_layout, false)
        }
        if (UserDataService.getInstance().mobileStatus == 1) {
            // The phone row is shown only when mobileStatus is 1, and its verify view gets otype
            // before setupVerify(1).
            holder?.setGone(R.id.rl_phone_layout, true)
            holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setOtypeForPhone(otype)
            holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setupVerify(1)
        } else {
            holder?.setGone(R.id.rl_phone_layout, false)
        }
        // The mail row appears only in mode 0 with a non-empty stored email; any other mode hides
        // it, whatever the email.
        if (mode == 0) {
            if (!TextUtils.isEmpty(UserDataService.getInstance().email)) {
                holder?.setGone(R.id.rl_mail_layout, true)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setOtypeForEmail(otype)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1)
            } else {
                holder?.setGone(R.id.rl_mail_layout, false)
            }
        } else {
            holder?.setGone(R.id.rl_mail_layout, false)
        }

            // The click listener reads UserDataService again, so the flags at click time, not at
            // bind time, decide which codes are required.
            holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setEnable(true)
            holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
                override fun onClick() {
                    ///Google验证码
                    if (UserDataService.getInstance().googleStatus == 1) {
                        // An empty Google or phone code shows a toast and onSubmit is not
                        // called.
                        if (TextUtils.isEmpty(holder?.getView<ComVerifyView>(R.id.cv_content_google)?.getCode())) {
                            ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code))
                            return
                        } else {
                            googleCode = holder?.getView<ComVerifyView>(R.id.cv_content_google)?.getCode() ?: ""
                        }
                    }
                    ///电话验证码
                    if (UserDataService.getInstance().mobileStatus == 1) {
                        if (TextUtils.isEmpty(holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.getCode())) {
                            ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code))
                            return
                        } else {
                            phoneCode = holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.getCode() ?: ""
                        }
                    }
                    ///邮箱验证码
                    if (mode == 0) {
                        if (!TextUtils.isEmpty(UserDataService.getInstance().email)) {
                            if (!TextUtils.isEmpty(holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.getCode())) {
                                mailCode = holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.getCode() ?: ""
                            }
                        }
                    }
                    // The arguments go phone, mail, Google, which is not the order they are
                    // collected in; a disabled factor passes its empty initial value.
                    listener.onSubmit(phoneCode, mailCode, googleCode)
                }
            })

    }

}
