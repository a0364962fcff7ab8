/*
 * Renders one row per past loan from a JSON record, showing its pair, coin, creation time, amount,
 * status, interest rate and interest. convert reads the fields up front and turns the numeric
 * status code into a localized label. It then applies fixed status colours, the formatted figures,
 * a listener that opens the borrow records for the row, and a tag shown only for one loan mode.
 * Writes are guarded against a null holder. A null item leaves the row unbound apart from the two
 * rate click targets.
 */
package com.selvolio.chainup.adapter;

import com.selvolio.chainup.util.DateUtil;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.biki.bikicoin.R;
import com.coorchice.library.SuperTextView;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.view.CustomTagView;
import com.selvolio.chainup.util.BigDecimalUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import org.json.JSONObject;

public final class HistoryLoanAdapter extends JsonQuickAdapter {

    public HistoryLoanAdapter(List<? extends JSONObject> list) {
        super(list, R.layout.item_history_loan);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (helper != null) {
            // Registering both the rate title and the rate value as child click targets lets the
            // host's item-child click listener react to a tap on either one.
            helper.addOnClickListener(R.id.tv_rate_title);
        }
        if (helper != null) {
            helper.addOnClickListener(R.id.tv_rate);
        }
        if (item != null) {
            String rate = item.optString("interestRate");
            String interest = item.optString("interest");
            String timeLong = item.optString("ctime");
            String borrowMoney = item.optString("borrowMoney");
            String base = item.optString("base");
            String quote = item.optString("quote");
            String coinId = item.optString("coin");
            // The pair is rebuilt from base and quote, so "btc" and "usdt" give "btc/usdt", and
            // MarketCache then maps that key to its display name.
            String symbol = base + '/' + quote;
            CoinManager.getCoinObject(coinId);
            String status = item.optString("status");
            if (helper != null) {
                helper.setText(R.id.tv_symbol, MarketCache.Companion.getShowName(symbol));
            }
            if (helper != null) {
                helper.setText(R.id.tv_coin, CoinManager.getShowName(item.optString("coin")));
            }
            if (helper != null) {
                // ctime must be a decimal long. Long.parseLong throws NumberFormatException when
                // the key is missing, because optString then returns an empty string, or when the
                // value is not numeric.
                helper.setText(R.id.tv_date, DateUtil.format("yyyy/MM/dd HH:mm:ss", Long.parseLong(timeLong)));
            }
            if (helper != null) {
                helper.setText(R.id.tv_amount, BigDecimalUtils.formatNumber(BigDecimalUtils.scale(borrowMoney, 8).toPlainString()));
            }
            if (status != null) {
                // Each case matches the string's hash and then confirms with equals, so only the
                // exact codes "1" to "7" set a label. Any other status, or a null holder, leaves
                // the previous tv_status text in place.
                switch (status.hashCode()) {
                    case 49:
                        if (status.equals("1")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.leverage_borrow));
                                break;
                            }
                        }
                        break;
                    case 50:
                        if (status.equals("2")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.asste_part_return));
                                break;
                            }
                        }
                        break;
                    case 51:
                        if (status.equals("3")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.leverage_all_return));
                                break;
                            }
                        }
                        break;
                    case 52:
                        if (status.equals("4")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.contract_text_wipedout));
                                break;
                            }
                        }
                        break;
                    case 53:
                        if (status.equals("5")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.asset_wear_storehouse));
                                break;
                            }
                        }
                        break;
                    case 54:
                        if (status.equals("6")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.leverage_blowUp_end));
                                break;
                            }
                        }
                        break;
                    case 55:
                        if (status.equals("7")) {
                            if (helper != null) {
                                helper.setText(R.id.tv_status, mContext.getString(R.string.leverage_wearStore_end));
                                break;
                            }
                        }
                        break;
                }
            }
            // From here on the holder is used without checks, so a null holder ends binding before
            // the colours, figures, listener and tag are applied.
            if (helper == null) {
                return;
            }
            ((SuperTextView) helper.getView(R.id.tv_status)).setSolid(ContextCompat.getColor(mContext, R.color.bg_card_color));
            ((SuperTextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_color));
            // The rate goes through BigDecimalUtils.mul with "100" before formatting and gets a
            // '%' suffix. The amount above and the interest below both go through scale with 8
            // before formatNumber.
            helper.setText(R.id.tv_rate, BigDecimalUtils.formatNumber(BigDecimalUtils.mul(rate, "100").toPlainString()) + '%');
            helper.setText(R.id.tv_interest, BigDecimalUtils.formatNumber(BigDecimalUtils.scale(interest, 8).toPlainString()));
            ((LinearLayout) helper.getView(R.id.ll_main_layout)).setOnClickListener(new BorrowRecordClickListener(item, symbol, timeLong, borrowMoney, status, rate, interest, this, helper, item));
            // Only singleMode 2 shows the tag, with the new_lever_item_tag text. optInt returns 0
            // for a missing key, so such rows take the hidden branch.
            if (item.optInt("singleMode") == 2) {
                helper.setGone(R.id.tv_tag, true);
                CustomTagView customTagView = (CustomTagView) helper.getView(R.id.tv_tag);
                Context context = mContext;
                String string = context.getResources().getString(R.string.new_lever_item_tag);
                customTagView.setTextViewContent(string);
                return;
            }
            // Hiding the tag explicitly matters because rows are recycled; a view that last showed
            // a mode-2 loan would otherwise keep its tag.
            helper.setGone(R.id.tv_tag, false);
        }
    }
}
