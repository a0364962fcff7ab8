/*
 * Long-pressing a row in the withdrawal address list opens a confirmation dialog. Confirming hands
 * the pressed position and the adapter to a DeleteConfirmListener, which sends the delete request.
 */
package com.selvolio.chainup.new_version.activity.asset;

import android.app.Activity;
import android.view.View;

import com.biki.bikicoin.R;
import com.selvolio.chainup.dialog2.DialogUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

final class AddressLongClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener {
        /**
         * The delete chain reaches the screen's address list, window and strings through this
         * reference.
         */
        final WithdrawAddressActivity activity;

        AddressLongClickListener(WithdrawAddressActivity withdrawAddressActivity) {
            this.activity = withdrawAddressActivity;
        }


        @Override
        public final boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
            DialogUtils.Companion companion = DialogUtils.Companion;
            Activity withdrawAddressActivity = this.activity;
            // The position is captured at press time and later indexes both the activity's address
            // list and the adapter.
            DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, position, quickAdapter);
            String string = withdrawAddressActivity.getString(R.string.common_text_btnConfirm);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_text_btnConfirm)");
            String string2 = this.activity.getString(R.string.common_text_btnCancel);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.common_text_btnCancel)");
            // The prompt is a fixed literal rather than a string resource, so unlike the two
            // button labels it is not localized.
            companion.showConfirmDialog(withdrawAddressActivity, "确定删除提币地址吗", confirmListener, "", string, string2, null);
            // Returning true consumes the long press.
            return true;
        }
}
