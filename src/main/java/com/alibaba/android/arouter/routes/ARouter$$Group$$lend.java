/*
 * Registers nine lending and borrowing screens in the map handed to loadInto, all under the "lend"
 * group and none with a parameter map. Each put pairs a key that keeps the class-name casing with
 * a RouteMeta holding the lower-cased path, the activity class, the group name, and the fixed
 * trailing -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.lend.ChooseCoinActivity;
import com.selvolio.chainup.lend.LendActivity;
import com.selvolio.chainup.lend.LendIntroduceActivity;
import com.selvolio.chainup.lend.LendLookUpInterestActivity;
import com.selvolio.chainup.lend.LendOrderActivity;
import com.selvolio.chainup.lend.LoanBuyInActivity;
import com.selvolio.chainup.lend.LoanGiveActivity;
import com.selvolio.chainup.lend.MyBorrowActivity;
import com.selvolio.chainup.lend.MyBorrowHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$lend implements IRouteGroup {
  /**
   * Entries are written one after another with Map.put, so an old value under any of these keys is
   * overwritten, and nothing is returned.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This ChooseCoinActivity is the lend package's class, distinct from SelectCoinActivity in the
    // asset group. The path segment after /lend/ is the class name in lower case.
    atlas.put("/lend/ChooseCoinActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseCoinActivity.class, "/lend/choosecoinactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LendActivity", RouteMeta.build(RouteType.ACTIVITY, LendActivity.class, "/lend/lendactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LendIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, LendIntroduceActivity.class, "/lend/lendintroduceactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LendLookUpInterestActivity", RouteMeta.build(RouteType.ACTIVITY, LendLookUpInterestActivity.class, "/lend/lendlookupinterestactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LendOrderActivity", RouteMeta.build(RouteType.ACTIVITY, LendOrderActivity.class, "/lend/lendorderactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LoanBuyInActivity", RouteMeta.build(RouteType.ACTIVITY, LoanBuyInActivity.class, "/lend/loanbuyinactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/LoanGiveActivity", RouteMeta.build(RouteType.ACTIVITY, LoanGiveActivity.class, "/lend/loangiveactivity", "lend", null, -1, -2147483648));
    atlas.put("/lend/MyBorrowActivity", RouteMeta.build(RouteType.ACTIVITY, MyBorrowActivity.class, "/lend/myborrowactivity", "lend", null, -1, -2147483648));
    // All keys in this method are distinct, so all nine puts survive. The map gains nine entries
    // if none of these keys were present before.
    atlas.put("/lend/MyBorrowHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, MyBorrowHistoryActivity.class, "/lend/myborrowhistoryactivity", "lend", null, -1, -2147483648));
  }
}
