/*
 * Shows and hides one loading dialog for an activity. On its first call, show builds the dialog,
 * with or without the configured text. Later calls show that same instance again. dismiss closes a
 * showing dialog and drops the reference, so the next show builds a fresh one and picks up any
 * text set since.
 */
package com.selvolio.chainup.network;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.biki.bikicoin.R;

public class LoadingDialogHelper {

    String text = "";

    private Activity activity;
    private Dialog dialog;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * 得到自定义的progressDialog
     */
    private static Dialog createDialog(Activity activity) {
        // Returns null for a missing or finishing activity, and also when any step below throws,
        // so every caller has to handle a null dialog.
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            Dialog loadingDialog = new Dialog(activity, R.style.NoBackGroundDialog);
            loadingDialog.show();
            Window window = loadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(activity.getLayoutInflater().inflate(R.layout.loading_dialog, null));
            return loadingDialog;
        } catch (Exception e) {

        }
        return null;
    }

    private static Dialog createDialogWithText(Activity activity, String text) {
        Dialog loadingDialog = createDialog(activity);
        // Only a dialog that was actually created gets text; the hidden text view in the inflated
        // layout is made visible and filled.
        if (loadingDialog != null && !TextUtils.isEmpty(text)) {
            TextView textView = (TextView) loadingDialog.findViewById(R.id.tv_load_text);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        return loadingDialog;
    }

    public void dismiss() {
        try {

            // Only a dialog that is showing gets dismissed and cleared; a hidden one stays
            // referenced and is shown again by show.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

        } catch (Exception e) {
        }
    }

    public void show() {

        if (activity.isFinishing()) {
            return;
        }
        // setText takes effect only when a dialog is built here; an existing dialog is shown again
        // with the text it was built with.
        if (dialog == null) {
            dialog = TextUtils.isEmpty(text) ? createDialog(activity) : createDialogWithText(activity, text);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
