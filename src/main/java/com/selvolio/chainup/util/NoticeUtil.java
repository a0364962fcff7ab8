/*
 * Holds screen-size and dimension helpers together with a gate that decides whether the current
 * user may continue into the OTC flow. checkNeedCompleteInfo reads profile flags from the
 * UserDataService singleton. It returns false only when every requirement is met and the passed
 * list is non-empty. In every other case it shows one of three dialogs and returns true. Each
 * dialog's confirm listener re-reads the user's state when tapped and routes to the page for the
 * first missing step, so the route reflects the state at tap time, not at the moment the dialog
 * appeared.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.dialog2.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.DimensionsKt;

/**
 * 系统通知工具类
 */
public final class NoticeUtil {
    public static final NoticeUtil INSTANCE = new NoticeUtil();

    private NoticeUtil() {
    }

    /**
     * Bit 0 of i marks the context as omitted and substitutes the application context.
     */
    public static /* synthetic */ int getScreenWidth$default(NoticeUtil noticeUtil, Context context, int i, Object obj) {
        if ((i & 1) != 0) {
            context = ChainUpApp.Companion.getAppContext();
        }
        return noticeUtil.getScreenWidth(context);
    }

    public final int getScreenWidth(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        return resources.getDisplayMetrics().widthPixels;
    }

    public final int getScreenHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * Converts i from dp to pixels using the application context's density.
     */
    public final int adaptWidthInt(int i) {
        return DimensionsKt.dip(ChainUpApp.Companion.getAppContext(), i);
    }

    public final float adaptWidth(float f) {
        return DimensionsKt.dip(ChainUpApp.Companion.getAppContext(), f);
    }

    /**
     * Despite the name, this scales f as sp, so the system font scale affects the result as well
     * as density.
     */
    public final float adaptHeight(float f) {
        return DimensionsKt.sp(ChainUpApp.Companion.getAppContext(), f);
    }

    public static /* synthetic */ void showMessage$default(NoticeUtil noticeUtil, View view, String str, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        noticeUtil.showMessage(view, str, z);
    }

    /**
     * view is not used; only the message and the flag reach ToastUtils. The $default helper sets
     * the flag to true when bit 2 of its mask is set.
     */
    public static void showMessage(View view, String str, boolean z) {
        ToastUtils.showToast(z, str);
    }

