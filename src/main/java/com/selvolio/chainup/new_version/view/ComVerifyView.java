package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.net.api.HttpResult;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A verification-code field: the code typed in, and for a phone (type 1) or mail (type -1) code a
 * button that sends the code for the operation type given by otypeForPhone / otypeForEmail.
 */
public class ComVerifyView extends LinearLayout {
    private final EditText codeView;
    private final TextView sendView;
    private int otypeForPhone;
    private int otypeForEmail;
    private String account = "";
    private String country = "";
    private int verifyType;
    private boolean isNew;

    public ComVerifyView(Context context) {
        this(context, null);
    }

    public ComVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint(R.string.login_tip_inputCode);
        addView(codeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendView = new TextView(context);
        sendView.setText(R.string.dialogs_send_code);
        sendView.setTextColor(getResources().getColor(R.color.main_blue));
        sendView.setVisibility(View.GONE);
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendView.setOnClickListener(v -> sendCode());
    }

    /**
     * Asks the server to send the code (to the given account when isNew, else to the user's own
     * phone or mail); the button then waits 60 s before it can send again.
     */
    private void sendCode() {
        String to = isNew ? account : "";
        Observable<HttpResult<String>> request = verifyType == 1
                ? ApiClient.getInstance().sendSmsValidCode(otypeForPhone, to, country)
                : ApiClient.getInstance().sendEmailValidCode(otypeForEmail, to);
        sendView.setEnabled(false);
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        countDown(60);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        sendView.setEnabled(true);
                        ToastHelper.showMessage(msg);
                    }
                });
    }

    private void countDown(int seconds) {
        if (seconds <= 0) {
            sendView.setText(R.string.dialogs_send_code);
            sendView.setEnabled(true);
            return;
        }
        sendView.setText(seconds + "s");
        postDelayed(() -> countDown(seconds - 1), 1000);
    }

    public int getOtypeForPhone() {
        return otypeForPhone;
    }

    public void setOtypeForPhone(int otype) {
        otypeForPhone = otype;
    }

    public int getOtypeForEmail() {
        return otypeForEmail;
    }

    public void setOtypeForEmail(int otype) {
        otypeForEmail = otype;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setupVerify(int type) {
        setupVerify(type, false, "");
    }

    /**
     * type 1 sends the code by SMS, -1 by mail; with isNew the code goes to the given account
     * (a phone or mail being bound) rather than to the user's own.
     */
    public void setupVerify(int type, boolean isNew, String account) {
        verifyType = type;
        this.isNew = isNew;
        if (isNew) {
            this.account = account;
        }
        sendView.setVisibility(type == 1 || type == -1 ? View.VISIBLE : View.GONE);
    }

    public String getCode() {
        return codeView.getText().toString().trim();
    }
}
