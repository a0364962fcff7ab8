/*
 * Binds the phone verification dialog and collects its codes. At bind time it lays out the phone
 * row, adds the google row when googleStatus is 1, and configures the phone verify view. On
 * confirm it checks the required codes, stores them in the shared refs and passes all three refs
 * to onSubmit.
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

class PhoneBindBinder(
    private val phone: String,
    private val context: Context,
    private val otype: Int,
    private val country: String,
    private val googleRef: Ref.ObjectRef<String>,
    private val phoneRef: Ref.ObjectRef<String>,
    private val listener: DialogUtils.SubmitListener?,
    private val mailRef: Ref.ObjectRef<String>
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)
        holder?.setText(R.id.tv_mail_title, UserDataService.getInstance().mobileNumber)
        holder?.setText(R.id.tv_phone_title, phone)
        holder?.setText(R.id.tv_google_title, context.getString(R.string.personal_text_googleCode))


        // Google row visibility is fixed at bind time, while the click handler reads googleStatus
        // again when the button is pressed.
        if (UserDataService.getInstance().googleStatus == 1) {
            holder?.setGone(R.id.rl_google_layout, true)
        } else {
            holder?.setGone(R.id.rl_google_layout, false)
        }
        holder?.setGone(R.id.rl_mail_layout, false)
        holder?.setGone(R.id.rl_phone_layout, true)


        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setOtypeForPhone(otype)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setAccount(phone)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setCountry(country)
        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.setupVerify(1,true,phone)

        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setEnable(true)
        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                // A google code is required only when googleStatus is 1; otherwise googleRef keeps
                // whatever value the caller gave it.
                if (UserDataService.getInstance().googleStatus == 1) {
                    val code: String? =
                        (holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode()
                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showMessage(
                            context.getString(R.string.toast_no_mobile_code)
                        )
                        return
                    } else {
                        // googleRef is written before the phone check, so a click that then fails
                        // on the phone code still leaves the new google code in the ref.
                        googleRef.element =
                            (holder?.getView(R.id.cv_content_google) as ComVerifyView?)?.getCode()
                                ?: ""
                    }
                }

                // Unlike VerifyResultBinder, this is required whatever phoneStatus is.
                val phoneCode: String? = (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode()

                // Example: with googleStatus 0 and phone code 123456, phoneRef becomes 123456 and
                // is submitted with mailRef and googleRef unchanged.
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastHelper.showMessage(
                        context.getString(R.string.toast_no_mobile_code)
                    )
                    return
                } else {
                    phoneRef.element =
                        (holder?.getView(R.id.cv_content_phone) as ComVerifyView?)?.getCode()
                            ?: ""
                }


                // mailRef is never written here, so onSubmit receives the caller's value for it.
                listener?.onSubmit(phoneRef.element, mailRef.element, googleRef.element)
            }
        })
    }
}
