/*
 * Puts two activity routes, the red-package and invite-friends screens, into the caller's map
 * under the "activity" group; neither route passes a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.new_version.activity.personalCenter.InvitFirendsActivity;
import com.selvolio.chainup.new_version.redpackage.CreateRedPackageActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class-name casing, while the path given to build is its lower-case form.
    // Both routes pass null for parameters and the same trailing -1 and Integer.MIN_VALUE.
    atlas.put("/activity/CreateRedPackageActivity", RouteMeta.build(RouteType.ACTIVITY, CreateRedPackageActivity.class, "/activity/createredpackageactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/InvitFirendsActivity", RouteMeta.build(RouteType.ACTIVITY, InvitFirendsActivity.class, "/activity/invitfirendsactivity", "activity", null, -1, -2147483648));
  }
}
