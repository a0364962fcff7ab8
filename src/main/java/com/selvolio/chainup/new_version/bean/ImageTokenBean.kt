/*
 * Plain holder of the upload's storage access fields; nothing here assigns them, so each stays
 * null until filled.
 */
package com.selvolio.chainup.new_version.bean

/** The image upload's storage credentials (common/get_image_token). */
class ImageTokenBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var bucketName: String? = null
    var ossUrl: String? = null
    var securityToken: String? = null
    var catalog: String? = null
}
