/*
 * Represents a top-level row in a two-level expandable list: getItemType reports 1 and getLevel
 * reports 0, while each TradeGridFinishDescBean child reports type 2, so a multi-type adapter can
 * choose a layout per row. The row carries profit and showTime text plus its records list of child
 * entries.
 */
package com.selvolio.chainup.grid.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TradeGridFinishBean extends AbstractExpandableItem<TradeGridFinishDescBean> implements MultiItemEntity, Serializable {
    /**
     * Fixed at 1 with no setter, and returned by both getType and getItemType, so every instance
     * reports the same type.
     */
    private final int type = 1;

    private String profit = "";

    private String showTime = "";

    /**
     * Starts as an empty ArrayList. setRecords stores the given reference without copying it and
     * does not touch the sub-item list inherited from AbstractExpandableItem. Any list passed in
     * must itself be Serializable for this bean to serialize.
     */
    private List<TradeGridFinishDescBean> records = new ArrayList();

    public final int getType() {
        return this.type;
    }

    public final String getProfit() {
        return this.profit;
    }

    public final String getShowTime() {
        return this.showTime;
    }

    public final List<TradeGridFinishDescBean> getRecords() {
        return this.records;
    }

    public final void setProfit(String str) {
        this.profit = str;
    }

    public final void setShowTime(String str) {
        this.showTime = str;
    }

    public final void setRecords(List<TradeGridFinishDescBean> list) {
        this.records = list;
    }

    @Override
    public int getItemType() {
        return this.type;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
