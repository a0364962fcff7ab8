package com.selvolio.chainup.freestaking.bean

/** The data of a fixed-income (increment/...) reply; no screen reads its fields. */
class CurrencyBean
