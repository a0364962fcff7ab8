// Stand-in for Chuck's in-app HTTP inspector (com.readystatesoftware.chuck): the served 1.1.0 needs the old support library, so requests pass through unrecorded.
package com.readystatesoftware.chuck;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChuckInterceptor implements Interceptor {

    public ChuckInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
