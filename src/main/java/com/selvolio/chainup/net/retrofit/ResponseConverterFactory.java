/*
 * Plugs Gson into Retrofit in both directions: request values become JSON bodies, and every
 * response goes through GsonResponseBodyConverter.
 */
package com.selvolio.chainup.net.retrofit;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Use:Retrofit处理框架类
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static ResponseConverterFactory create() {
        // Uses a default Gson with no custom adapters or naming policy.
        return create(new Gson());
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    private ResponseConverterFactory(Gson gson) {
        // Rejecting null here stops a missing Gson from failing later, inside a request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializes the value with its declared type, so generic parameter types keep their
        // element types, and sends it as UTF-8 JSON.
        return value -> RequestBody.create(MediaType.get("application/json; charset=UTF-8"), gson.toJson(value, type));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for every type, so Retrofit never consults any converter factory
        // registered after this one for responses.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
