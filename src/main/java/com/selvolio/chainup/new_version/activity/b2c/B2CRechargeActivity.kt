/*
 * Runs the fiat deposit. On start it fetches the exchange's receiving bank for the fiat coin and
 * shows its name, holder and card number. A tap on the voucher image starts a PhotoPicker; its
 * result, through onActivityResult, previews the bitmap and uploads it as Base64, and the reply
 * builds voucherUrl. Submitting needs that URL and shows the confirm dialog. Only the dialog's
 * confirm sends fiatDeposit with the coin, the amount and the URL, then the deposit records
 * (option_type 0) open and this screen closes.
 */
package com.selvolio.chainup.new_version.activity.b2c

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.util.ButtonStateWatcher
import com.selvolio.chainup.util.PhotoPicker
import com.timmy.tdialog.TDialog
import org.json.JSONObject

/**
 * Fiat deposit: the exchange's bank account to transfer to, the amount and the transfer's voucher
 * (picked from the gallery and uploaded); confirmed in the voucher dialog, the deposit is sent and
 * the deposit records open.
 */
@Route(path = "/main/B2CRechargeActivity")
class B2CRechargeActivity : BaseActivity() {
    /**
     * Read once, when the activity is built; the bank lookup, the dialog and the deposit all use
     * this same coin.
     */
    private val coin: String = PublicInfoDataService.getInstance().coinInfo4B2c
    private var photoPicker: PhotoPicker? = null
    /** Where the uploaded voucher lies; empty until it is uploaded. */
    private var voucherUrl = ""
    private var dialog: TDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_b2c_recharge

    override fun onInit(savedInstanceState: Bundle?) {
        addDisposable(getTaskHelper().getCompanyBankInfo(coin, object : JsonResponseCallback(getHost()) {
            override fun onSuccess(jsonObject: JSONObject) {
                // A reply without data leaves the bank fields as the layout has them.
                val bank = jsonObject.optJSONObject("data") ?: return
                findViewById<TextView>(R.id.tv_bank).text = bank.optString("bankName")
                findViewById<TextView>(R.id.tv_name).text = bank.optString("name")
                findViewById<TextView>(R.id.tv_bank_account).text = bank.optString("cardNo")
            }
        }))
        findViewById<ImageView>(R.id.iv_voucher).setOnClickListener {
            // Each tap replaces the picker, so results go to the latest one; while none exists,
            // onActivityResult hands nothing on.
            photoPicker = PhotoPicker(this).also { it.pickImage() }
        }
        val amount = findViewById<EditText>(R.id.et_amount)
        val submit = findViewById<CommonlyUsedButton>(R.id.btn_submit)
        // Ties the submit button's state to the amount field.
        ButtonStateWatcher().bind(submit, amount)
        submit.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() = confirm(amount.text.toString())
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPicker?.onActivityResult(requestCode, resultCode, data, object : PhotoPicker.BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?, imagePath: String?) {
                findViewById<ImageView>(R.id.iv_voucher).setImageBitmap(bitmap)
                addDisposable(getTaskHelper().uploadImg(photoPicker?.bitmapToBase64(bitmap), object : JsonResponseCallback(getHost()) {
                    override fun onSuccess(jsonObject: JSONObject) {
                        val image = jsonObject.optJSONObject("data") ?: return
                        // The base and the file name are joined with no separator added: "img/"
                        // and "v1.jpg" give "img/v1.jpg". A reply without data keeps the previous
                        // URL.
                        voucherUrl = image.optString("base_image_url") + image.optString("filename")
                        showMessage(getString(R.string.toast_upload_pic_suc))
                    }
                }))
            }
        })
    }

    private fun confirm(amount: String) {
        // Only the uploaded URL is checked, not the preview, so an image whose upload has not yet
        // returned still stops here.
        if (voucherUrl.isEmpty()) {
            showMessage(getString(R.string.b2c_voucher_notice), false)
            return
        }
        dialog = DialogUtils.showRechargeB2cDialog(this, coin, amount, voucherUrl, object : DialogUtils.ConfirmListener {
            override fun onConfirm() {
                dialog?.dismiss()
                // The amount is the text captured when confirm was called, not the field's later
                // content.
                addDisposable(getTaskHelper().fiatDeposit(coin, amount, voucherUrl, object : JsonResponseCallback(getHost()) {
                    override fun onSuccess(jsonObject: JSONObject) {
                        RouteNavigator.navigate("/asset/B2CRecordsActivity", Bundle().apply { putInt("option_type", 0) })
                        finish()
                    }
                }))
            }
        })
    }
}
