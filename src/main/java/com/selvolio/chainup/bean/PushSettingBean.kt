package com.selvolio.chainup.bean

/** The push switches (push/setting): "1" is on. */
class PushSettingBean {
    var otc_push_is_open: String? = null
    var position_push_is_open: String? = null
    var other_push_is_open: String? = null
}
