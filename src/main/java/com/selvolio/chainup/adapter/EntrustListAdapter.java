/*
 * Shows the order history with the open-order row layout and EntrustAdapter.bindOrder, but hides
 * the cancel button. Each whole row opens the order's detail route, carrying the order's symbol
 * and id.
 */
package com.selvolio.chainup.adapter;

import android.os.Bundle;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.common.router.RouteNavigator;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * The order history: the order rows without a cancel button; a tap opens the order's fills.
 */
public class EntrustListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public EntrustListAdapter(List<JSONObject> orders) {
        super(R.layout.item_entrust, orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        EntrustAdapter.bindOrder(helper, item);
        // setGone with false makes the cancel view GONE, so the row keeps no space for it.
        helper.setGone(R.id.tv_cancel, false);
        // The listener is replaced on each bind, so a recycled row opens the order it currently
        // shows.
        helper.itemView.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            // For example, baseCoin "BTC" and countCoin "USDT" give "btcusdt". Locale.ROOT keeps
            // the lower-casing independent of the device language.
            extras.putString("symbol", (item.optString("baseCoin") + item.optString("countCoin")).toLowerCase(Locale.ROOT));
            extras.putString("id", item.optString("id"));
            RouteNavigator.navigate("/main/EntrustDetailActivity", extras);
        });
    }
}
