/*
 * Feeds a list of JSONObject rows to BaseQuickAdapter, handing the item layout resource and the
 * list to its constructor.
 */
package com.selvolio.chainup.adapter;

import java.util.List;

import org.json.JSONObject;

public class JsonQuickAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<JSONObject, com.chad.library.adapter.base.BaseViewHolder> {

    public JsonQuickAdapter(List<? extends JSONObject> data, int layoutResId) {
        // The unchecked cast cannot fail at runtime because of erasure, and it lets callers pass a
        // list typed with a JSONObject subtype.
        super(layoutResId, (List<JSONObject>) data);
        getClass().getSimpleName();
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, JSONObject item) {
        throw new AbstractMethodError();
    }

}
