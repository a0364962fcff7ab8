/*
 * Builds and shows modal dialogs on top of the TDialog library, with one factory function per
 * dialog kind in the companion object. Each factory casts the given Context to AppCompatActivity
 * and hands its supportFragmentManager to a TDialog.Builder. It then picks a layout, width ratio,
 * gravity, dim level and outside-tap policy, and attaches a bind-view listener that fills the
 * layout plus a view-click listener for the ids registered through addOnClickListener. When the
 * bind step and the click step must share mutable state (a check flag, typed codes, a wheel
 * selection), the factory creates Ref boxes first and passes the same instances to both listeners.
 * Many public functions only reorder arguments and forward to another factory, and results reach
 * callers through the nested callback interfaces.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.biki.bikicoin.R
import com.timmy.tdialog.TDialog
import com.selvolio.chainup.contract.data.bean.TabInfo
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.grid.bean.TradeGridAIBean
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInfo
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo
import com.selvolio.chainup.new_version.redpackage.bean.TempBean
import com.selvolio.chainup.adapter.RebaseRecordAdapter
import com.selvolio.chainup.util.JsonUtils
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no instance state: every factory lives in the companion object, so callers write
 * DialogUtils.showX(...) directly. The nested interfaces are the only callback types these
 * factories accept.
 */
