/*
 * Builds a Retrofit client on Constant.FINAL_URL with a Gson converter and returns an
 * implementation of the given service interface. Each call builds a new client.
 */
package com.dalvenix.getjankari.networking;

import com.dalvenix.getjankari.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAdapter {

    public static <S> S createService(Class<S> serviceClass) {

        return new Retrofit.Builder().baseUrl(Constant.FINAL_URL).
                addConverterFactory(GsonConverterFactory.create())
                .build().create(serviceClass);

    }

}
