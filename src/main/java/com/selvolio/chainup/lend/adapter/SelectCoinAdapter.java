package com.selvolio.chainup.lend.adapter;

import com.biki.bikicoin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Objects;

public class SelectCoinAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedCoin;

    public SelectCoinAdapter(ArrayList<String> data, String selectCoin) {
        super(R.layout.item_select_coin, data);
        this.selectedCoin = selectCoin;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (holder != null) {
            holder.setText(R.id.tv_coin, item);
        }
        // An item equal to selectedCoin gets m(iv_selected, true), any other gets false; with Objects.equals a null
        // selection also matches a null item.
        if (holder != null) {
            holder.setVisible(R.id.iv_selected, Objects.equals(this.selectedCoin, item));
        }
    }
}
