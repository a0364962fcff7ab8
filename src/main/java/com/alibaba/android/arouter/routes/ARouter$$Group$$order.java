package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.new_version.activity.otcTrading.NewOTCOrdersActivity;

import java.util.Map;

/**
 * The "order" group that ARouter$$Root$$app names: the OTC order list, which declares no extras.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/NewOTCOrdersActivity", RouteMeta.build(RouteType.ACTIVITY, NewOTCOrdersActivity.class, "/order/newotcordersactivity", "order", null, -1, Integer.MIN_VALUE));
  }
}
