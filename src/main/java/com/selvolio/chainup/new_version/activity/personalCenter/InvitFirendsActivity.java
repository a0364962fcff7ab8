/*
 * Shows a screen for inviting friends, with the user's invite code, a QR code built from the
 * invite URL, a banner picture from public info, and an online invitation picture fetched over
 * HTTP and chosen by app language. The user can copy the code or link to the clipboard, or save a
 * screenshot of the poster layout to the gallery once storage permission is granted. All view
 * lookups go through a lazily filled id-to-view cache, so they only work after onCreate has set
 * the content view. The screenshot field is written by the save flow and read straight back by it.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import com.selvolio.chainup.util.LanguageUtil;

import com.selvolio.chainup.util.ClipboardUtil;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.bean.InvitationImgBean;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.http.HttpClient;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;
import com.selvolio.chainup.new_version.view.PersonalCenterView;
import com.selvolio.chainup.util.AppInfoUtil;
import com.selvolio.chainup.util.ImageLoader;
import com.selvolio.chainup.util.NoticeUtil;
import com.selvolio.chainup.util.PhotoPicker;
import com.selvolio.chainup.util.QrCodeUtils;
import com.selvolio.chainup.util.ViewUtils;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * desc   : 新邀请好友页面
 */
@Route(path = "/activity/InvitFirendsActivity")
public final class InvitFirendsActivity extends NewBaseActivity {
    /**
     * Raw map from boxed view id to view. It is created on first lookup rather than at
     * construction.
     */
    private HashMap viewCache;

    /**
     * Last poster bitmap captured by the save-poster flow. It is replaced on each save attempt and
     * may be null if capture returned nothing.
     */
    private Bitmap screenshot;

    /**
     * Looks the id up in the cache first and falls back to findViewById. A null result is stored
     * as null, so the next call misses the cache and searches again. It returns null before
     * setContentView or for ids not in the layout, which is why callers null-check.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View it = (View) viewCache.get(id);
        if (it == null) {
            it = findViewById(id);
            viewCache.put(id, it);
        }
        return it;
    }

    /**
     * Read by the save flow right after setScreenshot to check and pass on the captured bitmap.
     */
    public final Bitmap getScreenshot() {
        return this.screenshot;
    }

