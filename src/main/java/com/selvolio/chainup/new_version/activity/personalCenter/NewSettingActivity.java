/*
 * Settings screen that shows and changes the display language, currency symbol, price colour
 * scheme, day or night theme, a feature switch, push settings and logout. onCreate loads the four
 * option labels from resources, wires every row's listener in initListeners, then sets the switch
 * from stored state. onResume calls updateStatusTexts, so each row's status text is refreshed from
 * the shared services whenever the screen returns to the front, including after the language or
 * currency pickers. Selections write to singleton services. The theme choice and the switch then
 * restart the main screen with a cleared task and close this one. A successful logout clears login
 * state, broadcasts events and closes the screen.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.bean.PushEventBean;
import com.selvolio.chainup.bean.eventbean.WhiteBean;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.ColorDataService;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.manager.LoginChecker;
import com.selvolio.chainup.manager.MarketManager;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.activity.BooleanCallback;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.new_version.view.AccountItemView;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;
import com.selvolio.chainup.new_version.view.PersonalCenterView;
import com.selvolio.chainup.util.AppInfoUtil;
import com.selvolio.chainup.util.ColorUtils;
import com.selvolio.chainup.util.LanguageUtil;
import com.selvolio.chainup.util.NoticeUtil;
import com.selvolio.chainup.dialog2.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 设置界面
 */
public final class NewSettingActivity extends NewBaseActivity {
    /**
     * Holds the static start helper, so callers write NewSettingActivity.Companion.start(context).
     */
    public static final Companion Companion = new Companion();
    /**
     * Kept so the colour dialog's selection callback can dismiss the dialog it was opened from; it
     * is null until the colour row is first tapped.
     */
    private com.timmy.tdialog.TDialog regionDialog;
    /**
     * Same role as regionDialog, for the theme dialog.
     */
    private com.timmy.tdialog.TDialog themeDialog;
    /**
     * Maps a view id to its looked-up view. It is created on first use by findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * The four labels start empty and are filled from string resources in onCreate. They are used
     * as both dialog entries and row status texts, so index 0 of each pair must match stored value
     * 0.
     */
    private String globalText = "";
    private String chinaText = "";
    private String themeDayText = "";
    private String themeNightText = "";

    /**
     * Static accessors let the anonymous listener classes read the private theme labels.
     */
    public static final String getThemeDayText(NewSettingActivity newSettingActivity) {
        return newSettingActivity.themeDayText;
    }

    public static final String getThemeNightText(NewSettingActivity newSettingActivity) {
        return newSettingActivity.themeNightText;
    }

