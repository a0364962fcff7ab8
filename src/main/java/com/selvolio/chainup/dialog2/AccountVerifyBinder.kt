/*
 * Builds the body of a security-verification dialog and wires its confirm button. bindView hides
 * every section, shows the ones index asks for, and prepares each shown ComVerifyView with account
 * and otype. The confirm listener later reads codes from those views by id, writes them into the
 * caller's refs and calls onSubmit. The refs are the only state shared with the caller. In
 * single-method mode a tap writes only the chosen ref, so the other two refs go to onSubmit
 * holding whatever the caller put in them. With an index such as 5, no section shows and confirm
 * still calls onSubmit with all three refs untouched.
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
 * Shows the verification inputs chosen by index and passes the entered codes to callback. -1 shows
 * every enabled method, 0 Google, 1 phone and 2 mail. Any other value leaves every section hidden.
 * Codes are written into the shared refs, so the caller can read them afterwards.
 */
class AccountVerifyBinder(
    private val index: Int,
    private val context: Context,
    private val account: String,
    private val otype: Int,
    private val googleCode: Ref.ObjectRef<String>,
    private val phoneCode: Ref.ObjectRef<String>,
    private val mailCode: Ref.ObjectRef<String>,
    private val callback: DialogUtils.SubmitListener
) : com.timmy.tdialog.listener.OnBindViewListener {

    /**
     * With a null holder every call below is skipped, so nothing is shown and confirm never gets a
     * listener.
     */
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // Hide every section first, so only the branch below decides what appears.
        holder?.setGone(R.id.rl_google_layout, false)
        holder?.setGone(R.id.rl_phone_layout, false)
        holder?.setGone(R.id.rl_mail_layout, false)
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)

        when (index) {
            -1 -> {
                // Statuses are read only here, at bind time. A status that changes while the
                // dialog is open does not add or remove sections.
                val userData = UserDataService.getInstance()
                // In combined mode, a section appears only when its status is 1. Mail is always
                // shown.
                if (userData.getGoogleStatus() == 1) {
                    holder?.setText(
                        R.id.tv_google_title,
                        context.getString(R.string.personal_text_googleCode)
                    )
                    holder?.setGone(R.id.rl_google_layout, true)

                }
                // Example: googleStatus 1 and mobileStatus 0 shows the Google and mail rows and
                // keeps the phone row hidden.
                val userData1 = UserDataService.getInstance()
                if (userData1.getMobileStatus() == 1) {
                    // Here the phone title is the stored mobile number, not account.
                    holder?.setText(
                        R.id.tv_phone_title,
                        UserDataService.getInstance().getMobileNumber()
                    )
                    holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                        ?.setOtypeForPhone(otype)
                    holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                        ?.setupVerify(1)
                    holder?.setGone(R.id.rl_phone_layout, true)
                } else {
                    holder?.setGone(R.id.rl_phone_layout, false)
                }
                // In combined mode account feeds only the mail row. The phone row above takes the
                // stored mobile number instead.
                holder?.setText(
                    R.id.tv_mail_title,
                    account
                )
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setAccount(account)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)
                    ?.setOtypeForEmail(otype)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1, true, account)
                holder?.setGone(R.id.rl_mail_layout, true)

            }
            0 -> {// gg验证
                holder?.setGone(R.id.rl_google_layout, true)
                holder?.setText(
                    R.id.tv_google_title,
                    context.getString(R.string.personal_text_googleCode)
                )
            }

            1 -> {// 手机验证
                holder?.setGone(R.id.rl_phone_layout, true)
                // Unlike combined mode, phone-only mode titles the row with account rather than
                // the stored mobile number.
                holder?.setText(
                    R.id.tv_phone_title,
                    account
                )
                holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                    ?.setOtypeForPhone(otype)
                holder?.getView<ComVerifyView>(R.id.cv_content_phone)
                    ?.setupVerify(1)
            }

            2 -> {//邮箱
                holder?.setGone(R.id.rl_mail_layout, true)
                holder?.setText(
                    R.id.tv_mail_title,
                    account
                )
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setAccount(account)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setOtypeForEmail(otype)
                holder?.getView<ComVerifyView>(R.id.cv_content_mail)?.setupVerify(-1, true, account)
            }
        }


        // Confirm is enabled unconditionally. Input is checked inside onClick, not by disabling
        // the button.
        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setEnable(true)
        holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)?.setListener(
            object : CommonlyUsedButton.ButtonClickListener {
                override fun onClick() {
                    // codes looks the view up by id on each call, so every read gets the view's
                    // current code. It yields null when holder or the view is missing.
                    fun codes(i: Int): String? {
                        return holder?.getView<ComVerifyView>(i)?.getCode()
                    }

                    // This is the same constructor index that bindView used, so the codes read
                    // here come from the sections chosen there.
                    when (index) {
                        -1 -> {
                            // Combined mode stores blank codes as empty strings and shows no
                            // toast.
                            googleCode.element = codes(R.id.cv_content_google) ?: ""
                            // Codes are read even from sections that bindView left hidden. For
                            // example, with mobileStatus 0 the phone code is still taken from
                            // cv_content_phone, or "" if that view is missing.
                            phoneCode.element = codes(R.id.cv_content_phone) ?: ""
                            mailCode.element = codes(R.id.cv_content_mail) ?: ""
                        }

                        0 -> {
                            // In single-method mode an empty code shows a toast and onSubmit
                            // is not called.
                            if (!TextUtils.isEmpty(
                                    codes(
                                        R.id.cv_content_google
                                    )
                                )
                            ) {
                                // TextUtils.isEmpty treats null as empty, so past the check the
                                // code is non-null and the fallback to "" cannot apply. Note that
                                // the view is read a second time here.
                                googleCode.element = codes(R.id.cv_content_google) ?: ""
                            } else {
                                ToastHelper.showMessage(context.getString(R.string.login_tip_inputCode))
                                // Returning here also leaves googleCode unchanged, so the caller's
                                // earlier value stays in place.
                                return
                            }
                        }

                        1 -> {
                            if (!TextUtils.isEmpty(
                                    codes(
                                        R.id.cv_content_phone
                                    )
                                )
                            ) {
                                phoneCode.element = codes(R.id.cv_content_phone) ?: ""
                            } else {
                                ToastHelper.showMessage(context.getString(R.string.login_tip_inputCode))
                                return
                            }
                        }

                        2 -> {
                            if (!TextUtils.isEmpty(
                                    codes(
                                        R.id.cv_content_mail
                                    )
                                )
                            ) {
                                mailCode.element = codes(R.id.cv_content_mail) ?: ""
                            } else {
                                ToastHelper.showMessage(context.getString(R.string.login_tip_inputCode))
                                return
                            }
                        }
                    }

                    // Arguments go in phone, mail, Google order.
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
