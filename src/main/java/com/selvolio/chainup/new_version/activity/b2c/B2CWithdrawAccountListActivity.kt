/*
 * Lists the user's B2C withdraw accounts for the current coin and lets the user pick, add, edit or
 * delete one. Every onResume and every successful delete calls loadAccountList, which refills
 * accountList and hands it to WithdrawAccountAdapter. Because of this, changes made on the account
 * screen appear when the user comes back. Tapping a row child either returns the chosen id to the
 * caller or opens the account screen in edit mode, and a long-press asks for confirmation before
 * deleteAccount runs.
 */
package com.selvolio.chainup.new_version.activity.b2c

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.adapter.WithdrawAccountAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.common.router.RouteNavigator

import kotlinx.android.synthetic.main.activity_b2_cwithdraw_account_list.*

import org.json.JSONObject

@Route(path = "/main/B2CWithdrawAccountListActivity")
class B2CWithdrawAccountListActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_b2_cwithdraw_account_list


    /**
     * This listener holds no state, so a single object serves the right-hand toolbar text. It
     * opens the account screen with type 0, while editing below uses type 2 plus the account id.
     */
    private object AddAccountClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            RouteNavigator.navigate("/asset/B2CWithdrawAccountActivity", Bundle().apply {
                putInt("type", 0)
            })
        }

    }

    /**
     * This is read once when the activity is constructed, so every reload on this screen uses the
     * same coin even if the shared value changes later.
     */
    private var coinInfo: String = PublicInfoDataService.getInstance().coinInfo4B2c
    /**
     * This list is passed to the adapter's constructor and again to setNewData. loadAccountList
     * clears and refills it, and the child-click listener indexes it by position.
     */
    val accountList = ArrayList<JSONObject>()
    val accountAdapter = WithdrawAccountAdapter(accountList)

    override fun initView() {

        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener {
            finish()
        }

        collapsingToolbarLayout?.setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color))
        collapsingToolbarLayout?.setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color))
        collapsingToolbarLayout?.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT_BOLD)
        collapsingToolbarLayout?.setExpandedTitleGravity(Gravity.BOTTOM)

        findViewById<TextView>(R.id.tv_right)?.setOnClickListener(AddAccountClickListener)

        rv_withdraw_account?.layoutManager = LinearLayoutManager(getHost())
        // Without the list there is nothing else to set up
        accountAdapter.bindToRecyclerView(rv_withdraw_account ?: return)
        accountAdapter.setEmptyView(R.layout.ly_empty_withdraw_address)

        rv_withdraw_account?.adapter = accountAdapter

        // A tap on cl_main returns the row's id through the launch intent with RESULT_OK and
        // closes this screen. A tap on btn_edit opens the editor and leaves this screen open
        // underneath. Other child ids do nothing.
        accountAdapter.setOnItemChildClickListener { adapterRef, view, position ->
            if (!accountList.isEmpty()) {
                val obj = accountList[position]
                val id = obj.optString("id")


                when (view.id) {
                    R.id.cl_main -> {
                        intent?.putExtra("withdraw_id", id)
                        setResult(Activity.RESULT_OK, intent)
                        this@B2CWithdrawAccountListActivity.finish()
                    }
                    R.id.btn_edit -> {
                        RouteNavigator.navigate("/asset/B2CWithdrawAccountActivity", Bundle().apply {
                            putInt("type", 2)
                            putString("withdraw_id", id)
                        })
                    }
                }
            }
        }

        // The long-press reads the row from accountAdapter.data rather than from accountList.
        // Returning true consumes the press, so it does not also fire as a click.
        accountAdapter.setOnItemChildLongClickListener { adapterRef, view, position ->
            val it = accountAdapter.data[position] as JSONObject
            val id = it.optString("id")
            DialogUtils.showConfirmDialog(getHost(), "确定删除?", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    deleteAccount(id)
                }
            }, "删除")
            true
        }

    }

    /**
     * Only a successful response reloads the whole list from the server; the row is never removed
     * locally. A failed delete leaves the shown list unchanged.
     */
    fun deleteAccount(id: String) {
        addDisposable(getTaskHelper().deleteAccount(id, object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {
                loadAccountList()

            }
        }))
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadAccountList()
    }

    /**
     * accountList is cleared before parsing, and return@let leaves only the inner block. An empty
     * or missing "list" therefore still reaches setNewData as an empty list, and the empty view
     * replaces stale rows. For example, deleting the last account reloads into the empty layout.
     */
    private fun loadAccountList() {

        val financeRepository = getTaskHelper()
        addDisposable(financeRepository.getB2CWithdrawAccountList(coinInfo, callback = object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {

                accountList.clear()

                jsonObject.optJSONObject("data")?.let {
                    val data = it.optJSONArray("list")
                    if (data?.length() == 0) return@let
                    data?.let {
                        // This copies the elements from 0 until length in server order. With three
                        // entries it adds indices 0, 1 and 2.
                        for (i in 0.until(it.length())) {
                            accountList.add(it.optJSONObject(i))
                        }
                    }
                }
                accountAdapter.setNewData(accountList)
            }
        }))
    }

}
