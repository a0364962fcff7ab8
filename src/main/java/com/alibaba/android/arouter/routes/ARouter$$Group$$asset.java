/*
 * Registers eleven asset and B2C screens under the "asset" group by putting one RouteMeta per key
 * into the map passed to loadInto. Each entry pairs a mixed-case key with a lower-cased copy of
 * it, the activity class, the group name, and either null or a map from parameter name to an
 * integer code. The method keeps no state of its own and only writes into the caller's map, so
 * calling it again replaces every entry with a freshly built one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.new_version.activity.SelectCoinActivity;
import com.selvolio.chainup.new_version.activity.asset.CurrencyLendingRecordsActivity;
import com.selvolio.chainup.new_version.activity.asset.GiveBackActivity;
import com.selvolio.chainup.new_version.activity.asset.NewVersionBorrowingActivity;
import com.selvolio.chainup.new_version.activity.asset.NewVersionMyAssetActivity;
import com.selvolio.chainup.new_version.activity.asset.NewVersionTransferActivity;
import com.selvolio.chainup.new_version.activity.asset.WithdrawActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CBankListActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CRecordsActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CWithdrawAccountActivity;
import com.selvolio.chainup.new_version.activity.b2c.B2CWithdrawActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$asset implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer.
    // Because it is created inside an instance method, it keeps a reference to this group object.
    // Here it holds one name, bank_id, with code 8.
    atlas.put("/asset/B2CBankListActivity", RouteMeta.build(RouteType.ACTIVITY, B2CBankListActivity.class, "/asset/b2cbanklistactivity", "asset", new HashMap<String, Integer>() {{put("bank_id", 8); }}, -1, -2147483648));
    atlas.put("/asset/B2CRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, B2CRecordsActivity.class, "/asset/b2crecordsactivity", "asset", new HashMap<String, Integer>() {{put("option_type", 3); }}, -1, -2147483648));
    // Three parameters: withdraw_id and bank_id share code 8 while type has 3, so one route may
    // mix codes. A HashMap keeps no insertion order, so nothing should rely on the order the names
    // were put.
    atlas.put("/asset/B2CWithdrawAccountActivity", RouteMeta.build(RouteType.ACTIVITY, B2CWithdrawAccountActivity.class, "/asset/b2cwithdrawaccountactivity", "asset", new HashMap<String, Integer>() {{put("withdraw_id", 8); put("bank_id", 8); put("type", 3); }}, -1, -2147483648));
    // Null rather than an empty map marks a route with no declared parameters. B2CWithdrawActivity
    // and WithdrawActivity are the two such routes in this group.
    atlas.put("/asset/B2CWithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, B2CWithdrawActivity.class, "/asset/b2cwithdrawactivity", "asset", null, -1, -2147483648));
    atlas.put("/asset/CurrencyLendingRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, CurrencyLendingRecordsActivity.class, "/asset/currencylendingrecordsactivity", "asset", new HashMap<String, Integer>() {{put("symbol", 8); put("json_bean", 8); }}, -1, -2147483648));
    atlas.put("/asset/GiveBackActivity", RouteMeta.build(RouteType.ACTIVITY, GiveBackActivity.class, "/asset/givebackactivity", "asset", new HashMap<String, Integer>() {{put("json_bean", 8); }}, -1, -2147483648));
    atlas.put("/asset/NewVersionBorrowingActivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionBorrowingActivity.class, "/asset/newversionborrowingactivity", "asset", new HashMap<String, Integer>() {{put("symbol", 8); }}, -1, -2147483648));
    atlas.put("/asset/NewVersionMyAssetActivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionMyAssetActivity.class, "/asset/newversionmyassetactivity", "asset", new HashMap<String, Integer>() {{put("assetTabType", 3); }}, -1, -2147483648));
    // This is the largest parameter set in the group: five upper-case names, with TRANSFERFROMGRID
    // and FROMBORROW at code 0 and the other three at 8. Names are case-sensitive map keys, so
    // readers must use exactly these spellings.
    atlas.put("/asset/NewVersionTransferActivity", RouteMeta.build(RouteType.ACTIVITY, NewVersionTransferActivity.class, "/asset/newversiontransferactivity", "asset", new HashMap<String, Integer>() {{put("TRANSFERSTATUS", 8); put("TRANSFERFROMGRID", 0); put("FROMBORROW", 0); put("TRANSFERCURRENCY", 8); put("TRANSFERSYMBOL", 8); }}, -1, -2147483648));
    // SelectCoinActivity comes from the plain activity package yet is filed under this group. The
    // group is simply the literal "asset" passed to build, not anything taken from the class's
    // package.
    atlas.put("/asset/SelectCoinActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCoinActivity.class, "/asset/selectcoinactivity", "asset", new HashMap<String, Integer>() {{put("asset_account_type", 8); put("option_type", 3); put("COIN_FROM", 0); }}, -1, -2147483648));
    atlas.put("/asset/WithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/asset/withdrawactivity", "asset", null, -1, -2147483648));
  }
}
