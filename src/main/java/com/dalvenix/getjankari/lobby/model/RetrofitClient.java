/*
 * Builds Retrofit clients for the app's web service and exposes the InterfaceRetrofit API, with
 * Gson converting JSON response bodies.
 */
package com.dalvenix.getjankari.lobby.model;

import com.dalvenix.getjankari.networking.InterfaceRetrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String BASE_URL="http://service.example/getjankari.asmx/";


    /**
     * Creates a new Retrofit instance on every call, because nothing is cached between calls.
     */
    private static Retrofit  getRetrofitInstance(){


        return new Retrofit.Builder().baseUrl(BASE_URL).
                addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    public static InterfaceRetrofit getApiService(){

        return getRetrofitInstance().create(InterfaceRetrofit.class);

    }

}
