package com.selvolio.chainup.lend.bean

/**
 * Every field is required with no default, and amounts and prices are held as strings, so any
 * arithmetic on them must parse first.
 */
data class LendRepay constructor(
    //本期需还
    val balance: String,
    //累计展期费
    val cumulativeInterest: String,
    //累计已还
    val cumulativeRepay: String,
    //还款金额
    val currRepay: String,
    //当前风险
    val currRisk: Int,
    //借贷金额
    val loanAmount: String,
    //借贷种类
    val loanCoin: String,
    //借币币价
    val loanPrice: String,
    //抵押物数量
    val mortAmount: String,
    //抵押物种类
    val mortCoin: String,
    //建议还款
    val suggestAmount: String
)
