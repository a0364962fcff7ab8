/*
 * Maps five leverage record and loan screens into the caller's map under the "lever" group. Four
 * of them carry a parameter map built in place as an anonymous HashMap, while
 * LeverDrawRecordActivity passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.new_version.activity.leverage.BorrowRecordsActivity;
import com.selvolio.chainup.new_version.activity.leverage.CurrentLoanActivity;
import com.selvolio.chainup.new_version.activity.leverage.HistoryLoanActivity;
import com.selvolio.chainup.new_version.activity.leverage.LeverDrawRecordActivity;
import com.selvolio.chainup.new_version.activity.leverage.LeverTransferRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$lever implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // One parameter, order_id, with code 8. The anonymous map is a new object on every call to
    // loadInto, so separate calls never share a parameter map.
    atlas.put("/lever/BorrowRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, BorrowRecordsActivity.class, "/lever/borrowrecordsactivity", "lever", new HashMap<String, Integer>() {{put("order_id", 8); }}, -1, -2147483648));
    atlas.put("/lever/CurrentLoanActivity", RouteMeta.build(RouteType.ACTIVITY, CurrentLoanActivity.class, "/lever/currentloanactivity", "lever", new HashMap<String, Integer>() {{put("symbol", 8); }}, -1, -2147483648));
    atlas.put("/lever/HistoryLoanActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryLoanActivity.class, "/lever/historyloanactivity", "lever", new HashMap<String, Integer>() {{put("symbol", 8); }}, -1, -2147483648));
    atlas.put("/lever/LeverDrawRecordActivity", RouteMeta.build(RouteType.ACTIVITY, LeverDrawRecordActivity.class, "/lever/leverdrawrecordactivity", "lever", null, -1, -2147483648));
    // Two parameters, symbol and coin_symbol, both at code 8. CurrentLoanActivity and
    // HistoryLoanActivity declare only symbol, so this is the one lever route with a second name.
    atlas.put("/lever/LeverTransferRecordActivity", RouteMeta.build(RouteType.ACTIVITY, LeverTransferRecordActivity.class, "/lever/levertransferrecordactivity", "lever", new HashMap<String, Integer>() {{put("symbol", 8); put("coin_symbol", 8); }}, -1, -2147483648));
  }
}
