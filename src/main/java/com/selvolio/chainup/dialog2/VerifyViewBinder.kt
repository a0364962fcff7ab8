/*
 * Sets up the security verification dialog for one mode. Mode -1 shows each method the current
 * user has enabled, while modes 0, 1 and 2 show only the Google, phone or mail code input. On
 * confirm, the entered codes are copied into the three shared Ref holders and then passed to
 * SubmitListener.onSubmit in the order phone, mail, Google. The caller also holds these object
 * references, so it can still read the values written here after the dialog closes.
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
 * 安全验证弹窗的视图绑定：按验证方式显示谷歌 / 手机 / 邮箱验证码输入，
 * 点击确认后把验证码交给回调。
 */
internal class VerifyViewBinder(
    private val mode: Int,
    private val context: Context,
    private val defaultType: Int,
    private val mailType: Int,
    private val googleCode: Ref.ObjectRef<String>,
    private val phoneCode: Ref.ObjectRef<String>,
    private val mailCode: Ref.ObjectRef<String>,
    private val callback: DialogUtils.SubmitListener,
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // Each section is first reset with false, so only the sections a mode branch sets back to
        // true stay on. ce_account and v_line are never set back in any branch, and a mode outside
        // -1 to 2 leaves all five reset.
        holder?.setGone(R.id.rl_google_layout, false)
        holder?.setGone(R.id.rl_phone_layout, false)
        holder?.setGone(R.id.rl_mail_layout, false)
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)

        when (mode) {
            -1 -> {
                // In mode -1 each method depends on the user's data: Google shows when
                // googleStatus is 1, mail when the stored email is non-empty, and phone when
                // mobileStatus is 1.
                if (UserDataService.getInstance().googleStatus == 1) {
                    holder?.setGone(R.id.rl_google_layout, true)
                    holder?.setText(
                        R.id.tv_google_title,
                        context.getString(R.string.personal_text_googleCode)
                    )
                }
                if (UserDataService.getInstance().email.isNotEmpty()) {
                    holder?.setGone(R.id.rl_mail_layout, true)
                    holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().email)
                    // A mailType of -1 makes the mail input fall back to defaultType; for example,
                    // mailType -1 with defaultType 5 calls setOtypeForEmail(5).
                    if (mailType != -1) {
                        holder?.getView<ComVerifyView>(R.id.cv_content_mail)
                            ?.setOtypeForEmail(mailType)
                    } else {
                        holder?.getView<ComVerifyView>(R.id.cv_content_mail)
                            ?.setOtypeForEmail(defaultType)
                    }
                    holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1)
                }
                if (UserDataService.getInstance().mobileStatus == 1) {
                    holder?.setGone(R.id.rl_phone_layout, true)
                    holder?.setText(R.id.tv_phone_title, UserDataService.getInstance().mobileNumber)
                    holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                        ?.setOtypeForPhone(defaultType)
                    holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setupVerify(1)
                } else {
                    holder?.setGone(R.id.rl_phone_layout, false)
                }
            }
            0 -> {
                // Google mode only sets the title; unlike phone and mail, the Google input gets no
                // setOtype or setupVerify call here.
                holder?.setGone(R.id.rl_google_layout, true)
                holder?.setText(
                    R.id.tv_google_title,
                    context.getString(R.string.personal_text_googleCode)
                )
            }
            1 -> {
                holder?.setGone(R.id.rl_phone_layout, true)
                holder?.setText(R.id.tv_phone_title, UserDataService.getInstance().mobileNumber)
                holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                    ?.setOtypeForPhone(defaultType)
                holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.setupVerify(1)
            }
            2 -> {
                holder?.setGone(R.id.rl_mail_layout, true)
                holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().email)
                if (mailType != -1) {
                    holder?.getView<ComVerifyView>(R.id.cv_content_mail)
                        ?.setOtypeForEmail(mailType)
                } else {
                    holder?.getView<ComVerifyView>(R.id.cv_content_mail)
                        ?.setOtypeForEmail(defaultType)
                }
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1)
            }
        }

        // The confirm button is always enabled, so empty input is caught in the click handler
        // rather than by a disabled button.
        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setEnable(true)
        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setListener(
            object : CommonlyUsedButton.ButtonClickListener {
                override fun onClick() {
                    // Mode -1 copies all three codes without checking for empty ones, storing ""
                    // when a view lookup returns null, so every code is passed on as entered.
                    if (mode == -1) {
                        googleCode.element =
                            holder?.getView<ComVerifyView>(R.id.cv_content_google)?.code ?: ""
                        phoneCode.element =
                            holder?.getView<ComVerifyView>(R.id.cv_content_phone)?.code ?: ""
                        mailCode.element =
                            holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.code ?: ""
                    } else {
                        // The view id and the target holder are both chosen from the same mode, so
                        // a code read from cv_content_phone always lands in phoneCode.
                        val id = when (mode) {
                            0 -> R.id.cv_content_google
                            1 -> R.id.cv_content_phone
                            2 -> R.id.cv_content_mail
                            else -> null
                        }
                        val ref = when (mode) {
                            0 -> googleCode
                            1 -> phoneCode
                            2 -> mailCode
                            else -> null
                        }
                        // For an unknown mode, id is null, so no check runs and onSubmit gets
                        // whatever the holders already contain.
                        if (id != null) {
                            val verifyCode = holder?.getView<ComVerifyView>(id)?.code
                            // An empty code shows the input-code toast and returns before
                            // onSubmit, so in single-method modes the callback only runs with a
                            // non-empty code.
                            if (!TextUtils.isEmpty(verifyCode)) {
                                ref?.element = verifyCode ?: ""
                            } else {
                                ToastHelper.showMessage(
                                    context.getString(R.string.login_tip_inputCode)
                                )
                                return
                            }
                        }
                    }
                    callback.onSubmit(
                        phoneCode.element,
                        mailCode.element,
                        googleCode.element
                    )
                }
            }
        )
    }
}
