package com.selvolio.chainup.bean

/** A country of the list in assets/country.json: its names, dialing code ("+86") and ISO number code ("156"). */
data class CountryInfo(
    var cnName: String = "",
    var enName: String = "",
    var dialingCode: String = "",
    var numberCode: String = ""
)
