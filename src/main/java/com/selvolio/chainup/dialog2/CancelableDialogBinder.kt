/*
 * Fills the confirm dialog layout from constructor values: an optional title, then either a
 * confirm button alone or a cancel and confirm pair chosen by showCancel, then the body text.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R

/**
 *
 *  <p>确认对话框</p>
 */
class CancelableDialogBinder(
    private val title: String,
    private val showCancel: Boolean,
    private val confirmText: String,
    private val context: Context,
    private val cancelText: String,
    private val content: String
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // An empty title leaves tv_title as the layout defines it; only a non-empty title is
        // passed to setGone with true and then set.
        if(!TextUtils.isEmpty(title)) {
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }
        //不显示取消按钮
        if (showCancel) {
            // When showCancel is true, tv_cancel is passed false to setGone, so only the confirm
            // button's text is set here.
            holder?.setGone(R.id.tv_cancel,false)
            if(TextUtils.isEmpty(confirmText)) {
                holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // The default cancel label is set first and then overwritten when cancelText is
            // non-empty, so an empty cancelText keeps the default.
            holder?.setText(R.id.tv_cancel, context.getString(R.string.common_text_btnCancel))
            if(cancelText.isNotEmpty()) {
                holder?.setText(R.id.tv_cancel, cancelText)
            }
            if(TextUtils.isEmpty(confirmText)) {
                holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        }
        holder?.setText(R.id.tv_content, content)
    }
}
