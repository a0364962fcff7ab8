/*
 * Static helpers that report whether the active network is available and read the app's version
 * name, mapping a null context or a failed lookup to false or an empty string.
 */
package app.futures.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkUtils {

    companion object {

        private fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        }

        fun isNetworkAvailable(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // When no network is active the chain yields null, and comparing with true turns that
            // into false.
            return getActiveNetworkInfo(context)?.isAvailable == true
        }

        fun getVersionName(context: Context): String {
            return try {
                val pm = context.packageManager
                val info = pm.getPackageInfo(context.packageName, 0)
                info.versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }

    }


}
