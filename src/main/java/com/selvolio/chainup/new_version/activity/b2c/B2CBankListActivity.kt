/*
 * Shows the B2C bank list for the current coin and hands the tapped bank back to the caller as a
 * JSON string. initView styles the toolbar, binds BankListAdapter to rv_bank and starts the first
 * loadBankList. onResume fetches again each time the screen returns. Each successful fetch passes
 * bankId to the adapter before replacing its rows, so the adapter holds the id before it draws the
 * new data.
 */
package com.selvolio.chainup.new_version.activity.b2c

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.ui.adapter.BankListAdapter

import kotlinx.android.synthetic.main.activity_bank_list.*

import org.json.JSONObject

@Route(path = "/asset/B2CBankListActivity")
class B2CBankListActivity : BaseActivity() {

    /**
     * ARouter fills this from the "bank_id" extra, and it stays empty when the caller sends none.
     * It is read only when a response arrives.
     */
    @JvmField
    @Autowired(name = "bank_id")
    var bankId = ""

    override fun getLayoutId(): Int = R.layout.activity_bank_list

    val adapter = BankListAdapter()

    /**
     * The coin is read from coinInfo4B2c on every call rather than cached. An empty "data" array
     * returns early, and a missing one is skipped by the safe call. In both cases the adapter
     * keeps the rows it already shows.
     */
    private fun loadBankList() {
        val financeRepository = getTaskHelper()
        val coinInfo = PublicInfoDataService.getInstance().coinInfo4B2c
        addDisposable(financeRepository.getB2CBankList(coinInfo, object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {
                val data = jsonObject.optJSONArray("data")
                if (data?.length() == 0) return
                data?.let {
                    Log.d(getClassName(), "========bankID:$bankId=====")

                    adapter.updateBankId(bankId)

                    val arr = ResponseParser.toJsonObjectList(it)

                    adapter.setNewData(arr)

                }
            }
        }))
    }

    override fun initView() {

        setSupportActionBar(toolbar)

        toolbar?.setNavigationOnClickListener {
            finish()
        }

        collapsingToolbarLayout?.setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color))
        collapsingToolbarLayout?.setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color))
        collapsingToolbarLayout?.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT_BOLD)
        collapsingToolbarLayout?.setExpandedTitleGravity(Gravity.BOTTOM)



        rv_bank?.layoutManager = LinearLayoutManager(getHost())
        // Without the list there is nothing else to set up
        adapter.bindToRecyclerView(rv_bank ?: return)
        // This comes after bindToRecyclerView because the layout-id overload inflates the empty
        // view against the bound RecyclerView. The empty view shows while the adapter has no rows.
        adapter.setEmptyView(R.layout.ly_empty_withdraw_address)

        rv_bank?.adapter = adapter
        // A tap serializes the chosen row with toString(), puts it on this activity's own launch
        // intent as "bank_json", and returns that intent with RESULT_OK. The isNotEmpty guard
        // stops a tap from indexing into an empty list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data
            if (data.isNotEmpty()) {
                val bankJson = (data[position] as JSONObject).toString()

                intent?.putExtra("bank_json", bankJson)

                setResult(Activity.RESULT_OK, intent)
                this@B2CBankListActivity.finish()
            }
        }

        // This is the first fetch. onResume below requests the list again, so it is loaded on
        // creation and on every return.
        loadBankList()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadBankList()
    }


}
