/*
 * Shows each home-page service entry as an image loaded from "imageUrl" with a title taken from
 * "title".
 */
package com.selvolio.chainup.adapter;

import android.widget.ImageView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomepageServiceAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomepageServiceAdapter(ArrayList<JSONObject> arrayList) {
        super(R.layout.item_new_homepage_service_dapter, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Null item or holder values are passed straight to the image loader, which receives null
        // for the URL or target view.
        ImageLoader.loadHomePageImage(mContext, item != null ? item.optString("imageUrl") : null,
                helper != null ? (ImageView) helper.getView(R.id.iv_service_4_network) : null);
        if (helper != null) {
            helper.setText(R.id.tv_service_title, item != null ? item.optString("title") : null);
        }

    }
}
