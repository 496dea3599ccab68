/*
 * Reads a request's body into a string by writing it into an in-memory Okio buffer and decoding it
 * with the charset from its content type, falling back to UTF-8. The text is also logged at debug
 * level. Returns null when the request has no body or when writing it throws.
 */
package com.dordefen.utils.http;

import android.util.Log;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class OkHttpHelper {
    public  static final String TAG = "OkHttpHelper";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getRawBody(Request request){
        try {
            final RequestBody requestBody =request.body();
            if(requestBody != null) {
                final Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                String body = buffer.readString(charset);
                Log.d(TAG, body);
                return body;
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
        return null;
    }

}
