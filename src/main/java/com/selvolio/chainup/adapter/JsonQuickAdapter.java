package com.selvolio.chainup.adapter;

import java.util.List;

import org.json.JSONObject;

public class JsonQuickAdapter extends g.c.a.c.a.b<JSONObject, g.c.a.c.a.c> {

    /**
     * Accepts a list of any JSONObject subtype. The list is cast and handed to the superclass as
     * it is.
     */
    public JsonQuickAdapter(List<? extends JSONObject> data, int layoutResId) {
        super(layoutResId, (List<JSONObject>) data);
        getClass().getSimpleName();
    }

    @Override
    protected void s(g.c.a.c.a.c helper, Object item) {
        throw new AbstractMethodError();
    }

}
