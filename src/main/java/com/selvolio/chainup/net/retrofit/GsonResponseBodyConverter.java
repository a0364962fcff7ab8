/*
 * Turns a raw response body into the requested type, going through a ResultResponse status check
 * first.
 */
package com.selvolio.chainup.net.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

/**
 * Use:Gson解析封装类
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and consumes it, so it can be read only once.
        String response = value.string();
        // If the body is empty, Gson returns null here and the getCode call below throws.
        ResultResponse resultResponse = gson.fromJson(response, ResultResponse.class);
        if (resultResponse.getCode() == 0) {
            return gson.fromJson(response, type);
        } else {
            if (TextUtils.isEmpty(resultResponse.getMsg())) {
                resultResponse.setMsg("");
            }
            // Re-serializing only the ResultResponse drops any payload sent with an error, so the
            // target type receives just the fields ResultResponse maps.
            return gson.fromJson(gson.toJson(resultResponse), type);
        }
    }

}
