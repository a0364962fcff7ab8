package com.selvolio.chainup.new_version.kline.bean

/** One K-line entry; only named as the element type of a Gson list (KLineListTypeToken). */
class KLineBean
