/*
 * Puts nine sign-in, registration, password-recovery and gesture or biometric screens into the
 * caller's map under the "login" group, none with declared parameters. Unlike the other groups,
 * most keys here are already lower case and equal to the stored path, so one spelling serves both.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.new_version.activity.FindPwd2verifyActivity;
import com.selvolio.chainup.new_version.activity.login.GesturesPasswordActivity;
import com.selvolio.chainup.new_version.activity.login.GuideGesturePwdActivity;
import com.selvolio.chainup.new_version.activity.login.NewPhoneVerificationActivity;
import com.selvolio.chainup.new_version.activity.login.NewSetPasswordActivity;
import com.selvolio.chainup.new_version.activity.login.NewVersionForgetPwdActivity;
import com.selvolio.chainup.new_version.activity.login.NewVersionLoginActivity;
import com.selvolio.chainup.new_version.activity.login.NewVersionRegisterActivity;
import com.selvolio.chainup.new_version.activity.login.TouchIDFaceIDActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the one mixed-case key in this group: "/login/NewVersionLoginActivity" maps to the
    // path "/login/newversionloginactivity". Key and path differ only in case, as in the other
    // groups.
    atlas.put("/login/NewVersionLoginActivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionLoginActivity.class, "/login/newversionloginactivity", "login", null, -1, -2147483648));
    // Key and path are both "/login/findpwdverifyactivity", which leaves out the 2 in the class
    // name FindPwd2verifyActivity. The stored string is what a route is found by, not the class
    // name.
    atlas.put("/login/findpwdverifyactivity", RouteMeta.build(RouteType.ACTIVITY, FindPwd2verifyActivity.class, "/login/findpwdverifyactivity", "login", null, -1, -2147483648));
    // From here on each key is written in lower case and matches its path exactly, for example
    // "/login/gesturespasswordactivity" for GesturesPasswordActivity.
    atlas.put("/login/gesturespasswordactivity", RouteMeta.build(RouteType.ACTIVITY, GesturesPasswordActivity.class, "/login/gesturespasswordactivity", "login", null, -1, -2147483648));
    atlas.put("/login/guidegesturepwdactivity", RouteMeta.build(RouteType.ACTIVITY, GuideGesturePwdActivity.class, "/login/guidegesturepwdactivity", "login", null, -1, -2147483648));
    atlas.put("/login/newphoneverificationactivity", RouteMeta.build(RouteType.ACTIVITY, NewPhoneVerificationActivity.class, "/login/newphoneverificationactivity", "login", null, -1, -2147483648));
    atlas.put("/login/newsetpasswordactivity", RouteMeta.build(RouteType.ACTIVITY, NewSetPasswordActivity.class, "/login/newsetpasswordactivity", "login", null, -1, -2147483648));
    atlas.put("/login/newversionforgetpwdactivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionForgetPwdActivity.class, "/login/newversionforgetpwdactivity", "login", null, -1, -2147483648));
    atlas.put("/login/newversionregisteractivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionRegisterActivity.class, "/login/newversionregisteractivity", "login", null, -1, -2147483648));
    // All the capitals in TouchIDFaceIDActivity fold into "/login/touchidfaceidactivity", used as
    // both key and path.
    atlas.put("/login/touchidfaceidactivity", RouteMeta.build(RouteType.ACTIVITY, TouchIDFaceIDActivity.class, "/login/touchidfaceidactivity", "login", null, -1, -2147483648));
  }
}
