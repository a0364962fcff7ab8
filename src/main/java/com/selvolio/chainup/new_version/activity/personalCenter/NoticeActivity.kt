/*
 * Lists notices fetched from the server and opens a tapped notice in the web detail screen by
 * route. The list is filled once, on init, from getNoticeList(1, 20). The request runs on the IO
 * scheduler, and its result reaches the main thread, where the adapter's data is replaced.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.NoticeAdapter
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.bean.dev.NoticeBean
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.net.retrofit.RetrofitCallback

/** The notices, as the home page's "more" and its notice entry open them: the server's first page. */
class NoticeActivity : BaseActivity() {
    private val adapter = NoticeAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.activity_notice

    override fun onInit(savedInstanceState: Bundle?) {
        setTitle(R.string.notice_title)
        val list = findViewById<RecyclerView>(R.id.rv_notice)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // A row opens the notice's detail, as a notice on the home page does.
        adapter.setOnItemClickListener { _, _, position ->
            val notice = adapter.data[position]
            RouteNavigator.navigate("/web/ItemDetailActivity", Bundle().apply {
                // The notice's id, not a link, travels as web_url, paired with the Notice web
                // type.
                putString("web_url", notice.id.toString())
                putString("head_title", notice.title)
                putInt("web_type", WebType.Notice.type)
            })
        }
        ApiClient.getService().getNoticeList(1, 20)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<NoticeBean>() {
                override fun onSuccess(data: NoticeBean?) {
                    // A null body or a null list clears the adapter instead of leaving old rows
                    // shown.
                    adapter.setNewData(data?.noticeInfoList ?: emptyList())
                }
            })
    }
}
