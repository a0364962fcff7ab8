package com.selvolio.chainup.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.UserDataService

/**
 * The country list that ships with the app (assets/country.json), and the check that an OTC action
 * makes first: the user's identity must be verified in their country (auth level 1).
 */
object LocaleUtils {

    /**
     * True for a verified user; otherwise opens the pending screen (level 0, under review) or
     * identity verification, and returns false.
     */
    @JvmStatic
    fun check(context: Context): Boolean {
        val level = UserDataService.getInstance().authLevel
        if (level == 1) return true
        RouteNavigator.navigate(
            if (level == 0) "/personCenter/RealNameCertificaionSuccessActivity" else "/personCenter/RealNameCertificationActivity",
            null)
        return false
    }

    @JvmStatic
    fun checkPermission(context: Context): Boolean = check(context)

    /** {"countryList": [{cnName, enName, dialingCode, numberCode}, ...]} */
    @JvmStatic
    fun getCountryJson(context: Context): JsonObject =
        context.assets.open("country.json").reader().use { JsonParser.parseReader(it).asJsonObject }

    @JvmStatic
    fun <T> parseList(json: String, type: Class<T>): ArrayList<T> {
        val gson = Gson()
        return JsonParser.parseString(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, type) }
    }
}
