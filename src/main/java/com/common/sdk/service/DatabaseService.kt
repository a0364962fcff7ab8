/*
 * Writes LogCollect records to the log database off the main thread. startAction packs an action
 * string and payload into an Intent and starts the service; onHandleIntent reads them back and
 * passes the record to insertLogCollect, which upserts by URL or inserts tag-only records.
 */
package com.common.sdk.service

import android.app.IntentService
import android.content.Intent
import android.os.Parcelable
import app.core.AppContext
import app.core.db.LogDatabaseHolder
import app.core.db.entity.LogCollect

/**
 *  description：数据库服务，用于存储和插入数据
 */
class DatabaseService : IntentService("DatabaseService") {

    companion object {
        /**
         * Only action_insert_log_collect attaches the payload, which must be Parcelable or the
         * cast throws in the caller.
         */
        fun startAction(action: String, dataParcelable: Any?) {

            val intent = Intent(AppContext.application, DatabaseService::class.java)
            intent.putExtra("action", action)
            when (action) {

                "action_insert_log_collect" ->
                    intent.putExtra("action_insert_log_collect", dataParcelable as Parcelable)

            }
            AppContext.application.startService(intent)

        }
    }

    /**
     * 执行插入数据
     */
    private fun insertLogCollect(logCollect: LogCollect) {
        // Records without a URL are stored only if they have a tag; otherwise they are dropped.
        if (logCollect.url.isNullOrEmpty()) {
            //说明是其他数据 只含有tag
            if (!logCollect.tag.isNullOrEmpty()) {
                LogDatabaseHolder.INSTANCE.getLogDao().insert(logCollect)
            }
        } else {
            // Matching by URL and reusing that row's id keeps one row per URL.
            val byUrl = LogDatabaseHolder.INSTANCE.getLogDao().findByUrl(logCollect.url!!)
            //之前存储过,则更新数据
            if (byUrl != null) {
                logCollect.id = byUrl.id
                LogDatabaseHolder.INSTANCE.getLogDao().update(logCollect)
            } else {
                LogDatabaseHolder.INSTANCE.getLogDao().insert(logCollect)
            }
        }


    }

    override fun onHandleIntent(intent: Intent?) {

        intent?.apply {
            val action = getStringExtra("action")
            when (action) {
                "action_insert_log_collect" -> {
                    val logCollectParcelableExtra = getParcelableExtra<LogCollect>("action_insert_log_collect")

                    logCollectParcelableExtra?.apply {
                        // Errors are printed and swallowed rather than crashing the service.
                        try {

                            insertLogCollect(logCollectParcelableExtra)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }

    }
}
