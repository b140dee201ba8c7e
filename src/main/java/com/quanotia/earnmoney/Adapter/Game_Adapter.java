/*
 * Shows the game catalogue as cards built from GameModel entries. Each card's image and optional
 * "new" badge load from a fixed remote image base plus a file name, and its title, play label and
 * backgrounds take colour strings from the model. A card click stores the game's file name, notch
 * flag and status-bar colour in static Constants fields and logs an analytics event. It then
 * starts PlayGame or PlayGameLandscape, after an interstitial when one is loaded. Each bind also
 * hides the game fragment's progress indicator.
 */
package com.quanotia.earnmoney.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.quanotia.earnmoney.Activities.PlayGame;
import com.quanotia.earnmoney.Activities.PlayGameLandscape;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Fragments.FragmentGame;
import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.R;

import java.util.ArrayList;
import java.util.List;

public class Game_Adapter extends RecyclerView.Adapter {
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<Integer> day = new ArrayList<>();
    String imageLiveURL = "https://images.example/images/";
    List list;
    int[] coins;
    private FirebaseUser fuser;
    private DatabaseReference reference;
    Context context;
    SharedPreferences sp;
    MediaPlayer mp;

    String PATH = "/Android/data/com.quanotia.earnmoney/files/games";
    long downloadID;

    /**
     * Keeps the caller's list reference; entries are read by index on every bind.
     */
    public Game_Adapter(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Entries that are not GameModel get type 1. Creation always inflates the game card, though,
     * and binding casts every entry to GameModel, so the list is expected to hold only GameModel
     * items.
     */
    @Override
    public int getItemViewType(int position) {

        if (list.get(position) instanceof GameModel) {
            return 0;
        }else
            return 1;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;


            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_game, parent, false);
            // Analytics is obtained when a holder is created, which happens before any card can be
            // clicked and use it.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            return new Content_ViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int pos) {

            final GameModel gameItems = ((GameModel) list.get(pos));
            Content_ViewHolder contentViewHolder = (Content_ViewHolder) holder;

            Glide.with(context).load(imageLiveURL + gameItems.getImageUrl()).into(contentViewHolder.imageGame);

            contentViewHolder.textTitle.setText(gameItems.getTitle());
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
            // IllegalArgumentException on anything else, so every colour string in the model must
            // take one of these forms.
            contentViewHolder.textTitle.setTextColor(Color.parseColor(gameItems.getTitleTextColor()));

            contentViewHolder.textPlay.setTextColor(Color.parseColor(gameItems.getPlayTextColor()));
            contentViewHolder.linearTitleBG.setBackgroundColor(Color.parseColor(gameItems.getTitleBGColor()));

            // The play button's background is tinted in place through the setter that matches its
            // drawable class; any other drawable kind keeps its layout colour.
            Drawable playButtonBG = contentViewHolder.linearPlayBG.getBackground();
            if (playButtonBG instanceof ShapeDrawable) {

                ((ShapeDrawable) playButtonBG).getPaint().setColor(Color.parseColor(gameItems.getPlayButtonBGColor()));

            } else if (playButtonBG instanceof GradientDrawable) {

                ((GradientDrawable) playButtonBG).setColor(Color.parseColor(gameItems.getPlayButtonBGColor()));

            } else if (playButtonBG instanceof ColorDrawable) {

                ((ColorDrawable) playButtonBG).setColor(Color.parseColor(gameItems.getPlayButtonBGColor()));
            }

            // Only the exact string "Yes" shows the badge, and getIsNew must not return null.
            if (gameItems.getIsNew().equals("Yes")){
                Glide.with(context).load(imageLiveURL + "new.gif").into(contentViewHolder.imageGif);
            }else {
                // A reused row may still show the badge of the game it held before
                Glide.with(context).clear(contentViewHolder.imageGif);
            }

            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These static fields are the only game details set before the game screen
                    // starts; no intent extras are passed.
                    Constants.selectedFileName = gameItems.getFileName();
                    Constants.isHideNorch = gameItems.getIsHideNorch();
                    Constants.statusBarColor = gameItems.getStatusBarColor();

                    Bundle bundle = new Bundle();
                    // The analytics name is the file name up to its last dot, e.g. "tetris.html"
                    // gives "tetris". A name with no dot makes lastIndexOf return -1, and
                    // substring then throws.
                    String gameName = Constants.selectedFileName.substring(0, Constants.selectedFileName.lastIndexOf('.'));
                    bundle.putString("Game_Clicked", gameName);
                    mFirebaseAnalytics.logEvent("Game_Played" + gameName, bundle);
                    // With a loaded interstitial, the game starts from onAdClosed once the ad is
                    // dismissed; otherwise it starts at once. Orientation comes from
                    // getIsLandscape, where only "Yes" picks the landscape activity.
                    if (FragmentGame.gameInterstitialAd.isLoaded()) {

                        FragmentGame.gameInterstitialAd.show();
                        FragmentGame.gameInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (gameItems.getIsLandscape().equals("Yes")) {
                                    context.startActivity(new Intent(context, PlayGameLandscape.class));
                                } else {
                                    context.startActivity(new Intent(context, PlayGame.class));
                                }
                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }
                        });
                    } else {

                        if (gameItems.getIsLandscape().equals("Yes")) {
                            context.startActivity(new Intent(context, PlayGameLandscape.class));
                        } else {
                            context.startActivity(new Intent(context, PlayGame.class));
                        }

                    }


                }
            });


        // Runs on every bind, so the progress indicator disappears as soon as the first card is
        // bound.
        FragmentGame.progressGame.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; their fields are filled once per
     * inflated card.
     */
    public static class Content_ViewHolder extends RecyclerView.ViewHolder{


        ImageView imageGame;
        TextView textTitle;
        TextView textPlay;
        LinearLayout linearPlayBG;
        LinearLayout linearTitleBG;
        ImageView imageGif;


        public Content_ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageGame = itemView.findViewById(R.id.imageGameImage);
            imageGif = itemView.findViewById(R.id.imageGif);

            textTitle = itemView.findViewById(R.id.textGameTitle);
            textPlay = itemView.findViewById(R.id.textPlay);
            linearPlayBG = itemView.findViewById(R.id.linearPlayBG);
            linearTitleBG = itemView.findViewById(R.id.linearTitleBG);
        }
    }
}
