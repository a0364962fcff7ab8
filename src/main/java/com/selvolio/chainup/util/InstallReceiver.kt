/*
 * Starts the system package installer when DownloadManager reports a finished download. onReceive
 * reacts only to ACTION_DOWNLOAD_COMPLETE and hands the download id to installApk, which looks up
 * that download's local URI, turns it into a File and opens it with an ACTION_VIEW intent typed as
 * an APK. From Android 7.0 the file is exposed as a FileProvider content URI with read permission
 * granted, on earlier versions as a plain file URI. Any exception is printed and reported with a
 * toast.
 */
package com.selvolio.chainup.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            // Defaults to -1 when the extra is absent; installApk then skips the query and starts
            // nothing.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            installApk(context, downloadId)
        }
    }

    private fun installApk(context: Context, downloadApkId: Long) {
        try {
            var apkFile: File? = null

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            if (downloadApkId != -1L) {
                val query = DownloadManager.Query()
                query.setFilterById(downloadApkId)
                // With the status filter, a failed or unfinished download yields no row, so
                // apkFile stays null and no installer opens.
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                downloadManager.query(query)?.let { c ->
                    if (c.moveToFirst()) {
                        val downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        if (!TextUtils.isEmpty(downloadFileUri)) {
                            val uri = Uri.parse(downloadFileUri)
                            Log.e("MM", "uri : $uri")
                            val path = uri.path
                            apkFile = File(path)
                        }
                    }
                    c.close()
                }
            }
            val install = Intent(Intent.ACTION_VIEW)
            apkFile?.let { file ->
                Log.e("MM", "InstallReceiver apk : ${file.absolutePath}")
                // NEW_TASK lets the activity start from a receiver context, which is not an
                // activity.
                install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val data: Uri
                // 判读版本是否在7.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    data = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file);
                } else {
                    data = Uri.fromFile(file)
                }
                install.setDataAndType(data, "application/vnd.android.package-archive")
                context.startActivity(install)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastHelper.showMessage("install apk failed")
        }
    }
}
