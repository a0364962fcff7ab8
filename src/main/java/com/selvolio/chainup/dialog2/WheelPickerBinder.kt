/*
 * Sets up the currency wheel in a dialog and publishes its state through two shared Ref holders.
 * The item list goes into wheelData at bind time, and each selected position goes into currencyId.
 * The confirm handler reads the same refs, so both classes must be built with the same instances.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import androidx.core.content.ContextCompat
import com.biki.bikicoin.R
import com.wx.wheelview.widget.WheelView
import com.selvolio.chainup.new_version.redpackage.adapter.RedPackageWheelAdapter
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo
import kotlin.jvm.internal.Ref

internal class WheelPickerBinder(
        private val wheelData: Ref.ObjectRef<ArrayList<RedPackageInitInfo.Symbol>?>,
        private val context: Context,
        private val items: ArrayList<RedPackageInitInfo.Symbol>,
        private val currencyId: Ref.IntRef
) : com.timmy.tdialog.listener.OnBindViewListener {
    /**
     * Kept after binding so callers can reach the wheel; it is null until bindView runs or when
     * the layout has no such view.
     */
    var wheelView: WheelView? = null

    /**
     * Follows currencyId. It starts at 0, while currencyId keeps the caller's value until the
     * first selection event.
     */
    var selectedIndex = 0

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        wheelView = holder?.getView<WheelView>(R.id.wheelview)
        wheelView?.setWheelAdapter(RedPackageWheelAdapter(context))
        ///自定义皮肤(弱化当前)
        val style = WheelView.WheelViewStyle()
        style.selectedTextColor = ContextCompat.getColor(context, R.color.text_color)
        style.textColor = ContextCompat.getColor(context, R.color.normal_text_color)
        style.holoBorderColor = ContextCompat.getColor(context, R.color.line_color)
        style.backgroundColor = ContextCompat.getColor(context, R.color.bg_card_color)
        wheelView?.setSkin(WheelView.Skin.Holo)
        wheelView?.setWheelData(items)
        wheelData.element = items
        ///重新设置style
        wheelView?.setStyle(style)
        ///刷新
        wheelView?.invalidate()
        wheelView?.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<RedPackageInitInfo.Symbol> {
            override fun onItemSelected(position: Int, item: RedPackageInitInfo.Symbol?) {
                selectedIndex = position
                // Position indexes into items, so position 2 stores 2 and refers to items[2].
                currencyId.element = position
            }

        })
    }

}
