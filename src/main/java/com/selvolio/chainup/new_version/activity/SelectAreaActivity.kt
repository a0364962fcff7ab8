/*
 * Lets the user choose a country. onCreate parses the countryList array from LocaleUtils' country
 * JSON into countryList, shows a copy of it through CountryCodeAdapter, and filters the adapter on
 * each change of the search box. The filter answers through the adapter's callback, which replaces
 * the rows. A tap posts the tapped CountryInfo on the default EventBus and finishes.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.CountryCodeAdapter
import com.selvolio.chainup.bean.CountryInfo
import com.selvolio.chainup.util.LocaleUtils
import org.greenrobot.eventbus.EventBus

/**
 * Picks a country from the app's list, searched by name or dialing code; the choice goes out on
 * the event bus to the screen that opened this one, and this one closes.
 */
class SelectAreaActivity : NewBaseActivity() {
    private val countryList = ArrayList<CountryInfo>()

    /**
     * The full parsed list; filtering never changes it, because the adapter holds its own copy.
     */
    fun getCountryList(): ArrayList<CountryInfo> = countryList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)
        val json = LocaleUtils.getCountryJson(this)
        countryList.addAll(LocaleUtils.parseList(json.get("countryList").toString(), CountryInfo::class.java))
        val adapter = CountryCodeAdapter(ArrayList(countryList), this)
        adapter.callback = object : CountryCodeAdapter.FilterCallback {
            override fun onDataFiltered(list: ArrayList<CountryInfo>) {
                adapter.setNewData(list)
            }
        }
        val list = findViewById<RecyclerView>(R.id.rv_area)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(adapter.data[position])
            finish()
        }
        findViewById<EditText>(R.id.et_search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Each edit starts a new filter pass, and its results come back through callback.
                adapter.filter.filter(s)
            }
        })
    }
}
