/*
 * Sets up a security-verification dialog with a phone code input plus optional mail and Google
 * code inputs, and collects the codes when confirm is tapped. The entered codes are written into
 * Ref.ObjectRef holders shared with the caller and then passed to the submit listener. The user
 * singleton's googleStatus and mailVerifyStatus decide which optional sections appear, while the
 * phone section is always shown.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.new_version.view.ComVerifyView
import com.selvolio.chainup.util.ToastHelper
import kotlin.jvm.internal.Ref

internal class VerifyDialogBinder(
    private val account: String,
    private val context: Context,
    private val otype: Int,
    private val country: String,
    private val googleCodeRef: Ref.ObjectRef<String>,
    private val phoneCodeRef: Ref.ObjectRef<String>,
    private val mailCodeRef: Ref.ObjectRef<String>,
    private val submitListener: DialogUtils.SubmitListener
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // The account input and its divider are removed; the phone row shows account as its title
        // instead.
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)
        holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().email)
        holder?.setText(R.id.tv_phone_title, account)
        holder?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))
        // The Google and mail rows appear only when their status equals 1; any other value removes
        // them.
        if (UserDataService.getInstance().googleStatus == 1) {
            holder?.setGone(R.id.rl_google_layout, true)
        } else {
            holder?.setGone(R.id.rl_google_layout, false)
        }
        if (UserDataService.getInstance().mailVerifyStatus == 1) {
            // The mail verifier receives the operation type, and setupVerify(-1) is called, only
            // when its row is visible.
            holder?.setGone(R.id.rl_mail_layout, true)
            (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.setOtypeForEmail(otype)
            (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.setupVerify(-1)
        } else {
            holder?.setGone(R.id.rl_mail_layout, false)
        }
        // The phone verifier is always given the operation type, account and country before
        // setupVerify is called with the account.
        holder?.setGone(R.id.rl_phone_layout, true)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setOtypeForPhone(otype)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setAccount(account)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setCountry(country)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setupVerify(1, false, account)


        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setEnable(true)

        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            // googleStatus is read again at click time, so this check follows the current
            // singleton value rather than the one used during binding.
            override fun onClick() {
                if (UserDataService.getInstance().googleStatus == 1) {
                    // TextUtils.isEmpty treats a null code as empty, including one from a missing
                    // view, so the click stops here with a toast.
                    if (TextUtils.isEmpty((holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode())) {
                        ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code))
                        return
                    } else {
                        googleCodeRef.element = (holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode()
                            ?: ""
                    }
                }
                // run is inline, so a return inside it leaves onClick, not just this block.
                run {
                    if (TextUtils.isEmpty((holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode())) {
                        ToastHelper.showMessage(context.getString(R.string.toast_no_mobile_code))
                        return
                    } else {
                        phoneCodeRef.element = (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode()
                            ?: ""
                    }
                }
                // The mail code is optional: an empty code leaves mailCodeRef unchanged, so
                // whatever value the caller put there is submitted.
                if (!TextUtils.isEmpty((holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.getCode())) {
                    mailCodeRef.element = (holder?.getView(R.id.cv_content_mail) as ComVerifyView?)?.getCode()
                        ?: ""
                }
                // This line is reached only when the required phone and Google codes are present. The
                // arguments go in the order phone, mail, Google.
                submitListener.onSubmit(phoneCodeRef.element, mailCodeRef.element, googleCodeRef.element)
            }

        })
    }
}
