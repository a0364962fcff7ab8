/*
 * Shows the signed-in user's account details and lets the user change the nickname and avatar. On
 * each resume it fetches user info into UserDataService when logged in, redraws the rows from the
 * cached values and binds the click handlers again. The avatar flow runs from PhotoPicker through
 * onActivityResult to one of two uploads: a base64 post to the server, or an OSS upload using a
 * fetched image token, with one token refetch and retry on failure. Nickname edits go through a
 * single-input dialog and, on success, update both the row and the cached user info.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import com.selvolio.chainup.util.NoticeUtil

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.google.gson.JsonObject
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.bean.ImageTokenBean
import com.selvolio.chainup.new_version.view.AccountItemView
import com.selvolio.chainup.new_version.view.ImageUploadCallback
import com.selvolio.chainup.new_version.view.UploadHelper
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.ImageFileUtil
import com.selvolio.chainup.util.PhotoPicker
import org.json.JSONObject

/**
 * 个人信息展示页
 * **/
@Suppress("DEPRECATION")
@Route(path = "/personCenter/PersonalInfoActivity")
class PersonalInfoActivity : BaseActivity() {

    /**
     * Created anew on each avatar click and kept so onActivityResult can hand the picked image
     * back to it; while it is null, results are ignored.
     */
    var photoHelper: PhotoPicker? = null
    /**
     * The nickname input dialog, kept so its own input listener can dismiss it.
     */
    var dialog: com.timmy.tdialog.TDialog? = null
    /**
     * Key of the last uploaded avatar: base URL plus filename from the base64 upload, or the OSS
     * result trimmed to start at the catalog.
     */
    var uploadedImageKey = ""
    /**
     * Chooses the avatar path in onActivityResult: true sends the file to OSS, false posts it as
     * base64.
     */
    var needsUpload = false
    /**
     * OSS credentials from getImageToken; uploadToOss reads its fields and passes nulls while no
     * token has been fetched.
     */
    var imageToken: ImageTokenBean? = null
    /**
     * Set while a token refetch after a failed OSS upload is under way, so that flow retries only
     * once.
     */
    var uploadRetried = false

    override fun getLayoutId(): Int = R.layout.activity_personal_info

    override fun onResume() {
        super.onResume()
        // User info is fetched only for a logged-in user; the rows below are drawn either way from
        // whatever UserDataService holds now.
        if (UserDataService.getInstance().isLoggedIn()) {
            fetchUserInfoOnResume()
        }
        refreshAccountStatus()
        // Runs on every resume; each setOnClickListener call replaces the listener set on the
        // previous resume.
        setupClickListeners()
    }

    private fun fetchUserInfoOnResume() {
        // The returned subscription goes to addDisposable; UserInfoCallback stores the response
        // data in UserDataService.
        addDisposable(
            getTaskHelper().fetchUserInfo(UserInfoCallback())
        )
    }

    fun refreshAccountStatus() {
        // Each status code from 0 to 3 maps to its own string; any other code shows empty text.
        val statusText = when (UserDataService.getInstance().getAccountStatus()) {
            0 -> getString(R.string.noun_account_normal)
            1 -> getString(R.string.freeze_trade_withdraw)
            2 -> getString(R.string.freeze_trade)
            3 -> getString(R.string.freeze_withdraw)
            else -> ""
        }
        findViewById<AccountItemView>(ViewIds.accountStatusItem).setStatusText(statusText)
        findViewById<AccountItemView>(ViewIds.uidItem).setStatusText(UserDataService.getInstance().getUid())
        // A null or empty nickname shows the no-nickname placeholder instead.
        val nickname = UserDataService.getInstance().getNickName()
        findViewById<AccountItemView>(ViewIds.nicknameItem).setStatusText(
            if (TextUtils.isEmpty(nickname)) getString(R.string.otc_no_nickname) else nickname
        )

        val realNameView = findViewById<AccountItemView>(ViewIds.realNameItem)
        // Levels 0 and 1 hide the arrow, and 2 and 3 show it, the same levels for which
        // RealNameClickListener opens certification; any other level sets empty text and leaves
        // the arrow as it was.
        val label = when (UserDataService.getInstance().getAuthLevel()) {
            0 -> {
                realNameView.setShowArrow(false)
                getString(R.string.noun_login_pending)
            }
            1 -> {
                realNameView.setShowArrow(false)
                getString(R.string.personal_text_verified)
            }
            2, 3 -> {
                realNameView.setShowArrow(true)
                getString(R.string.personal_text_unverified)
            }
            else -> ""
        }
        realNameView.setStatusText(label)
    }

