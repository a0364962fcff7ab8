// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library) BaseMultiItemQuickAdapter: one row layout per item type (app.expand.item.ItemTyped).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import java.util.List;

import app.expand.item.ItemTyped;

public abstract class BaseMultiItemQuickAdapter<T extends ItemTyped, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unregistered type gives 0 here; the library returns its own not-found value instead.
        return layouts.get(viewType);
    }
}
