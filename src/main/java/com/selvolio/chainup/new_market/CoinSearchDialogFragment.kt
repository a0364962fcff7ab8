/*
 * Builds its pages from the cached market zones when its view is created, keeping the visible
 * zones that match tradeType, each as a TradeSwitchSymbolFragment under a tab named by the zone's
 * biz_name. While started it is registered on the event bus: it posts the trimmed search text as
 * event 8 on every edit and dismisses itself on event 9. tradeType is saved with the instance
 * state and read back in onCreate, so a dialog that the system rebuilds pages the same zones.
 */
package com.selvolio.chainup.new_market

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.biki.bikicoin.R
import com.google.android.material.tabs.TabLayout
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.common.enums.TradeType
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.network.ResponseParser
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The trade page's symbol picker: one TradeSwitchSymbolFragment page per zone of the trade type
 * (lever zones for margin, grid zones for grid, the others for spot), a search box whose text goes
 * to the pages as event 8, and closing once a page reports a pick (event 9).
 */
class CoinSearchDialogFragment(private var tradeType: Int) : DialogFragment() {

    // The system makes the dialog again without arguments when it restores it; the trade type then
    // comes from the saved state.
    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the restored type, not the 0 of the no-argument
        // constructor, picks the zones.
        tradeType = savedInstanceState?.getInt("trade_type") ?: tradeType
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("trade_type", tradeType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialogfg_coin_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titles = ArrayList<String>()
        val pages = ArrayList<Fragment>()
        // A null zone list gives no tabs and an empty pager.
        for (zone in ResponseParser.toJsonObjectList(MarketCache.getMarketJson()) ?: arrayListOf<JSONObject>()) {
            // isHidden must be exactly 0; a missing key also reads as 0.
            if (zone.optInt("isHidden") == 0 && isOfTradeType(zone.optString("biz_type"))) {
                titles.add(zone.optString("biz_name"))
                pages.add(TradeSwitchSymbolFragment(zone, tradeType))
            }
        }
        // Each !! throws if the layout lacks that view.
        val pager = view.findViewById<ViewPager>(ViewIds.viewPager)!!
        pager.adapter = MarketFragment.MarketPagerAdapter(childFragmentManager, titles, pages)
        view.findViewById<TabLayout>(ViewIds.tabLayout)!!.setupWithViewPager(pager)
        view.findViewById<EditText>(R.id.et_search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Posted on every edit: " btc " goes out as "btc", and an emptied box posts "".
                EventBusHelper.post(MessageEvent(8).withContent(s?.toString()?.trim() ?: ""))
            }
        })
    }

    /**
     * Margin keeps only "lever" zones and grid only "grid" zones; any other type keeps every zone
     * except lever, grid and contract.
     */
    private fun isOfTradeType(bizType: String) = when (tradeType) {
        TradeType.LEVER_TRADE.value -> bizType == "lever"
        TradeType.GRID_TRADE.value -> bizType == "grid"
        else -> bizType != "lever" && bizType != "grid" && bizType != "contract"
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog's window exists, so the sheet fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so a stopped dialog does not react to event 9.
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // dismissAllowingStateLoss still closes the dialog if its state was already saved.
        if (event.type == 9) dismissAllowingStateLoss()
    }
}
