/*
 * Lets the user switch three kinds of push notices (otc, position, other) on or off, with every
 * change stored on the server. On create it asks the server for all three flags and sets the
 * switches from the reply, then attaches touch listeners. Turning a switch on sends the new flag
 * at once. Turning one off first shows a dialog that can either restore the switch or send the
 * close request. Views are looked up through a per-activity cache, and any request error closes
 * the screen.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.bean.PushSettingBean;
import com.selvolio.chainup.http.HttpClient;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.util.NoticeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Route(path = "/personalCenter/PushSettingActivity")
public final class PushSettingActivity extends NewBaseActivity {
    /**
     * Flags are kept as strings because the server's bean fields are compared to them as text.
     * Requests send them parsed to int, so "1" becomes 1 and "0" becomes 0.
     */
    private final String openValue = "1";
    private final String closedValue = "0";
    /**
     * Request type sent to the server and also tested in the success handler: loadAllType fills
     * all three switches from the reply, while singleType updates only the switch passed in.
     */
    private final int loadAllType = 1;
    private final int singleType = 2;
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedViewById.
     */
    private HashMap cachedViews;

    /**
     * Each of the three switches follows the same pattern, and a switch missing from the layout
     * gets no listener.
     */
    private final void initSwitchListeners() {
        Switch switch_msg_notice_otc = (Switch) findCachedViewById(ViewIds.switch_msg_notice_otc);
        if (switch_msg_notice_otc != null) {
            switch_msg_notice_otc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to touches: setChecked calls made from server replies or from the
                    // dialog also fire this listener, and without this guard they would send
                    // requests of their own.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        updatePushSetting(singleType, "otc_push_is_open", Integer.parseInt(openValue),
                                (Switch) findCachedViewById(ViewIds.switch_msg_notice_otc));
                    } else {
                        // The switch has already flipped off on screen, but its image is unchanged
                        // until the dialog's choice is handled.
                        Switch switch_msg_notice_otc2 = (Switch) findCachedViewById(ViewIds.switch_msg_notice_otc);
                        String string = getString(R.string.message_notice_dialog_title_otc);
                        showNoticeDialog(switch_msg_notice_otc2, string);
                    }
                }
            });
        }
        Switch switch_msg_notice_position = (Switch) findCachedViewById(ViewIds.switch_msg_notice_position);
        if (switch_msg_notice_position != null) {
            switch_msg_notice_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        updatePushSetting(singleType, "position_push_is_open", Integer.parseInt(openValue),
                                (Switch) findCachedViewById(ViewIds.switch_msg_notice_position));
                    } else {
                        Switch switch_msg_notice_position2 = (Switch) findCachedViewById(ViewIds.switch_msg_notice_position);
                        String string = getString(R.string.message_notice_dialog_title_position);
                        showNoticeDialog(switch_msg_notice_position2, string);
                    }
                }
            });
        }
        Switch switch_msg_notice_other = (Switch) findCachedViewById(ViewIds.switch_msg_notice_other);
        if (switch_msg_notice_other != null) {
            switch_msg_notice_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        updatePushSetting(singleType, "other_push_is_open", Integer.parseInt(openValue),
                                (Switch) findCachedViewById(ViewIds.switch_msg_notice_other));
                    } else {
                        Switch switch_msg_notice_other2 = (Switch) findCachedViewById(ViewIds.switch_msg_notice_other);
                        String string = getString(R.string.message_notice_dialog_title_other);
                        showNoticeDialog(switch_msg_notice_other2, string);
                    }
                }
            });
        }
    }

    /**
     * Fetches all three flags; the key and value are placeholders for this request type, and mask
     * 8 makes the bridge pass a null switch.
     */
    private final void loadPushSettings() {
        updatePushSettingDefaults$default(this, loadAllType, "", 0, null, 8, null);
    }

    // Default-argument bridge: bit 8 of the mask leaves the switch unset.
    public static void updatePushSettingDefaults$default(PushSettingActivity pushSettingActivity, int type, String key, int value, Switch switchView, int mask, Object marker) {
        // Without bit 8 the given switchView is kept; marker is never read.
        if ((mask & 8) != 0) {
            switchView = null;
        }
        pushSettingActivity.updatePushSetting(type, key, value, switchView);
    }

    private final void showNoticeDialog(final Switch switchView, String content) {
        DialogUtils.Companion companion = DialogUtils.Companion;
        DialogUtils.ConfirmCancelListener confirmCancelListener = new DialogUtils.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                Log.e("=====", "我再想想");
                // Confirm keeps the notice on: the check mark and its image are restored locally
                // and no request is sent.
                switchView.setChecked(true);
                setSwitchBackground(switchView, true);
            }

            @Override
            public void onCancel() {
                Log.e("=====", "残忍关闭");
                // Which flag to close is found by comparing the dialog's switch with each of the
                // three; a switch matching none sends nothing and stays off on screen.
                Switch switch_msg_notice_otc = (Switch) findCachedViewById(ViewIds.switch_msg_notice_otc);
                if (Intrinsics.areEqual(switchView, switch_msg_notice_otc)) {
                    updatePushSetting(singleType, "otc_push_is_open", Integer.parseInt(closedValue), switchView);
                    return;
                }
                Switch switch_msg_notice_position = (Switch) findCachedViewById(ViewIds.switch_msg_notice_position);
                if (Intrinsics.areEqual(switchView, switch_msg_notice_position)) {
                    updatePushSetting(singleType, "position_push_is_open", Integer.parseInt(closedValue), switchView);
                    return;
                }
                Switch switch_msg_notice_other = (Switch) findCachedViewById(ViewIds.switch_msg_notice_other);
                if (Intrinsics.areEqual(switchView, switch_msg_notice_other)) {
                    updatePushSetting(singleType, "other_push_is_open", Integer.parseInt(closedValue), switchView);
                }
            }
        };
        String string = getString(R.string.message_notice_dialog_cancel);
        String string2 = getString(R.string.message_notice_dialog_confirm);

        // The first label goes on the confirm button, the second on cancel.
        companion.showConfirmCancelDialog(this, content, confirmCancelListener, "", string2, string);
    }

    public View findCachedViewById(int i) {
        // The map is created on first use. A view that findViewById can't find is stored as null,
        // which reads as a miss, so it is looked up again on each call.
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final String getClosedValue() {
        return closedValue;
    }

    public final String getOpenValue() {
        return openValue;
    }

    public final int getSingleType() {
        return singleType;
    }

    public final int getLoadAllType() {
        return loadAllType;
    }

    public final void updatePushSetting(final int type, String key, final int value, final Switch switchView) {
        // The loading dialog is dismissed in both callbacks, so every finished request leaves it
        // closed.
        showLoadingDialog();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the switches may be changed.
        HttpClient.Companion.getInstance().pushSetting(type, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<PushSettingBean>() {
                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        PushSettingActivity.this.dismissLoadingDialog();
                        Window window = PushSettingActivity.this.getWindow();
                        NoticeUtil.showMessage(window != null ? window.getDecorView() : null, msg, false);
                        // Any failure, including one for a single toggle, shows the server message
                        // and then closes the whole screen.
                        PushSettingActivity.this.finish();
                    }

                    @Override
                    protected void onHandleSuccess(PushSettingBean bean) {
                        if (type == loadAllType) {
                            Switch switch_msg_notice_otc = (Switch) findCachedViewById(ViewIds.switch_msg_notice_otc);
                            // A missing bean or flag compares unequal to "1", so its switch is
                            // shown off; for example, otc "1" and position "0" check only the otc
                            // switch.
                            switch_msg_notice_otc.setChecked(Intrinsics.areEqual(bean != null ? bean.getOtc_push_is_open() : null, openValue));
                            Switch switch_msg_notice_position = (Switch) findCachedViewById(ViewIds.switch_msg_notice_position);
                            switch_msg_notice_position.setChecked(Intrinsics.areEqual(bean != null ? bean.getPosition_push_is_open() : null, openValue));
                            Switch switch_msg_notice_other = (Switch) findCachedViewById(ViewIds.switch_msg_notice_other);
                            switch_msg_notice_other.setChecked(Intrinsics.areEqual(bean != null ? bean.getOther_push_is_open() : null, openValue));
                            // Images are set after all three checks, so each one matches the state
                            // just applied.
                            setSwitchBackground(switch_msg_notice_otc, switch_msg_notice_otc.isChecked());
                            setSwitchBackground(switch_msg_notice_position, switch_msg_notice_position.isChecked());
                            setSwitchBackground(switch_msg_notice_other, switch_msg_notice_other.isChecked());
                        } else if (type == singleType) {
                            // With value 1 the switch is shown on with the open image, and with 0
                            // it is shown off; a null switchView leaves the screen unchanged.
                            if (switchView != null) {
                                setSwitchBackground(switchView, value == 1);
                                switchView.setChecked(value == 1);
                            }
                        }
                        PushSettingActivity.this.dismissLoadingDialog();
                    }
                });
    }

    public final void setSwitchBackground(View view, boolean isOpen) {
        // State is drawn by swapping the background image, so this must follow every change of the
        // checked state to keep the picture in step.
        view.setBackgroundResource(isOpen ? R.mipmap.open : R.mipmap.shut_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        // The load starts first but finishes asynchronously; the listeners are attached right
        // after, and their isPressed guard keeps the load's setChecked calls from firing requests.
        loadPushSettings();
        initSwitchListeners();
    }
}
