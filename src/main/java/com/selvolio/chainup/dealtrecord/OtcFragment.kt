/*
 * Builds the page in onViewCreated. The coin buttons come from the getOtcPublicInfo reply, and
 * checking the first one fires the coin listener, which does the first loadAds. After that,
 * switching coin or side loads again. Each load records its (coin, side) in search, and a reply
 * fills the list only if it still matches. All requests go into disposables, which are cleared
 * when the view goes, so late replies do not reach a dead view.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.google.gson.Gson
import com.selvolio.chainup.bean.PersonAdsBean
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.activity.otcTrading.NewVersionPersonInfoActivity
import com.selvolio.chainup.new_version.view.AdItemClickListener
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.ui.adapter.PersonAdsAdapter
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The OTC page that OtcMainActivity hosts: the server's ads for a coin (one of the OTC coins), on
 * the Buy tab those that sell to the user, on the Sell tab those that buy from them; an ad opens
 * its trader's page. A back arrow closes the host when the argument "showBackImg" is true.
 */
class OtcFragment : Fragment(), AdItemClickListener {
    private val requests = FinanceRepository()
    private val disposables = CompositeDisposable()
    /**
     * Replaced by a fresh adapter in onViewCreated, so each new view gets its own list bound to
     * it; both versions use this fragment as the click listener.
     */
    private var adapter = PersonAdsAdapter(arrayListOf(), this)
    private var coin: String? = null
    /**
     * The (coin, side) of the latest request; replies for anything else are dropped.
     */
    private var search: Pair<String?, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val back = view.findViewById<View>(R.id.iv_back)!!
        // Without arguments, or when the flag is false, the arrow is hidden.
        back.visibility = if (arguments?.getBoolean("showBackImg") == true) View.VISIBLE else View.GONE
        back.setOnClickListener { activity?.finish() }
        val list = view.findViewById<RecyclerView>(R.id.recycler_adList)
        list.layoutManager = LinearLayoutManager(context)
        adapter = PersonAdsAdapter(arrayListOf(), this)
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.ly_empty_withdraw_address)
        view.findViewById<RadioGroup>(R.id.rg_ad_type).setOnCheckedChangeListener { _, _ -> loadAds() }
        val coins = view.findViewById<RadioGroup>(R.id.rg_coin)
        coins.setOnCheckedChangeListener { group, checkedId ->
            coin = group.findViewById<RadioButton>(checkedId)?.text?.toString()
            loadAds()
        }
        disposables.add(requests.getOtcPublicInfo(object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                // A reply without data or coinList adds no buttons, so nothing is checked and no
                // ads are loaded.
                val names = jsonObject.optJSONObject("data")?.optJSONArray("coinList") ?: return
                for (i in 0 until names.length()) {
                    coins.addView(RadioButton(context).apply { id = View.generateViewId(); text = names.optString(i) })
                }
                // check() fires the listener above, which starts the first load for the first
                // coin.
                if (coins.childCount > 0) coins.check(coins.getChildAt(0).id)
            }
        }))
    }

    private fun loadAds() {
        // The Buy tab asks for "sell" ads, meaning traders who sell to the user. Any other state,
        // including no checked button, asks for "buy".
        val side = if (view?.findViewById<RadioGroup>(R.id.rg_ad_type)?.checkedRadioButtonId == R.id.rb_buy) "sell" else "buy"
        val asked = Pair(coin, side)
        search = asked
        disposables.add(requests.searchOtc(coin, side, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                // Only the reply to the latest search fills the list.
                if (asked != search) return
                val data = jsonObject.optJSONObject("data") ?: return
                // Replaces the whole list with the reply's adList.
                adapter.setNewData(Gson().fromJson(data.toString(), PersonAdsBean::class.java).adList)
            }
        }))
    }

    override fun onAdItemClick(item: PersonAdsBean.AdList) {
        NewVersionPersonInfoActivity.start(requireContext(), item.uid)
    }

    override fun onDestroyView() {
        // clear disposes pending requests but leaves the container usable, so a recreated view can
        // add new ones.
        disposables.clear()
        super.onDestroyView()
    }
}
