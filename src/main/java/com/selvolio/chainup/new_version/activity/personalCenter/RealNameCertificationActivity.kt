/*
 * Lets the user pick a country for real-name certification and then sends them on to the next step
 * when they submit. On create, it fills the country selector from the locale country JSON and
 * preselects a country from the user's or saved codes. If auto-certify is enabled, it also fetches
 * the certification bean in the background. applyCountry and onEvent4Area both write the country
 * state (dialingCode, numberCode, countryName), and the submit button reads it to open either a
 * web page from the bean's toKenUrl or the choose-countries screen before finishing. The EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.bean.CountryInfo
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.activity.BooleanCallback
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.new_version.activity.SelectAreaActivity
import com.selvolio.chainup.new_version.activity.WebviewActivity
import com.selvolio.chainup.new_version.bean.AccountCertificationBean
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.new_version.view.PersonalCenterView
import com.selvolio.chainup.new_version.view.PwdSettingView
import com.selvolio.chainup.util.LocaleUtils
import com.selvolio.chainup.util.NoticeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

@Route(path = "/personCenter/RealNameCertificationActivity")
class RealNameCertificationActivity : NewBaseActivity() {

    /**
     * Empty until a country is applied, so the "+86" test on submit fails and the choose-countries
     * screen opens.
     */
    var dialingCode: String = ""
    /**
     * Null until requestCertification succeeds; on submit a null bean is treated like openAuto not
     * being "1".
     */
    var certificationBean: AccountCertificationBean? = null
    private var numberCode: String = ""
    /**
     * Default name passed to the choose-countries screen when no country was ever applied.
     */
    private var countryName: String = "中国"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_realname_certification_choose_countries)

        findViewById<CommonlyUsedButton?>(ViewIds.confirmButton)?.setEnable(true)

        // EventBus refuses to register the same subscriber twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setStateCallback(object : BooleanCallback {
            override fun onResult(isSuccess: Boolean) {
                findViewById<PersonalCenterView?>(ViewIds.personalCenterView)?.updateState(isSuccess)
            }
        })
        // The certification request is asynchronous, so certificationBean can still be null when
        // the user taps the button.
        initCountrySelector()
        setupSubmitButton()
        if (PublicInfoDataService.getInstance().isAutoCertify(null)) requestCertification()
    }

    /**
     * Builds the list from entries with a non-empty dialing code and removes one entry for each
     * used number code. It then tries the user's country code against dialingCode, then the saved
     * number code, then the saved dialing code.
     */
    private fun initCountryData() {
        val countryInfoJson = LocaleUtils.getCountryJson(this@RealNameCertificationActivity)
        val countryList = ArrayList<CountryInfo>()
        val numberCodes: java.util.ArrayList<String> =
            PublicInfoDataService.getInstance().getUsedNumberCodes(null)
        // If countryList is not an array, nothing is applied and the fields keep their defaults.
        if (countryInfoJson["countryList"].isJsonArray) {
            val list = LocaleUtils.parseList(
                countryInfoJson.get("countryList").toString(),
                CountryInfo::class.java
            )
            for (info in list) {
                if (!TextUtils.isEmpty(info.dialingCode)) {
                    countryList.add(info)
                }
            }
            // The break stops after the first matching removal, so each used code drops at most
            // one entry and the loop never keeps iterating a list it just changed.
            for (numberCode in numberCodes) {
                for (area in countryList) {
                    if (area.numberCode == numberCode) {
                        countryList.remove(area)
                        break
                    }
                }
            }
            // numberCode keeps the user's code unless a later applyCountry overwrites it; for
            // example, a code that matches no dialingCode leaves dialingCode empty.
            numberCode = UserDataService.getInstance().getCountryCode()

            if (!TextUtils.isEmpty(UserDataService.getInstance().getCountryCode())) {
                for (area in countryList) {
                    if (area.dialingCode == numberCode) {
                        applyCountry(area)
                        return
                    }
                }
            }
            selectCountryByNumberCode(countryList)
        }
    }

    /**
     * There is no return after a match, so each country sharing the saved dialing code is applied
     * in turn and the last one in the list wins.
     */
    private fun selectCountryByDialingCode(countryList: ArrayList<CountryInfo>) {
        for (area in countryList) {
            if (area.dialingCode == PublicInfoDataService.getInstance().getSavedDialingCode(null)) {
                applyCountry(area)
            }
        }
    }

    /**
     * Both branches fall back to the saved dialing code when the saved number code is empty or
     * matches no entry.
     */
    private fun selectCountryByNumberCode(countryList: ArrayList<CountryInfo>) {
        val numberCode = PublicInfoDataService.getInstance().getSavedNumberCode(null)

        if (!TextUtils.isEmpty(numberCode)) {
            for (area in countryList) {
                if (area.numberCode == numberCode) {
                    applyCountry(area)
                    return
                }
            }
            selectCountryByDialingCode(countryList)
        } else {
            selectCountryByDialingCode(countryList)
        }
    }

    /**
     * Uses the Chinese name when the default locale language is "zh" and the English name
     * otherwise, and stores the codes read by submit and the chooser.
     */
    private fun applyCountry(area: CountryInfo) {
        val language =
            Locale.getDefault().language
        if (language == "zh") {
            countryName = area.cnName
            findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setEditText(countryName)
        } else {
            countryName = area.enName
            findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setEditText(countryName)
        }
        dialingCode = area.dialingCode
        numberCode = area.numberCode


    }

    /**
     * On success, only a non-null result replaces certificationBean.
     */
    fun requestCertification() {
        ApiClient.getInstance().getAccountCertification()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RetrofitCallback<AccountCertificationBean>(
                ) {
                override fun onSuccess(result: AccountCertificationBean?) {
                    result?.let { certificationBean = result }
                }

                override fun onFailure(httpCode: Int, message: String?) {
                    super.onFailure(httpCode, message)
                    NoticeUtil.showMessage(window?.decorView, message, false)
                    // A failed request opens the choose-countries screen directly, without
                    // finishing this screen.
                    openCountryChooser()
                }
            })
    }

    fun initCountrySelector() {
        // 加载初始数据和监听器
        initCountryData()
        findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setPickOnly()
        findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setOnTextListener(object :
            PwdSettingView.OnTextListener {
            override fun onAction(type: Int) {}

            override fun onTextChanged(text: String): String {
                return text
            }

            // No result is read back from this launch; state here changes only through
            // onEvent4Area, which takes any CountryInfo posted on EventBus.
            override fun onSelectArea() {
                startActivity(Intent(this@RealNameCertificationActivity, SelectAreaActivity::class.java))
            }
        })
    }

    fun openCountryChooser() {
        // Passes whatever country state is current, including the defaults if nothing was applied.
        RealNameCertificationChooseCountriesActivity.start(this, dialingCode, countryName, numberCode)
    }

    fun setupSubmitButton() {
        findViewById<CommonlyUsedButton>(ViewIds.confirmButton)?.setListener(object :
            CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                // The web page opens only when auto-certify is on, dialingCode is exactly "+86",
                // openAuto is "1" and toKenUrl is non-empty. For example, openAuto "0" opens the
                // chooser instead.
                if (PublicInfoDataService.getInstance().isAutoCertify(null) && dialingCode == "+86") {
                    if (certificationBean?.openAuto == "1") {
                        if (certificationBean?.toKenUrl.isNullOrEmpty()) {
                            openCountryChooser()
                        } else {
                            startActivity(Intent().apply {
                                setClass(this@RealNameCertificationActivity, WebviewActivity::class.java)
                                putExtra("data", certificationBean?.toKenUrl)
                            })
                        }
                    } else {
                        openCountryChooser()
                    }
                } else {
                    openCountryChooser()
                }

                // Runs after every branch, so this screen always closes once the next screen is
                // started.
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration in onCreate so a destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent4Area(area: CountryInfo) {
        dialingCode = area.dialingCode
        numberCode = area.numberCode
        val language =
            Locale.getDefault().language
        countryName = if (language == "zh") area.cnName else area.enName


        val language1 = Locale.getDefault().language
        if (language1 == "zh") {
            findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setEditText(area.cnName.toString())
        } else {
            findViewById<PwdSettingView?>(ViewIds.countrySelectView)?.setEditText(area.enName.toString())
        }
    }
}
