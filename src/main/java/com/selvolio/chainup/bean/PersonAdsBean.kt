package com.selvolio.chainup.bean

/** OTC ads (otc/v4/person_ads, otc/search): each with its trader, price and limits per order. */
class PersonAdsBean {
    var adList: ArrayList<AdList> = arrayListOf()

    class AdList {
        var advertId: String = ""
        var uid: String = ""
        var nickName: String = ""
        var coin: String = ""
        var price: String = ""
        var minTrade: String = ""
        var maxTrade: String = ""
        var payments: ArrayList<Any> = arrayListOf()
    }
}
