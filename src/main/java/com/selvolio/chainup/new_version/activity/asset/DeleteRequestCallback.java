/*
 * Handles the server's reply to an address deletion. On failure it shows the server's message. On
 * success it removes the row, marks the screen as changed and posts an event.
 */
package com.selvolio.chainup.new_version.activity.asset;

import android.view.Window;

import com.biki.bikicoin.R;
import com.selvolio.chainup.event.EventBusHelper;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.util.NoticeUtil;

public final class DeleteRequestCallback extends RetrofitCallback<Object> {
        final DeleteConfirmListener confirmListener;

        DeleteRequestCallback(DeleteConfirmListener deleteConfirmListener) {
            super();
            this.confirmListener = deleteConfirmListener;
        }

        @Override
        protected void onError(int code, String msg) {
            super.onError(code, msg);
            Window window = confirmListener.listener.activity.getWindow();
            // When the activity has no window, a null view is passed to the message helper as-is.
            NoticeUtil.showMessage(window != null ? window.getDecorView() : null, msg, false);
        }

        @Override
        protected void onSuccess(Object obj) {
            // Guards against a stale position: if the adapter now holds no more rows than the
            // captured index, nothing is removed and no message appears. For example, position 3
            // with 3 rows left skips the whole block.
            if (confirmListener.position < confirmListener.adapter.getData().size()) {
                confirmListener.adapter.remove(confirmListener.position);
                // Marking the screen changed makes a later back press or title-bar finish return
                // RESULT_OK to the caller.
                confirmListener.listener.activity.setChanged(true);
                Window window = confirmListener.listener.activity.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, confirmListener.listener.activity.getString(R.string.address_tip_deleteSuccess), true);
                // Broadcast on the app's event bus as message 537.
                EventBusHelper.post(new MessageEvent(537));
            }
        }
}
