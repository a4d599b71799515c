package com.ralsadex.mig.commonframework.http;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit (Gson bodies) over an OkHttp client for one server base URL, with optional
 * request logging and a small response cache in the app's cache directory.
 */
public class HttpClientBuilder {

    private static final long TIMEOUT_SECONDS = 15L;
    private static final long CACHE_BYTES = 4L * 1024 * 1024;

    private final Context context;
    private final String baseUrl;
    private boolean logging;
    private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

    public HttpClientBuilder(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * Logs requests and responses at level when enabled.
     */
    public HttpClientBuilder setLogging(boolean enabled, HttpLoggingInterceptor.Level level) {
        this.logging = enabled;
        this.logLevel = level;
        return this;
    }

    public Retrofit build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (context != null && context.getCacheDir() != null) {
            client.cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_BYTES));
        }
        if (logging && logLevel != null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(logLevel);
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
