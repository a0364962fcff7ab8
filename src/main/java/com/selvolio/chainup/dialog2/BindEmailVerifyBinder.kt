/*
 * Fills the bind-email verification dialog and checks its codes before reporting them. One user
 * object decides at bind time which of the Google and phone rows appear, and at tap time which of
 * their codes are required. The mail row, titled with newEmail, is always shown and always
 * required. The four refs are written only after every required code is present, so a rejected tap
 * leaves the caller's values as they were.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.new_version.view.ComVerifyView
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.ToastHelper
import kotlin.jvm.internal.Ref

/**
 * Binding a new email: the Google and phone codes of the account as it stands (where those are
 * on) and the code mailed to newEmail. Confirm refuses an empty code, then hands the new email and
 * the codes to onVerify(email, mail code, phone code, Google code).
 */
class BindEmailVerifyBinder(
    private val newEmail: String,
    private val context: Context,
    private val type: Int,
    private val mailCodeRef: Ref.ObjectRef<String>,
    private val googleCodeRef: Ref.ObjectRef<String>,
    private val accountRef: Ref.ObjectRef<String>,
    private val phoneCodeRef: Ref.ObjectRef<String>,
    private val listener: DialogUtils.VerifyListener
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        val user = UserDataService.getInstance()
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)
        holder?.setGone(R.id.rl_pwd_layout, false)
        holder?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))
        // A true second argument shows the row, so each row appears only when its status is
        // exactly 1.
        holder?.setGone(R.id.rl_google_layout, user.googleStatus == 1)
        holder?.setGone(R.id.rl_phone_layout, user.mobileStatus == 1)
        if (user.mobileStatus == 1) {
            holder?.setText(R.id.tv_phone_title, user.mobileNumber)
            holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setOtypeForPhone(type)
            holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setupVerify(1)
        }
        holder?.setGone(R.id.rl_mail_layout, true)
        holder?.setText(R.id.tv_mail_title, newEmail)
        holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setOtypeForEmail(type)
        holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1, true, newEmail)

        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setEnable(true)
        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setListener(CommonlyUsedButton.ButtonClickListener {
            // code reads the view's current code on each call and turns a missing holder, view or
            // code into "".
            fun code(id: Int) = holder?.getView<ComVerifyView>(id)?.code ?: ""
            // Example: googleStatus 1, mobileStatus 0 and an empty Google code give the toast even
            // when the mail code is filled. The phone code is never checked in that case.
            if ((user.googleStatus == 1 && TextUtils.isEmpty(code(R.id.cv_content_google)))
                || (user.mobileStatus == 1 && TextUtils.isEmpty(code(R.id.cv_content_phone)))
                || TextUtils.isEmpty(code(R.id.cv_content_mail))
            ) {
                ToastHelper.showMessage(context.getString(R.string.login_tip_inputCode))
                return@ButtonClickListener
            }
            googleCodeRef.element = code(R.id.cv_content_google)
            // The phone code is stored even when mobileStatus is not 1 and its row is hidden.
            phoneCodeRef.element = code(R.id.cv_content_phone)
            mailCodeRef.element = code(R.id.cv_content_mail)
            accountRef.element = newEmail
            listener.onVerify(newEmail, mailCodeRef.element, phoneCodeRef.element, googleCodeRef.element)
        })
    }
}
