package com.selvolio.chainup.new_version.bean

/** A support question's replies (question/details_problem); userType "2" is the user's own, contentType "1" text. */
class OTCIMDetailsProblemBean {
    var rqReplyList: List<RqReplyList>? = null

    class RqReplyList {
        var userType: String? = null
        var contentType: String? = null
        var replayContent: String? = null
        var ctime: Long = 0
    }
}
