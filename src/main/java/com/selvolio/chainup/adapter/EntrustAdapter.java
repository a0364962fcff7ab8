package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.util.ColorUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * The open spot orders: side, market, time, price, amount, amount filled and status; the cancel
 * button reaches the screen as a child click.
 */
public class EntrustAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public EntrustAdapter(List<JSONObject> orders) {
        super(R.layout.item_entrust, orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        bindOrder(helper, item);
        helper.addOnClickListener(R.id.tv_cancel);
    }

    /** The fields an order row shows, shared with the order history. */
    static void bindOrder(BaseViewHolder helper, JSONObject item) {
        boolean buy = "BUY".equalsIgnoreCase(item.optString("side"));
        helper.setText(R.id.tv_side, item.optString("side_msg", item.optString("side")));
        helper.setTextColor(R.id.tv_side, ColorUtils.getMainColor(buy));
        helper.setText(R.id.tv_symbol, item.optString("baseCoin") + "/" + item.optString("countCoin"));
        helper.setText(R.id.tv_time, item.optString("created_at"));
        helper.setText(R.id.tv_price, item.optString("price"));
        helper.setText(R.id.tv_volume, item.optString("volume"));
        helper.setText(R.id.tv_deal_volume, item.optString("deal_volume"));
        helper.setText(R.id.tv_status, item.optString("status_text"));
    }
}
