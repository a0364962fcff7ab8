/*
 * Binds home-page ranking rows from market JSON items. The rank number and its color come from the
 * adapter position. A display name from MarketCache is split into coin and market parts, and the
 * coin tag is looked up by that display name. The close price, its fiat conversion, the 24-hour
 * volume and the rise value come from the item's own fields, and the rise value also picks the
 * badge background color. Rank styling happens before the null-item check, so even a null item
 * still gets a numbered rank.
 */
package com.selvolio.chainup.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.coorchice.library.SuperTextView;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.manager.CoinValuationManager;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.view.CustomTagView;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.ColorUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HomepageRankAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public HomepageRankAdapter() {
        super(R.layout.item_homepage_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (helper != null) {
            // Ranks are one-based: adapter position 0 is shown as "1".
            helper.setText(R.id.tv_ranking, String.valueOf(helper.getAdapterPosition() + 1));
        }
        // The top three ranks are highlighted
        if ((helper != null && helper.getAdapterPosition() == 0) ||
                (helper != null && helper.getAdapterPosition() == 1) ||
                (helper != null && helper.getAdapterPosition() == 2) ) {
            // This branch is reached only with a non-null holder, because every condition tests
            // the holder first.
            TextView textView = (TextView) helper.getView(R.id.tv_ranking);
            textView.setTextColor(ColorUtils.getMainColor());
        } else {
            if (helper != null) {
                TextView textView = (TextView) helper.getView(R.id.tv_ranking);
                if (textView != null) {
                    textView.setTextColor(ColorUtils.getColor(R.color.normal_text_color));
                }
            }
        }
        // After this return a null item leaves name, price, volume and rise untouched; only the
        // rank has been set.
        if (item == null) {
            return;
        }
        MarketCache.Companion marketCompanion = MarketCache.Companion;
        // A display name such as "BTC/USDT" splits into "BTC" for the coin view and "/USDT" for
        // the market view, with the slash put back. A name without a slash sets neither view.
        String symbolName = marketCompanion.getDisplayName(item);
        if (symbolName != null) {
            if (symbolName.contains("/")) {
                List<String> symbolsList = java.util.Arrays.asList(symbolName.split("/"));
                if (helper != null) {
                    helper.setText(R.id.tv_coin_name, symbolsList.get(0));
                }
                if (helper != null) {
                    helper.setText(R.id.tv_market_name, "/" + symbolsList.get(1));
                }
            }
        }
        // The tag is looked up by the combined display name, which may be null when no name was
        // found.
        String content = marketCompanion.getCoinTag(symbolName, false);
        if (!TextUtils.isEmpty(content)) {
            if (helper != null) {
                CustomTagView customTagView = (CustomTagView) helper.getView(R.id.ctv_content);
                if (customTagView != null) {
                    customTagView.setTextViewContent(content);
                }
                // setGone(id, true) shows the tag view and false hides it, so only a non-empty tag
                // is displayed.
                helper.setGone(R.id.ctv_content, true);
            }
        } else {
            if (helper != null) {
                helper.setGone(R.id.ctv_content, false);
            }
        }

        //最新成交价
        String close = item.optString("close");
        // An empty "close" value shows "--" instead of a formatted number.
        if (TextUtils.isEmpty(close)) {
            if (helper != null) {
                helper.setText(R.id.tv_close_price, "--");
            }
        } else {
            if (helper != null) {
                helper.setText(R.id.tv_close_price, BigDecimalUtils.formatNumber(close));
            }

        }
        //法币经转
        String coinValuation = CoinManager.getQuoteCoin(item.optString("name"));
        // The fiat figure is computed from the pair's quote coin and the raw close string, so it
        // is produced even when close is empty.
        String volFiat = CoinValuationManager.CoinFormatter.getRateResult(coinValuation, close);
        if (helper != null) {
            helper.setText(R.id.tv_close_price_rmb, volFiat);
        }
        //24vol
        String vol = item.optString("vol");
        if (TextUtils.isEmpty(vol)) {
            if (helper != null) {
                // The label is prefixed to "--" with no space, while a real volume is preceded by
                // a space.
                helper.setText(R.id.tv_volume, mContext.getString(R.string.common_text_dayVolume) + "--");
            }
        } else {
            if (helper != null) {
                helper.setText(R.id.tv_volume, mContext.getString(R.string.common_text_dayVolume) + " " + BigDecimalUtils.formatVolume(vol));
            }
        }
        //rose
        String rose = item.optString("rose");
        // showRose handles the view even when it is null, because a null holder passes null here.
        CoinValuationManager.CoinFormatter.showRose(
                helper != null ? (SuperTextView) helper.getView(R.id.tv_rose) : null,
                rose);
        if (helper != null) {
            SuperTextView superTextView = (SuperTextView) helper.getView(R.id.tv_rose);
            if (superTextView != null) {
                // A negative comparison result picks the color for false and anything else picks
                // true. A zero rise therefore gets the same background as a positive one.
                superTextView.setSolid(ColorUtils.Companion.getMainColor(CoinValuationManager.CoinFormatter.compareRose(rose) < 0 ? false : true));
            }
        }
    }
}
