package com.selvolio.chainup.new_version.activity.personalCenter

import android.app.Activity
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/**
 * Identity verification by hand for the chosen country: the screen that the country step opens
 * (extras "dialingCode", "countryName", "numberCode").
 */
class RealNameCertificationChooseCountriesActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, dialingCode: String, countryName: String, numberCode: String) {
            activity.startActivity(Intent(activity, RealNameCertificationChooseCountriesActivity::class.java)
                .putExtra("dialingCode", dialingCode).putExtra("countryName", countryName).putExtra("numberCode", numberCode))
        }
    }
}
