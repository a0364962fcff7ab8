/*
 * Stores the user info response in UserDataService, from which the personal info page draws its
 * rows.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.callback.JsonResponseCallback
import org.json.JSONObject

class UserInfoCallback : JsonResponseCallback() {

    override fun onDataReceived(jsonObject: JSONObject) {
        // optJSONObject gives null when "data" is missing or not an object, and that null is
        // passed on.
        UserDataService.getInstance().setUserInfo(jsonObject.optJSONObject("data"))
    }
}
