/*
 * Configures Glide app-wide so that GlideUrl models are fetched as InputStreams through OkHttp.
 */
package com.aldezo.sman11medan;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class MyAppGlideModule extends AppGlideModule {

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // replace removes the loaders already registered for the GlideUrl to InputStream pair, so
    // every image URL request uses this single new OkHttpClient.
    super.registerComponents(context, glide, registry);

    // Register an OkHttp-based loader that turns GlideUrl models into InputStreams
    registry.replace(GlideUrl.class, InputStream.class,
            new OkHttpUrlLoader.Factory(new OkHttpClient()));
  }
}
