/*
 * Draws the list of K-line time scales as check-box cells and marks the one whose position equals
 * KLineUtil's stored scale index. convert first labels the cell, then resets it to an unchecked,
 * undrawn, normal-colour state. For the selected position only, it then checks the cell, enables
 * drawing and switches to the highlight colour. The reset matters because cells are recycled
 * between positions.
 */
package com.selvolio.chainup.adapter;

import android.content.Context;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.view.CustomCheckBoxView;
import com.selvolio.chainup.util.KLineUtil;

import java.util.ArrayList;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class KLineScaleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public KLineScaleAdapter(ArrayList<String> scales) {
        super(R.layout.item_kline_scale, scales);
        KLineScaleAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, String scale) {
        // Every later step checks this view for null, so a holder without cbtn_view is left
        // untouched.
        CustomCheckBoxView customCheckBoxView = helper != null ? (CustomCheckBoxView) helper.getView(R.id.cbtn_view) : null;
        // The first entry is always labelled as the line chart
        if (helper != null && helper.getAdapterPosition() == 0) {
            if (customCheckBoxView != null) {
                customCheckBoxView.setMiddle("line");
            }
        } else if (customCheckBoxView != null) {
            // A null scale at any position other than the first throws NullPointerException here.
            Objects.requireNonNull(scale);
            customCheckBoxView.setMiddle(scale);
        }
        if (customCheckBoxView != null) {
            Context context = mContext;
            customCheckBoxView.setCenterColor(context.getResources().getColor(R.color.normal_text_color));
        }
        if (customCheckBoxView != null) {
            customCheckBoxView.setCenterSize(12.0f);
        }
        if (customCheckBoxView != null) {
            customCheckBoxView.setIsNeedDraw(false);
        }
        if (customCheckBoxView != null) {
            customCheckBoxView.setChecked(false);
        }
        // The selection is read from KLineUtil on every bind rather than stored in the adapter, so
        // a new index shows only after the list is rebound.
        int selectedIndex = KLineUtil.Companion.getScaleIndex();
        if (helper != null && selectedIndex == helper.getAdapterPosition()) {
            if (customCheckBoxView != null) {
                customCheckBoxView.setChecked(true);
            }
            if (customCheckBoxView != null) {
                customCheckBoxView.setIsNeedDraw(true);
            }
            if (customCheckBoxView == null) {
                return;
            }
            Context context = mContext;
            customCheckBoxView.setCenterColor(context.getResources().getColor(R.color.text_color));
            return;
        }
        if (customCheckBoxView != null) {
            customCheckBoxView.setChecked(false);
        }
        if (customCheckBoxView != null) {
            Context context = mContext;
            customCheckBoxView.setCenterColor(context.getResources().getColor(R.color.normal_text_color));
        }
        if (customCheckBoxView == null) {
            return;
        }
        customCheckBoxView.setIsNeedDraw(false);
    }
}
