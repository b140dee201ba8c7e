package com.quanotia.earnmoney.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.quanotia.earnmoney.Constants;

/**
 * The portrait twin of PlayGameLandscape: the same game screen, with the status bar shown in the
 * game's colour.
 */
public class PlayGame extends PlayGameLandscape {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(Color.parseColor(Constants.statusBarColor));
    }
}
