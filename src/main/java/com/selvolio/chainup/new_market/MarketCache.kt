/*
 * Turns the stored market tree into in-memory lookup tables for trading-pair JSON records and
 * answers name, symbol, tag and visibility queries from them. The companion's first use runs
 * rebuildCache, which walks the tree up to three levels deep. It passes each leaf list of pairs to
 * groupByType and merges the five maps it returns into temporary maps. Only after the whole walk
 * succeeds are the five shared maps cleared and refilled. Every lookup reads those shared maps and
 * falls back to an empty string, the input itself or a default when they are empty. refresh
 * rebuilds the maps and then posts NewMarketBean so subscribers read the new data.
 */
package com.selvolio.chainup.new_market

import android.text.TextUtils
import android.util.Pair
import com.selvolio.chainup.bean.eventbean.NewMarketBean
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.manager.MarketManager
import com.selvolio.chainup.network.toJsonObjectList
import com.selvolio.chainup.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Holds no instance state; all tables and queries live in the companion.
 */
class MarketCache{
    companion object {
        /**
         * Keyed by symbol, but a contract pair's key is contractType-symbol, so lookups through
         * this map must use that prefixed form.
         */
        private val symbolMap = HashMap<String, JSONObject>()//symbol为key的map
        private val nameMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//name为key的map
        private val showNameMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//showName为key的map
        /**
         * Holds only records whose isShow is 1, keyed the same way as symbolMap.
         */
        private val visibleMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//isShow为1的map
        /**
         * Holds only records from groups whose biz_type is grid.
         */
        private val gridMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()

        init {
            // Built from the stored market tree on first use; MarketDataStore refreshes it when a
            // new tree is saved.
            rebuildCache()
        }
        // 根据name或showName获取symbolTag
        fun getSymbolTag(symbol: String?): String {
            // When both maps are empty, no record has been cached yet, so no tag can be found.
            if (nameMap.size <= 0&&showNameMap.size <= 0) return ""
            // The elvis fallback fires only when the key is absent from nameMap; a name hit with
            // no symbolTag field yields "" from optString and never reaches showNameMap.
            return nameMap[symbol]?.optString("symbolTag")?:showNameMap[symbol]?.optString("symbolTag")?:""
        }

        private fun rebuildCache(){
            val _symbolMap = HashMap<String, JSONObject>()//symbol为key的map
            val _nameMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//name为key的map
            val _showNameMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//showName为key的map
            val _visibleMap: HashMap<String, JSONObject> = HashMap<String, JSONObject>()//isShow为1的map
            val _gridMap = HashMap<String, JSONObject>()
            // toJsonObjectList can return null, and then the walk is skipped and the shared maps
            // end up cleared and empty.
            val typeList = getMarketJson().toJsonObjectList()
            typeList?.forEach {
                // getJSONArray throws JSONException when children is missing or not an array; that
                // leaves rebuildCache before the clear step, so the previous cache stays in place.
                val detailList = it.getJSONArray("children").toJsonObjectList() ?: return@forEach
                // A top-level group flagged isLastLevel 1 has pairs as its direct children, so it
                // is grouped at once and the deeper walk is skipped.
                if (it.optInt("isLastLevel") == 1) {
                    val bizType = it.optString("biz_type")
                    val res = groupByType(detailList,bizType)
                    _symbolMap.putAll(res[0])
                    _nameMap.putAll(res[1])
                    _showNameMap.putAll(res[2])
                    _visibleMap.putAll(res[3])
                    // putAll lets a later group overwrite an earlier group's record under the same
                    // key.
                    _gridMap.putAll(res[4])
                    return@forEach
                }
                detailList.forEach loop1@{ element1 ->
                    val detailList2 = element1.getJSONArray("children").toJsonObjectList() ?: return@loop1
                    // At the second level, a flagged node is again a leaf group; any other node is
                    // treated as a container of leaf groups.
                    if (element1.optInt("isLastLevel") == 1) {
                        val bizType = element1.optString("biz_type")
                        val res2 = groupByType(detailList2,bizType)
                        _symbolMap.putAll(res2[0])
                        _nameMap.putAll(res2[1])
                        _showNameMap.putAll(res2[2])
                        _visibleMap.putAll(res2[3])
                        _gridMap.putAll(res2[4])
                    } else {
                        // Third-level nodes are always grouped as leaves without checking
                        // isLastLevel, so the tree is never read deeper than three levels.
                        detailList2.forEach loop2@{ element2 ->
                        val detailList3 = element2.getJSONArray("children").toJsonObjectList() ?: return@loop2
                        val bizType = element2.optString("biz_type")
                        val res3 = groupByType(detailList3,bizType)
                            _symbolMap.putAll(res3[0])
                            _nameMap.putAll(res3[1])
                            _showNameMap.putAll(res3[2])
                            _visibleMap.putAll(res3[3])
                            _gridMap.putAll(res3[4])
                        }
                    }
                }

            }
            //清除现有缓存在赋值
            symbolMap.clear()
            nameMap.clear()
            showNameMap.clear()
            visibleMap.clear()
            gridMap.clear()
            symbolMap.putAll(_symbolMap)
            nameMap.putAll(_nameMap)
            showNameMap.putAll(_showNameMap)
            visibleMap.putAll(_visibleMap)
            gridMap.putAll(_gridMap)
        }
        // 返回各种key-value缓存Map
        private fun groupByType(map:List<JSONObject>,bizType:String):List<Map<String, JSONObject>>{
            val symbolMap = HashMap<String,JSONObject>()
            val nameMap = HashMap<String, JSONObject>()
            val showNameMap = HashMap<String, JSONObject>()
            val showMap = HashMap<String, JSONObject>()
            val gridMap = HashMap<String, JSONObject>()
            val resMaps = mutableListOf<Map<String, JSONObject>>()
            map.forEach {
                // Writes the group's biz_type into each pair record, so callers holding these
                // records can read the type directly.
                it.put("biz_type",bizType)
                //以symbol为key
                var symbol = it.optString("symbol")
                // Example: with contractType "E" and symbol "btcusdt", the key becomes
                // "E-btcusdt".
                if(bizType=="contract"){
                    //合约的symbol key值需要添加合约类型
                    symbol ="${it.optString("contractType")}-${symbol}"
                }
                val name = it.optString("name")
                val showName = it.optString("showName")

                //以symbol为key
                symbolMap.put(symbol,it)
                //以name为key
                nameMap.put(name,it)
                //以显示名称为key
                showNameMap.put(showName,it)
                //isShow为1时以symbol为key
                if(it.optInt("isShow")==1){
                    showMap[symbol]  = it
                }
                if(bizType == "grid"){
                    gridMap[symbol] = it
                }
            }
            // The add order must match the indices used in rebuildCache.
            resMaps.add(symbolMap)
            resMaps.add(nameMap)
            resMaps.add(showNameMap)
            resMaps.add(showMap)
            resMaps.add(gridMap)
            return resMaps
        }
        /**
         * Gives the sort value of the record found by name, or 0 when the name is blank, the cache
         * is empty or the record is missing or empty.
         */
        private fun getSort(name: String?): Int {
            if (name.isNullOrEmpty()||nameMap.size<=0) {
                return 0
            }
            val valueObj = nameMap[name]
            // The elvis binds tighter than the comparison, so this reads as (length or 0) > 0.
            if(valueObj?.length()?:0>0){
                return valueObj?.optInt("sort")?:0
            }
            return 0
        }

        fun getName(symbol: JSONObject?): String {
            if (symbol == null) return ""
            return symbol.optString("name", "")
        }

        /**
         * First tries the pair's symbolTag. Otherwise it maps the name through
         * CoinManager.getQuoteCoin and returns the coinTag of the first coin in the public coin
         * list with that exact name, or "" if there is none.
         */
        fun getCoinTag(coinName: String?, isCoinTag: Boolean = false): String {
            if (!StringUtils.isValid(coinName)) return ""
            val symbolTag = getSymbolTag(coinName!!)
            if(!TextUtils.isEmpty(symbolTag)) return symbolTag
            val name = CoinManager.getQuoteCoin(coinName)
            val coinInfoMaps = PublicInfoDataService.getInstance().getCoinsJson(null)
            if (coinInfoMaps != null && coinInfoMaps.length() > 0) {
                val keys = coinInfoMaps.keys()
                for (key in keys) {
                    val coin = coinInfoMaps.optJSONObject(key) ?: continue
                    if (coin.length() <= 0) continue
                    val oName = coin.optString("name", "")
                    if (name != null && name == oName) {
                        return coin.optString("coinTag", "")
                    }
                }
            }
            return ""

        }

        /**
         * Falls back to "0.1" for a blank symbol, an empty cache, an unknown key or a record
         * without defaultThreshold.
         */
        fun getDefaultThreshold(symbol:String?):String{
            if(TextUtils.isEmpty(symbol)) return "0.1"
            if(symbolMap.size<=0) return "0.1"
            return symbolMap[symbol]?.optString("defaultThreshold","0.1")?:"0.1"
        }
        /**
         * Prefers a valid showName over name, and gives "" for a null record.
         */
        fun getDisplayName(symbol: JSONObject?): String {
            var name = ""
            symbol?.let {
                name = it.optString("name", "")
                val showName = it.optString("showName")
                 if (StringUtils.isValid(showName)) {
                     name =showName
                 }
            }
            return name
        }
        /**
         * Records with isOnlyHoldShow 0 are always shown. Otherwise the pair is shown only when
         * the user is logged in and holds its base coin.
         */
        fun isShownForHolding(jsonObject: JSONObject): Boolean {
            if (jsonObject.optInt("isOnlyHoldShow") == 0) return true
            return if (UserDataService.getInstance().isLoggedIn()) {
                val fundCoinList = MarketManager.UserAssetCacheManager.getInstance().getFundCoinList(false)
                val wallets = mutableListOf<String>()
                for (coin in fundCoinList) {
                    // Collects the fifth component of each fund-list entry, and the base coin is
                    // compared against these values.
                    wallets.add(coin.component5())
                }
                val name = jsonObject.optString("name")
                // Example: the name "BTC/USDT" gives "BTC" as the coin to look for.
                val coins = name.split("/")
                wallets.contains(coins[0])
            } else {
                // This branch is reached only when isOnlyHoldShow is non-zero, so a logged-out
                // user always gets false.
                jsonObject.optInt("isOnlyHoldShow") == 0
            }
        }

        fun getGridList()=gridMap.values.toList()


        /**
         * Does not reorder anything. It returns the non-empty object values in key order, with a
         * sort field from getSort written into each one.
         */
        fun getSortedList(symbolList: JSONObject?): List<JSONObject> {
            if (symbolList != null) {
                val keys = symbolList.keys()
                val symbols: MutableList<JSONObject> = ArrayList()
                try {
                    while (keys.hasNext()) {
                        val next = keys.next()
                        val symbol = symbolList.optJSONObject(next) ?: continue
                        if (symbol.length() <= 0) continue
                        val name = symbol.optString("name")
                        symbol.put("sort", getSort(name))
                        symbols.add(symbol)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return symbols
            }
            return ArrayList()
        }



        /**
         * Returns null rather than an empty array when nothing is cached.
         */
        fun getSymbolArray(): JSONArray? {
            if(symbolMap.size<=0) return null
            val symbolList = symbolMap.values.toList()
            if(symbolList.isEmpty()) return null
            val arr = JSONArray()
            for (index in symbolList.indices){
                arr.put(symbolList[index])
            }
            return arr
        }

        fun checkSymbol(symbol: String): String {
            var result = symbol

            if (!StringUtils.isValid(symbol)) result = ""

            return result
        }
        /**
         * Maps a display name to its raw symbol. The input itself comes back when the cache is
         * empty, the name is unknown or the record has no symbol, and "" comes back for null.
         */
        fun getSymbol(name: String?): String {
            var result = ""
            if (name != null) {
                result = name
                if (nameMap.size <= 0) {
                    return name
                }
                nameMap[name]?.let {
                    result = it.optString("symbol", name)
                }
            }
            return result
        }
        fun getSymbolName(symbol: String?): String {
            var name = ""
            if (TextUtils.isEmpty(symbol)) return name
            symbolMap[symbol]?.let {
                name = it.optString("name")
            }
            return name
        }

        fun getMarketJson(): JSONArray {
            return PublicInfoDataService.getInstance().getMarketList(null)
        }
        /**
         * Compares case-insensitively against showName with slashes removed; for example,
         * "btcusdt" matches "BTC/USDT". It returns the record's raw symbol field, not the
         * contract-prefixed key.
         */
        fun findSymbolByShowName(symbol: String): String {
            if (TextUtils.isEmpty(symbol)) {
                return ""
            }
            if (symbolMap.size <= 0) {
                return ""
            }
            val values = symbolMap.values.toList()
            // The first match in HashMap iteration order wins, so the result is unspecified if two
            // records share a showName.
            for (value in values) {
                val name = value.optString("showName")
                if (symbol.equals(name.replace("/", ""),ignoreCase = true)) {
                    return value.optString("symbol")
                }
            }
            return ""
        }

        fun getSymbolList() = symbolMap.values.toMutableList()

        /**
         * Works like getSymbol but returns showName.
         */
        fun getShowName(name: String?): String {
            var result = ""
            if (name != null) {
                result = name
                if (nameMap.size <= 0) {
                    return name
                }
                nameMap[name]?.let {
                    result = it.optString("showName", name)
                }
            }

            return result

        }

        //Pair:first->coinName，second->baseCoin
        fun toPair(first: String,second: String): Pair<String, String> {
            // Example: ("btc", "usdt") gives the lookup key "BTC/USDT".
            val name  = "${first.uppercase(Locale.getDefault())}/${second.uppercase(Locale.getDefault())}"
            nameMap[name]?.let {
                val showName = it.optString("showName")
                if (StringUtils.isValid(showName)) {
                    if (showName.contains("/")) {
                        // The contains check ensures names[1] exists; any text after a second
                        // slash is dropped.
                        val names = showName.split("/")
                        return Pair(names[0].uppercase(Locale.getDefault()) , names[1].uppercase(Locale.getDefault()))
                    }
                }
            }
            return Pair(first.uppercase(Locale.getDefault()) ,second.uppercase(Locale.getDefault()))

        }

        //根据coinName，返回系统中提供的交易对
        fun getSymbolForCoin(coinName: String): String {
            if(!StringUtils.isValid(coinName)) return ""
            // If either map is empty, the coin name is returned unchanged.
            if (nameMap.size <= 0||showNameMap.size <= 0) {
                return coinName
            }
            var result=coinName
            //先看nameMap
            var targetSymbol: JSONObject? =nameMap["$coinName/USDT"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //然后看showNameMap
            targetSymbol=showNameMap["$coinName/USDT"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //再看nameMap->eth
            targetSymbol=nameMap["$coinName/ETH"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //再看showNameMap->eth
            targetSymbol=showNameMap["$coinName/ETH"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //再看nameMap->btc
            targetSymbol=nameMap["$coinName/BTC"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //再看showNameMap->btc
            targetSymbol=showNameMap["$coinName/BTC"]
            targetSymbol?.let {
                if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
            }
            //再模糊看nameMap
            if (nameMap.size > 0) {
                val names = nameMap.keys.toList()
                for (x in names.indices){
                    if(names[x].contains(coinName)){
                        targetSymbol=nameMap[names[x]]
                        targetSymbol?.let {
                            if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
                        }
                    }
                }
            }
            //最后模糊看showNameMap
            if (showNameMap.size > 0) {
                val names = showNameMap.keys.toList()
                for (x in names.indices){
                    if(names[x].contains(coinName)){
                        targetSymbol=showNameMap[names[x]]
                        targetSymbol?.let {
                            if(it.optString("symbol").isNotEmpty()) return it.optString("symbol")
                        }
                    }
                }
            }
            //都没找到，返回传过来的值
            return result
        }


        //根据symbol返回交易对详情
        fun getMarketDetail(symbol: String?): JSONObject? {
            // A contract pair is found only under its contractType-symbol key.
            if(!StringUtils.isValid(symbol)) return null

            return symbolMap[symbol]
        }

        /**
         * Synchronized on the companion object. It returns null for null or empty input and when
         * no pair is visible.
         */
        @Synchronized fun filterMarketList(marketDetailList: JSONArray?): ArrayList<JSONObject>? {
            if (marketDetailList==null||marketDetailList.length() <= 0) {
                return null
            }
            if (visibleMap.size <= 0) {
                return null
            }
            val filterList = ArrayList<JSONObject>()
            for (i in 0 until marketDetailList.length()) {
                val marketDetail = marketDetailList.optJSONObject(i)
                val exSymbol = marketDetail.optString("symbol")
                // The incoming symbol must equal a visibleMap key, so contract entries need the
                // prefixed form.
                val symbolInfo = visibleMap[exSymbol]
                val symbol = symbolInfo?.optString("symbol") ?: ""
                if (StringUtils.isValid(symbol)) {
                    // The caller's record is changed in place: its name is replaced by the cached
                    // display name.
                    marketDetail.put("name", getDisplayName(symbolInfo))
                    filterList.add(marketDetail)
                }
            }
            return filterList
        }
        fun refresh(){
            // The rebuild must finish before the post, so handlers of the event read the new maps.
            rebuildCache()
            // The market tab rebuilds its pages from the new tree.
            EventBus.getDefault().post(NewMarketBean())
        }

        /**
         * 根据传入的标准交易对，换取交易所可用交易对
         */
        fun getExchangeSymbol(exchangeSymbol: String): String{
            if(!StringUtils.isValid(exchangeSymbol)) return  ""
            var newSymbol = ""
            // optString returns "" for a missing field, so a name hit without a symbol still falls
            // through to showNameMap.
            newSymbol =  nameMap[exchangeSymbol]?.optString("symbol")?:""
            if(newSymbol.isEmpty()){
                newSymbol =  showNameMap[exchangeSymbol]?.optString("symbol")?:""
            }
            return newSymbol
        }
        //判断返回两者中的非空值
        fun chooseNonEmpty(str1: String?, str2: String?):String{
            // str2 wins whenever it is valid; otherwise str1 is used, with "" for null.
            return if(StringUtils.isValid(str2))
                str2!!
            else str1?:""
        }
    }
}
