/*
 * Holds a grid-trading response that Gson deserializes by the @SerializedName keys, with a
 * top-level bean wrapping nullable symbol and AI sections plus maker and taker values. SymbolInfo
 * carries the pair's limits and switches and can nest a MiningExplain. AiInfo carries a suggested
 * price range and return figures. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor; Gson can use it, which leaves the defaults in place for
 * keys missing from the JSON. Numeric values are kept as strings, so callers parse them before
 * doing arithmetic, and every class is Serializable for Java serialization.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level bean whose symbolInfo and aiInfo stay null when their JSON objects are absent, so
 * callers must null-check before reading them. The maker and taker values default to the string
 * "0", not to a number.
 */
data class TradeGridAIBean(
    @SerializedName("symbolInfo")
    val symbolInfo: SymbolInfo? = null,

    @SerializedName("aiInfo")
    val aiInfo: AiInfo? = null,
    @SerializedName("maker")
    val maker:String = "0",
    @SerializedName("taker")
    val taker:String = "0",

    ) : Serializable {




    /**
     * Per-pair settings in which the Kotlin names baseCoin and quoteCoin read the JSON keys "base"
     * and "quote", so renaming these properties is safe only while their annotations stay the
     * same. The flag fields are Ints defaulting to 0, while miningSwitch is a real Boolean. The
     * price-rate, price-gap and mtime values are strings defaulting to "0", but minSingleTrade
     * defaults to an empty string, so parsing it as a number needs a separate check.
     */
    data class SymbolInfo (
        @SerializedName("id")
        val id:String = "0",
        @SerializedName("symbol")
        val symbol:String = "",
        @SerializedName("base")
        val baseCoin:String = "",
        @SerializedName("quote")
        val quoteCoin :String = "",
        @SerializedName("minPriceRate")
        val minPriceRate:String = "0",
        @SerializedName("maxPriceRate")
        val maxPriceRate:String = "0",
        @SerializedName("minPriceGap")
        val minPriceGap:String = "0",
        @SerializedName("maxPriceGap")
        val maxPriceGap:String = "0",
        @SerializedName("minSingleTrade")
        val minSingleTrade:String = "",
        @SerializedName("isOpenGrid")
        val isOpenGrid:Int = 0,
        @SerializedName("isRelease")
        val isRelease:Int = 0,
        @SerializedName("isOpenAi")
        val isOpenAi:Int = 0,
        @SerializedName("isEqualInvestment")
        val isEqualInvestment:Int = 0,
        @SerializedName("isUnilateralTransaction")
        val isUnilateralTransaction:Int = 0,
        @SerializedName("diffNum")
        val diffNum:Int = 0,
        @SerializedName("mtime")
        val mtime:String = "0",
        @SerializedName("miningSwitch")
        val miningSwitch:Boolean = false,
        @SerializedName("miningExplain")
        val miningExplain:MiningExplain? = null

    ) : Serializable





    /**
    币对的挖矿详情
     */
    data class MiningExplain(
        @SerializedName("startTime")
        val startTime:String = "",
        @SerializedName("endTime")
        val endTime:String = "",
        @SerializedName("priceSpaceSwitch")
        val priceSpaceSwitch:Boolean = false,
        @SerializedName("priceSpace")
        val priceSpace:String = "",
        @SerializedName("latestAmountSwitch")
        val latestAmountSwitch:Boolean = false,
        @SerializedName("latestAmount")
        val latestAmount:String = "",
        @SerializedName("difNumSwitch")
        val difNumSwitch:Boolean = false,
        @SerializedName("difNum")
        val difNum:String = "0",
        @SerializedName("feeSwitch")
        val feeSwitch:Boolean = false,
        @SerializedName("makeFee")
        val makeFee:String = "",
        @SerializedName("takeFee")
        val takeFee:String = "",
        @SerializedName("feeStatus")
        val feeStatus:Boolean = false,
        @SerializedName("returnSwitch")
        val returnSwitch:Boolean = false,
        @SerializedName("returnStartTime")
        val returnStartTime:String = "",
        @SerializedName("returnStatus")
        val returnStatus:Boolean = false,
        @SerializedName("returnEndTime")
        val returnEndTime:String = "",
        @SerializedName("proportion")
        val proportion:String = "",
        @SerializedName("subsidySwitch")
        val subsidySwitch:Boolean = false,
        @SerializedName("subsidizeAmount")
        val subsidizeAmount:String = "",
        @SerializedName("subsidyStartTime")
        val subsidyStartTime:String = "",
        @SerializedName("subsidyEndTime")
        val subsidyEndTime:String = "",
        @SerializedName("subsidyStatus")
        val subsidyStatus:Boolean = false

    ) : Serializable





    /**
     * AI suggestion block whose coin fields use the keys "baseCoin" and "quoteCoin", unlike
     * SymbolInfo's "base" and "quote". Its numeric fields default to the string "0".
     */
    data class AiInfo (
        @SerializedName("priceMin")
        val priceMin: String = "0",

        @SerializedName("priceMax")
        val priceMax: String = "0",

        @SerializedName("annualizedReturn")
        val annualizedReturn: String = "0",

        @SerializedName("eachGridProfit")
        val eachGridProfit: String = "0",

        @SerializedName("stepPercent")
        val stepPercent: String = "0",
        @SerializedName("baseCoin")
        val baseCoin: String = "",
        @SerializedName("quoteCoin")
        val quoteCoin: String = ""

        ) : Serializable








}
