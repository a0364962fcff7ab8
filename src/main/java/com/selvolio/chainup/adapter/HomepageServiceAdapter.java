package com.selvolio.chainup.adapter;

import android.widget.ImageView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.util.ImageLoader;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Home page service tiles. A null item passes null for both the image URL and the title.
 */
public class HomepageServiceAdapter extends b<JSONObject, c> {
    public HomepageServiceAdapter(ArrayList<JSONObject> arrayList) {
        super(R.layout.item_new_homepage_service_dapter, arrayList);
    }

    @Override
    protected void s(c helper, JSONObject item) {
        ImageLoader.showImage(A, item != null ? item.optString("imageUrl") : null,
                helper != null ? (ImageView) helper.e(R.id.iv_service_4_network) : null);
        if (helper != null) {
            helper.k(R.id.tv_service_title, item != null ? item.optString("title") : null);
        }

    }
}
