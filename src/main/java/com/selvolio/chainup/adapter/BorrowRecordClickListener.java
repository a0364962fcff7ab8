/*
 * Handles clicks on a loan-history row by opening the borrow records screen for that row's order.
 * HistoryLoanAdapter creates one listener per bound row and attaches it to the row layout. The
 * row's JSON is the only state the listener keeps.
 */
package com.selvolio.chainup.adapter;

import android.os.Bundle;
import android.view.View;

import com.selvolio.chainup.common.router.RouteNavigator;

import com.chad.library.adapter.base.BaseViewHolder;
import org.json.JSONObject;

final class BorrowRecordClickListener implements View.OnClickListener {
    final JSONObject data;

    // Only the row's data is needed to open the borrow record
    BorrowRecordClickListener(JSONObject item, String symbol, String timeLong, String borrowMoney, String status, String rate, String interest, HistoryLoanAdapter adapter, BaseViewHolder helper, JSONObject data) {
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        JSONObject jsonObject = this.data;
        // The order id comes from the row's "id" key. A missing key gives optString's empty
        // string, and a null row puts null under "order_id".
        bundle.putString("order_id", jsonObject != null ? jsonObject.optString("id") : null);
        RouteNavigator.navigate("/lever/BorrowRecordsActivity", bundle);
    }
}
