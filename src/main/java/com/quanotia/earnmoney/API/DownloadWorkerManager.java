/*
 * Background work that loads ad settings from the server and copies them into the static fields of
 * Constants. doWork sends GetAds with the form value "yes" through the shared Retrofit client and
 * returns without waiting. The callback reads the raw body as JSON and, for each top-level key,
 * copies the named string fields of the nested object. Until a response has been parsed, or when
 * the call fails, Constants keeps its defaults, such as "No" for isShowAds.
 */
package com.quanotia.earnmoney.API;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.database.DatabaseReference;
import com.quanotia.earnmoney.Constants;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadWorkerManager extends Worker {

    DatabaseReference ref;
    Context context;
    WorkerParameters workerParameters;


    public DownloadWorkerManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParameters = workerParams;

    }


    @NonNull
    @Override
    public Result doWork() {
        Log.d("Zip", "Ads Loaded");

        Call<ResponseBody> call = RetrofitClient
                .getInstance()
                .getApi()
                .GetAds("yes");

        // enqueue runs the request off the calling thread, so the success returned below says
        // nothing about whether the settings arrived.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String s = null;
                try {
                    // An error status has no body
                    if (response.body() != null) {
                        // string() reads the whole body, and an OkHttp body can be consumed only
                        // once.
                        s = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // s stays null when the body is absent or reading it failed, and then nothing is
                // parsed.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Each key holds an object of the same shape; with several keys the fields
                        // are overwritten in key order and the last object's values remain.
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();

                            JSONObject object = jsonObject.getJSONObject(key);
                            // getString throws JSONException when a field is absent, which ends
                            // the loop at that field: fields assigned before it keep their new
                            // values and the rest keep their old ones.
                            Constants.isShowAds = object.getString("isShowAds");
                            Constants.app_id = object.getString("app_id");

                            Constants.isShowHomeInter = object.getString("isShowHomeInter");
                            Constants.home_inter = object.getString("home_inter");

                            Constants.isShowHomeReward = object.getString("isShowHomeReward");
                            Constants.home_reward = object.getString("home_reward");

                            Constants.isShowReferReward = object.getString("isShowReferReward");
                            Constants.refer_reward = object.getString("refer_reward");

                            Constants.isShowReferInter = object.getString("isShowReferInter");
                            Constants.refer_inter = object.getString("refer_inter");

                            Constants.isShowRewardInter = object.getString("isShowRewardInter");
                            Constants.daily_reward_inter = object.getString("daily_reward_inter");

                            Constants.isShowGameInter = object.getString("isShowGameInter");
                            Constants.game_inter = object.getString("game_inter");

                            Constants.isShowScratchInter = object.getString("isShowScratchInter");
                            Constants.scratch_inter = object.getString("scratch_inter");

                            Constants.isShowScratchNative = object.getString("isShowScratchNative");
                            Constants.scratch_native = object.getString("scratch_native");

                            Constants.isShowScratchReward = object.getString("isShowScratchReward");
                            Constants.scratch_reward = object.getString("scratch_reward");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure leaves every Constants field as it was.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
        return Result.success();
    }

}
