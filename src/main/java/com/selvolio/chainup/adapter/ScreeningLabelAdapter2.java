/*
 * Renders selectable chain labels from JSON objects and highlights the single row whose adapter
 * position equals the stored selection index. The index starts from the constructor argument and
 * is replaced through setPosition. setPosition rebinds every row, so the old highlight is cleared
 * and the new one drawn.
 */
package com.selvolio.chainup.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biki.bikicoin.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import org.json.JSONObject;

public final class ScreeningLabelAdapter2 extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Index of the highlighted row; a value outside the list's range highlights nothing.
     */
    private int position;

    public ScreeningLabelAdapter2(List<? extends JSONObject> list, int i) {
        super(R.layout.item_new_screening_label, (List<JSONObject>) list);
        this.position = i;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The selected row gets the select background, a visible cut_view and text_color. Every
        // other row is set back to the unselected look, which recycled rows need.
        if (helper != null && this.position == helper.getAdapterPosition()) {
            ((RelativeLayout) helper.getView(R.id.ll_layout)).setBackgroundResource(R.drawable.bg_new_select_style);
            helper.setGone(R.id.cut_view, true);
            TextView textView = (TextView) helper.getView(R.id.tv_parent_content);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        } else {
            RelativeLayout layout = helper != null ? (RelativeLayout) helper.getView(R.id.ll_layout) : null;
            if (layout != null) {
                layout.setBackgroundResource(R.drawable.bg_new_unselect_style);
            }
            if (helper != null) {
                helper.setGone(R.id.cut_view, false);
            }
            TextView contentView = helper != null ? (TextView) helper.getView(R.id.tv_parent_content) : null;
            if (contentView != null) {
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_color));
            }
        }
        if (helper != null) {
            // The label comes from "mainChainName". It is empty when the key is missing and null
            // when the item is null.
            helper.setText(R.id.tv_parent_content, item != null ? item.optString("mainChainName", "") : null);
        }
    }

    public final void setPosition(int i) {
        this.position = i;
        notifyDataSetChanged();
    }
}
