/*
 * Runs the launch screen. On first launch it shows a privacy dialog. Once that is answered, or on
 * any later launch, it starts the push and data services, asks for any missing runtime permissions
 * and, after a 1.5 s delay, opens NewMainActivity. The "alerted" preference decides whether the
 * dialog appears. requestedPermissions carries missing or refused permissions from
 * initAndCheckPermissions to onRequestPermissionsResult. navigationHandler holds the pending
 * navigation so onDestroy can drop it. A refused permission ends in a dialog that leads to system
 * settings and closes this screen.
 */
package com.selvolio.chainup.new_version.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.biki.bikicoin.R
import com.igexin.sdk.PushManager
import com.selvolio.chainup.manager.DataInitService
import com.selvolio.chainup.manager.NDataInitService
import com.selvolio.chainup.push.BKIntentService
import com.selvolio.chainup.push.BKPushService
import com.selvolio.chainup.push.DemoPreferences
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.ActivityLauncher
import java.util.ArrayList

class SplashActivity : AppCompatActivity() {
    private val splashDelayMs: Long = 1500 // 启动页停留时间

    /**
     * Built while the activity is constructed on the main thread, so the posted navigation runs on
     * the UI thread.
     */
    private val navigationHandler = Handler()


    private fun navigateToMain() {
        val intent = Intent(this, NewMainActivity::class.java)
        startActivity(intent)
        // Finishing takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        finish()
    }

    // 获取权限失败，打开系统权限设置页面
    private fun openAppSettings() {
        // Opens this app's details page in system settings; any exception from startActivity, such
        // as no activity handling the intent, is only printed.
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.parse("package:$packageName")
            intent.data = uri
            startActivity(intent)
        } catch (localException: Exception) {
            localException.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        showPrivacyPolicy()
    }

    override fun onBackPressed() {
        //拦截返回键不让用户点击返回键并进入其他页面
    }

