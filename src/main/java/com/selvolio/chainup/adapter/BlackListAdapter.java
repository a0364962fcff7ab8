/*
 * Binds each blacklist relationship to a row inflated from item_black_otc, showing only the
 * relationship's OTC nickname.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.bean.BlackListData;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BlackListAdapter extends BaseQuickAdapter<BlackListData.Relationship, BaseViewHolder> {
    public BlackListAdapter(ArrayList<BlackListData.Relationship> data) {
        super(R.layout.item_black_otc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListData.Relationship item) {
        if (helper != null) {
            // A null item puts null text in tv_nickname instead of throwing, and a null holder
            // skips binding.
            helper.setText(R.id.tv_nickname, item != null ? item.getOtcNickName() : null);
        }
    }
}
