/*
 * Binds each favourite-market JSONObject to an item_like_list row. Volume and change are formatted
 * through BigDecimalUtils, and the change is coloured by its sign. The adapter is built without a
 * list, so its data arrives later.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.ColorUtils;

import org.json.JSONObject;

/**
 * The favourite markets: name, 24h volume, last price and change, the change in the rise or
 * fall colour.
 */
public class LikeListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public LikeListAdapter() {
        super(R.layout.item_like_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.tv_name, item.optString("name"));
        // A missing vol is formatted as "0", and a missing close shows "--".
        helper.setText(R.id.tv_vol, BigDecimalUtils.formatVolume(item.optString("vol", "0")));
        helper.setText(R.id.tv_close, item.optString("close", "--"));
        String rose = item.optString("rose", "0");
        // rose is multiplied by 100 to give a percent, so "0.0123" becomes 1.23 before the "%" is
        // appended.
        helper.setText(R.id.tv_rose, BigDecimalUtils.formatNumber(BigDecimalUtils.mul(rose, "100", 2).toPlainString()) + "%");
        // Zero counts as rising, because compare >= 0 picks the rise colour for 0 and above.
        helper.setTextColor(R.id.tv_rose, ColorUtils.getMainColor(BigDecimalUtils.compare(rose, "0") >= 0));
    }
}
