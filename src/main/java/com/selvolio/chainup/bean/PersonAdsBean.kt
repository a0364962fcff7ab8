package com.selvolio.chainup.bean

/** An OTC user's ads (otc/v4/person_ads). */
class PersonAdsBean {
    var adList: ArrayList<AdList> = arrayListOf()

    class AdList {
        var advertId: String = ""
        var coin: String = ""
        var payments: ArrayList<Any> = arrayListOf()
    }
}
