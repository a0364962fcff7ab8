/*
 * Registers sixteen trading, market, grid, B2C and OTC screens under the "main" group in the map
 * passed to loadInto. Each key keeps the class-name casing and maps to a RouteMeta with the
 * lower-cased path, the activity class, the group string, and either null or a small map from
 * parameter name to integer code. Two keys add an otc segment, showing the group comes from the
 * literal passed to build rather than from path depth.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.grid.activity.GridTradeHistoryActivity;
import com.selvolio.chainup.grid.activity.GridTradeRecordActivity;
import com.selvolio.chainup.grid.activity.GridTradeShareActivity;
import com.selvolio.chainup.new_version.activity.AllEntrustActivity;
import com.selvolio.chainup.new_version.activity.CurrentEntrustActivity;
import com.selvolio.chainup.new_version.activity.EntrustDetailActivity;
import com.selvolio.chainup.new_version.activity.HistoryEntrustActivity;
import com.selvolio.chainup.new_version.activity.HorizonMarketDetailActivity;
import com.selvolio.chainup.new_version.activity.MarketDetail4Activity;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CCashFlowActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CCashFlowDetailActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CRechargeActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CWithdrawAccountListActivity;
import com.selvolio.chainup.new_version.activity.otcTrading.NewAdvertisingDetailActivity;
import com.selvolio.chainup.new_version.activity.otcTrading.NewReleaseAdvertisingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * The sixteen keys are distinct, so the order of these puts does not change the resulting map
   * contents.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // AllEntrustActivity, CurrentEntrustActivity and HistoryEntrustActivity each declare one
    // parameter, type, with code 8. In the asset group a parameter of the same name has code 3, so
    // a code belongs to its route, not to the name.
    atlas.put("/main/AllEntrustActivity", RouteMeta.build(RouteType.ACTIVITY, AllEntrustActivity.class, "/main/allentrustactivity", "main", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/main/B2CCashFlowActivity", RouteMeta.build(RouteType.ACTIVITY, B2CCashFlowActivity.class, "/main/b2ccashflowactivity", "main", null, -1, -2147483648));
    // isRecharge has code 0, as do TRANSFERFROMGRID and FROMBORROW in the asset group, while
    // detail_data has code 8.
    atlas.put("/main/B2CCashFlowDetailActivity", RouteMeta.build(RouteType.ACTIVITY, B2CCashFlowDetailActivity.class, "/main/b2ccashflowdetailactivity", "main", new HashMap<String, Integer>() {{put("isRecharge", 0); put("detail_data", 8); }}, -1, -2147483648));
    atlas.put("/main/B2CRechargeActivity", RouteMeta.build(RouteType.ACTIVITY, B2CRechargeActivity.class, "/main/b2crechargeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/B2CWithdrawAccountListActivity", RouteMeta.build(RouteType.ACTIVITY, B2CWithdrawAccountListActivity.class, "/main/b2cwithdrawaccountlistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CurrentEntrustActivity", RouteMeta.build(RouteType.ACTIVITY, CurrentEntrustActivity.class, "/main/currententrustactivity", "main", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/main/EntrustDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EntrustDetailActivity.class, "/main/entrustdetailactivity", "main", new HashMap<String, Integer>() {{put("symbol", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/main/GridTradeHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, GridTradeHistoryActivity.class, "/main/gridtradehistoryactivity", "main", null, -1, -2147483648));
    // Three parameters with two codes: id and coin take 8, and bean takes 9. bean appears again
    // with 9 on GridTradeShareActivity, and these are the only code-9 parameters in the group.
    atlas.put("/main/GridTradeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, GridTradeRecordActivity.class, "/main/gridtraderecordactivity", "main", new HashMap<String, Integer>() {{put("id", 8); put("bean", 9); put("coin", 8); }}, -1, -2147483648));
    atlas.put("/main/GridTradeShareActivity", RouteMeta.build(RouteType.ACTIVITY, GridTradeShareActivity.class, "/main/gridtradeshareactivity", "main", new HashMap<String, Integer>() {{put("bean", 9); }}, -1, -2147483648));
    atlas.put("/main/HistoryEntrustActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryEntrustActivity.class, "/main/historyentrustactivity", "main", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/main/HorizonMarketDetailActivity", RouteMeta.build(RouteType.ACTIVITY, HorizonMarketDetailActivity.class, "/main/horizonmarketdetailactivity", "main", new HashMap<String, Integer>() {{put("curTime", 8); put("type", 8); }}, -1, -2147483648));
    atlas.put("/main/MarketDetail4Activity", RouteMeta.build(RouteType.ACTIVITY, MarketDetail4Activity.class, "/main/marketdetail4activity", "main", new HashMap<String, Integer>() {{put("symbol", 8); put("type", 8); }}, -1, -2147483648));
    // NewMainActivity has no parameter map. Like the other parameterless routes, it passes null
    // straight to build.
    atlas.put("/main/NewMainActivity", RouteMeta.build(RouteType.ACTIVITY, NewMainActivity.class, "/main/newmainactivity", "main", null, -1, -2147483648));
    // Example: the key "/main/otc/NewAdvertisingDetailActivity" gives the path
    // "/main/otc/newadvertisingdetailactivity" and the group "main". The middle otc segment is
    // kept in both strings but gets no group of its own.
    atlas.put("/main/otc/NewAdvertisingDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewAdvertisingDetailActivity.class, "/main/otc/newadvertisingdetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/otc/NewReleaseAdvertisingActivity", RouteMeta.build(RouteType.ACTIVITY, NewReleaseAdvertisingActivity.class, "/main/otc/newreleaseadvertisingactivity", "main", null, -1, -2147483648));
  }
}
