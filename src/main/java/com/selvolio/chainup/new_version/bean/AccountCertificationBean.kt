package com.selvolio.chainup.new_version.bean

/** The real-name check's settings (kyc/Api/getToken): openAuto "1" sends the user to toKenUrl. */
class AccountCertificationBean {
    var openAuto: String? = null
    var toKenUrl: String? = null
}
