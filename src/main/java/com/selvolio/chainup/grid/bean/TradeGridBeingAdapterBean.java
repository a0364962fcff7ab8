/*
 * Holds a grid item's buy and sell prices as text; both start as empty strings, so the getters
 * return "" until a setter stores something else, null included.
 */
package com.selvolio.chainup.grid.bean;

public final class TradeGridBeingAdapterBean {

    private String buyPrice = "";

    private String sellPrice = "";

    public final String getBuyPrice() {
        return this.buyPrice;
    }

    public final String getSellPrice() {
        return this.sellPrice;
    }

    public final void setBuyPrice(String str) {
        this.buyPrice = str;
    }

    public final void setSellPrice(String str) {
        this.sellPrice = str;
    }
}
