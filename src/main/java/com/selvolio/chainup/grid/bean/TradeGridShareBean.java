/*
 * Carries the figures of a grid trade summary as text (income, totalAmount, step, during, count,
 * baseCoin, quoteCoin, gridProfitAmount) plus an int type. Implementing Serializable lets the
 * whole bean be passed as one object through Java serialization.
 */
package com.selvolio.chainup.grid.bean;

import java.io.Serializable;

public final class TradeGridShareBean implements Serializable {

    /**
     * The String fields start empty, so a freshly built bean yields "" from every String getter.
     */
    private String income = "";

    private String totalAmount = "";

    private String step = "";

    private String during = "";

    private String count = "";

    /**
     * baseCoin and quoteCoin are independent values; nothing here checks that they are set
     * together or that they differ.
     */
    private String baseCoin = "";

    private String quoteCoin = "";

    private String gridProfitAmount = "";
    /**
     * Unlike the String fields it has no initializer, so it reads 0 until setType is called.
     */
    private int type;

    public final String getIncome() {
        return this.income;
    }

    public final String getTotalAmount() {
        return this.totalAmount;
    }

    public final String getStep() {
        return this.step;
    }

    public final String getDuring() {
        return this.during;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getBaseCoin() {
        return this.baseCoin;
    }

    public final String getQuoteCoin() {
        return this.quoteCoin;
    }

    public final String getGridProfitAmount() {
        return this.gridProfitAmount;
    }

    public final void setIncome(String str) {
        this.income = str;
    }

    public final void setTotalAmount(String str) {
        this.totalAmount = str;
    }

    public final void setStep(String str) {
        this.step = str;
    }

    public final void setDuring(String str) {
        this.during = str;
    }

    public final void setCount(String str) {
        this.count = str;
    }

    public final void setBaseCoin(String str) {
        this.baseCoin = str;
    }

    public final void setQuoteCoin(String str) {
        this.quoteCoin = str;
    }

    public final void setGridProfitAmount(String str) {
        this.gridProfitAmount = str;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public final void setType(int i) {
        this.type = i;
    }
}