    override fun onDestroy() {
        // Drops a pending navigateToMain, so it cannot start the main screen after this activity
        // is gone.
        navigationHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** 隐私政策弹窗处理后调用：初始化数据服务并申请权限 */
    private fun initAndCheckPermissions() {
        // 不是任务栈根且由桌面图标启动时直接关闭当前页面
        if (!this.isTaskRoot) {
            // When the app is already running and its launcher icon is tapped again, this instance
            // sits above the existing task; finishing it shows the screen that was already open
            // instead of running the launch flow again.
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == action
                ) {
                    finish()
                    return
                }
            }
        }
        // Push starts with the app's services; the push SDK keeps the privacy answer and stays off when it was refused.
        PushManager.getInstance().initialize(this, BKPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this, BKIntentService::class.java)
        // 初始化数据服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward the NDataInitService helper starts the data service; older
            // versions start DataInitService through ActivityLauncher.
            NDataInitService.start(this, Intent())
        } else {
            ActivityLauncher.startService(this, DataInitService::class.java)
        }
        //动态权限管理
        val permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        // Below Android M these permissions are granted at install, so the check is skipped and
        // navigation is scheduled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val length = permissions.size
            for (i in 0 until length) {
                //判断是否有缺少的权限
                val checkSelfPermission =
                    ContextCompat.checkSelfPermission(
                        this,
                        permissions[i]
                    )
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    // For example, with only CAMERA missing the list ends as [CAMERA], and only
                    // that permission is requested.
                    this.requestedPermissions.add(permissions[i])
                }
            }
            if (!this.requestedPermissions.isEmpty()) {
                requestPermissions(
                    this.requestedPermissions.toTypedArray(),
                    this.permissionRequestCode
                )
                // Navigation is then left to onRequestPermissionsResult, which schedules it only
                // when no returned result is a denial.
                return
            }
        }
        // 延迟进入主页
        navigationHandler.postDelayed(
            Runnable {
                navigateToMain()
            },
            splashDelayMs
        )
    }

    /**记录被拒绝的权限  */
    private val requestedPermissions = ArrayList<String>()

    /**权限请求码  */
    private val permissionRequestCode = 2


    /*** 展示权限描述弹窗 */
    private fun showPermissionDialog() {
        // Both buttons finish the activity. Confirm first opens the system settings page, so the
        // user must relaunch the app after granting the permissions.
        val message =  getString(R.string.req_permission_content)
        val title = getString(R.string.req_permission_title)
        val confirmButton = getString(R.string.goto_settings)

        DialogUtils.showConfirmDialog(this, message, object : DialogUtils.ConfirmListener {
            override fun onConfirm() {
                openAppSettings()
                finish()
            }
        }, title, "", confirmButton, object : DialogUtils.CancelListener {
            override fun onCancel() {
                finish()
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The list is rebuilt from this result alone, so earlier entries do not carry over. If the
        // request was interrupted and grantResults is empty, nothing is recorded and the screen
        // moves on to the main page.
        if (requestCode == this.permissionRequestCode) {
            // 清理之前收集的被拒绝权限
            this.requestedPermissions.clear()
            // 收集新的被拒绝权限
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    this.requestedPermissions.add(permissions[i])
                }
            }
            // 如果没有被拒绝的权限，延迟进入主页
            if (this.requestedPermissions.isEmpty()){
                navigationHandler.postDelayed({
                    navigateToMain()
                }, splashDelayMs)

            }else{
                //如果有拒绝的权限直接弹dialog
                showPermissionDialog()

            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //检查隐私权协议
    /**
     * 如果还没有弹出过隐私权协议（alerted 为 false）就弹出隐私权协议, 否则直接执行initAndCheckPermissions
     */
    private fun showPrivacyPolicy() {
        // When the preference is missing it defaults to false, so a fresh install shows the
        // dialog; both dialog buttons set it to true.
        val alerted = DemoPreferences.getPreference(this, "alerted", false) as Boolean
        if (!alerted) {
            //第一次进入
            showPrivacyDialog()
        } else {
            initAndCheckPermissions()
        }
    }


    /** 显示隐私权对话框 */
    private fun showPrivacyDialog() {
        // 隐私政策链接
        val privacyUrl = getString(R.string.privacy_3)
        val privacyText = getString(R.string.privacy_2)
        // The link text is wrapped in an HTML anchor and passed as the format argument of
        // privacy_1, then rendered with Html.fromHtml; LinkMovementMethod makes the anchor
        // clickable.
        val urlSpanText = "<a href=\"$privacyUrl\">$privacyText</a>"

        val dialog = com.timmy.tdialog.TDialog.Builder(
            supportFragmentManager
        ).apply {
            setLayoutRes(R.layout.dialog_privacy)
            setScreenWidthAspect(this@SplashActivity, 0.8f)
            setGravity(Gravity.CENTER)
            // Outside taps are ignored and BackKeyListener consumes the back key, so the dialog
            // closes only through its two buttons.
            setCancelableOutside(false)
            setDimAmount(0.8f)
            setOnKeyListener(BackKeyListener)
            setOnBindViewListener(object : com.timmy.tdialog.listener.OnBindViewListener {
                override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
                    val tvContent: TextView? = holder?.getView(R.id.content)
                    tvContent?.movementMethod = LinkMovementMethod.getInstance()
                    tvContent?.text = Html.fromHtml(
                        String.format(
                            getString(R.string.privacy_1),
                            urlSpanText
                        )
                    )
                }

            })
            addOnClickListener(R.id.btn_cancel, R.id.btn_confirm)
            setOnViewClickListener(object : com.timmy.tdialog.listener.OnViewClickListener {
                override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
                    // Cancel and confirm differ only in the flag passed to PushManager. Both go on
                    // to initAndCheckPermissions, so refusing the policy does not keep the user
                    // out of the app.
                    when (view.id) {
                        R.id.btn_cancel -> {
                            // 用户拒绝隐私政策
                            PushManager.getInstance().setPrivacyPolicyStrategy(
                                this@SplashActivity,
                                false
                            )
                            initAndCheckPermissions()
                        }

                        R.id.btn_confirm -> {
                            // 用户接受隐私政策，启用个推
                            PushManager.getInstance().setPrivacyPolicyStrategy(
                                this@SplashActivity,
                                true
                            )
                            initAndCheckPermissions()
                        }
                    }
                    // 记录已弹出过隐私政策
                    DemoPreferences.putPreference(this@SplashActivity, "alerted", true)
                    // The preference is written after initAndCheckPermissions returns, even when
                    // that call finished the activity, so later launches skip the dialog.
                    dialog.dismiss()

                }
            })

        }
        dialog.create().show()
    }

}
