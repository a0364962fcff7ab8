/*
 * Loads remote images into ImageViews with Glide. Each public loader builds RequestOptions with
 * its own placeholder and, in most cases, an error drawable, then passes everything to load. load
 * skips the request when the view or url is null or when the activity is null, finishing or
 * destroyed. Every loader except loadDefaultHead casts its Context to Activity before calling
 * load.
 */
package com.selvolio.chainup.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.bean.coin.CoinBean;
import com.selvolio.chainup.manager.CoinManager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private static String toHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url;
    }

    /**
     * Checks the activity's lifecycle first, because Glide rejects a request bound to a destroyed
     * activity and the request would outlive a finishing screen.
     */
    public static void load(Activity activity, String url, ImageView imageView, RequestOptions options) {
        if (imageView == null || url == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }

        Glide.with(activity).load(url).apply(options).into(imageView);
    }



    /**
     * When the symbol resolves to no coin, url stays an empty string rather than null, so load's
     * null check lets the request go through.
     */
    public static void loadCoinIcon(Context context, String coinSymbol, ImageView imageView) {
        String url = "";
        CoinBean coin = CoinManager2.companion.parseCoinBean(coinSymbol);
        if (coin != null) {
            url = coin.getIcon();
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_coin).error(R.drawable.ic_default_coin);
        load((Activity) context, url, imageView, options);
    }

    public static void loadSendImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_send_image).error(R.drawable.icon_send_image);
        load((Activity) context, toHttp(url), imageView, options);
    }
    public static void loadInnovateImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_innovate_4_homepage).error(R.drawable.ic_innovate_4_homepage);
        load((Activity) context, url, imageView, options);
    }
    /**
     * 加载首页图片
     */
    public static void loadHomePageImage(Context context,String url, ImageView imageView){
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_home_page_default).error(R.drawable.icon_home_page_default);
        load((Activity) context,toHttp(url),imageView, options);
    }
    public static void loadHeadPortrait(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.personal_headportrait).error(R.drawable.personal_headportrait);
        load((Activity) context, toHttp(url), imageView, options);
    }
    public static void loadDefaultHead(Activity activity, String url, ImageView imageView){
        RequestOptions  options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head);
        load(activity, toHttp(url), imageView, options);
    }

    /**
     * Passes bare RequestOptions, so this loader sets no placeholder or error image.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        load((Activity) context, toHttp(url), imageView, options);
    }

    /**
     * Sets only a placeholder; unlike the other loaders it configures no error drawable.
     */
    public static void loadOtcUploadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_upload_image_otc);
        load((Activity) context, toHttp(url), imageView, options);
    }
}
