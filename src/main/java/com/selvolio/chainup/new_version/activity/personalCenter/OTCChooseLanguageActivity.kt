/*
 * Shows a fixed list of language codes with display names, ticks the one LanguageUtil reports as
 * selected, and switches the app to a tapped language. A pick is stored through LocaleUtil and
 * sent to the server only when a user is logged in. The main screen is then started in a fresh
 * task, which clears the existing task's screens, this one included.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.bean.RateBean
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.new_version.activity.NewMainActivity
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.util.LanguageUtil
import com.selvolio.chainup.util.LocaleUtil

/**
 * Choosing the app's language among those that it knows (LocaleUtil's codes, under the names that
 * the settings show), the current one ticked. A pick is stored, told to the server for a signed-in
 * user, and the main screen restarts in it, as the currency screen does.
 */
class OTCChooseLanguageActivity : NewBaseActivity() {
    /**
     * Each RateBean pairs a code (id) with the name shown in its row. The boolean is not read
     * here, because the tick comes from comparing ids with the current language.
     */
    val languages = arrayListOf(
        RateBean("en_US", "English", false), RateBean("zh_CN", "中文-简体", false), RateBean("el_GR", "中文-繁体", false),
        RateBean("ko_KR", "한국어", false), RateBean("ja_JP", "日本語", false), RateBean("vi_VN", "Tieng Viet", false),
        RateBean("ru_RU", "русский", false), RateBean("mn_MN", "Монгол", false), RateBean("es_ES", "Spanish", false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otc_choose_currency_symbol)
        // This is read once, so the tick shows the language at creation and does not move on a
        // tap; a tap restarts the main screen instead.
        val current = LanguageUtil.instance.selectedLanguage
        val adapter = object : BaseQuickAdapter<RateBean, BaseViewHolder>(R.layout.item_bank, languages) {
            override fun convert(helper: BaseViewHolder, item: RateBean) {
                helper.setText(R.id.tv_bank, item.name)
                helper.setImageResource(R.id.iv_selected, R.drawable.selected)
                helper.setVisible(R.id.iv_selected, item.id == current)
            }
        }
        val list = findViewById<RecyclerView>(R.id.rv_location)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> choose(languages[position].id) }
    }

    private fun choose(language: String) {
        LocaleUtil.setLanguage(this, language)
        if (UserDataService.getInstance().isLoggedIn) {
            // Nothing waits for this call: its callback is empty, and the restart below follows at
            // once.
            FinanceRepository().changeLanguage(language, object : JsonResponseCallback(false) {})
        }
        startActivity(Intent(this, NewMainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OTCChooseLanguageActivity::class.java))
        }
    }
}