    /**
     * Both the phone-verified branch and the other branch end in the same OTC security dialog once
     * their checks pass. They differ in which check they apply and which fallback dialog they
     * show.
     */
    public final boolean checkNeedCompleteInfo(Context context, ArrayList<JSONObject> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "beans");
        UserDataService userDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
        // A verified mobile satisfies the verification requirement, so this branch checks only
        // nickname and authLevel 1.
        if (userDataService.getMobileStatus() == 1) {
            UserDataService userDataService1 = UserDataService.getInstance();
            Intrinsics.checkNotNullExpressionValue(userDataService1, "UserDataService.getInstance()");
            CharSequence nickName = userDataService1.getNickName();
            Intrinsics.checkNotNullExpressionValue(nickName, "UserDataService.getInstance().nickName");
            if (nickName.length() != 0) {
                UserDataService userDataService2 = UserDataService.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDataService2, "UserDataService.getInstance()");
                if (userDataService2.getAuthLevel() == 1) {
                    UserDataService userDataService3 = UserDataService.getInstance();
                    Intrinsics.checkNotNullExpressionValue(userDataService3, "UserDataService.getInstance()");
                    // Always true inside this branch, because mobile status was already found to
                    // be 1 above.
                    if (userDataService3.getMobileStatus() == 1) {
                        UserDataService userDataService4 = UserDataService.getInstance();
                        Intrinsics.checkNotNullExpressionValue(userDataService4, "UserDataService.getInstance()");
                        // The only way to pass: capital password set and a non-empty list. If the
                        // password is set but the list is empty, the dialog still appears, with
                        // false as its last argument.
                        if (userDataService4.getCapitalPasswordStatus() == 1 && arrayList.size() != 0) {
                            return false;
                        }
                        // On confirm, a user without a capital password goes to safety settings;
                        // otherwise the user goes to payment methods.
                        DialogUtils.Companion.showOtcSecurityEnableDialog(context, new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RouteNavigator.navigate(UserDataService.getInstance().getCapitalPasswordStatus() != 1 ? "/personCenter/SafetySettingActivity" : "/otc/PaymentMethodActivity", null);
                            }
                        }, arrayList.size() != 0);
                        return true;
                    }
                }
            }
            // Reached when the nickname is empty or authLevel is not 1.
            DialogUtils.Companion.showValidationMustDialog(context, new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    String str;
                    UserDataService userDataService = UserDataService.getInstance();
                    Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
                    CharSequence nickName = userDataService.getNickName();
                    Intrinsics.checkNotNullExpressionValue(nickName, "UserDataService.getInstance().nickName");
                    int status = 0;
                    // Nickname comes first, so an empty nickname always routes to personal info,
                    // whatever the auth level.
                    if (nickName.length() == 0) {
                        str = "/personCenter/PersonalInfoActivity";
                    } else {
                        UserDataService userDataService1 = UserDataService.getInstance();
                        Intrinsics.checkNotNullExpressionValue(userDataService1, "UserDataService.getInstance()");
                        if (userDataService1.getAuthLevel() != 1) {
                            UserDataService userDataService2 = UserDataService.getInstance();
                            Intrinsics.checkNotNullExpressionValue(userDataService2, "UserDataService.getInstance()");
                            status = userDataService2.getAuthLevel();
                            // Routing by auth level: 1 goes to safety settings, 0 to the success
                            // page, and 2 or 3 to the certification page. Any other level closes
                            // the dialog without navigating.
                            if (status != 0) {
                                if (status != 2) {
                                    if (status != 3) {
                                        return;
                                    }
                                }
                                str = "/personCenter/RealNameCertificationActivity";
                            } else {
                                str = "/personCenter/RealNameCertificaionSuccessActivity";
                            }
                        } else {
                            str = "/personCenter/SafetySettingActivity";
                        }
                    }
                    RouteNavigator.navigate(str, null);
                }
            }, 1, "");
            return true;
        }
        // Mobile is not verified here, so the user needs a nickname, authLevel 1 and a verified
        // Google status.
        UserDataService userDataService5 = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDataService5, "UserDataService.getInstance()");
        CharSequence nickName2 = userDataService5.getNickName();
        Intrinsics.checkNotNullExpressionValue(nickName2, "UserDataService.getInstance().nickName");
        if (nickName2.length() != 0) {
            UserDataService userDataService6 = UserDataService.getInstance();
            Intrinsics.checkNotNullExpressionValue(userDataService6, "UserDataService.getInstance()");
            if (userDataService6.getAuthLevel() == 1) {
                UserDataService userDataService7 = UserDataService.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDataService7, "UserDataService.getInstance()");
                // The mobile check below can only succeed if the status changed since the outer
                // test, because this branch is entered only when mobile status is not 1.
                boolean verified = userDataService7.getGoogleStatus() == 1;
                if (!verified) {
                    UserDataService userDataService8 = UserDataService.getInstance();
                    Intrinsics.checkNotNullExpressionValue(userDataService8, "UserDataService.getInstance()");
                    verified = userDataService8.getMobileStatus() == 1;
                }
                if (verified) {
                    UserDataService userDataService9 = UserDataService.getInstance();
                    Intrinsics.checkNotNullExpressionValue(userDataService9, "UserDataService.getInstance()");
                    // Same rule as the mobile branch: pass only with a capital password set and a
                    // non-empty list.
                    if (userDataService9.getCapitalPasswordStatus() == 1 && arrayList.size() != 0) {
                        return false;
                    }
                    DialogUtils.Companion.showOtcSecurityEnableDialog(context, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            RouteNavigator.navigate(UserDataService.getInstance().getCapitalPasswordStatus() != 1 ? "/personCenter/SafetySettingActivity" : "/otc/PaymentMethodActivity", null);
                        }
                    }, arrayList.size() != 0);
                    return true;
                }
            }
        }
        // Fallback for this branch; its confirm listener uses the same nickname-then-auth-level
        // routing as the validation dialog above.
        DialogUtils.Companion.showTradingPermissionsDialog(context, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                String str;
                UserDataService userDataService = UserDataService.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
                CharSequence nickName = userDataService.getNickName();
                Intrinsics.checkNotNullExpressionValue(nickName, "UserDataService.getInstance().nickName");
                int status = 0;
                if (nickName.length() == 0) {
                    str = "/personCenter/PersonalInfoActivity";
                } else {
                    UserDataService userDataService1 = UserDataService.getInstance();
                    Intrinsics.checkNotNullExpressionValue(userDataService1, "UserDataService.getInstance()");
                    if (userDataService1.getAuthLevel() != 1) {
                        UserDataService userDataService2 = UserDataService.getInstance();
                        Intrinsics.checkNotNullExpressionValue(userDataService2, "UserDataService.getInstance()");
                        status = userDataService2.getAuthLevel();
                        if (status != 0) {
                            if (status != 2) {
                                if (status != 3) {
                                    return;
                                }
                            }
                            str = "/personCenter/RealNameCertificationActivity";
                        } else {
                            str = "/personCenter/RealNameCertificaionSuccessActivity";
                        }
                    } else {
                        str = "/personCenter/SafetySettingActivity";
                    }
                }
                RouteNavigator.navigate(str, null);
            }
        }, 1, "");
        return true;
    }
}
