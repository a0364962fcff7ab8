/*
 * Pairs a JSONObject with an item type for ItemTyped. getItemType returns the type given at
 * construction, for which this class defines GROUP as 1 and DETAIL as 2; the Companion getters
 * return the same two values.
 */
package com.selvolio.chainup.bean;

import app.expand.item.ItemTyped;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * It extends JSONObject, but the super call leaves that inherited object empty. The row data lives
 * in jsonObj, so read it through getJsonObj rather than this object's own keys.
 */
public class NewMarketSymbolBean extends JSONObject implements ItemTyped {
    public static final Companion Companion = new Companion(null);
    public static final int GROUP = 1;
    public static final int DETAIL = 2;

    private final JSONObject jsonObj;
    private final int mItemType;

    public NewMarketSymbolBean(int itemType, JSONObject jsonObj) {
        super();
        this.jsonObj = jsonObj;
        this.mItemType = itemType;
    }

    public JSONObject getJsonObj() {
        return this.jsonObj;
    }

    @Override
    public int getItemType() {
        return this.mItemType;
    }

    public static final class Companion {
        public final int getDETAIL() {
            return DETAIL;
        }

        public final int getGROUP() {
            return GROUP;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
