/*
 * Builds the filter panel entirely in code. It has a coin and unit row, two one-row label grids
 * for side and status, a begin and end date row, and reset and confirm buttons. Tapping a label
 * only records the choice in side or status and moves that adapter's highlight, and nothing leaves
 * the panel until confirm. Confirm reads the inputs, calls DateRangeListener when initView is 5
 * and CommissionedListener otherwise, then hides the panel. resetView runs at the end of the
 * constructor and again from initSymbolList, and restores the market from symbol, the first label
 * of each grid and the date range.
 */
package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.adapter.ScreeningLabelAdapter;
import com.selvolio.chainup.util.LoadingUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter panel of the order and record lists: market (coin and unit), side, status and a date
 * range, handed over on confirm. With setInitView(5) it shows the date range alone and hands over
 * the two dates.
 */
public class ScreeningPopupWindowView extends LinearLayout {

    /**
     * isClickSell is true only when the sell label (side 2) was picked. sideType and status carry
     * the raw codes, and symbolCoin and symbolAndUnit are the trimmed coin and unit inputs.
     */
    public interface CommissionedListener {
        void onCommissioned(boolean isClickSell, String symbolCoin, String symbolAndUnit, int sideType, int status,
                            String beginTime, String endTime);
    }

    /**
     * Used in place of CommissionedListener once the panel has been set to type 5, and it gets
     * only the trimmed date texts.
     */
    public interface DateRangeListener {
        void onDateRangeSelected(String beginTime, String endTime);
    }

    /** Side labels give 0 (all), 1 (buy), 2 (sell); status labels 0 (all), 2 (filled), 4 (cancelled). */
    private static final int[] STATUS = {0, 2, 4};
    /**
     * Six days in milliseconds (6 × 86,400,000 = 518,400,000). The begin date is six days back, so
     * counting both ends, begin through today covers seven days.
     */
    private static final long WEEK = 6 * 24 * 3600 * 1000L;

    /**
     * Kept so that setInitView can hide the market, side and status rows together while the date
     * row stays visible.
     */
    private final View orderFilters;
    private final EditText coinInput;
    private final EditText unitInput;
    private final EditText beginInput;
    private final EditText endInput;
    private final ScreeningLabelAdapter sideAdapter;
    private final ScreeningLabelAdapter statusAdapter;
    private int side;
    private int status;
    /**
     * Read by confirm to pick the listener. It is 0 until setInitView runs, so the full filter is
     * the default.
     */
    private int initView;
    /**
     * Starts as "" so that the resetView call at the end of the constructor can split it before
     * initSymbolList has ever run.
     */
    private String symbol = "";
    private CommissionedListener commissionedListener;
    private DateRangeListener dateRangeListener;

