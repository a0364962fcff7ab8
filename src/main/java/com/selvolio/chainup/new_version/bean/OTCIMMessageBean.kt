package com.selvolio.chainup.new_version.bean

/** One OTC chat message (chatMsg/message). */
class OTCIMMessageBean {
    var fromId: String? = null
    var fromName: String? = null
    var content: String? = null
    var ctime: String? = null
}
