package com.selvolio.chainup.adapter;

import android.widget.RelativeLayout;

import com.biki.bikicoin.R;

import g.c.a.c.a.b;
import g.c.a.c.a.c;

import java.util.List;

import org.json.JSONObject;

/**
 * Filter labels. The row at selectedPosition gets the selected background and the cut view, and
 * every other row gets the unselected background.
 */
public final class ScreeningLabelAdapter extends b<JSONObject, c> {
    private int selectedPosition;

    public ScreeningLabelAdapter(List<? extends JSONObject> list, int selectPosition) {
        // The cast lets the wildcard list reach the base constructor. A cast never copies, so
        // later changes to the caller's list show here.
        super(R.layout.item_new_screening_label, (List<JSONObject>) list);
        this.selectedPosition = selectPosition;
    }

    @Override
    protected void s(c helper, JSONObject item) {
        if (helper != null && selectedPosition == helper.getAdapterPosition()) {
            ((RelativeLayout) helper.e(R.id.ll_layout)).setBackgroundResource(R.drawable.bg_new_select_style);
            helper.h(R.id.cut_view, true);
        } else {
            if (helper != null) {
                RelativeLayout relativeLayout = (RelativeLayout) helper.e(R.id.ll_layout);
                if (relativeLayout != null) {
                    relativeLayout.setBackgroundResource(R.drawable.bg_new_unselect_style);
                }
            }
            if (helper != null) {
                helper.h(R.id.cut_view, false);
            }
        }
        if (helper != null) {
            helper.k(R.id.tv_parent_content, item != null ? item.optString("title") : null);
        }

    }

    /**
     * Redraws every row so the previous label loses its highlight. The position is not
     * range-checked, and a value matching no row leaves every label unselected.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
