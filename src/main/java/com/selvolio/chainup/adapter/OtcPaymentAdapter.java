/*
 * Lists the user's payment methods with a checkbox per row that switches a method on or off
 * through the payment-status API. Two lists are kept apart from the adapter's own data: datas,
 * filled by updateDatas, and openItems, which holds the entries whose "isOpen" is 1. Callers must
 * call updateDatas with the same entries they display, because the click handlers and request
 * callbacks index datas by adapter position. A toggle updates openItems at once, sends the
 * request, and on failure undoes both the "isOpen" flag and the openItems change. Row clicks and
 * the edit text open EditPaymentActivity with the selected entry as a JSON string.
 */
package com.selvolio.chainup.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.activity.asset.EditPaymentActivity;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.util.ImageLoader;
import com.selvolio.chainup.util.ToastHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class OtcPaymentAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Open entries are tracked by object identity. remove and add act on the same JSONObject
     * instances held in datas, and the size check in the listener depends on this list staying in
     * step.
     */
    private ArrayList<JSONObject> openItems = new ArrayList<>();
    /**
     * Positional lookups read this list rather than the adapter's own data, so it must line up
     * with what is shown.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();

    public OtcPaymentAdapter(ArrayList<JSONObject> objects) {
        super(R.layout.item_payment_otc, objects);
    }

    /**
     * The request runs on the IO scheduler and its callbacks run on the main thread, so they can
     * touch the lists and call notifyDataSetChanged directly. position is the adapter position
     * captured when the box was toggled.
     */
    private void requestPaymentStatus(String itemId, String status, int position) {
        ApiClient.getInstance().updatePaymentStatus(
                itemId,
                status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    protected void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        try {
                            // Revert the switch state when the request fails
                            JSONObject jsonObject = datas.get(position);
                            // The flag is rolled back to the opposite of the requested status. If
                            // "1" was requested, the flag becomes 0 and the entry leaves
                            // openItems; if "0" was requested, the flag becomes 1 and the entry is
                            // added back.
                            jsonObject.put("isOpen", kotlin.jvm.internal.Intrinsics.areEqual(status, "1") ? 0 : 1);
                            if (kotlin.jvm.internal.Intrinsics.areEqual(status, "1")) {
                                openItems.remove(jsonObject);
                            } else {
                                openItems.add(jsonObject);
                            }
                            // Rebinding all rows makes the checkbox show the restored flag,
                            // because convert sets the box from "isOpen".
                            notifyDataSetChanged();
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    protected void onHandleSuccess(Object o) {
                        try {
                            JSONObject jsonObject = datas.get(position);
                            // On success the requested status ("0" or "1") is written into the
                            // entry as an int, matching the "isOpen" check used in convert and
                            // updateDatas.
                            jsonObject.put("isOpen", Integer.parseInt(status));
                            notifyDataSetChanged();
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(item != null ? item.optString("payment") : null, EditPaymentActivity.Companion.getBankPayment())) {
            if (helper != null) {
                helper.setText(R.id.tv_payment_name, item.optString("bankName"));
            }
        } else {
            if (helper != null) {
                helper.setText(R.id.tv_payment_name, item != null ? item.optString("title") : null);
            }
        }
        if (helper != null) {
            helper.setText(R.id.tv_account_content, item != null ? item.optString("account") : null);
        }
        if (helper != null) {
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_layer);
            if (checkBox != null) {
                // The listener is detached before setChecked, so setting the box on a recycled
                // view does not fire the previous row's listener and send a request.
                checkBox.setOnCheckedChangeListener(null);
                // Only an "isOpen" value of exactly 1 counts as checked; a missing field reads as
                // 0.
                checkBox.setChecked(item != null && item.optInt("isOpen") == 1);
            }

        }
        if (helper != null) {
            helper.setText(R.id.tv_real_name, item != null ? item.optString("userName") : null);
        }
        ImageLoader.loadImage(mContext, item != null ? item.optString("icon") : null,
                helper != null ? (ImageView) helper.getView(R.id.tv_payment_icon) : null);

        if (helper != null) {
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_layer);
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // At least one payment method must stay open
                        if (!isChecked && getOpenItems().size() == 1) {
                            ToastHelper.showMessage(mContext.getString(R.string.otc_tip_paymentDidExist));
                            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_layer);
                            checkBox.setChecked(true);
                            notifyDataSetChanged();
                            return;
                        }
                        if (!isChecked) {
                            getOpenItems().remove(getDatas().get(helper.getAdapterPosition()));
                        } else {
                            getOpenItems().add(getDatas().get(helper.getAdapterPosition()));
                        }
                        // The requested status is the opposite of the item's current flag:
                        // "isOpen" 1 sends "0", anything else sends "1". optString never yields
                        // null, so the "0" id fallback applies only to a null item.
                        requestPaymentStatus(
                                item != null && item.optString("id") != null ? item.optString("id") : "0",
                                item == null || item.optInt("isOpen") != 1 ? "1" : "0",
                                helper.getAdapterPosition()
                        );
                    }
                });
            }
        }
        if (helper != null) {
            RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_layout);
            if (relativeLayout != null) {
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row opens the editor with mode 3 and the current position's entry
                        // serialized as JSON. The edit text below opens it with mode 1.
                        EditPaymentActivity.Companion.start(mContext, 3, getDatas().get(helper.getAdapterPosition()).toString());
                    }
                });
            }

        }
        if (helper != null) {
            TextView textView = (TextView) helper.getView(R.id.tv_editor_content);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditPaymentActivity.Companion.start(mContext, 1, getDatas().get(helper.getAdapterPosition()).toString());
                    }
                });
            }
        }
    }

    public final ArrayList<JSONObject> getOpenItems() {
        return openItems;
    }

    public final ArrayList<JSONObject> getDatas() {
        return datas;
    }

    /**
     * The list reference is replaced rather than copied, and openItems is rebuilt from scratch.
     * For example, three entries with "isOpen" values 1, 0, 1 leave two entries in openItems. The
     * adapter's displayed list is not changed here.
     */
    public final void updateDatas(ArrayList<JSONObject> bean) {
        datas = bean;
        openItems.clear();
        for (JSONObject item : datas) {
            if (item.optInt("isOpen") == 1) {
                openItems.add(item);
            }
        }
    }

}
