package com.selvolio.chainup.new_version.activity.personalCenter

import android.content.Context
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/** Choosing the app's language: the screen that the settings open, in its shortest form. */
class OTCChooseLanguageActivity : NewBaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OTCChooseLanguageActivity::class.java))
        }
    }
}
