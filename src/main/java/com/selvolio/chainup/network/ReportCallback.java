/*
 * Ignores report outcomes: a response is closed at once to release its connection, and failures
 * are dropped without any handling.
 */
package com.selvolio.chainup.network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 上报结果不做处理
 */
public final class ReportCallback implements Callback {
    ReportCallback() {}

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
