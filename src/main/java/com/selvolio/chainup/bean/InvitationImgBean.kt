package com.selvolio.chainup.bean

/** The invitation page's images (common/getInvitationImgs), per language. */
class InvitationImgBean {
    var online_img_cn: String? = null
    var online_img_en: String? = null
}
