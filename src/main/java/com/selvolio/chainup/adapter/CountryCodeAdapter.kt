/*
 * Binds country entries to list rows and filters them by typed text. SelectAreaActivity supplies
 * the full list through getCountryList, and CountryFilter matches against it on a worker thread.
 * publishResults then replaces countries, passes the new list to callback and refreshes the view.
 * A caller has to set callback before filtering if it wants to receive the results.
 */
package com.selvolio.chainup.adapter

import android.text.TextUtils
import android.widget.Filter
import android.widget.Filterable
import com.biki.bikicoin.R
import com.selvolio.chainup.bean.CountryInfo
import com.selvolio.chainup.new_version.activity.SelectAreaActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList
import java.util.Locale

/**
 *@Description  选择区域适配器
 */
class CountryCodeAdapter(
        data: ArrayList<CountryInfo>,
        context: SelectAreaActivity
) : BaseQuickAdapter<CountryInfo, BaseViewHolder>(R.layout.item_list_counrty_code, data), Filterable {

    /**
     * Holds the latest filter result; publishResults replaces it, and this is the list that
     * callback receives.
     */
    var countries: ArrayList<CountryInfo> = data
    val activity: SelectAreaActivity? = context
    private var filter: CountryFilter? = null
    var callback: FilterCallback? = null

    override fun convert(helper: BaseViewHolder?, item: CountryInfo?) {
        // The device default locale is checked each time a row is bound, so any zh variant shows
        // cnName and every other language shows enName.
        if(Locale.getDefault().language.startsWith("zh")){
            helper?.setText(R.id.tv_area_name,item?.cnName)
        } else {
            helper?.setText(R.id.tv_area_name,item?.enName)
        }
        helper?.setText(R.id.tv_area_code,item?.dialingCode)
    }

    interface FilterCallback{
        fun onDataFiltered(list:ArrayList<CountryInfo>)
    }

    override fun getFilter(): Filter {
        // The filter field is only read here, so a new CountryFilter is built on each call.
        return filter?:CountryFilter(countries)
    }

    inner class CountryFilter(countries:ArrayList<CountryInfo>) : Filter() {

        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val result = Filter.FilterResults()
            var count = 0
            // Empty text returns the activity's full list unchanged, with its size as the count.
            if (TextUtils.isEmpty(constraint)){
                result.values = activity?.getCountryList()
                count = activity?.getCountryList()?.size!!
            }else{
                val filterArray = ArrayList<CountryInfo>()
                for(item in activity?.getCountryList()!!){
                    // Matching is by prefix on the trimmed, lowercased text: " Chi " becomes "chi"
                    // and matches an enName of "China", while dialingCode is compared as-is
                    // against that lowercased text.
                    if(item.cnName.toLowerCase().startsWith(constraint.toString().trim().toLowerCase())
                            || item.enName.toLowerCase().startsWith(constraint.toString().trim().toLowerCase())
                            || item.dialingCode.startsWith(constraint.toString().trim().toLowerCase())) {
                        filterArray.add(item)
                    }
                }
                result.values = filterArray
                count = filterArray.size
            }
            result.count = count
            return result
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // When values is null the previous countries list is kept, but callback and the
            // refresh still run.
            if (results.values != null) {
                countries = results.values as ArrayList<CountryInfo>
            }
            callback?.onDataFiltered(countries)
            notifyDataSetChanged()//刷新界面
        }

    }
}
