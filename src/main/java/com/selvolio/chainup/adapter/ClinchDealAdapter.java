/*
 * Fills a ranked home-page list from JSON items, where the adapter position supplies both the rank
 * number and its color. Each row shows a coin name, an optional tag, a price and a volume figure.
 * The coin name and the price come from the item's "symbol". The tag comes from its "name", and
 * the volume from its "volume" field. Rank, price and volume are written only when a holder
 * exists.
 */
package com.selvolio.chainup.adapter;

import android.text.TextUtils;

import com.biki.bikicoin.R;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.manager.CoinValuationManager;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.view.CustomTagView;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.ColorUtils;
import com.selvolio.chainup.util.PriceFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONObject;

public final class ClinchDealAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public ClinchDealAdapter() {
        super(R.layout.item_homepage_clinch_deal_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The position is boxed so that a null holder yields null, which then falls through to the
        // normal-color branch without a rank lookup.
        Integer adapterPosition = helper != null ? helper.getAdapterPosition() : null;
        // The top three ranks are highlighted
        if ((adapterPosition != null && adapterPosition == 0) ||
                (adapterPosition != null && adapterPosition == 1) ||
                (adapterPosition != null && adapterPosition == 2)) {
            helper.setTextColor(R.id.tv_ranking, ColorUtils.getMainColor());
        } else {
            if (helper != null) {
                helper.setTextColor(R.id.tv_ranking, ColorUtils.getColor(R.color.normal_text_color));
            }
        }
        // optString never returns null, so the fallback to an empty string only matters when the
        // item itself is null.
        String symbol = item != null && item.optString("symbol") != null ? item.optString("symbol") : "";

        if (helper != null) {
            // Ranks are one-based, so adapter position 0 shows "1" and position 2 shows "3".
            helper.setText(R.id.tv_ranking, String.valueOf(helper.getAdapterPosition() + 1));
        }
        if (helper != null) {
            helper.setText(R.id.tv_coin_name, CoinManager.getShowName(symbol));
        }
        String calculateValue = CoinValuationManager.CoinFormatter.getPrice(
        symbol);
        int decimal = CoinValuationManager.CoinFormatter.getPrecision();
        // The tag lookup uses the item's "name" field, which is not the symbol used for the price.
        String content = MarketCache.Companion.getCoinTag(
                item != null ? item.optString("name") : null, false);
        if (!TextUtils.isEmpty(content)) {

            if (helper != null) {
                // In this holder, setGone with true makes the tag view visible and false hides it,
                // so the tag appears only when a non-empty tag text exists.
                helper.setGone(R.id.ctv_content, true);
                CustomTagView customTagView = (CustomTagView) helper.getView(R.id.ctv_content);
                if (customTagView != null) {
                    customTagView.setTextViewContent(content);
                }
            }
        } else {
            if (helper != null) {
                helper.setGone(R.id.ctv_content, false);
            }
        }

        if (helper != null) {
            helper.setText(R.id.tv_close_price,
                    BigDecimalUtils.scale(calculateValue, decimal).toPlainString());
        }
        if (helper != null) {
            // The view named for rise instead receives the item's formatted "volume" value.
            helper.setText(R.id.tv_rose, BigDecimalUtils.formatNumber(
                    item != null && item.optString("volume") != null ? item.optString("volume") : ""));
        }

    }

}
