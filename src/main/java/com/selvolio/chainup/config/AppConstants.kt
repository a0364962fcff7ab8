package com.selvolio.chainup.config

import com.selvolio.chainup.util.LocaleUtil
import java.util.Locale

object AppConstants {
    /** The text with its "en-us" language tag (a link's lang parameter) in the app's language. */
    @JvmStatic
    fun localizeText(text: String): String =
        text.replace("en-us", LocaleUtil.getAppLocale().toLanguageTag().lowercase(Locale.ROOT))
}
