/*
 * Declares the Retrofit endpoints relative to the client's base URL: a form POST that sends the
 * request field and returns the ad settings as a raw body, and calls that return game and slider
 * lists.
 */
package com.quanotia.earnmoney.API;

import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.Model.SliderItem;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("getAds.php")
    Call<ResponseBody> GetAds(@Field("request") String request);

    @POST("getGames.php")
    Call<List<GameModel>> GetGames();

    @GET("getSlider.php")
    Call<List<SliderItem>> GetSliderImage();
}
