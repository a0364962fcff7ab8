/*
 * Fills a home-page market row from a ticker JSON object. The row shows the pair split into base
 * and "/quote", the close price, and that price valued through CoinValuationManager's formatter
 * for the pair's quote coin. It also shows the "rose" change, coloured for a rise or a fall. The
 * constructor supplies only the layout, with no initial data.
 */
package com.selvolio.chainup.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.manager.CoinValuationManager;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.ColorUtils;
import com.selvolio.chainup.util.StringUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public class HomePageTradeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public HomePageTradeAdapter() {
        super(R.layout.item_new_home_page_trade);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        List<String> list;
        String close;
        String rose = "";
        String symbol = MarketCache.Companion.getDisplayName(item);
        // The symbol is shown split into its base part and its "/quote" part
        if (!StringUtils.isValid(symbol) || !StringsKt.contains(symbol, "/", false)) {
            list = null;
        } else {
            // For example "BTC/USDT" splits into ["BTC", "USDT"], shown as "BTC" and "/USDT". With
            // no "/" the list stays null and neither label is written.
            list = StringsKt.split(symbol, new String[]{"/"}, false, 0);
        }
        if (list != null) {
            if (helper != null) {
                helper.setText(R.id.item_new_home_page_trade_symbol, list.get(0));
            }
            if (helper != null) {
                helper.setText(R.id.item_new_home_page_trade_market, "/" + list.get(1));
            }
        }
        if (item != null) {
            close = item.optString("close");
        } else {
            close = null;
        }
        // An empty or missing close shows "--" instead of a formatted number.
        if (TextUtils.isEmpty(close)) {
            if (helper != null) {
                helper.setText(R.id.item_new_home_page_trade_assets, "--");
            }
        } else {
            if (helper != null) {
                helper.setText(R.id.item_new_home_page_trade_assets, BigDecimalUtils.formatNumber(close));
            }
        }
        // The quote coin is looked up from the item's "name". getRateResult still receives close
        // when it is null or empty.
        String name = CoinManager.getQuoteCoin(item != null ? item.optString("name", "") : null);
        CoinValuationManager.CoinFormatter coinFormatter = CoinValuationManager.CoinFormatter;
        String str = coinFormatter.getRateResult(name, close);
        if (helper != null) {
            helper.setText(R.id.item_new_home_page_trade_value, str);
        }
        if (item != null) {
            String optString = item.optString("rose");
            if (optString != null) {
                rose = optString;
            }
        }
        coinFormatter.showRose(helper != null ? (TextView) helper.getView(R.id.item_new_home_page_trade_gains) : null, rose);
        if (helper != null) {
            // getMainColor receives false only when compareRose is below zero, so an unchanged
            // pair takes the same colour as a rising one.
            helper.setTextColor(R.id.item_new_home_page_trade_gains, ColorUtils.getMainColor(coinFormatter.compareRose(rose) < 0 ? false : true));
        }
    }
}
