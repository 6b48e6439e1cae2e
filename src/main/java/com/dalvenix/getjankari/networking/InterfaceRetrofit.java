/*
 * Declares the GET endpoints of the web service, each of which takes its URL at call time instead
 * of a fixed path. Retrofit builds the implementation from these signatures, and Gson turns each
 * response body into the declared model type.
 */
package com.dalvenix.getjankari.networking;

import com.dalvenix.getjankari.LuckyDraw.Model.MainLuckyDrawPojo;
import com.dalvenix.getjankari.LuckyDraw.Model.Model_isParticipated;
import com.dalvenix.getjankari.LuckyDraw.Model.Model_question;
import com.dalvenix.getjankari.PlayWin.model.Model_QuizSetting;
import com.dalvenix.getjankari.drawer.Model_Notification;
import com.dalvenix.getjankari.getTicket.model.Model_GetOtp;
import com.dalvenix.getjankari.lobby.model.SliderImageList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface InterfaceRetrofit {


    @GET
    Call<Model_GetOtp> getOTP(
            @Url String url
    );






    @GET
    Call<Model_GetOtp> usersignup(
            @Url String url
    );

    @GET
    Call<SliderImageList> image_slider(
            @Url String url
    );


    @GET
    Call<MainLuckyDrawPojo> getLuckyDrawSetting(
            @Url String url
    );
    /**
     * Model_MyTicket sits in this package, so it needs no import.
     */
    @GET
    Call<Model_MyTicket> getMyTicket(
            @Url String url
    );

    @GET
    Call<Model_isParticipated> isParticipated(
            @Url String url
    );






    @GET
    Call<Model_question> getquestionSetting(
            @Url String url
    );

    @GET
    Call<Model_QuizSetting> quizsetting(
            @Url String url
    );

    @GET
    Call<Model_Notification> getNotification(
            @Url String url
    );


}
