/*
 * Runs when the user confirms deleting an address. It reads the pressed row's id and sends a
 * delete request, and DeleteRequestCallback handles the reply.
 */
package com.selvolio.chainup.new_version.activity.asset;

import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.bean.address.AddressBean;
import com.selvolio.chainup.dialog2.DialogUtils;

public final class DeleteConfirmListener implements DialogUtils.ConfirmListener {
        /**
         * Kept so the callback can reach the activity through it.
         */
        final AddressLongClickListener listener;
        final int position;
        final com.chad.library.adapter.base.BaseQuickAdapter adapter;

        DeleteConfirmListener(AddressLongClickListener longClickListener, int position, com.chad.library.adapter.base.BaseQuickAdapter adapter) {
            this.listener = longClickListener;
            this.position = position;
            this.adapter = adapter;
        }


        @Override
        public void onConfirm() {
            // The id comes from the activity's address list at the captured position. The request
            // runs on an IO thread, and the result is delivered on the Android main thread, where
            // the callback updates views.
            ApiService.getInstance().deleteAddress(String.valueOf(((AddressBean.Address) listener.activity.getAddressList().get(position)).getId()), null, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteRequestCallback(this));
        }
}
