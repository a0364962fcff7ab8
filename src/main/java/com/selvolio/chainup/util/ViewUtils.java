package com.selvolio.chainup.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.data.service.UserDataService;

/**
 * Small view helpers of the screens: masked balances, the eye toggle, double-tap guard and view
 * snapshots.
 */
public class ViewUtils {
    private static final String MASK = "****";
    private static long lastClickTime;

    /** True for a second click within half a second of the previous one. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** The text when visible, the mask otherwise. */
    public static void setMaskedText(boolean visible, TextView textView, String text) {
        if (textView != null) textView.setText(visible ? text : MASK);
    }

    public static void setEyeIcon(boolean visible, ImageView imageView) {
        if (imageView != null) imageView.setImageResource(visible ? R.drawable.ic_eye_open : R.drawable.ic_eye_closed);
    }

    /** A logged-out user sees "--" instead of a balance, one who hid the amounts (the eye) the mask. */
    public static void showBalance(boolean isLogin, TextView textView, String balance) {
        if (textView != null) textView.setText(!isLogin ? "--" : UserDataService.getInstance().isAssetVisible() ? balance : MASK);
    }

    /** The view drawn into a bitmap of its size. */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
