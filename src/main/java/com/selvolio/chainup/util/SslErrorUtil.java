/*
 * Shows a confirm/cancel dialog for a WebView SSL error and passes the user's choice to the given
 * SslErrorHandler: confirm calls proceed, and cancel calls cancel.
 */
package com.selvolio.chainup.util;

import android.app.Activity;
import android.webkit.SslErrorHandler;

import com.biki.bikicoin.R;
import com.selvolio.chainup.dialog2.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SslErrorUtil {
    /**
     * The activity must be non-null, or checkNotNullParameter throws; the handler may be null, and
     * then neither button reaches the handler.
     */
    public static final void showSslErrorDialog(Activity mContext, SslErrorHandler sslErrorHandler) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");

        DialogUtils.Companion dialogUtils = DialogUtils.Companion;
        String message = mContext.getString(R.string.ssl_error_worning);
        Intrinsics.checkNotNullExpressionValue(message, "mContext.getString(R.string.ssl_error_worning)");
        // The anonymous listener captures the handler parameter, so each dialog answers exactly
        // the error it was shown for.
        DialogUtils.ConfirmCancelListener listener = new DialogUtils.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                SslErrorHandler handler = sslErrorHandler;
                if (handler != null) {
                    handler.proceed();
                }
            }

            @Override
            public void onCancel() {
                SslErrorHandler handler = sslErrorHandler;
                if (handler != null) {
                    handler.cancel();
                }
            }
        };
        String cancelText = mContext.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "mContext.getString(R.string.cancel)");
        String confirmText = mContext.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirmText, "mContext.getString(R.string.confirm)");
        // The arguments go in the order message, listener, an empty string, confirm label, cancel
        // label, and that order must match the parameters of DialogUtils.showConfirmCancelDialog.
        dialogUtils.showConfirmCancelDialog(mContext, message, listener, "", confirmText, cancelText);
    }
}
