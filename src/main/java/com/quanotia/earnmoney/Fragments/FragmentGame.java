/*
 * Shows an auto-cycling image slider above a three-column grid of games, and prepares an
 * interstitial ad on every resume. onCreateView wires the views and a MainPresenter built with
 * this fragment, which answers through onGetSliderData and onGetGameData. Game data is cached in
 * Constants.gameData: the first view fetches it, and later views fill the grid straight from the
 * cache. Arriving game data also rebuilds Constants.fileName and queues a one-time background
 * download job.
 */
package com.quanotia.earnmoney.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quanotia.earnmoney.API.DownloadFileWorkerManager;
import com.quanotia.earnmoney.Adapter.Game_Adapter;
import com.quanotia.earnmoney.Adapter.SliderAdapter;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.Model.SliderItem;
import com.quanotia.earnmoney.Presenter.MainPresenter;
import com.quanotia.earnmoney.R;
import com.quanotia.earnmoney.View.MainView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class FragmentGame extends Fragment implements MainView {

    /**
     * Static, like progressGame, adapter and gameInterstitialAd, so other classes can reach them
     * without a fragment reference; each new view or callback overwrites them.
     */
    public static RecyclerView rvGame;
    List list =new ArrayList();
    List<SliderItem> sliderItems;
    SliderView sliderView;
    SliderAdapter sliderAdapter;
    MainPresenter presenter;
    public static LottieAnimationView progressGame;
    public static Game_Adapter adapter;
    public static InterstitialAd gameInterstitialAd;

     /**
      * Runs on every resume, not only the first, so a new interstitial object is created each time
      * the fragment comes back to the foreground.
      */
     @Override
    public void onResume() {
        super.onResume();
        LoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        MobileAds.initialize(getContext());



        rvGame = view.findViewById(R.id.rvGame);
        rvGame.setLayoutManager(new GridLayoutManager(getContext(),3));

        sliderView = view.findViewById(R.id.imageSliderGame);
        progressGame = view.findViewById(R.id.progressGame);
        progressGame.setVisibility(View.VISIBLE);

        presenter = new MainPresenter(this);
        presenter.getData();

        // An empty cache means no game list has arrived yet in this process, so one is requested;
        // otherwise the grid is filled at once from Constants.gameData without a new request.
        if (Constants.gameData.size() ==0){
            Log.d("giant","Game Loading");
            presenter.getGames();
        }else {
            Log.d("giant","Game Attaching");
           adapter = new Game_Adapter(getContext(), Constants.gameData);
            rvGame.setAdapter(adapter);
        }




        return view;
    }

    private void LoadData() {


        Log.d("giant","Load Data Call");

           /*   AD PART      */

        gameInterstitialAd = new InterstitialAd(getContext());

        // Only the exact string "Yes" enables loading; any other value leaves the ad object
        // created but with no unit id or request.
        if (Constants.isShowGameInter.equals("Yes")){
            gameInterstitialAd.setAdUnitId(Constants.game_inter);
            AdRequest adRequest = new AdRequest.Builder().build();
            gameInterstitialAd.loadAd(adRequest);
        }



    }

    /**
     * Replaces any earlier slides and reconfigures the slider on each call: worm indicator, white
     * and gray dots, back-and-forth cycling every 4 seconds, then starts cycling.
     */
    @Override
    public Void onGetSliderData(List<SliderItem> data) {
        // data.get(1) needs at least two slides
        if (data.size() > 1) {
            Log.d("Giant",data.get(1).getAction());
        }

        sliderItems = data;
        sliderAdapter = new SliderAdapter(getContext(), sliderItems);
        sliderView.setSliderAdapter(sliderAdapter);
         sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4);
        sliderView.startAutoCycle();

        return null;
    }

    @Override
    public Void onGetGameData(List<GameModel> data) {

        // Storing the list here lets a later onCreateView skip the fetch.
        Constants.gameData = data;
        list.addAll(data);
        // Every game's zip is fetched ahead of its first tap
        Constants.fileName.clear();
        for (GameModel game : data) {
            Constants.fileName.add(game.getFileName());
        }
        // The job is queued only after Constants.fileName holds this batch's names, in the same
        // order as data.
        WorkManager.getInstance(getContext()).enqueue(OneTimeWorkRequest.from(DownloadFileWorkerManager.class));
        // Same two-item requirement as the slider log
        if (data.size() > 1) {
            Log.d("Giant",data.get(1).getFileName());
        }

            adapter = new Game_Adapter(getContext(),list);

            rvGame.setAdapter(adapter);

        return null;
    }


}
