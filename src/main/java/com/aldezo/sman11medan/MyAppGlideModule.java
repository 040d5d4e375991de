package com.aldezo.sman11medan;

import android.content.Context;

import com.bumptech.glide.j;
import com.bumptech.glide.load.p.g;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class MyAppGlideModule extends com.bumptech.glide.q.a_2 {

  @Override
  public void a(Context context, com.bumptech.glide.c_2 glide, j registry) {
    super.a(context, glide, registry);

    // Register an OkHttp-based loader that turns g models into InputStreams
    registry.b(g.class, InputStream.class,
            new com.bumptech.glide.integration.okhttp3.c_2.a_2(new OkHttpClient()));
  }
}
