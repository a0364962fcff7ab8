// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library) AbstractExpandableItem: an item with sub-items that the adapter expands (app.expand.item.ExpandableItem copy).
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

import app.expand.item.ExpandableItem;

public abstract class AbstractExpandableItem<T> implements ExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public abstract int getLevel();
}