    /**
     * Looks a view up once and serves later calls from the map. If findViewById returns null, that
     * null is stored, but get then returns null again, so the lookup simply repeats on the next
     * call.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View foundView = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), foundView);
            return foundView;
        }
        return view;
    }

    public final String getChinaText() {
        return this.chinaText;
    }

    public final String getGlobalText() {
        return this.globalText;
    }

    public final com.timmy.tdialog.TDialog getRegionDialog() {
        return this.regionDialog;
    }

    public final com.timmy.tdialog.TDialog getThemeDialog() {
        return this.themeDialog;
    }

    public final void updateStatusTexts() {
        // The checks run in order and the first true one wins; if no language check matches, the
        // label defaults to "English".
        String selectedLanguage = LanguageUtil.isChinese() ? "中文-简体" : LanguageUtil.isMongolian() ? "Монгол" : LanguageUtil.isRussian() ? "русский" : LanguageUtil.isKorean() ? "한국어" : LanguageUtil.isJapanese() ? "日本語" : LanguageUtil.isChineseTraditional() ? "中文-繁体" : LanguageUtil.isVietnamese() ? "Tieng Viet" : LanguageUtil.isSpanish() ? "Spanish" : "English";
        AccountItemView accountItemView = (AccountItemView) findCachedViewById(ViewIds.languageItem);
        if (accountItemView != null) {
            accountItemView.setStatusText(selectedLanguage);
        }
        // the stored currency language wins; otherwise the app language decides the currency symbol
        String language = !TextUtils.isEmpty(String.valueOf(MarketManager.UserAssetCacheManager.getInstance().getCurrencyLocale())) ? String.valueOf(MarketManager.UserAssetCacheManager.getInstance().getCurrencyLocale()) : LanguageUtil.instance.getSelectedLanguage();
        String string;
        // Each hash branch is confirmed by an equals check on one locale: ja_JP, ko_KR or zh_CN.
        // Any hash miss or failed equals falls back to the English symbol text, so for example
        // "en_US" shows the English symbol.
        int hashCode = language.hashCode();
        if (hashCode != 100876622) {
            if (hashCode != 102217250) {
                if (hashCode == 115861276 && language.equals("zh_CN")) {
                    string = getResources().getString(R.string.choose_currency_symbol_zh);
                } else {
                    string = getResources().getString(R.string.choose_currency_symbol_en);
                }
            } else {
                if (language.equals("ko_KR")) {
                    string = getResources().getString(R.string.choose_currency_symbol_ko);
                } else {
                    string = getResources().getString(R.string.choose_currency_symbol_en);
                }
            }
        } else {
            if (language.equals("ja_JP")) {
                string = getResources().getString(R.string.choose_currency_symbol_ja);
            } else {
                string = getResources().getString(R.string.choose_currency_symbol_en);
            }
        }
        AccountItemView accountItemView2 = (AccountItemView) findCachedViewById(ViewIds.currencySymbolItem);
        if (accountItemView2 != null) {
            accountItemView2.setStatusText(string);
        }
        // Colour type 0 shows the global label and any other value shows the china label, matching
        // the order of entries in the colour dialog.
        if (ColorUtils.getColorType() == 0) {
            AccountItemView accountItemView3 = (AccountItemView) findCachedViewById(ViewIds.colorItem);
            if (accountItemView3 != null) {
                accountItemView3.setStatusText(this.globalText);
            }
        } else {
            AccountItemView accountItemView4 = (AccountItemView) findCachedViewById(ViewIds.colorItem);
            if (accountItemView4 != null) {
                accountItemView4.setStatusText(this.chinaText);
            }
        }
        PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
        // Theme mode 0 means day and any other value means night, mirroring the theme dialog's
        // entry order.
        if (publicInfoDataService.getThemeMode() == 0) {
            AccountItemView accountItemView5 = (AccountItemView) findCachedViewById(ViewIds.themeItem);
            if (accountItemView5 != null) {
                accountItemView5.setStatusText(this.themeDayText);
            }
        } else {
            AccountItemView accountItemView6 = (AccountItemView) findCachedViewById(ViewIds.themeItem);
            if (accountItemView6 != null) {
                accountItemView6.setStatusText(this.themeNightText);
            }
        }
        // The push row is shown with VISIBLE (0) or hidden with GONE (8) on every refresh, so a
        // change in the service's answer is reflected on the next onResume.
        if (PublicInfoDataService.getInstance().isShowPushSetting(null)) {
            AccountItemView accountItemView7 = (AccountItemView) findCachedViewById(ViewIds.pushSettingItem);
            if (accountItemView7 == null) {
                return;
            }
            accountItemView7.setVisibility(0);
            return;
        }
        AccountItemView accountItemView8 = (AccountItemView) findCachedViewById(ViewIds.pushSettingItem);
        if (accountItemView8 == null) {
            return;
        }
        accountItemView8.setVisibility(8);
    }

    /**
     * Shows a loading dialog, calls the logout API on the io scheduler and handles the result on
     * the main thread. Both callbacks dismiss the loading dialog.
     */
    public final void logout() {
        showLoadingDialog();
        ApiService.getInstance().logout().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetrofitCallback<Object>() {
            @Override
            protected void onHandleError(int code, String message) {
                // On failure the screen stays open and the server message is shown as an error
                // notice; login state is left untouched.
                super.onHandleError(code, message);
                NewSettingActivity.this.dismissLoadingDialog();
                NoticeUtil.showMessage(NewSettingActivity.this.getWindow() != null ? NewSettingActivity.this.getWindow().getDecorView() : null, message, false);
            }

            @Override
            protected void onHandleSuccess(Object obj) {
                NewSettingActivity.this.dismissLoadingDialog();
                NoticeUtil.showMessage(NewSettingActivity.this.getWindow() != null ? NewSettingActivity.this.getWindow().getDecorView() : null, NewSettingActivity.this.getString(R.string.common_action_logout), true);
                // Local login state is cleared only after the server confirms the logout.
                UserDataService.getInstance().clearLoginState();
                LoginChecker.setLoginState(false);
                // A push event with code 2 and a WhiteBean carrying the current grid flag are
                // broadcast so other subscribers can react, before this screen finishes.
                EventBus.getDefault().post(new PushEventBean(2));
                WhiteBean whiteBean = new WhiteBean();
                whiteBean.isGrid = PublicInfoDataService.getInstance().isGrid(null);
                EventBus.getDefault().post(whiteBean);
                NewSettingActivity.this.finish();
            }
        });
    }

    public final void initListeners() {
        // Forwards each boolean state result from the base activity to the personal-center view,
        // if that view is in the layout.
        setStateCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean z) {
                PersonalCenterView personalCenterView = (PersonalCenterView) NewSettingActivity.this.findCachedViewById(ViewIds.personalCenterView);
                if (personalCenterView != null) {
                    personalCenterView.updateState(z);
                }
            }
        });
        UserDataService userDataService = UserDataService.getInstance();
        // The logout button is shown only for a logged-in user; GONE (8) also removes its space
        // otherwise. This is decided once, when listeners are wired.
        if (userDataService.isLoggedIn()) {
            CommonlyUsedButton commonlyUsedButton = (CommonlyUsedButton) findCachedViewById(ViewIds.logoutButton);
            if (commonlyUsedButton != null) {
                commonlyUsedButton.setVisibility(0);
            }
        } else {
            CommonlyUsedButton commonlyUsedButton2 = (CommonlyUsedButton) findCachedViewById(ViewIds.logoutButton);
            if (commonlyUsedButton2 != null) {
                commonlyUsedButton2.setVisibility(8);
            }
        }
        AccountItemView accountItemView = (AccountItemView) findCachedViewById(ViewIds.languageItem);
        if (accountItemView != null) {
            accountItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OTCChooseLanguageActivity.Companion.start(NewSettingActivity.this);
                }
            });
        }
        AccountItemView accountItemView2 = (AccountItemView) findCachedViewById(ViewIds.currencySymbolItem);
        if (accountItemView2 != null) {
            accountItemView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OTCChooseCurrencySymbolActivity.Companion.start(NewSettingActivity.this);
                }
            });
        }
        AccountItemView accountItemView3 = (AccountItemView) findCachedViewById(ViewIds.colorItem);
        if (accountItemView3 != null) {
            accountItemView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NewSettingActivity newSettingActivity = NewSettingActivity.this;
                    // Opens a two-item dialog of global and china labels, preselecting the current
                    // colour type, and stores the dialog so the callback below can dismiss it.
                    newSettingActivity.setRegionDialog(DialogUtils.Companion.showSelectDialog(newSettingActivity, CollectionsKt.arrayListOf(new String[]{newSettingActivity.getGlobalText(), NewSettingActivity.this.getChinaText()}), ColorUtils.getColorType(), new DialogUtils.ListItemSelectListener() {
                        @Override
                        public void onItemSelected(ArrayList<String> list, int position) {
                            ColorDataService colorDataService = ColorDataService.getInstance();
                            // The tapped index is saved directly as the colour type, so the list
                            // order is the stored value: 0 is global and 1 is china.
                            colorDataService.setColorType(position);
                            if (position == 0) {
                                AccountItemView accountItemView4 = (AccountItemView) NewSettingActivity.this.findCachedViewById(ViewIds.colorItem);
                                if (accountItemView4 != null) {
                                    accountItemView4.setStatusText(NewSettingActivity.this.getGlobalText());
                                }
                            } else {
                                AccountItemView accountItemView5 = (AccountItemView) NewSettingActivity.this.findCachedViewById(ViewIds.colorItem);
                                if (accountItemView5 != null) {
                                    accountItemView5.setStatusText(NewSettingActivity.this.getChinaText());
                                }
                            }
                            DialogFragment regionDialog = NewSettingActivity.this.getRegionDialog();
                            if (regionDialog != null) {
                                regionDialog.dismiss();
                            }
                            // Broadcasts a message event with code 4 after the colour change is
                            // saved.
                            MessageLiveData.post(new MessageEvent(4));
                        }
                    }));
                }
            });
        }
        AccountItemView accountItemView4 = (AccountItemView) findCachedViewById(ViewIds.themeItem);
        if (accountItemView4 != null) {
            accountItemView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NewSettingActivity newSettingActivity = NewSettingActivity.this;
                    DialogUtils.Companion companion = DialogUtils.Companion;
                    // Index 0 is day and 1 is night; the current theme mode preselects the
                    // matching entry.
                    ArrayList<String> themeNames = CollectionsKt.arrayListOf(new String[]{NewSettingActivity.getThemeDayText(newSettingActivity), NewSettingActivity.getThemeNightText(NewSettingActivity.this)});
                    PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
                    newSettingActivity.setThemeDialog(companion.showSelectDialog(newSettingActivity, themeNames, publicInfoDataService.getThemeMode(), new DialogUtils.ListItemSelectListener() {
                        @Override
                        public void onItemSelected(ArrayList<String> list, int position) {
                            PublicInfoDataService selectedInfoService = PublicInfoDataService.getInstance();
                            selectedInfoService.setThemeMode(position);
                            DialogFragment themeDialog = NewSettingActivity.this.getThemeDialog();
                            if (themeDialog != null) {
                                themeDialog.dismiss();
                            }
                            AccountItemView accountItemView5 = (AccountItemView) NewSettingActivity.this.findCachedViewById(ViewIds.themeItem);
                            if (position == 0) {
                                if (accountItemView5 != null) {
                                    accountItemView5.setStatusText(NewSettingActivity.getThemeDayText(NewSettingActivity.this));
                                }
                                // The theme is also written as "0" or "1" under a Flutter
                                // shared-preferences key. commit writes synchronously, so the
                                // value is stored before the main screen is restarted below.
                                NewSettingActivity.this.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.key_theme_color", "0").commit();
                            } else {
                                if (accountItemView5 != null) {
                                    accountItemView5.setStatusText(NewSettingActivity.getThemeNightText(NewSettingActivity.this));
                                }
                                NewSettingActivity.this.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.key_theme_color", "1").commit();
                            }
                            // After the theme is applied, the main screen is rebuilt by navigating
                            // to it with a cleared task, and this screen finishes.
                            NewSettingActivity.this.applyTheme(position);
                            RouteNavigator.navigateClearTask("/main/NewMainActivity", null);
                            NewSettingActivity.this.finish();
                        }
                    }));
                }
            });
        }
        AccountItemView accountItemView5 = (AccountItemView) findCachedViewById(ViewIds.pushSettingItem);
        if (accountItemView5 != null) {
            // Every row shares the one stateless listener instance.
            accountItemView5.setOnClickListener(PushSettingClickListener.INSTANCE);
        }
        CommonlyUsedButton commonlyUsedButton3 = (CommonlyUsedButton) findCachedViewById(ViewIds.logoutButton);
        if (commonlyUsedButton3 != null) {
            // The button is enabled unconditionally; when it is hidden, enabling it has no visible
            // effect.
            commonlyUsedButton3.setEnable(true);
        }
        CommonlyUsedButton commonlyUsedButton4 = (CommonlyUsedButton) findCachedViewById(ViewIds.logoutButton);
        if (commonlyUsedButton4 != null) {
            commonlyUsedButton4.setListener(new CommonlyUsedButton.ButtonClickListener() {
                @Override
                public void onClick() {
                    NewSettingActivity.this.showLogoutDialog();
                }
            });
        }
        Switch settingSwitch = (Switch) findCachedViewById(ViewIds.settingSwitch);
        if (settingSwitch != null) {
            settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean is_check) {
                    // Only user taps count. onCreate calls setChecked after this listener is
                    // attached, and without this guard that call would save the value and restart
                    // the main screen on every open.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
                    // The new switch state is saved before the main screen is restarted with a
                    // cleared task.
                    publicInfoDataService.setSwitchOpen(is_check);
                    RouteNavigator.navigateClearTask("/main/NewMainActivity", null);
                    NewSettingActivity.this.finish();
                }
            });
        }
    }

    public final void setRegionDialog(com.timmy.tdialog.TDialog dialog) {
        this.regionDialog = dialog;
    }

    public final void setThemeDialog(com.timmy.tdialog.TDialog dialog) {
        this.themeDialog = dialog;
    }

    /**
     * Shows the open or shut-down image for a true or false state; a null view is ignored.
     */
    public final void updateSwitchBackground(View view, boolean z) {
        if (z) {
            if (view == null) {
                return;
            }
            view.setBackgroundResource(R.mipmap.open);
        } else if (view == null) {
        } else {
            view.setBackgroundResource(R.mipmap.shut_down);
        }
    }

    public final void showLogoutDialog() {
        DialogUtils.Companion companion = DialogUtils.Companion;
        String string = getString(R.string.common_tip_logoutDesc);
        // Only confirming triggers logout. The empty strings and null are passed straight to the
        // dialog helper.
        companion.showConfirmDialog(this, string, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                NewSettingActivity.this.logout();
            }
        }, "", "", "", null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_setting);
        // The labels must be loaded before initListeners and before onResume's updateStatusTexts,
        // because dialogs and status texts read these fields.
        String string = getString(R.string.customSetting_action_global);
        this.globalText = string;
        String string2 = getString(R.string.customSetting_action_china);
        this.chinaText = string2;
        String string3 = getString(R.string.customSetting_action_themeDay);
        this.themeDayText = string3;
        String string4 = getString(R.string.customSetting_action_themeNight);
        this.themeNightText = string4;
        initListeners();
        Switch settingSwitch = (Switch) findCachedViewById(ViewIds.settingSwitch);
        if (settingSwitch != null) {
            PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
            // Runs after initListeners has attached the change listener, which its isPressed guard
            // then ignores.
            settingSwitch.setChecked(publicInfoDataService.isSwitchOpen());
        }
        View switchView = findCachedViewById(ViewIds.settingSwitch);
        Switch checkedSwitch = (Switch) findCachedViewById(ViewIds.settingSwitch);
        // The background reflects the switch state at creation. A null switch counts as unchecked,
        // and updateSwitchBackground skips a null view.
        updateSwitchBackground(switchView, checkedSwitch != null ? checkedSwitch.isChecked() : false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate picks up values changed on the picker
        // screens opened from this one.
        updateStatusTexts();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            // An explicit intent with no extras; the caller's context starts the activity.
            Intent intent = new Intent();
            intent.setClass(context, NewSettingActivity.class);
            context.startActivity(intent);
        }
    }
}
