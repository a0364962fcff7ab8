/*
 * Holds two public boolean flags, both false until a caller sets them.
 */
package com.selvolio.chainup.bean.eventbean;

public class WhiteBean {
    public boolean isNewMarket;
    public boolean isGrid;
}
