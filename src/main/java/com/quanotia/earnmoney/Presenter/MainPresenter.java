/*
 * Fetches slider items and game lists through the shared Retrofit client and passes each
 * successful, non-null result to the MainView given at construction. Each request is queued
 * asynchronously, and the view hears back only from its callback. Failures are logged and nothing
 * is sent to the view.
 */
package com.quanotia.earnmoney.Presenter;

import android.util.Log;

import com.quanotia.earnmoney.API.RetrofitClient;
import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.Model.SliderItem;
import com.quanotia.earnmoney.View.MainView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter {

    private MainView mainView;

    public MainPresenter(MainView mainView) {
        this.mainView = mainView;
    }

    public void getData()
    {
        RetrofitClient.getInstance().getApi().GetSliderImage()
        .enqueue(new Callback<List<SliderItem>>() {
            @Override
            public void onResponse(Call<List<SliderItem>> call, Response<List<SliderItem>> response) {
                // An unsuccessful status or an empty body is dropped silently, so the view only
                // ever receives a non-null list.
                if (response.isSuccessful() && response.body() != null)
                    mainView.onGetSliderData(response.body());
            }

            @Override
            public void onFailure(Call<List<SliderItem>> call, Throwable throwable) {
                // The failure goes only to the debug log under the tag "Giant".
                Log.d("Giant",throwable.getLocalizedMessage());
            }
        });

    }

    /**
     * Runs independently of getData, so the slider and game callbacks may reach the view in either
     * order.
     */
    public void getGames() {

        RetrofitClient.getInstance().getApi().GetGames()
                .enqueue(new Callback<List<GameModel>>() {
                    @Override
                    public void onResponse(Call<List<GameModel>> call, Response<List<GameModel>> response) {
                        if(response.isSuccessful() && response.body() != null)
                            mainView.onGetGameData(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<GameModel>> call, Throwable throwable) {
                        Log.d("Giant",throwable.getLocalizedMessage());
                    }
                });

    }
}
