/*
 * Shows filter labels from each item's "title" and marks exactly one position as selected, using a
 * different background and a visible divider view. setSelectedPosition moves the mark and rebinds
 * every row, so the old and new rows both refresh.
 */
package com.selvolio.chainup.adapter;

import android.widget.RelativeLayout;

import com.biki.bikicoin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public final class ScreeningLabelAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * The index is compared with adapter positions; a value outside the list range leaves every
     * row unselected.
     */
    private int selectedPosition;

    public ScreeningLabelAdapter(List<? extends JSONObject> list, int selectPosition) {
        super(R.layout.item_new_screening_label, (List<JSONObject>) list);
        this.selectedPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // setGone(id, true) shows the divider view, so only the selected row displays it.
        if (helper != null && selectedPosition == helper.getAdapterPosition()) {
            ((RelativeLayout) helper.getView(R.id.ll_layout)).setBackgroundResource(R.drawable.bg_new_select_style);
            helper.setGone(R.id.cut_view, true);
        } else {
            if (helper != null) {
                RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.ll_layout);
                if (relativeLayout != null) {
                    relativeLayout.setBackgroundResource(R.drawable.bg_new_unselect_style);
                }
            }
            if (helper != null) {
                helper.setGone(R.id.cut_view, false);
            }
        }
        if (helper != null) {
            helper.setText(R.id.tv_parent_content, item != null ? item.optString("title") : null);
        }

    }

    /**
     * Rebinding every row is what clears the highlight from the previously selected row.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