    private fun setupClickListeners() {
        // The avatar row picks an image from the gallery; onActivityResult uploads it.
        findViewById<AccountItemView>(ViewIds.avatarItem).setOnClickListener {
            photoHelper = PhotoPicker(this)
            photoHelper?.pickImage()
        }
        findViewById<AccountItemView>(ViewIds.nicknameItem).setOnClickListener {
            showNicknameDialog()
        }
        findViewById<AccountItemView>(ViewIds.realNameItem)
            .setOnClickListener(RealNameClickListener)
    }

    fun showNicknameDialog() {
        dialog = DialogUtils.showSingleInputDialog(
            this,
            getString(R.string.userinfo_text_nickname),
            object : DialogUtils.InputListener {
                // The dialog closes as soon as the request starts, without waiting for its result.
                override fun onInput(content: String) {
                    updateNickname(content)
                    dialog?.dismiss()
                }
            }
        )
    }

    /**
     * The row and the cached info change only on success; on failure the server's error text is
     * shown and the old nickname stays.
     */
    fun updateNickname(nickname: String) {
        ApiClient.getService()
            .modifyNickname(nickname)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<Any>() {
                override fun onSuccess(response: Any?) {
                    NoticeUtil.showMessage(
                        this@PersonalInfoActivity.window?.decorView,
                        this@PersonalInfoActivity.getString(R.string.toast_chang_nick_suc),
                        true
                    )
                    findViewById<AccountItemView>(ViewIds.nicknameItem).setStatusText(nickname)
                    // Patching the cached user JSON keeps later refreshAccountStatus calls showing
                    // the new name until the next fetch replaces it; nothing is written when no
                    // user info is cached.
                    UserDataService.getInstance().getUserInfo()?.let {
                        it.put("nickname", nickname)
                        UserDataService.getInstance().setUserInfo(it)
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    NoticeUtil.showMessage(this@PersonalInfoActivity.window?.decorView, error, false)
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the picker created by the last avatar click.
        photoHelper?.onActivityResult(requestCode, resultCode, data, object : PhotoPicker.BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?, filePath: String?) {
                // With needsUpload set, the file goes through ImageFileUtil.uploadFile, and the
                // path it returns goes to uploadToOss.
                if (needsUpload) {
                    ImageFileUtil.uploadFile(filePath, object : ImageUploadCallback {
                        override fun onSuccess(path: String) {
                            uploadToOss(path)
                        }
                    })
                } else {
                    // The local file is shown at once; on success uploadImage replaces it with the
                    // server image key.
                    findViewById<AccountItemView>(ViewIds.avatarItem).setIvRightIcon(filePath)
                    uploadImage(photoHelper?.bitmapToBase64(bitmap)!!, 0)
                }
            }
        })
    }

    /**
     * A success with a null body only closes the loading dialog.
     */
    fun uploadImage(imageBase: String, type: Int) {
        showLoadingDialog()
        ApiClient.getService().uploadBase64(imageBase)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<JsonObject>() {
                override fun onSuccess(jsonObject: JsonObject?) {
                    if (jsonObject == null) {
                        dismissLoadingDialog()
                        return
                    }
                    val json = JSONObject(jsonObject.toString())
                    dismissLoadingDialog()
                    Log.d(getClassName(), "===上传图片======json:$json")
                    val baseUrl = json.getString("base_image_url")
                    val filename = json.getString("filename")
                    // Success is judged only by a non-empty filename; for example, base_image_url
                    // "b/" with filename "f.png" gives the key "b/f.png", which the avatar row
                    // then shows.
                    val isSuccess = !TextUtils.isEmpty(filename)
                    val messageResId = if (isSuccess) R.string.toast_upload_pic_suc else R.string.toast_upload_pic_failed
                    NoticeUtil.showMessage(
                        this@PersonalInfoActivity.window?.decorView,
                        this@PersonalInfoActivity.getString(messageResId),
                        isSuccess
                    )
                    val fileName = baseUrl + filename
                    uploadedImageKey = fileName
                    if (!TextUtils.isEmpty(uploadedImageKey)) {
                        findViewById<AccountItemView>(ViewIds.avatarItem).setIvRightIcon(uploadedImageKey)
                    }
                }

                // Errors close the loading dialog and show the generic upload-failed message,
                // leaving the local preview on the row.
                override fun onError(errorCode: Int, msg: String?) {
                    super.onError(errorCode, msg)
                    dismissLoadingDialog()
                    Log.d(getClassName(), "======error:==$errorCode:msg+$msg")
                    NoticeUtil.showMessage(
                        this@PersonalInfoActivity.window?.decorView,
                        this@PersonalInfoActivity.getString(R.string.toast_upload_pic_failed),
                        false
                    )
                }
            })
    }

