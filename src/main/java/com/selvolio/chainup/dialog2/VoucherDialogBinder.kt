package com.selvolio.chainup.dialog2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.ImageView

import com.biki.bikicoin.R
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ImageLoader

// 转账凭证对话框绑定器
internal class VoucherDialogBinder(
    private val amount: String,
    private val unit: String,
    private val imageUrl: String,
    private val context: Context
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // A null holder leaves the dialog untouched, with no image load.
        if (holder != null) {
            // 设置金额
            holder.setText(
                R.id.tv_amount,
                BigDecimalUtils.formatAmount(amount) + " " + unit
            )

            Log.d("转账凭证", "======imageUrl:$imageUrl=====")


            // 设置图片
            ImageLoader.loadImage(
                context as Activity,
                imageUrl,
                holder.getView(R.id.iv_voucher) as ImageView?

            )
        }

    }
}
