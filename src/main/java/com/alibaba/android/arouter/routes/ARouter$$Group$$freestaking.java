/*
 * Adds five staking screens to the caller's route map under the "freestaking" group. There is one
 * RouteMeta per mixed-case key, each with a lower-cased path, no parameter map and the same
 * trailing -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.freestaking.FreeStakingActivity;
import com.selvolio.chainup.freestaking.IncomeDetailActivity;
import com.selvolio.chainup.freestaking.PosDetailsActivity;
import com.selvolio.chainup.freestaking.PositionRecordActivity;
import com.selvolio.chainup.freestaking.ProjectDescriptionActivity;

import java.util.Map;

public class ARouter$$Group$$freestaking implements IRouteGroup {
  /**
   * Only writes into atlas. A null map throws NullPointerException on the first put, and any entry
   * already stored under one of these keys is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Example: the key "/freestaking/FreeStakingActivity" stores the path
    // "/freestaking/freestakingactivity", so key and path differ only in case.
    atlas.put("/freestaking/FreeStakingActivity", RouteMeta.build(RouteType.ACTIVITY, FreeStakingActivity.class, "/freestaking/freestakingactivity", "freestaking", null, -1, -2147483648));
    atlas.put("/freestaking/IncomeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IncomeDetailActivity.class, "/freestaking/incomedetailactivity", "freestaking", null, -1, -2147483648));
    atlas.put("/freestaking/PosDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, PosDetailsActivity.class, "/freestaking/posdetailsactivity", "freestaking", null, -1, -2147483648));
    atlas.put("/freestaking/PositionRecordActivity", RouteMeta.build(RouteType.ACTIVITY, PositionRecordActivity.class, "/freestaking/positionrecordactivity", "freestaking", null, -1, -2147483648));
    atlas.put("/freestaking/ProjectDescriptionActivity", RouteMeta.build(RouteType.ACTIVITY, ProjectDescriptionActivity.class, "/freestaking/projectdescriptionactivity", "freestaking", null, -1, -2147483648));
  }
}