class DialogUtils {
    /**
     * Each call builds a fresh TDialog and fresh Ref boxes, so two calls to the same factory
     * produce two independent dialogs that share no selection or input state.
     */
    companion object {

        /**
         * Builds the grid warning dialog and returns it without showing it.
         */
        fun showGridWarnDialog(context: Context, listener: ConfirmCancelListener): TDialog {
            // The tip text is read once, before the dialog exists, and captured by the click
            // listener. A later change in the service is not seen by this dialog, and the null
            // argument is passed straight through.
            val tips = PublicInfoDataService.getInstance().getGridWarnTip(null)
            // Precondition for this and every factory below: context must be an AppCompatActivity,
            // because the unchecked cast throws ClassCastException for an application or service
            // context. Three ids are routed to the click listener here: btn_know, btn_cancel and
            // tv_text.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_grid_warn)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(AgreementTextBinder(context))
                .addOnClickListener(R.id.btn_know, R.id.btn_cancel, R.id.tv_text)
                .setOnViewClickListener(AgreementClickListener(context, tips, listener))
                .setOnKeyListener(BackKeyBlocker)
                .create()
            // Unlike most factories in this class, this one creates the dialog but never shows it.
            // The caller must call show() on the returned TDialog, or nothing appears despite the
            // function name.
            return dialog
        }

        /**
         * Alias kept for callers. It forwards unchanged to showSecurityCheckDialog, which shows
         * the sheet before returning it.
         */
        fun showSecurityAuthDialog(
            context: Context,
            type: Int,
            listener: DialogUtils.SubmitListener
        ): TDialog {
            return showSecurityCheckDialog(context, type, listener)
        }

        fun showHomepageWarnDialog(context: Context) {
            // Both values come from the shared PublicInfoDataService singleton. Nothing in this
            // function records that the warning was shown, so any marking must happen in the code
            // this dialog calls.
            val tips = PublicInfoDataService.getInstance().getHomepageWarnTip(null)
            val hasShow = PublicInfoDataService.getInstance().hasHomepageWarnShown()
            // Gate: the dialog appears only when the service reports it not yet shown and the tip
            // is non-empty. TextUtils.isEmpty treats null and "" the same way, so a missing tip
            // also suppresses the dialog.
            if (hasShow || TextUtils.isEmpty(tips)) {
                return
            }

            // A boxed flag shared by the binder and the click listener, so a change made while the
            // dialog is open is visible when btn_know is pressed. It starts as true, so if the
            // binder never writes to it the click listener reads true.
            val isKnow = Ref.BooleanRef()
            isKnow.element = true


            // btn_know is the only id routed to KnowWithdrawClickListener. Outside taps do not
            // dismiss, and a key listener object is attached.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_homepage_warn)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(ToggleIconBinder(tips, isKnow))
                .addOnClickListener(R.id.btn_know)
                .setOnViewClickListener(KnowWithdrawClickListener(isKnow))
                .setOnKeyListener(BackKeyListener)
                .create()
            // Nothing is returned, so the caller has no handle to dismiss this dialog from code.
            dialog.show()

        }

        /**
         * The binder takes its arguments in a different order from this signature (price title,
         * price value, count title, count value, then balances, rate, context, tip). Adding a
         * field means keeping both lists in step.
         */
        fun showLeverConfirmDialog(
            context: Context,
            priceTitle: String,
            countTitle: String,
            priceValue: String,
            countValue: String,
            currentUsableBalance: String,
            currentLendBalance: String,
            rate: String,
            tip: String,
            listener: ConfirmListener
        ) {
            // Cancel and know both route to CancelKnowClick, the only holder of the caller's
            // ConfirmListener. A new LeverConfirmKeyListener is constructed for each dialog.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_lever_confirm)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    OrderConfirmBinder(
                        priceTitle,
                        priceValue,
                        countTitle,
                        countValue,
                        currentUsableBalance,
                        currentLendBalance,
                        rate,
                        context,
                        tip
                    )
                )
                .addOnClickListener(R.id.btn_cancel, R.id.btn_know)
                .setOnViewClickListener(CancelKnowClick(listener))
                .setOnKeyListener(LeverConfirmKeyListener())
                .create()
            dialog.show()
        }

        /**
         * Forwarding wrapper whose target takes its parameters in another order: account fills
         * showEmailChangeDialog's newEmail slot and the listener moves last. With the defaults,
         * showEmailVerifyDialog(ctx, 2, l) becomes showEmailChangeDialog(ctx, 2, "", "", l).
         */
        fun showEmailVerifyDialog(
            context: Context,
            type: Int,
            listener: DialogUtils.VerifyListener,
            account: String = "",
            countryCode: String = ""
        ): TDialog {
            return showEmailChangeDialog(context, type, account, countryCode, listener)
        }

        /**
         * Alias for showSelectListDialog with the same argument order.
         */
        fun showSelectDialog(
            context: Context,
            list: ArrayList<String>,
            type: Int,
            listener: ListItemSelectListener
        ): TDialog {
            return showSelectListDialog(context, list, type, listener)
        }

        /**
         * Forwards to showPhoneChangeDialog. account becomes that function's newphone argument and
         * the listener moves to the end.
         */
        fun showAccountSecurityDialog(
            context: Context,
            type: Int,
            listener: DialogUtils.SubmitListener,
            account: String,
            countryCode: String
        ): TDialog {
            return showPhoneChangeDialog(context, type, account, countryCode, listener)
        }

        fun showPaymentActivateDialog(
            context: Context?, listener: ConfirmListener,
            array: JSONArray?
        ) {
            // Returns silently when there is no context, so callers may pass a nullable context
            // without checking it first.
            context ?: return
            // A null or empty payment array also shows nothing; for example, JSONArray() with
            // length 0 returns here. After this check the array is smart-cast to non-null for the
            // binder.
            if (array == null || array.length() <= 0)
                return
            // This dialog does dismiss on an outside tap, and no key listener is attached.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_otc_activate_paymentmethod_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(PaymentMethodBinder(array, context))
                .addOnClickListener(R.id.tv_goto_activation, R.id.tv_cancel)
                .setOnViewClickListener(ActivationClickListener(listener))
                .create()
            dialog.show()
        }

        fun showValidationMustWithTitleDialog(
            context: Context,
            listener: ConfirmListener,
            title: String
        ) {
            // Uses the same layout, button ids, size, gravity and outside-tap policy as
            // showValidationMustDialog. This variant is bound by ValidationStatusBinder from only
            // a title and the context, with a different click listener class.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_validation_must_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(ValidationStatusBinder(title, context))
                .addOnClickListener(R.id.tv_goto_set, R.id.tv_cancel)
                .setOnViewClickListener(GotoSettingsDialogListener(listener))
                .create()
            dialog.show()
        }

        fun showOtcSecurityEnableDialog(
            context: Context,
            listener: ConfirmListener,
            isPossible: Boolean
        ) {
            // Uses the same layout as showOtcSecurityDialog. This variant passes isPossible to
            // SafeAlertBinder2 and routes both buttons to GotoSetClickListener2.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_otc_trading_security_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(SafeAlertBinder2(context, isPossible))
                .addOnClickListener(R.id.tv_goto_set, R.id.tv_cancel)
                .setOnViewClickListener(GotoSetClickListener2(listener))
                .create()
            dialog.show()
        }

        fun showRebaseWarnDialog(
            context: Context,
            symbol: String,
            content: String
        ) {
            // The flag is seeded per symbol from the service, so a symbol for which
            // isRebaseWarnShown returns true starts with agree = true. The binder and
            // KnowClickSaver share this box, and the saver also receives the symbol.
            val agree = Ref.BooleanRef()
            agree.element = PublicInfoDataService.getInstance().isRebaseWarnShown(symbol)

            // Not dismissible by an outside tap; btn_know is the only routed click.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_rebase_warn)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(AgreementCheckBinder(content, agree))
                .addOnClickListener(R.id.btn_know)
                .setOnViewClickListener(KnowClickSaver(symbol, agree))
                .setOnKeyListener(BackKeyBlockerTwo)
                .create()
            dialog.show()
        }

        fun showOtcSecurityDialog(
            context: Context,
            listener: ConfirmListener
        ) {
            // Same layout as showOtcSecurityEnableDialog, but SafeAlertBinder gets only the
            // context. Both buttons go to CancelGotoSettingsListener, which holds the caller's
            // listener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_otc_trading_security_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(SafeAlertBinder(context))
                .addOnClickListener(R.id.tv_goto_set, R.id.tv_cancel)
                .setOnViewClickListener(CancelGotoSettingsListener(listener))
                .create()
            dialog.show()
        }

        /**
         * Forwards type, listener and mode to showSecurityByAccount. mode defaults to 0 here,
         * while the code-verify wrappers default their mode to 1.
         */
        fun showSecurityByAccountDialog(
            context: Context,
            type: Int,
            listener: DialogUtils.SubmitListener,
            mode: Int = 0,
            account: String = ""
        ): TDialog {
            return showSecurityByAccount(context, type, listener, mode)
        }

        /**
         * listener and cancelListener are both nullable. Passing null for either is allowed by the
         * signature, and what happens then is decided by ConfirmCancelClickListener.
         */
        fun showSimpleDialog(
            context: Context,
            content: String,
            isCancel: Boolean,
            listener: ConfirmListener?,
            title: String = "",
            cancelTitle: String = "",
            confrimTitle: String = "",
            isCancelable: Boolean = false,
            cancelListener: CancelListener? = null
        ) {
            // isCancel reaches both the binder and the click listener, so layout and click
            // handling follow the same flag. isCancelable and the optional cancelListener go only
            // to the click side. Empty title strings are forwarded as they are, and how they
            // render is up to MessageDialogBinder.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    MessageDialogBinder(
                        title,
                        isCancel,
                        cancelTitle,
                        context,
                        confrimTitle,
                        content
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(
                    ConfirmCancelClickListener(
                        cancelListener, listener, isCancel, isCancelable
                    )
                )
                .create()
            dialog.show()
        }

        /**
         * Alias for showSecurityCodeEntryDialog with identical argument order.
         */
        fun showSecurityCodeDialog(
            context: Context,
            type: Int,
            tType: Int,
            listener: SubmitListener,
            mode: Int
        ): TDialog {
            return showSecurityCodeEntryDialog(context, type, tType, listener, mode)
        }

        fun showVerificationInputDialog(
            context: Context,
            title: String,
            listener: InputConfirmListener,
            content: String
        ): TDialog {
            // Holds the typed code, starting as an empty string so a read before any input gets ""
            // rather than null. The binder receives this box and the listener, while
            // SecurityCancelListener2 receives only the listener, so the cancel path never sees
            // the code.
            val code = Ref.ObjectRef<String>()
            code.element = ""
            // A bottom sheet spanning the full screen width (aspect 1f) that does dismiss on an
            // outside tap.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    PasswordDialogBinder(
                        title,
                        content,
                        context,
                        code,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel, R.id.tv_confirm)
                .setOnViewClickListener(SecurityCancelListener2(listener))
                .create()
            dialog.show()
            // Shown before it is returned, so the caller's handle refers to a dialog that is
            // already visible and can be dismissed later.
            return dialog
        }

        fun showSelectListDialog(
            context: Context,
            list: ArrayList<String>,
            type: Int,
            listener: ListItemSelectListener
        ): TDialog {
            // Rows come from AddressListBinder, which also gets type and the selection listener.
            // The only routed click is tv_cancel, handled by the shared
            // CancelButtonDismissListener object rather than a new instance.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_new_dialog)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(AddressListBinder(list, type, context, listener))
                .addOnClickListener(R.id.tv_cancel)
                .setOnViewClickListener(CancelButtonDismissListener)
                .create()
            dialog.show()
            return dialog
        }

        fun showRedPackageDialog(
            context: Context,
            packageInfo: RedPackageInfo?,
            isShowBtn: Boolean = false
        ) {
            // Returns early when the hosting activity is already destroyed, so no dialog is
            // attached to a dead activity's fragment manager.
            if (context is AppCompatActivity && context.isDestroyed) {
                return
            }
            // No click ids are registered, so any interaction inside dialog_red_package is wired
            // by RedPackagePosterBinder. packageInfo may be null and is passed through unchecked.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_red_package)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    RedPackagePosterBinder(
                        context,
                        packageInfo,
                        isShowBtn
                    )
                )
                .create()
            dialog.show()
        }

        fun showPaymentConfirmDialog(
            context: Context,
            title: String,
            payment: String,
            accountName: String,
            peyAmount: String,
            listener: ConfirmListener,
            rightString: String = "",
            showConfirm: Boolean = false
        ) {
            // rightString and showConfirm default to "" and false and go to the binder with the
            // other display values. Both tv_confirm and tv_confirm_cancel route to
            // ConfirmCancelClick.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_confirm_payment)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    PaymentConfirmBinder(
                        rightString,
                        payment,
                        title,
                        accountName,
                        peyAmount,
                        showConfirm,
                        context
                    )
                )
                .addOnClickListener(R.id.tv_confirm, R.id.tv_confirm_cancel)
                .setOnViewClickListener(ConfirmCancelClick(listener))
                .create()
            dialog.show()
        }

        fun showSecurityCodeEntryDialog(
            context: Context,
            type: Int,
            tType: Int,
            listener: SubmitListener,
            mode: Int
        ): TDialog {
            // Three String boxes, all starting empty, let the binder's inputs write values that
            // are read later. VerifyViewBinder receives them in the order email, account, phone.
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""

            // Unlike showSecurityCheckDialog, which uses the same binder class, this sheet
            // dismisses on an outside tap and passes the caller's type, tType and mode through.
            // Cancel goes to the shared SecurityCancelClickListener3 object.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    VerifyViewBinder(
                        type,
                        context,
                        tType,
                        mode,
                        email,
                        account,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityCancelClickListener3)
                .create()

            dialog.show()
            return dialog
        }

        /**
         * Expression-bodied alias with defaults mode = 1 and isEmail = true. Its TDialog return
         * type is inferred from showCodeEntryDialog.
         */
        fun showCodeVerifyDialog(
            context: Context,
            type: Int,
            listener: DialogUtils.CodeVerifyListener,
            mode: Int = 1,
            isEmail: Boolean = true
        ) = showCodeEntryDialog(context, type, listener, mode, isEmail)

        fun showCodeEntryDialog(
            context: Context,
            type: Int,
            listener: CodeVerifyListener,
            mode: Int,
            isEmail: Boolean
        ): TDialog {
            // Four boxes this time, adding googleCode. All start as empty strings so the binder
            // can read them before any input without null checks.
            val user = Ref.ObjectRef<String>()
            user.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            val googleCode = Ref.ObjectRef<String>()
            googleCode.element = ""

            // Outside taps do not dismiss. The cancel id goes to SecurityDialogCloseListener,
            // which does not receive the CodeVerifyListener, so cancelling never reaches the
            // caller.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    VerifyFormBinder(
                        context,
                        isEmail,
                        type,
                        mode,
                        email,
                        user,
                        googleCode,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityDialogCloseListener)
                .create()
            dialog.show()
            return dialog
        }

        fun showPhoneChangeDialog(
            context: Context,
            type: Int,
            newphone: String,
            countryCode: String,
            listener: DialogUtils.SubmitListener
        ): TDialog {
            // Same three empty boxes as the other submit-style sheets. The binder also gets the
            // target phone and country code that the caller supplied.
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            // Outside taps do not dismiss; cancel is handled by the shared
            // SecurityCancelClickListener2 object.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    VerifyDialogBinder(
                        newphone,
                        context,
                        type,
                        countryCode,
                        email,
                        account,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityCancelClickListener2)
                .create()
            dialog.show()
            return dialog
        }

        fun showRechargeB2cDialog(
            context: Context,
            symbol: String,
            amount: String,
            imgUrl: String,
            listener: ConfirmListener
        ): TDialog {
            // The image URL, amount and symbol go only to VoucherDialogBinder. Both buttons route
            // to ConfirmClickHandler, the holder of the listener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_recharge_b2c)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    VoucherDialogBinder(
                        amount,
                        symbol,
                        imgUrl,
                        context
                    )
                )
                .addOnClickListener(R.id.tv_confirm, R.id.tv_cancel)
                .setOnViewClickListener(ConfirmClickHandler(listener))
                .create()

            dialog.show()
            return dialog
        }

        fun showContactBuyOrSellDialog(
            context: Context,
            numberContent: String,
            emailContent: String,
            listener: ConfirmListener
        ): TDialog {
            // Here the ConfirmListener goes to AccountInfoBinder rather than to the click side.
            // tv_cancel is handled by the shared CancelDismissListener object alone.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_contact_buy_or_sell_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    AccountInfoBinder(
                        numberContent,
                        emailContent,
                        context,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_cancel)
                .setOnViewClickListener(CancelDismissListener)
                .create()
            dialog.show()
            return dialog
        }

        fun showMiningExplainDialog(
            context: Context,
            bean: TradeGridAIBean.MiningExplain,
            listener: DialogUtils.ConfirmListener
        ): TDialog {
            // Not dismissible by an outside tap. btn_know routes to KnowClickListener with the
            // caller's listener, and a new key listener is created per dialog.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_mineral_explain)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    MiningExplainBinder(
                        bean,
                        context
                    )
                )
                .addOnClickListener(R.id.btn_know)
                .setOnViewClickListener(KnowClickListener(listener))
                .setOnKeyListener(MiningExplainKeyListener())
                .create()
            dialog.show()
            return dialog
        }

        fun showTabSelectDialog(
            context: Context,
            list: ArrayList<TabInfo>,
            type: Int,
            listener: DialogUtils.TabSelectListener
        ): TDialog {
            // Alias for showTabListDialog with identical argument order.
            return showTabListDialog(context, list, type, listener)
        }

        fun showTabListDialog(
            context: Context,
            list: ArrayList<TabInfo>,
            type: Int,
            listener: DialogUtils.TabSelectListener
        ): TDialog {
            // Same layout and sheet geometry as showSelectListDialog, but rows come from TabInfo
            // objects via TabListBinder, and cancel uses the shared CancelClickListener object.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_new_dialog)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(TabListBinder(list, type, context, listener))
                .addOnClickListener(R.id.tv_cancel)
                .setOnViewClickListener(CancelClickListener)
                .create()
            dialog.show()
            return dialog
        }

        fun showGridConfirmDialog(
            context: Context,
            priceRegion: String,
            content: String,
            count: String,
            amount: String,
            sellNum: String,
            income: String,
            isStrategy: Boolean,
            listener: ConfirmListener
        ) {
            // isStrategy is the only non-String value passed to the binder. Both buttons route to
            // KnowClickListener3, and outside taps do not dismiss.
            val dialog =
                TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.dialog_grid_confirm)
                    .setScreenWidthAspect(context, 0.8f)
                    .setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f)
                    .setCancelableOutside(false)
                    .setOnBindViewListener(
                        OrderInfoBinder(
                            priceRegion,
                            content,
                            count,
                            amount,
                            sellNum,
                            income,
                            isStrategy
                        )
                    )
                    .addOnClickListener(R.id.btn_cancel, R.id.btn_know)
                    .setOnViewClickListener(KnowClickListener3(listener))
                    .setOnKeyListener(
                        BackKeyListenerAlt
                    ).create()

            dialog.show()
        }

        /**
         * Takes a plain Kotlin lambda instead of ConfirmListener. ConfirmActionListener wraps it,
         * and the cancel and confirm ids both reach that wrapper.
         */
        fun showActionDialog(
            context: Context,
            content: String,
            isCancel: Boolean,
            listener: () -> Unit,
            title: String = "",
            cancelTitle: String = "",
            confrimTitle: String = ""
        ) {
            // Same layout and binder arguments as showSimpleDialog, but a KeyBackListener instance
            // is attached and there is no cancel callback or isCancelable option.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnKeyListener(KeyBackListener())
                .setOnBindViewListener(
                    CancelConfirmDialogBinder(
                        title,
                        isCancel,
                        cancelTitle,
                        context,
                        confrimTitle,
                        content
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(
                    ConfirmActionListener(
                        listener
                    )
                )
                .create()
            dialog.show()
        }

        fun showEmailChangeDialog(
            context: Context,
            type: Int,
            newEmail: String,
            countryCode: String,
            listener: VerifyListener
        ): TDialog {
            // Four empty boxes including main. The binder receives them in the order email, main,
            // account, phone, after the new email, context and type.
            val main = Ref.ObjectRef<String>()
            main.element = ""
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""


            // Outside taps do not dismiss. A new SecurityCancelClickListener4 is built per call,
            // and showAccountVerifyEntryDialog uses the same class.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    BindEmailVerifyBinder(
                        newEmail,
                        context,
                        type,
                        email,
                        main,
                        account,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityCancelClickListener4())
                .create()

            dialog.show()
            return dialog
        }

        fun showCreateRedPackageDialog(
            context: Context,
            bean: TempBean,
            listener: ConfirmListener
        ) {
            // RedPackageMoneyBinder reads only the TempBean. tv_cancel and tv_confirm both go to
            // DialogConfirmClickListener with the caller's listener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_create_red_package)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(RedPackageMoneyBinder(bean))
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnViewClickListener(DialogConfirmClickListener(listener))
                .create()
            dialog.show()
        }

        fun showRedPackageWheelDialog(
            context: Context,
            data: ArrayList<RedPackageInitInfo.Symbol>,
            listener: TabSelectListener,
        ) {
            // Wheel state: the selected list starts as null and the currency id as 0, and both
            // boxes go to WheelPickerBinder and to WheelConfirmClick. If confirm is handled before
            // the binder writes to them, the click side reads null and 0.
            val wheelData = Ref.ObjectRef<ArrayList<RedPackageInitInfo.Symbol>?>()
            wheelData.element = null
            val currencyId = Ref.IntRef()
            currencyId.element = 0
            // The only factory that also fixes a height: full width and 0.3f of the screen height,
            // anchored at the bottom. Outside taps do not dismiss.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_wheel_red_package)
                .setScreenWidthAspect(context, 1f)
                .setScreenHeightAspect(context, 0.3f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    WheelPickerBinder(
                        wheelData,
                        context,
                        data,
                        currencyId
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnViewClickListener(
                    WheelConfirmClick(
                        currencyId,
                        wheelData,
                        listener
                    )
                )
                .create()
            dialog.show()
        }

        fun showBacktestingPreviewDialog(
            context: Context,
            priceRegion: String,
            count: String,
            amount: String,
            sellNum: String,
            income: String,
            isReBuy: Boolean,
            isStrategy: Boolean,
            listener: ConfirmListener
        ) {
            // Unlike showGridConfirmDialog, this dialog takes isReBuy but passes it to neither
            // listener. Only btn_know is routed, to KnowClickListener2.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_grid_backtesting_preview)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    PriceInfoBinder(
                        priceRegion,
                        count,
                        amount,
                        sellNum,
                        income,
                        isStrategy
                    )
                )
                .addOnClickListener(R.id.btn_know)
                .setOnViewClickListener(KnowClickListener2(listener))
                .setOnKeyListener(
                    BackKeyListener3
                ).create()

            dialog.show()
        }

        /**
         * Alias with defaults mode = 1 and isEmail = true, the same defaults as
         * showCodeVerifyDialog.
         */
        fun showVerifyResultDialog(
            context: Context,
            type: Int,
            listener: VerifyResultListener,
            mode: Int = 1,
            isEmail: Boolean = true
        ): TDialog {
            return showVerifyResultEntryDialog(context, type, listener, mode, isEmail)
        }

        fun showVerifyResultEntryDialog(
            context: Context,
            type: Int,
            listener: VerifyResultListener,
            mode: Int,
            isEmail: Boolean
        ): TDialog {
            // Four empty String boxes, as in showCodeEntryDialog, shared between the binder and
            // the inputs it wires.
            val user = Ref.ObjectRef<String>()
            user.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            val googleCode = Ref.ObjectRef<String>()
            googleCode.element = ""

            // Unlike the other verification sheets, this one gives its cancel listener the
            // caller's VerifyResultListener, whose interface declares onCancel(). Outside taps do
            // not dismiss.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    VerifyResultBinder(
                        context,
                        isEmail,
                        type,
                        mode,
                        email,
                        user,
                        googleCode,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(VerifyResultCancelListener(listener))
                .create()
            dialog.show()
            return dialog
        }

        fun showFeedWarnDialog(context: Context, listener: ConfirmCancelListener): TDialog {
            // Same three routed ids as showGridWarnDialog, but no tip is fetched, and the dialog
            // is shown before it is returned.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_feed_warn)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(FeedWarnBinder(context))
                .addOnClickListener(R.id.btn_know, R.id.btn_cancel, R.id.tv_text)
                .setOnViewClickListener(FeedWarnClickListener(context, listener))
                .setOnKeyListener(FeedWarnKeyListener())
                .create()
            dialog.show()
            return dialog
        }

        fun showLeverWarnDialog(context: Context, listener: ConfirmCancelListener) {
            // The tip is read before building and handed to the click listener.
            val tips = PublicInfoDataService.getInstance().getLeverWarnTip(null)
            // The agreement flag starts as false and is shared by LeverWarnBinder and
            // LeverWarnClickListener. Only the click side also gets the tips and the caller's
            // listener.
            val isAgree = Ref.BooleanRef()
            isAgree.element = false
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_lever_warn)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(LeverWarnBinder(context, isAgree))
                .addOnClickListener(R.id.btn_know, R.id.btn_cancel, R.id.tv_text)
                .setOnViewClickListener(LeverWarnClickListener(context, tips, listener, isAgree))
                .setOnKeyListener(LeverWarnKeyListener())
                .create()
            dialog.show()
        }

        fun showConfirmDialog(
            context: Context,
            content: String,
            listener: ConfirmListener,
            title: String = "",
            cancelTitle: String = "",
            confirmTitle: String = "",
            cancelListener: CancelListener? = null
        ) {
            // The named cancelListener argument is needed because isCancelable sits between
            // confirmTitle and cancelListener in showSimpleDialog. Here isCancel is false and
            // isCancelable keeps its default of false.
            showSimpleDialog(
                context,
                content,
                false,
                listener,
                title,
                cancelTitle,
                confirmTitle,
                cancelListener = cancelListener
            )
        }

        fun showConfirmCancelDialog(
            context: Context,
            content: String,
            listener: ConfirmCancelListener,
            title: String = "",
            cancelTitle: String = "",
            confirmTitle: String = ""
        ) {
            // Forwards with isCancel fixed to false. The wide 0.9f layout and its dim level come
            // from showTwoButtonDialog.
            showTwoButtonDialog(context, content, false, listener, title, cancelTitle, confirmTitle)
        }

        fun showBackBlockedDialog(
            context: Context,
            content: String,
            isCancel: Boolean,
            listener: ConfirmListener,
            title: String = "",
            cancelTitle: String = "",
            confrimTitle: String = ""
        ) {
            // Same binder arguments as showSimpleDialog, with a NormalDialogKeyListener instance
            // attached. NormalDialogClickListener receives the listener and isCancel, but no
            // cancel callback.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnKeyListener(NormalDialogKeyListener())
                .setOnBindViewListener(
                    NormalDialogBinder(
                        title,
                        isCancel,
                        cancelTitle,
                        context,
                        confrimTitle,
                        content
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(NormalDialogClickListener(listener, isCancel))
                .create()
            dialog.show()
        }

        fun showInputDialog(
            context: Context,
            title: String,
            listener: InputConfirmListener,
            content: String
        ): TDialog {
            // Alias for showVerificationInputDialog with identical argument order.
            return showVerificationInputDialog(context, title, listener, content)
        }

        fun showValidationMustDialog(
            context: Context,
            listener: ConfirmListener,
            type: Int = 1,
            title: String = ""
        ) {
            // type defaults to 1 and, with title and context, goes only to ValidationMustBinder.
            // The click listener sees nothing but the caller's listener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_validation_must_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(ValidationMustBinder(type, title, context))
                .addOnClickListener(R.id.tv_goto_set, R.id.tv_cancel)
                .setOnViewClickListener(ValidationMustClickListener(listener))
                .create()
            dialog.show()
        }

        fun showRebaseRecordDialog(context: Context, data: JSONObject) {
            val records = Ref.ObjectRef<ArrayList<JSONObject>?>()
            // optJSONArray returns null when "records" is missing or not an array, and the result
            // of jsonArrayToList is treated below as possibly null.
            records.element = JsonUtils.jsonArrayToList(data.optJSONArray("records"))
            // Fall back to an empty list when there are no records
            if (records.element == null) {
                records.element = ArrayList()
            }
            // optString yields an empty string for a missing key, never null.
            val content = data.optString("content")
            // The same list instance backs the adapter and is passed to the binder, so both see
            // identical rows. The !! cannot fail after the fallback above.
            val adapter = RebaseRecordAdapter(records.element!!)
            // Outside taps do not dismiss, and no caller callback is involved: btn_know goes to a
            // fresh RebaseRecordClickListener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_rebase_record)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(RebaseRecordBinder(content, context, adapter, records.element!!))
                .addOnClickListener(R.id.btn_know)
                .setOnViewClickListener(RebaseRecordClickListener())
                .setOnKeyListener(RebaseRecordKeyListener())
                .create()
            dialog.show()
        }

        fun showTradingPermissionsDialog(
            context: Context,
            listener: ConfirmListener,
            type: Int = 1,
            title: String = ""
        ) {
            // type defaults to 1 and, with title, goes only to the binder.
            // showRedPackageConditionDialog reuses this factory with type -1.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_otc_trading_trading_permissions_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(TradingPermissionsBinder(type, title, context))
                .addOnClickListener(R.id.tv_goto_set, R.id.tv_cancel)
                .setOnViewClickListener(TradingPermissionsClickListener(listener))
                .create()
            dialog.show()
        }

        fun showRedPackageConditionDialog(context: Context) {
            // The listener is created here, so callers of the red-package condition dialog supply
            // none.
            val listener = RedPackageConditionListener()
            val title = context.getString(R.string.red_package_condition)
            // Example: on any activity this shows the trading-permissions layout bound with type
            // -1 and the red_package_condition string as its title.
            showTradingPermissionsDialog(context, listener, -1, title)
        }

        fun showSecurityByAccount(
            context: Context,
            type: Int,
            listener: SubmitListener,
            mode: Int
        ): TDialog {
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            // The binder gets only context, type, mode and listener. Outside taps do not dismiss,
            // and cancel uses a fresh AccountSecurityCancelListener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    VerifyBinder(
                        context,
                        type,
                        mode,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(AccountSecurityCancelListener())
                .create()
            dialog.show()
            return dialog
        }

        fun showSecurityCheckDialog(
            context: Context,
            type: Int,
            listener: SubmitListener
        ): TDialog {
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            // VerifyViewBinder gets -1 in its first and fourth slots and this function's type in
            // the third. Compare showSecurityCodeEntryDialog, which passes type, tType and mode
            // there: showSecurityCheckDialog(ctx, 5, l) binds as VerifyViewBinder(-1, ctx, 5, -1,
            // ...).
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    VerifyViewBinder(
                        -1,
                        context,
                        type,
                        -1,
                        email,
                        account,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityCheckCancelListener.instance)
                .create()
            // Cancel is routed to the single SecurityCheckCancelListener.instance, shared by every
            // dialog built here.
            dialog.show()
            return dialog
        }

        fun showPhoneBindVerifyDialog(
            context: Context,
            type: Int,
            listener: SubmitListener,
            account: String,
            countryCode: String
        ): TDialog {
            // Forwards to showPhoneBindDialog. account becomes newphone and the listener moves
            // last.
            return showPhoneBindDialog(context, type, account, countryCode, listener)
        }

        fun showPhoneBindDialog(
            context: Context,
            type: Int,
            newphone: String,
            countryCode: String,
            listener: SubmitListener
        ): TDialog {
            val account = Ref.ObjectRef<String>()
            account.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            // PhoneBindBinder takes the listener before the phone box, unlike VerifyDialogBinder,
            // where phone comes before the listener. Keep that order when editing either call.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    PhoneBindBinder(
                        newphone,
                        context,
                        type,
                        countryCode,
                        email,
                        account,
                        listener,
                        phone
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(PhoneBindCancelListener())
                .create()
            dialog.show()
            return dialog
        }

        fun showLeverSelectDialog(
            context: Context,
            jsonObject: JSONObject?,
            type: Int,
            listener: TabSelectListener
        ): TDialog {
            // The only dialog anchored at Gravity.TOP. No click ids or view-click listener are
            // registered, so all interaction, including delivery of the selected position, goes
            // through LeverSelectBinder.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.dialog_layout_lever_new)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.TOP)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(LeverSelectBinder(jsonObject, context, type, listener))
                .create()
            dialog.show()
            return dialog
        }

        fun showTipDialog(
            context: Context,
            content: String,
            listener: ConfirmListener?,
            title: String = "",
            cancelTitle: String = ""
        ) {
            // Single-button form: isCancel is true, while confirm title, isCancelable and
            // cancelListener keep their defaults.
            showSimpleDialog(context, content, true, listener, title, cancelTitle)
        }

        fun showNoticeDialog(
            context: Context,
            content: String,
            listener: ConfirmListener?,
            title: String,
            cancelTitle: String
        ) {
            // Same layout and key listener as showBackBlockedDialog. There is no isCancel flag and
            // no confirm title, and the nullable listener goes straight to NoticeClickListener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(false)
                .setOnKeyListener(NormalDialogKeyListener())
                .setOnBindViewListener(NoticeDialogBinder(title, cancelTitle, context, content))
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(NoticeClickListener(listener))
                .create()
            dialog.show()
        }

        fun showAccountVerifyDialog(
            context: Context,
            account: String,
            type: Int,
            mode: Int,
            listener: SubmitListener
        ): TDialog {
            // Reorders arguments: account moves after type, so showAccountVerifyDialog(ctx, "a",
            // 3, 0, l) calls showAccountVerifyEntryDialog(ctx, 3, "a", 0, l).
            return showAccountVerifyEntryDialog(context, type, account, mode, listener)
        }

        fun showCancelableDialog(
            context: Context,
            content: String,
            isCancel: Boolean,
            listener: ConfirmListener,
            title: String,
            cancelTitle: String,
            confrimTitle: String
        ) {
            // Differs from showBackBlockedDialog in that outside taps dismiss it and no key
            // listener is attached.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    CancelableDialogBinder(
                        title,
                        isCancel,
                        cancelTitle,
                        context,
                        confrimTitle,
                        content
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(CancelableClickListener(listener, isCancel))
                .create()
            dialog.show()
        }

        fun showAccountVerifyEntryDialog(
            context: Context,
            type: Int,
            account: String,
            mode: Int,
            listener: SubmitListener
        ): TDialog {
            // Same three empty boxes as the other submit sheets. The binder receives them in the
            // order email, user, phone.
            val user = Ref.ObjectRef<String>()
            user.element = ""
            val phone = Ref.ObjectRef<String>()
            phone.element = ""
            val email = Ref.ObjectRef<String>()
            email.element = ""
            // Unlike the similar phone and email sheets, this one dismisses on an outside tap.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(
                    AccountVerifyBinder(
                        type,
                        context,
                        account,
                        mode,
                        email,
                        user,
                        phone,
                        listener
                    )
                )
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(SecurityCancelClickListener4())
                .create()
            dialog.show()
            return dialog
        }

        fun showTwoButtonDialog(
            context: Context,
            content: String,
            isCancel: Boolean,
            listener: ConfirmCancelListener,
            title: String,
            cancelTitle: String,
            confrimTitle: String
        ) {
            // The only factory using 0.9f for both width and dim; the other centred dialogs use
            // 0.8f. isCancel goes to both the binder and TwoButtonClickListener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_normal_dialog)
                .setScreenWidthAspect(context, 0.9f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.9f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                    TwoButtonDialogBinder(
                        title,
                        isCancel,
                        cancelTitle,
                        context,
                        confrimTitle,
                        content
                    )
                )
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
                .setOnViewClickListener(TwoButtonClickListener(listener, isCancel))
                .create()
            dialog.show()
        }

        fun showSingleInputDialog(
            context: Context,
            title: String,
            listener: InputListener
        ): TDialog {
            // Input box starting as "". It goes only to SingleInputBinder, together with the
            // listener and the title.
            val input = Ref.ObjectRef<String>()
            input.element = ""
            // Cancel uses PhoneBindCancelListener, the same class as showPhoneBindDialog.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_security_verification_adapter)
                .setScreenWidthAspect(context, 1f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(SingleInputBinder(title, input, listener))
                .addOnClickListener(R.id.tv_security_cancel)
                .setOnViewClickListener(PhoneBindCancelListener())
                .create()
            dialog.show()
            return dialog
        }

        fun showCancelOrderDialog(
            context: Context,
            listener: ConfirmListener
        ) {
            // Check flag starting as false, shared by CancelOrderBinder and
            // CancelOrderClickListener, so the click side reads whatever the binder's view last
            // wrote.
            val isChecked = Ref.BooleanRef()
            isChecked.element = false
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_cancel_order)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(CancelOrderBinder(isChecked, context))
                .addOnClickListener(R.id.tv_confirm, R.id.tv_order_cancel)
                .setOnViewClickListener(CancelOrderClickListener(isChecked, listener))
                .create()
            dialog.show()
        }

        fun showSellerCancelOrderDialog(
            context: Context,
            listener: ConfirmListener
        ) {
            // SellerCancelOrderBinder takes no arguments, so nothing caller-specific is bound.
            // Only the click side receives the listener.
            val dialog = TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_cancel_order_by_seller_dialog)
                .setScreenWidthAspect(context, 0.8f)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.8f)
                .setCancelableOutside(true)
                .setOnBindViewListener(SellerCancelOrderBinder())
                .addOnClickListener(R.id.tv_confirm, R.id.tv_order_cancel)
                .setOnViewClickListener(SellerCancelOrderClickListener(listener))
                .create()
            dialog.show()
        }

    }
    /**
     * The most widely used callback. Factories hand it to their click listeners or binders rather
     * than calling onConfirm themselves.
     */
    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * Accepted by the tab list, the lever selector and the red-package wheel, each of which
     * reports a single Int position.
     */
    interface TabSelectListener {
        fun onTabSelected(position: Int)
    }

    /**
     * Receives the whole list back together with the chosen index, so the listener can look up
     * data[position] itself.
     */
    interface ListItemSelectListener {
        fun onItemSelected(data: java.util.ArrayList<String>, position: Int)
    }

    /**
     * All three values are nullable. Implementations must handle null, since the factories never
     * check what is passed.
     */
    interface SubmitListener {
        fun onSubmit(email: String?, code: String?, google: String?)
    }

    /**
     * Used by showCodeEntryDialog, whose binder holds phone, email, google-code and user boxes.
     */
    interface CodeVerifyListener {
        fun onCodeVerify(phone: String?, email: String?, google: String?, extra: String?)
    }

    /**
     * Used by the email-change sheet. Note that the parameter order here (email, code, phone,
     * extra) differs from CodeVerifyListener.
     */
    interface VerifyListener {
        fun onVerify(email: String?, code: String?, phone: String?, extra: String?)
    }

    /**
     * Two-method callback. The verification-input dialog passes it to both its binder and its
     * cancel listener, so either path may call it.
     */
    interface InputConfirmListener {
        fun onCancel()
        fun onInput(account: String)
    }

    /**
     * The only verification callback that also defines onCancel. showVerifyResultEntryDialog
     * passes it to its cancel listener as well as its binder.
     */
    interface VerifyResultListener {
        fun onVerifyResult(phone: String?, email: String?, google: String?, extra: String?)
        fun onCancel()
    }

    /**
     * Optional extra callback for showSimpleDialog and showConfirmDialog; null is their default.
     */
    interface CancelListener {
        fun onCancel()
    }

    /**
     * Confirm-or-cancel pair, used by the grid, feed and lever warnings and by the two-button
     * dialog.
     */
    interface ConfirmCancelListener {
        fun onConfirm()
        fun onCancel()
    }



    /**
     * Two-string result callback with both values nullable.
     */
    interface TwoStringListener {
        fun onResult(s1: String?, s2: String?)
    }


    /**
     * Receives the single input of showSingleInputDialog. The parameter is non-null, unlike most
     * other callbacks here.
     */
    interface InputListener {
        fun onInput(text: String)
    }



}
