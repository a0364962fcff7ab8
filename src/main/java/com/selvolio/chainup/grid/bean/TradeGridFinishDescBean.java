/*
 * Describes one child trade row under a TradeGridFinishBean, holding time, side, price, volume,
 * money and fee as text. getItemType returns the fixed type 2, which differs from the parent's 1,
 * so a multi-type adapter can give child rows their own layout. Because it holds only String and
 * int fields, it can be written with Java serialization.
 */
package com.selvolio.chainup.grid.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public final class TradeGridFinishDescBean implements MultiItemEntity, Serializable {

    /**
     * Every String field defaults to an empty string, so the getters return "" rather than null
     * unless a setter stores null.
     */
    private String ctime = "";
    /**
     * Constant 2 with no setter. It must stay different from the parent's type 1, or getItemType
     * could no longer tell the two kinds of row apart.
     */
    private final int type = 2;

    private String orderSide = "";

    private String price = "";

    private String volume = "";

    private String money = "";

    private String tradeFee = "";

    public final String getCtime() {
        return this.ctime;
    }

    public final int getType() {
        return this.type;
    }

    public final String getOrderSide() {
        return this.orderSide;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getVolume() {
        return this.volume;
    }

    public final String getMoney() {
        return this.money;
    }

    public final String getTradeFee() {
        return this.tradeFee;
    }

    /**
     * The setters store values unchecked, so numeric text such as price or tradeFee is never
     * validated or normalised here.
     */
    public final void setCtime(String str) {
        this.ctime = str;
    }

    public final void setOrderSide(String str) {
        this.orderSide = str;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final void setVolume(String str) {
        this.volume = str;
    }

    public final void setMoney(String str) {
        this.money = str;
    }

    public final void setTradeFee(String str) {
        this.tradeFee = str;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
