/*
 * Shows a list of coin names passed in by the caller and returns the one the user taps. The list
 * and the current choice arrive as intent extras and go to the adapter. A tap puts the chosen name
 * back under the same key used for the current choice, sets RESULT_OK and closes the screen. Views
 * are looked up through a lazily built id cache.
 */
package com.selvolio.chainup.lend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.lend.adapter.SelectCoinAdapter
import com.selvolio.chainup.wedegit.LinearDividerDecoration

@Route(path = "/lend/ChooseCoinActivity")
class ChooseCoinActivity : BaseActivity() {

    private var coinList: ArrayList<String> = arrayListOf()
    private var selectedCoin: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()

        // A missing extra gives an empty list, so the screen opens with no rows instead of
        // failing.
        coinList = intent.getStringArrayListExtra("lend_coin_list") as ArrayList<String>? ?: arrayListOf()
        // An empty string stands for no current choice.
        selectedCoin = intent.getStringExtra("lend_select_coin") ?: ""

        val adapter = SelectCoinAdapter(coinList, selectedCoin)
        val listId = ViewIds.rvList
        (getCachedView(listId) as RecyclerView?)?.setHasFixedSize(true)
        (getCachedView(listId) as RecyclerView?)?.layoutManager = LinearLayoutManager(getHost())
        (getCachedView(listId) as RecyclerView?)?.addItemDecoration(LinearDividerDecoration(this))
        (getCachedView(listId) as RecyclerView?)?.let { rvList ->
            adapter.bindToRecyclerView(rvList)
            (getCachedView(listId) as RecyclerView?)?.adapter = adapter

            adapter.setOnItemClickListener { adapter, view, position ->
                val result = Intent()
                // The name is read from the adapter's own data, so the row position maps to the
                // same list that was passed in.
                result.putExtra("lend_select_coin", adapter.getData()[position] as String)
                this.setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_choose_coin

    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up once by id and caches them
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result counts as a miss, so an id that was not found is searched again on the
        // next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
