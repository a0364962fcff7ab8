/*
 * Confirm listener for the release-advertising dialog; confirming runs no action.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import com.selvolio.chainup.dialog2.DialogUtils;

public final class ReleaseAdvertisingDialogCallback implements DialogUtils.ConfirmListener {
    ReleaseAdvertisingDialogCallback() {
    }

    @Override
    public void onConfirm() {
    }
}
