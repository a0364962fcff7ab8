/*
 * Shows the account's cash flow by scene. onInit binds the record list and the tab listener, then
 * loadScenes asks the server for the scenes and adds one tab for each, preselecting the one whose
 * key matches the "scene" extra. Selecting a tab runs loadRecords for that scene's key, and its
 * answer replaces the adapter's rows. Tapping a row hands the record and the selected scene to
 * CashFlowDetailActivity through its launcher's LiveData. Tabs are added in the order of scenes,
 * so a tab position indexes scenes directly.
 */
package com.selvolio.chainup.new_version.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.bean.fund.CashFlowBean
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.net.api.ApiService
import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.body
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.new_version.bean.CashFlowSceneBean
import com.selvolio.chainup.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The account's cash flow: a tab for each scene of the server's list (deposits, withdrawals,
 * transfers), the records of the chosen one, and a record's detail on a tap.
 */
class CashFlow4Activity : BaseActivity() {
    /**
     * A getter, so createApiService runs again on each access instead of being kept in a field.
     */
    private val api get() = ApiClient.getInstance().createApiService(ApiService::class.java)
    private val requests = ApiRequestBuilder()
    /**
     * Filled once from the scene answer, in tab order.
     */
    private val scenes = ArrayList<CashFlowSceneBean.Scene>()
    private val adapter = RecordAdapter()

    companion object {
        @JvmStatic
        fun start(activity: Activity, scene: String) {
            // The scene key only preselects the matching tab once the scenes load; a key with no
            // matching scene leaves the first tab selected.
            activity.startActivity(Intent(activity, CashFlow4Activity::class.java).putExtra("scene", scene))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cash_flow

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        val list = findViewById<RecyclerView>(R.id.rv_cash_flow)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.item_new_empty)
        adapter.setOnItemClickListener { _, _, position -> openDetail(adapter.data[position]) }
        // Attached before loadScenes adds any tab, so the later selection of a tab fires
        // onTabSelected and loads that scene's first records.
        findViewById<TabLayout>(R.id.tab_scene)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = loadRecords(scenes[tab.position].key)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        loadScenes(intent.getStringExtra("scene") ?: "")
    }

    private fun loadScenes(first: String) {
        addDisposable(api.getExTransferScene(requests.body()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : RetrofitCallback<CashFlowSceneBean>() {
                override fun onSuccess(data: CashFlowSceneBean?) {
                    val tabs = findViewById<TabLayout>(R.id.tab_scene)!!
                    // A null answer or list returns here, leaving no tabs and no records.
                    scenes.addAll(data?.sceneList ?: return)
                    // Passing true for the matching key selects that tab as it is added, which
                    // fires the listener; with keys a, b, c and first b, tab 1 is selected and b's
                    // records load.
                    for (scene in scenes) tabs.addTab(tabs.newTab().setText(scene.keyText), scene.key == first)
                    // When no key matched, nothing is selected yet and the position is -1, so the
                    // first tab is selected instead; with no tabs at all getTabAt returns null and
                    // nothing happens.
                    if (tabs.selectedTabPosition < 0) tabs.getTabAt(0)?.select()
                }

                override fun onFailure(code: Int, msg: String?) = ToastUtils.showToast(false, msg)
            }))
    }

    private fun loadRecords(scene: String?) {
        // Always page 1 with at most 50 records; no further pages are requested.
        addDisposable(api.getCashFlowList(requests.body("transactionScene" to scene, "page" to 1, "pageSize" to 50))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : RetrofitCallback<CashFlowBean>() {
                // A missing list empties the adapter, which then shows the empty view.
                override fun onSuccess(data: CashFlowBean?) = adapter.setNewData(data?.financeList ?: emptyList())

                override fun onFailure(code: Int, msg: String?) = ToastUtils.showToast(false, msg)
            }))
    }

    /** The detail screen reads the record and its scene from its launcher's holders. */
    private fun openDetail(record: CashFlowBean.Finance) {
        val tabs = findViewById<TabLayout>(R.id.tab_scene)!!
        // The selected position indexes scenes, because both hold the scenes in the same order.
        CashFlowDetailActivity.launcher.sceneLiveData.value = scenes[tabs.selectedTabPosition]
        CashFlowDetailActivity.launcher.financeLiveData.value = record
        CashFlowDetailActivity.launcher.start(this)
    }

    private class RecordAdapter : BaseQuickAdapter<CashFlowBean.Finance, BaseViewHolder>(R.layout.item_cash_flow, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: CashFlowBean.Finance) {
            helper.setText(R.id.tv_coin, CoinManager.getShowName(item.coinSymbol))
                .setText(R.id.tv_amount, item.amount)
                .setText(R.id.tv_status, item.statusText)
                .setText(R.id.tv_create_time, item.createTime)
        }
    }

}
