package com.landelio.screen.galaxy.ai.service.api;

import retrofit2.Retrofit;

/**
 * Holds the base URL and the Retrofit instance that subclasses set up; each getAPIServices call
 * creates a fresh APIService proxy.
 */
public class NServiceTop {
    public static String BASE_URL = "https://backend.example";

    public Retrofit retrofit;

    public final APIService getAPIServices() {
        return retrofit.create(APIService.class);
    }
}
