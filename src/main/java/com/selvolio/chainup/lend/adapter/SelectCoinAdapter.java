package com.selvolio.chainup.lend.adapter;

import com.biki.bikicoin.R;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

import java.util.ArrayList;
import java.util.Objects;

public class SelectCoinAdapter extends b<String, c> {

    private String selectedCoin;

    public SelectCoinAdapter(ArrayList<String> data, String selectCoin) {
        super(R.layout.item_select_coin, data);
        this.selectedCoin = selectCoin;
    }

    @Override
    protected void s(c holder, String item) {
        if (holder != null) {
            holder.k(R.id.tv_coin, item);
        }
        // Only an item equal to selectedCoin gets m(iv_selected, true); with Objects.equals a null
        // selection also matches a null item.
        if (Objects.equals(this.selectedCoin, item) && holder != null) {
            holder.m(R.id.iv_selected, true);
        }
    }
}