    /**
     * Fetches a new OSS token for path; the upload starts again only when a failed uploadToOss
     * triggered the fetch.
     */
    fun fetchUploadToken(path: String) {
        showLoadingDialog()
        ApiClient.getService()
            .getImageToken("2")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<ImageTokenBean>() {
                override fun onSuccess(token: ImageTokenBean?) {
                    dismissLoadingDialog()
                    if (token != null) {
                        imageToken = token
                        // Only a fetch started by a failed OSS upload starts a new upload.
                        // Otherwise the token is just stored. The flag stays set during that
                        // upload so a second failure does not fetch again, and is cleared after.
                        if (uploadRetried) {
                            uploadToOss(path)
                        }
                    }
                    // Cleared even when the token is null, in which case nothing is uploaded and
                    // no message is shown.
                    uploadRetried = false
                }

                override fun onError(errorCode: Int, msg: String?) {
                    super.onError(errorCode, msg)
                    dismissLoadingDialog()
                    // Clearing the flag lets a later failed upload try a refetch again.
                    uploadRetried = false
                    NoticeUtil.showMessage(this@PersonalInfoActivity.window?.decorView, msg, false)
                }
            })
    }

    /**
     * Uploads path to OSS with the stored token; an empty result from UploadHelper.upload counts
     * as failure.
     */
    fun uploadToOss(path: String) {
        showLoadingDialog()
        val uploadHelper = UploadHelper.upload(
            path,
            imageToken?.accessKeyId,
            imageToken?.accessKeySecret,
            imageToken?.bucketName,
            imageToken?.ossUrl,
            imageToken?.securityToken,
            imageToken?.catalog
        )
        dismissLoadingDialog()
        if (TextUtils.isEmpty(uploadHelper)) {
            // The token may have expired: fetch a new one and retry the upload once it arrives
            if (uploadRetried) {
                NoticeUtil.showMessage(
                    this@PersonalInfoActivity.window?.decorView,
                    this@PersonalInfoActivity.getString(R.string.toast_upload_pic_failed),
                    false
                )
                return
            }
            uploadRetried = true
            fetchUploadToken(path)
            return
        }
        dismissLoadingDialog()
        // Keeps the part from the catalog onward as the image key: result "h/avatar/a.png" with
        // catalog "avatar" gives "avatar/a.png". The row itself shows the local path.
        val catalog = imageToken?.catalog ?: ""
        val startIndex = uploadHelper.indexOf(catalog)
        uploadedImageKey = uploadHelper.substring(startIndex)
        findViewById<AccountItemView>(ViewIds.avatarItem).setIvRightIcon(path)
    }
}
