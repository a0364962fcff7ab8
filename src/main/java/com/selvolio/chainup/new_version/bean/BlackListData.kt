package com.selvolio.chainup.new_version.bean

/** The user's OTC contacts (otc/person_relationship). */
class BlackListData {
    var relationship: List<Relationship>? = null

    class Relationship {
        var otcNickName: String? = null
    }
}
