package com.selvolio.chainup.new_version.activity.asset;

import android.view.Window;

import com.biki.bikicoin.R;
import com.selvolio.chainup.event.EventBusHelper;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.util.NoticeUtil;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteRequestCallback extends RetrofitCallback<Object> {
        final DeleteConfirmListener confirmListener;

        DeleteRequestCallback(DeleteConfirmListener deleteConfirmListener) {
            super();
            this.confirmListener = deleteConfirmListener;
        }

        @Override
        protected void onError(int i2, String str) {
            super.onError(i2, str);
            NoticeUtil noticeUtil = NoticeUtil.INSTANCE;
            Window window = confirmListener.listener.activity.getWindow();
            NoticeUtil.showMessage(window != null ? window.getDecorView() : null, str, false);
        }

        @Override
        protected void onSuccess(Object obj) {
            int i2 = confirmListener.position;
            com.chad.library.adapter.base.BaseQuickAdapter bVar = confirmListener.adapter;
            Intrinsics.checkNotNullExpressionValue(bVar, "adapter");
            if (i2 < bVar.getData().size()) {
                confirmListener.adapter.remove(confirmListener.position);
                confirmListener.listener.activity.setChanged(true);
                NoticeUtil noticeUtil = NoticeUtil.INSTANCE;
                Window window = confirmListener.listener.activity.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, confirmListener.listener.activity.getString(R.string.address_tip_deleteSuccess), true);
                EventBusHelper.post(new MessageEvent(537));
            }
        }
}
