/*
 * Shows selectable coins in a list and filters them by display name. The constructor stores one
 * list as the adapter data, the full set and the current result, and getFilter later builds a
 * single CoinFilter over that list. Android runs performFiltering off the main thread and
 * publishResults on it. publishResults saves the result, passes it to any OnFilteredListener and
 * then sends change notifications.
 */
package com.selvolio.chainup.new_version.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.coin.CoinBean;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CoinSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CoinBean, com.chad.library.adapter.base.BaseViewHolder> implements Filterable {
    /**
     * Returned as is for an empty query; the constructor points it at the same list as
     * filteredCoins.
     */
    private List<CoinBean> allCoins = new ArrayList();
    private CoinFilter coinFilter = null;
    private List<CoinBean> filteredCoins = new ArrayList();
    private OnFilteredListener filterListener = null;

    public interface OnFilteredListener {
        void onFiltered(List<CoinBean> list);
    }

    class CoinFilter extends Filter {
        /**
         * Source list searched by non-empty queries; it is fixed when the filter is created, and
         * later filter results don't replace it.
         */
        private List<CoinBean> coins = new ArrayList();

        public CoinFilter(List<CoinBean> list) {
            this.coins = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            int i = 0;
            // A null or empty query skips matching and returns the full list itself, not a copy.
            if (TextUtils.isEmpty(charSequence)) {
                filterResults.values = CoinSelectAdapter.this.allCoins;
                i = CoinSelectAdapter.this.allCoins.size();
            } else {
                ArrayList arrayList = new ArrayList();
                for (CoinBean coinBean : this.coins) {
                    // Case-insensitive substring match on the trimmed query: " bt " becomes "bt"
                    // and matches the display name "BTC", while a query of only spaces trims to ""
                    // and so matches every coin.
                    if (CoinManager.getShowName(coinBean.getName()).toLowerCase().contains(charSequence.toString().trim().toLowerCase())) {
                        arrayList.add(coinBean);
                    }
                }
                filterResults.values = arrayList;
                i = arrayList.size();
            }
            filterResults.count = i;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread, so the listener and the notifications below are called
            // there.
            CoinSelectAdapter.this.filteredCoins = (List) filterResults.values;
            if (CoinSelectAdapter.this.filterListener != null) {
                CoinSelectAdapter.this.filterListener.onFiltered(CoinSelectAdapter.this.filteredCoins);
            }
            Log.d(TAG, "publishResults===" + CoinSelectAdapter.this.filteredCoins.size());
            CoinSelectAdapter.this.notifyDataSetChanged();
            CoinSelectAdapter coinSelectAdapter = CoinSelectAdapter.this;
            coinSelectAdapter.notifyItemRangeChanged(0, coinSelectAdapter.filteredCoins.size());
        }
    }

    public CoinSelectAdapter(List<CoinBean> list, int i) {
        super(R.layout.item_select_coin, list);
        this.filteredCoins = list;
        this.allCoins = list;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, CoinBean coinBean) {
        // A null item is skipped, leaving the row's views as they were.
        if (coinBean != null) {
            ImageLoader.loadCoinIcon(this.mContext, coinBean.getName(), (ImageView) holder.getView(R.id.iv_coin));
            holder.setText(R.id.tv_coin, CoinManager.getShowName(coinBean.getName()));
            holder.setVisible(R.id.iv_selected, coinBean.isSelected());
        }
    }

    @Override
    public Filter getFilter() {
        // Created once, on first call, over the list that filteredCoins holds at that moment.
        if (this.coinFilter == null) {
            this.coinFilter = new CoinFilter(this.filteredCoins);
        }
        return this.coinFilter;
    }

    public void setFilterListener(OnFilteredListener onFilteredListener) {
        this.filterListener = onFilteredListener;
    }
}
