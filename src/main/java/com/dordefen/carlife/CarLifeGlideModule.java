/*
 * Plugs the app's OkHttp client into Glide; as an annotated AppGlideModule it also makes Glide
 * generate the GlideApp API.
 */
package com.dordefen.carlife;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.dordefen.utils.http.CarLifeHttpClient;

import java.io.InputStream;

/**
 * Makes GlideApp; pictures are fetched with the app's Glide OkHttp client.
 */
@GlideModule
public final class CarLifeGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops Glide's own loaders for GlideUrl to InputStream, so every URL image load
        // uses the client that newGlideClient() builds here.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(CarLifeHttpClient.newGlideClient()));
    }
}
