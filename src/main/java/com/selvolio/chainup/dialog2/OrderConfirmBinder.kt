/*
 * Fills an order-confirmation dialog with strings the caller has already formatted. Each text view
 * is set straight from one constructor argument, and each set is skipped when the holder is null.
 * The rate row is the only value this class builds itself.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity as c
import com.biki.bikicoin.R

internal class OrderConfirmBinder(
        private val price: String,
        private val priceValue: String,
        private val countLabel: String,
        private val countValue: String,
        private val balance: String,
        private val lend: String,
        private val rate: String,
        private val context: Context,
        private val tips: String
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        if (holder != null) {
            holder.setText(R.id.tv_price, price)
        }
        if (holder != null) {
            holder.setText(R.id.tv_price_value, priceValue)
        }
        if (holder != null) {
            holder.setText(R.id.tv_count, countLabel)
        }
        if (holder != null) {
            holder.setText(R.id.tv_count_value, countValue)
        }
        if (holder != null) {
            holder.setText(R.id.tv_balance, balance)
        }
        if (holder != null) {
            holder.setText(R.id.tv_lend, lend)
        }
        if (holder != null) {
            // Puts a literal percent sign and a localized suffix after the raw rate, so rate
            // "0.05" shows as "0.05%" followed by the tips text. The context must be an
            // AppCompatActivity, because another type fails the cast with ClassCastException.
            holder.setText(R.id.tv_rate, "$rate%${(context as c).resources.getString(R.string.new_lever_order_confirm_dialog_rate_tips)}")
        }
        if (holder != null) {
            holder.setText(R.id.tv_tips, tips)
        }

    }
}
