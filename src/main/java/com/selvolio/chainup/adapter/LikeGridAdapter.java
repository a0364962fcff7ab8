package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONObject;

/**
 * The recommended markets offered when there are no favourites: each a box to tick, the tap
 * reaching the screen as a child click.
 */
public class LikeGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public LikeGridAdapter() {
        super(R.layout.item_like_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.cb_select, item.optString("name"));
        helper.addOnClickListener(R.id.cb_select);
    }
}
