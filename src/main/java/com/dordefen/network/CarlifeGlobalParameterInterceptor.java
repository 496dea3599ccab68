/*
 * Injects every entry of a shared parameter map into outgoing OkHttp requests. GET and DELETE
 * requests get the entries as query parameters. For other methods the raw body is parsed as a JSON
 * object, the entries are added as string properties, and the result is re-sent as
 * application/json. When the map is null or empty, or the body is missing or is not a JSON object,
 * the request goes on unchanged and a warning is logged.
 */
package com.dordefen.network;

import android.util.Log;

import com.dordefen.network.parameter.GlobalParameter;
import com.dordefen.utils.http.OkHttpHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Global parameter interceptor.
 */
public class CarlifeGlobalParameterInterceptor implements Interceptor {

    private String TAG = CarlifeGlobalParameterInterceptor.class.getSimpleName();
    private GlobalParameter globalParameter;

    public CarlifeGlobalParameterInterceptor(final GlobalParameter globalParameter) {
        this.globalParameter = globalParameter;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        boolean addParamSuccess = false;
        final Request.Builder builder = originalRequest.newBuilder();
        // The map is read on every call, so entries changed after construction reach later
        // requests.
        if (globalParameter != null && globalParameter.getParams().size() > 0) {
            Set<Map.Entry<String, String>> entries = globalParameter.getParams().entrySet();
            if ("GET".equalsIgnoreCase(originalRequest.method())
                    || "DELETE".equalsIgnoreCase(originalRequest.method())) {
                final HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    // addQueryParameter appends rather than replaces, so a key already in the URL
                    // ends up there twice.
                    httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(httpUrlBuilder.build());
                addParamSuccess = true;
            } else {
                // When no body string comes back, injection is skipped and addParamSuccess stays
                // false.
                String bodyString = OkHttpHelper.getRawBody(originalRequest);
                if (bodyString != null) {
                    try {
                        // getAsJsonObject throws IllegalStateException for a JSON array or
                        // primitive, which the first catch below handles.
                        final JsonObject jsonObject =
                                new JsonParser().parse(bodyString).getAsJsonObject();
                        for (Map.Entry<String, String> entry : entries) {
                            // addProperty replaces any body field of the same name, so global
                            // values win over request values.
                            jsonObject.addProperty(entry.getKey(), entry.getValue());
                        }
                        // The new body is always typed application/json, whatever the original
                        // content type was.
                        final RequestBody body =
                                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        builder.method(originalRequest.method(), body);
                        addParamSuccess = true;
                    } catch (IllegalStateException e) {
                        Log.d(TAG, "Body is not a json", e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached for an empty or null map, a missing body, or a body that failed to parse.
        if (!addParamSuccess) {
            Log.w(TAG, "Unrecognized dramas 3.0 API request method and content type, Keep original" +
                    " request.");
        }
        // Built even when nothing was added, in which case it matches the original request.
        final Request request = builder.build();
        return chain.proceed(request);
    }
}
