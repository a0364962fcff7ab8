package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.bean.BlackListData;

import java.util.ArrayList;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

/**
 * Shows each blacklisted OTC relationship by nickname only. A null item binds a null name.
 */
public class BlackListAdapter extends b<BlackListData.Relationship, c> {
    public BlackListAdapter(ArrayList<BlackListData.Relationship> data) {
        super(R.layout.item_black_otc, data);
    }

    @Override
    protected void s(c helper, BlackListData.Relationship item) {
        if (helper != null) {
            helper.k(R.id.tv_nickname, item != null ? item.getOtcNickName() : null);
        }
    }
}