    public ScreeningPopupWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_card_color));
        LinearLayout filters = new LinearLayout(context);
        filters.setOrientation(VERTICAL);
        // The field holds the container of the first three rows, not the panel itself, so hiding
        // it leaves the dates and buttons in place.
        orderFilters = filters;
        LinearLayout market = new LinearLayout(context);
        coinInput = input(market, R.string.dialogs_coin);
        unitInput = input(market, R.string.dialogs_unit);
        filters.addView(market);
        sideAdapter = labels(filters, R.string.dialogs_all, R.string.dialogs_buy, R.string.dialogs_sell);
        // For sides the label index is the code itself: 0 all, 1 buy, 2 sell.
        sideAdapter.setOnItemClickListener((a, v, position) -> {
            side = position;
            sideAdapter.setSelectedPosition(position);
        });
        statusAdapter = labels(filters, R.string.dialogs_all, R.string.dialogs_filled, R.string.dialogs_cancelled);
        statusAdapter.setOnItemClickListener((a, v, position) -> {
            // Status codes are not indexes. Position 1 maps to 2 and position 2 maps to 4 through
            // STATUS, so tapping the third label stores 4.
            status = STATUS[position];
            statusAdapter.setSelectedPosition(position);
        });
        addView(filters);
        LinearLayout dates = new LinearLayout(context);
        beginInput = input(dates, R.string.dialogs_begin_date);
        endInput = input(dates, R.string.dialogs_end_date);
        addView(dates);
        LinearLayout buttons = new LinearLayout(context);
        TextView reset = button(buttons, R.string.dialogs_reset);
        TextView confirm = button(buttons, R.string.common_text_btnConfirm);
        addView(buttons);
        reset.setOnClickListener(v -> resetView());
        confirm.setOnClickListener(v -> confirm());
        // Must come after every field is assigned, because it writes into the four inputs and both
        // adapters.
        resetView();
    }

    private EditText input(LinearLayout row, int hint) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setSingleLine();
        // Width 0 with weight 1 makes the fields share the row equally, so each of the two inputs
        // takes half.
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    private TextView button(LinearLayout row, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setTextColor(getResources().getColor(R.color.main_blue));
        // Same equal split as the inputs, so reset and confirm each take half the row.
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Each label becomes a JSONObject holding its text under "title". That is the item shape this
     * adapter is given here.
     */
    private ScreeningLabelAdapter labels(LinearLayout parent, int... titles) {
        List<JSONObject> items = new ArrayList<>();
        for (int title : titles) {
            // A title whose put throws is silently left out of the items.
            try {
                items.add(new JSONObject().put("title", getContext().getString(title)));
            } catch (JSONException ignored) {
            }
        }
        ScreeningLabelAdapter adapter = new ScreeningLabelAdapter(items, 0);
        RecyclerView list = new RecyclerView(getContext());
        // One grid column per title keeps all labels on a single row: three titles give three
        // columns.
        list.setLayoutManager(new GridLayoutManager(getContext(), titles.length));
        list.setAdapter(adapter);
        adapter.bindToRecyclerView(list);
        parent.addView(list);
        return adapter;
    }

    /** The markets offered and the current one, shown as "COIN/UNIT". */
    public void initSymbolList(List<String> symbols, String current) {
        // A null market becomes "", so the split in resetView still works. The reset then shows
        // the new market at once.
        symbol = current == null ? "" : current;
        resetView();
    }

    /** 5 keeps the date range only. */
    public void setInitView(int type) {
        initView = type;
        orderFilters.setVisibility(type == 5 ? GONE : VISIBLE);
    }

    public void setCommissIonedListener(CommissionedListener listener) {
        commissionedListener = listener;
    }

    public void setAssetTopUpListener(DateRangeListener listener) {
        dateRangeListener = listener;
    }

    /** Back to the current market, every side and status, and the last seven days. */
    public void resetView() {
        // "BTC/USDT" splits into coin BTC and unit USDT. "" yields one empty part, so both fields
        // clear.
        String[] parts = symbol.split("/");
        coinInput.setText(parts[0]);
        unitInput.setText(parts.length > 1 ? parts[1] : "");
        side = 0;
        status = 0;
        sideAdapter.setSelectedPosition(0);
        statusAdapter.setSelectedPosition(0);
        refresh();
    }

    /** The date range back to the last seven days. */
    public void refresh() {
        // Both dates come from one clock reading, so begin is exactly WEEK before end.
        long now = System.currentTimeMillis();
        beginInput.setText(LoadingUtils.formatDate(now - WEEK));
        endInput.setText(LoadingUtils.formatDate(now));
    }

    private void confirm() {
        String begin = beginInput.getText().toString().trim();
        String end = endInput.getText().toString().trim();
        // Type 5 sends only the dates; the market, side and status held by the panel are ignored.
        if (initView == 5) {
            if (dateRangeListener != null) {
                dateRangeListener.onDateRangeSelected(begin, end);
            }
        } else if (commissionedListener != null) {
            // Side 2 (sell) sets the first argument. Coin and unit are trimmed just as the dates
            // are.
            commissionedListener.onCommissioned(side == 2, coinInput.getText().toString().trim(),
                    unitInput.getText().toString().trim(), side, status, begin, end);
        }
        // The panel hides itself after confirm even when no listener is set.
        setVisibility(GONE);
    }
}