    /**
     * Fetches the invitation picture URLs on the io scheduler and handles the result on the main
     * thread, so the callbacks can touch views directly. Both success and error pick a Chinese or
     * English placeholder and error drawable from LanguageUtil.isChinese() and load into
     * iv_online_image.
     */
    public final void loadInvitationImage() {
        HttpClient.getInstance().getInvitationImg().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<InvitationImgBean>() {
                    @Override
                    protected void onHandleSuccess(InvitationImgBean data) {
                        RequestOptions options;
                        if (LanguageUtil.isChinese()) {
                            // The same drawable is used as placeholder and error image, so the
                            // local picture stays visible while loading and if the URL is null,
                            // empty or fails.
                            com.bumptech.glide.request.BaseRequestOptions<?> baseOptions = ((RequestOptions) new RequestOptions().placeholder(R.drawable.online_chinese)).error(R.drawable.online_chinese);
                            options = (RequestOptions) baseOptions;
                            if (data != null) {
                                CharSequence it = data.getOnline_img_cn();
                                // Only a non-empty Chinese URL hides the banner image and its
                                // title. With a null bean or an empty string such as "", the
                                // banner stays visible and iv_online_image just shows the
                                // placeholder.
                                if (it != null && it.length() > 0) {
                                    ImageView imageView = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_banner);
                                    if (imageView != null) {
                                        imageView.setVisibility(View.GONE);
                                    }
                                    TextView textView = (TextView) InvitFirendsActivity.this.getCachedView(ViewIds.tv_banner_title);
                                    if (textView != null) {
                                        textView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            InvitFirendsActivity invitFirendsActivity = InvitFirendsActivity.this;
                            // The URL is passed on as is even when data is null, so the load call
                            // still runs and applies the placeholder options.
                            String onlineImgCn = data != null ? data.getOnline_img_cn() : null;
                            ImageView imageView2 = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_online_image);
                            if (imageView2 == null) {
                                return;
                            }
                            ImageLoader.load(invitFirendsActivity, onlineImgCn, imageView2, options);
                            return;
                        }
                        // English branch, reached when the language is not Chinese. It mirrors the
                        // Chinese one but uses getOnline_img_en and the online_english drawable.
                        com.bumptech.glide.request.BaseRequestOptions<?> baseOptions2 = ((RequestOptions) new RequestOptions().placeholder(R.drawable.online_english)).error(R.drawable.online_english);
                        options = (RequestOptions) baseOptions2;
                        if (data != null) {
                            CharSequence it2 = data.getOnline_img_en();
                            if (it2 != null && it2.length() > 0) {
                                ImageView imageView3 = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_banner);
                                if (imageView3 != null) {
                                    imageView3.setVisibility(View.GONE);
                                }
                                TextView textView2 = (TextView) InvitFirendsActivity.this.getCachedView(ViewIds.tv_banner_title);
                                if (textView2 != null) {
                                    textView2.setVisibility(View.GONE);
                                }
                            }
                        }
                        InvitFirendsActivity invitFirendsActivity2 = InvitFirendsActivity.this;
                        // Same as the Chinese branch: null data gives a null URL, which still
                        // reaches ImageLoader.load with the English placeholder.
                        String onlineImgEn = data != null ? data.getOnline_img_en() : null;
                        ImageView imageView4 = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_online_image);
                        if (imageView4 == null) {
                            return;
                        }
                        ImageLoader.load(invitFirendsActivity2, onlineImgEn, imageView4, options);
                    }

                    // super.onHandleError runs first so the base callback's own error handling
                    // still happens. Unlike success, the banner image and title are never hidden
                    // here.
                    @Override
                    protected void onHandleError(int code, String msg) {
                        RequestOptions options;
                        super.onHandleError(code, msg);
                        if (LanguageUtil.isChinese()) {
                            com.bumptech.glide.request.BaseRequestOptions<?> baseOptions = ((RequestOptions) new RequestOptions().placeholder(R.drawable.online_chinese)).error(R.drawable.online_chinese);
                            options = (RequestOptions) baseOptions;
                            InvitFirendsActivity invitFirendsActivity = InvitFirendsActivity.this;
                            ImageView imageView = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_online_image);
                            if (imageView == null) {
                                return;
                            }
                            // empty url: only the placeholder is shown
                            ImageLoader.load(invitFirendsActivity, "", imageView, options);
                            return;
                        }
                        // English error path, identical to the Chinese one except for the
                        // drawable.
                        com.bumptech.glide.request.BaseRequestOptions<?> baseOptions2 = ((RequestOptions) new RequestOptions().placeholder(R.drawable.online_english)).error(R.drawable.online_english);
                        options = (RequestOptions) baseOptions2;
                        InvitFirendsActivity invitFirendsActivity2 = InvitFirendsActivity.this;
                        ImageView imageView2 = (ImageView) InvitFirendsActivity.this.getCachedView(ViewIds.iv_online_image);
                        if (imageView2 == null) {
                            return;
                        }
                        ImageLoader.load(invitFirendsActivity2, "", imageView2, options);
                    }
                });
    }

    /**
     * Only caller is the save-poster permission callback, which stores the freshly captured bitmap
     * here.
     */
    public final void setScreenshot(Bitmap bitmap) {
        this.screenshot = bitmap;
    }

    /**
     * setContentView has to come before any getCachedView call, or every lookup returns null and
     * the null checks below skip all work. The network request starts before the synchronous
     * setup, and its callback only arrives later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invit_firends);
        // Hides the divider line of the title view on this screen.
        PersonalCenterView personalCenterView = (PersonalCenterView) getCachedView(ViewIds.pcv_title);
        if (personalCenterView != null) {
            personalCenterView.setLineVisible(false);
        }
        loadInvitationImage();
        setupContent();
        setupListeners();
    }

    /**
     * Fills the static parts of the screen from UserDataService and enables both buttons. Each
     * service access re-fetches getInstance() and tolerates null, in which case the invite code
     * text is set to null.
     */
    public final void setupContent() {
        // invCode
        TextView textView = (TextView) getCachedView(ViewIds.tv_invite_code);
        if (textView != null) {
            UserDataService userDataService = UserDataService.getInstance();
            textView.setText(userDataService != null ? userDataService.getInviteCode() : null);
        }

        // 设置图片
        loadBannerImage();

        // 生成二维码
        UserDataService userService = UserDataService.getInstance();
        // The QR code is only generated when the invite URL is non-empty. With an empty URL,
        // iv_qr_code keeps whatever the layout gives it. The code is rendered at 300 by 300.
        if (!TextUtils.isEmpty(userService != null ? userService.getInviteUrl() : null)) {
            ImageView imageView = (ImageView) getCachedView(ViewIds.iv_qr_code);
            if (imageView != null) {
                UserDataService qrUserService = UserDataService.getInstance();
                imageView.setImageBitmap(QrCodeUtils.createQrCode(qrUserService != null ? qrUserService.getInviteUrl() : null, 300, 300));
            }
        }

        // Both buttons are enabled unconditionally, even when the invite URL is empty and no QR
        // code was made.
        CommonlyUsedButton commonlyUsedButton = (CommonlyUsedButton) getCachedView(ViewIds.btn_copy_link);
        if (commonlyUsedButton != null) {
            commonlyUsedButton.setEnable(true);
        }
        CommonlyUsedButton commonlyUsedButton2 = (CommonlyUsedButton) getCachedView(ViewIds.btn_save_poster);
        if (commonlyUsedButton2 != null) {
            commonlyUsedButton2.setEnable(true);
        }
    }

    /**
     * Only the first entry of the banner array is used. A null array, an empty array or an empty
     * first string leaves iv_banner as the layout defines it. For example, {"", "a"} loads
     * nothing, because index 1 is never checked.
     */
    public final void loadBannerImage() {
        String[] bannerPic = PublicInfoDataService.getInstance().getInviteBannerImages(null);
        if (bannerPic != null && (bannerPic.length == 0) == false) {
            if (!TextUtils.isEmpty(bannerPic[0])) {
                String onlineImg = bannerPic[0];
                ImageView imageView = (ImageView) getCachedView(ViewIds.iv_banner);
                if (imageView != null) {
                    ImageLoader.loadImage(this, onlineImg, imageView);
                    return;
                }
                return;
            }
        }
        return;
    }

    /**
     * Wires three click actions: copy invite code, copy invite link, save poster. Must run after
     * setContentView, because the invite-code row is cast and used without a null check.
     */
    public final void setupListeners() {
        ((LinearLayout) getCachedView(ViewIds.ll_invite_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserDataService userDataService = UserDataService.getInstance();
                // Copies the invite code (null if the service instance is null), then shows the
                // copy-success notice on the window's decor view.
                ClipboardUtil.copyToClipboard(userDataService != null ? userDataService.getInviteCode() : null);
                Window window = InvitFirendsActivity.this.getWindow();
                NoticeUtil.showMessage(window != null ? window.getDecorView() : null, InvitFirendsActivity.this.getString(R.string.common_tip_copySuccess), true);
            }
        });
        CommonlyUsedButton commonlyUsedButton = (CommonlyUsedButton) getCachedView(ViewIds.btn_copy_link);
        if (commonlyUsedButton != null) {
            // Same as the code copy, but copies the invite URL, so the link and code share one
            // success text.
            commonlyUsedButton.setListener(new CommonlyUsedButton.ButtonClickListener() {
                @Override
                public void onClick() {
                    UserDataService userDataService = UserDataService.getInstance();
                    ClipboardUtil.copyToClipboard(userDataService != null ? userDataService.getInviteUrl() : null);
                    Window window = InvitFirendsActivity.this.getWindow();
                    NoticeUtil.showMessage(window != null ? window.getDecorView() : null, InvitFirendsActivity.this.getString(R.string.common_tip_copySuccess), true);
                }
            });
        }
        CommonlyUsedButton commonlyUsedButton2 = (CommonlyUsedButton) getCachedView(ViewIds.btn_save_poster);
        if (commonlyUsedButton2 != null) {
            // Asks for WRITE_EXTERNAL_STORAGE through RxPermissions each time the button is
            // tapped, then handles the single Boolean result. There are three outcomes: saved,
            // save failed, or permission denied.
            commonlyUsedButton2.setListener(new CommonlyUsedButton.ButtonClickListener() {
                @Override
                public void onClick() {
                    new com.tbruyelle.rxpermissions2.RxPermissions(InvitFirendsActivity.this)
                            .request("android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public final void accept(Boolean granted) {
                                    View view = null;
                                    NoticeUtil noticeUtil;
                                    String string;
                                    if (granted.booleanValue()) {
                                        InvitFirendsActivity invitFirendsActivity = InvitFirendsActivity.this;
                                        RelativeLayout relativeLayout = (RelativeLayout) invitFirendsActivity.getCachedView(ViewIds.rl_share_poster);
                                        // Without the poster layout the callback returns silently,
                                        // with no notice at all.
                                        if (relativeLayout == null) {
                                            return;
                                        }
                                        // Captures the poster layout as a bitmap into the
                                        // screenshot field and immediately reads it back for the
                                        // null check and the save.
                                        invitFirendsActivity.setScreenshot(ViewUtils.getViewBitmap(relativeLayout));
                                        if (InvitFirendsActivity.this.getScreenshot() != null) {
                                            InvitFirendsActivity invitFirendsActivity2 = InvitFirendsActivity.this;
                                            // A successful gallery save shows save_success with
                                            // flag true and returns early, so it never reaches the
                                            // shared failure notice at the end.
                                            if (PhotoPicker.saveToGallery(invitFirendsActivity2, invitFirendsActivity2.getScreenshot())) {
                                                Window successWindow = InvitFirendsActivity.this.getWindow();
                                                NoticeUtil.showMessage(successWindow != null ? successWindow.getDecorView() : null, InvitFirendsActivity.this.getString(R.string.save_success), true);
                                                return;
                                            }
                                            // Reached when saveToGallery returns false. The decor
                                            // view is left null if there is no window.
                                            noticeUtil = NoticeUtil.INSTANCE;
                                            Window window = InvitFirendsActivity.this.getWindow();
                                            if (window != null) {
                                                view = window.getDecorView();
                                            }
                                            string = InvitFirendsActivity.this.getString(R.string.save_fail);
                                        } else {
                                            // Reached when the captured bitmap is null. This
                                            // reports the same save_fail text as a failed gallery
                                            // write.
                                            noticeUtil = NoticeUtil.INSTANCE;
                                            Window window2 = InvitFirendsActivity.this.getWindow();
                                            if (window2 != null) {
                                                view = window2.getDecorView();
                                            }
                                            string = InvitFirendsActivity.this.getString(R.string.save_fail);
                                        }
                                    } else {
                                        // Permission denied: the storage warning text is shown
                                        // instead of a save message.
                                        noticeUtil = NoticeUtil.INSTANCE;
                                        Window window3 = InvitFirendsActivity.this.getWindow();
                                        if (window3 != null) {
                                            view = window3.getDecorView();
                                        }
                                        string = InvitFirendsActivity.this.getString(R.string.warn_storage_permission);
                                    }
                                    // Shared tail for all three non-success paths. It passes flag
                                    // false, where the success path passed true.
                                    NoticeUtil.showMessage(view, string, false);
                                }
                            });
                }
            });
        }
    }
}
