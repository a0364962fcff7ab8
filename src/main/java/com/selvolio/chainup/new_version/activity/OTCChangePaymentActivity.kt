/*
 * Lets the user pick a kind of payment to add. onCreate binds the adapter, then asks
 * getOtcPublicInfo for the OTC config and lists each kind in data.payments, with "open" set to
 * true for the kinds whose key is in the "payments" extra. Tapping a kind opens
 * EditPaymentActivity with 0 and a JSON string holding the kind's key and title, and this screen
 * closes.
 */
package com.selvolio.chainup.new_version.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.PaymentAdapter
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.activity.asset.EditPaymentActivity
import com.selvolio.chainup.sign.request.RequestHelper
import kotlinx.android.synthetic.main.activity_change_payment.*
import org.json.JSONObject

/**
 * Adding an OTC payment method (extra "payments": the kinds already bound): the kinds that the OTC
 * config offers, those bound marked; a kind opens its form.
 */
class OTCChangePaymentActivity : NewBaseActivity() {
    companion object {
        fun start(activity: Activity, payments: ArrayList<String>) {
            activity.startActivity(Intent(activity, OTCChangePaymentActivity::class.java).putStringArrayListExtra("payments", payments))
        }
    }

    private val adapter = PaymentAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_payment)
        // A missing extra counts as nothing bound, so every kind shows open as false.
        val bound = intent.getStringArrayListExtra("payments") ?: ArrayList()
        rv_payment_kind.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(rv_payment_kind)
        adapter.setOnItemClickListener { _, _, position ->
            val kind = adapter.data[position]
            EditPaymentActivity.start(this, 0, JSONObject().put("payment", kind.optString("key")).put("title", kind.optString("title")).toString())
            // Because this screen finishes, backing out of the form skips past it.
            finish()
        }
        RequestHelper().getOtcPublicInfo(object : JsonResponseCallback(this) {
            override fun onSuccess(jsonObject: JSONObject) {
                // A missing data object or payments list leaves the list empty.
                val kinds = jsonObject.optJSONObject("data")?.optJSONArray("payments") ?: return
                val rows = ArrayList<JSONObject>()
                for (i in 0 until kinds.length()) {
                    // put changes the config's own entry and returns it, so each row is that entry
                    // with the "open" flag added.
                    rows.add(kinds.getJSONObject(i).put("open", bound.contains(kinds.getJSONObject(i).optString("key"))))
                }
                adapter.setNewData(rows)
            }
        })
    }
}
