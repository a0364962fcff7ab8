package com.selvolio.chainup.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.biki.bikicoin.R
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.net.request.ApiRequestBuilder
import com.selvolio.chainup.net.request.query
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.sign.api.GeneralApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The app's update check: asks the server for its newest build (common/getVersion); a newer one
 * than this build is offered for download, and the download manager fetches it into the Download
 * folder (a root of the file provider) for InstallReceiver to install.
 */
object AppUpdateUtil {

    @JvmStatic
    fun checkUpdate(context: Context) {
        ApiClient.getInstance().createApiService(GeneralApi::class.java)
            .getVersion(ApiRequestBuilder().query("build" to VersionUtil.getVersionCode()))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : JsonResponseCallback(false) {
                override fun onSuccess(jsonObject: JSONObject) {
                    val data = jsonObject.optJSONObject("data") ?: return
                    if (data.optInt("build") <= VersionUtil.getVersionCode()) return
                    DialogUtils.showConfirmDialog(context, data.optString("content"), object : DialogUtils.ConfirmListener {
                        override fun onConfirm() = download(context, data.optString("downloadUrl"))
                    }, context.getString(R.string.update_text_new_version, data.optString("version")))
                }
            })
    }

    private fun download(context: Context, url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).lastPathSegment)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
