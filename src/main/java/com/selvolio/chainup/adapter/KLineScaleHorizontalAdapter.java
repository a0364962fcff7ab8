package com.selvolio.chainup.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biki.bikicoin.R;
import com.selvolio.chainup.util.KLineUtil;
import com.selvolio.chainup.util.NumberUtil;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Horizontal strip of K-line intervals. Known interval keys are replaced with localized text
 * before display.
 */
public final class KLineScaleHorizontalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public KLineScaleHorizontalAdapter(ArrayList<String> scales) {
        super(R.layout.item_kline_scale_h, scales);
    }

    @Override
    protected void convert(BaseViewHolder helper, String scale) {
        if (scale != null) {
            // Each case checks the string hash, then equals. Any other key, such as "15min", is
            // shown unchanged. "4h" becomes "4" followed by the localized hour word.
            switch (scale.hashCode()) {
                case 1558987:
                    if (scale.equals("1day")) {
                        scale = NumberUtil.getString(R.string.day);
                        break;
                    }
                    break;
                case 1716:
                    if (scale.equals("4h")) {
                        scale = "4" + NumberUtil.getString(R.string.hour);
                        break;
                    }
                    break;
                case 48897957:
                    if (scale.equals("1week")) {
                        scale = NumberUtil.getString(R.string.week);
                        break;
                    }
                    break;
                case 1506908399:
                    if (scale.equals("1month")) {
                        scale = NumberUtil.getString(R.string.month);
                        break;
                    }
                    break;
            }
        }
        // The selected index is read from shared state on every bind, so a change there only shows
        // once rows are rebound.
        int selectedIndex = KLineUtil.Companion.getScaleIndex();
        if (helper != null && selectedIndex == helper.getAdapterPosition()) {
            TextView scaleView = (TextView) helper.getView(R.id.tv_scale);
            if (scaleView != null) {
                scaleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.kline_item_selected_shape);
            }
            TextView scaleText = (TextView) helper.getView(R.id.tv_scale);
            if (scaleText != null) {
                scaleText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
            }
        } else {
            TextView scaleView = helper != null ? (TextView) helper.getView(R.id.tv_scale) : null;
            if (scaleView != null) {
                scaleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            TextView scaleText = helper != null ? (TextView) helper.getView(R.id.tv_scale) : null;
            if (scaleText != null) {
                scaleText.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_color));
            }
        }
        // The first entry is always labelled as the line chart
        if (helper != null && helper.getAdapterPosition() == 0) {
            scale = "line";
        } else if (helper == null) {
            return;
        }
        helper.setText(R.id.tv_scale, scale);
    }
}
