/*
 * Sets up a shared security dialog layout so that only the password row shows, then attaches a
 * confirm handler that checks the typed password. On a non-empty entry it copies the text into the
 * caller's Ref.ObjectRef and passes it to InputConfirmListener.onInput. The Ref lets the code that
 * built the dialog read the entered password after the click.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils

import com.biki.bikicoin.R
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.new_version.view.PwdSettingView
import com.selvolio.chainup.util.ToastHelper

import kotlin.jvm.internal.Ref

// 密码输入对话框绑定器
internal class PasswordDialogBinder(
    private val title: String?,
    private val hint: String?,
    private val context: Context,
    private val passwordRef: Ref.ObjectRef<String>,
    private val listener: DialogUtils.InputConfirmListener
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_title, title)
        // Of the verification rows, only rl_pwd_layout is made visible; the title row, Google,
        // phone, mail, account and divider views are hidden.
        holder?.setGone(R.id.tv_pwd_title, false)
        holder?.setGone(R.id.rl_pwd_layout, true)
        holder?.setGone(R.id.rl_google_layout, false)
        holder?.setGone(R.id.rl_phone_layout, false)
        holder?.setGone(R.id.rl_mail_layout, false)
        holder?.setGone(R.id.ce_account, false)
        holder?.setGone(R.id.v_line, false)

        // 设置密码输入框提示文字
        (holder?.getView(R.id.pwd_login_pwd) as PwdSettingView?)
            ?.setHintEditText(hint)

        // 设置确认按钮
        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)
            ?.setEnable(true)

        // 设置确认按钮点击事件
        (holder?.getView(R.id.tv_confirm) as CommonlyUsedButton?)
            ?.setListener(object : CommonlyUsedButton.ButtonClickListener {
                // Runs on each confirm tap; the password view is looked up again here, so the text
                // checked is the text at tap time.
                override fun onClick() {
                    // 验证输入
                    if (TextUtils.isEmpty(
                            (holder?.getView(
                                R.id.pwd_login_pwd
                            ) as PwdSettingView?)?.text
                        )
                    ) {
                        ToastHelper.showMessage(context.getString(R.string.register_tip_inputPassword))
                        // An empty entry shows a toast and returns without touching passwordRef or
                        // calling onInput; nothing in this handler dismisses the dialog.
                        return
                    }

                    // 保存密码到外部传入的引用对象
                    passwordRef.element = (holder?.getView(
                        R.id.pwd_login_pwd
                    ) as PwdSettingView?)?.text ?: ""

                    // 执行用户定义的onInput回调
                    listener.onInput(passwordRef.element)
                }
            })
    }

}
