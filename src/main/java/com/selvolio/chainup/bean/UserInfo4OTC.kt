package com.selvolio.chainup.bean

/** An OTC user's home page (otc/person_home_page); identity 1 blacklisted, 2 not, 0 oneself. */
class UserInfo4OTC {
    var otcNickName: String = ""
    var completeOrders: Int = 0
    var complainNum: Int = 0
    var sucComplainNum: Int = 0
    var trustScore: Double = 0.0
    var mobileAuthStatus: Int = 0
    var authLevel: Int = 0
    var identity: Int = 0
}
