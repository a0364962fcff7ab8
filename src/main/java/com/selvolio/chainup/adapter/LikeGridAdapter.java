package com.selvolio.chainup.adapter;

import android.widget.CheckBox;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * The recommended markets offered when there are no favourites: each a box to tick, drawn ticked
 * while the pair is among the picked ones, the tap reaching the screen as a child click.
 */
public class LikeGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private final Function1<JSONObject, Boolean> picked;

    public LikeGridAdapter(Function1<JSONObject, Boolean> picked) {
        super(R.layout.item_like_grid);
        this.picked = picked;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.cb_select, item.optString("name"));
        ((CheckBox) helper.getView(R.id.cb_select)).setChecked(picked.invoke(item));
        helper.addOnClickListener(R.id.cb_select);
    }
}
