/*
 * Builds a lazily created single instance that configures the Retrofit object inherited from
 * NServiceTop. The OkHttp client has fixed connect, write and read timeouts and an interceptor
 * that tags each request with the device language. Scalar and Gson converters are added. Callers
 * reach the endpoints through getInstance().getAPIServices().
 */
package com.landelio.screen.galaxy.ai.service.api;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NService extends NServiceTop {
    public static NService service;

    public NService() {
        super();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        long connectionTimeout = 20;
        httpClient.connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Each request is copied with an added Accept-Language header. The locale is
                    // read per request, so a language change applies to later calls.
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .addHeader("Accept-Language", Locale.getDefault().getLanguage())
                            .build();
                    return chain.proceed(request);
                });

        // Construct retrofit instance
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callFactory(httpClient.build());

        // Set service retrofit
        this.retrofit = builder.build();
    }

    public static NService getInstance() {
        // The first call builds the client; later calls return the same instance.
        if (service == null) {
            service = new NService();
        }

        return service;
    }

}
