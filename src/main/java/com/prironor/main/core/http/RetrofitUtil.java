/*
 * Builds a new Retrofit instance on every init call. It pairs an OkHttp client with Gson body
 * conversion and RxJava2 call adapters.
 */
package com.prironor.main.core.http;

import com.prironor.main.core.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 每次调用都按当前的 Config.getInstance().ip 重新生成 Retrofit，服务器地址改变后立即生效
 */
public class RetrofitUtil {

    /**
     * In seconds; used for the read, write and connect timeouts alike.
     */
    private static final int TIME_OUT = 60;

    public static Retrofit init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // The base URL is the current instance ip followed by the static alias. Retrofit rejects a
        // base URL that does not end in a slash, so the joined text must end with one.
        return new Retrofit.Builder()
                .baseUrl(Config.getInstance().ip + Config.alias)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
