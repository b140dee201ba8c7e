/*
 * Shows a list of reward cards, each with an image resource id from img and a coin amount from
 * coins read at the same index. Binding hides the coin views on the final three rows and fills in
 * the formatted amount on every other row. A card click plays a short sound. For the three ad
 * drawables it then opens a web link, showing an interstitial first when one is loaded. Any other
 * card starts Scratch with that card's image and coins. The Context is cast to Activity on click,
 * so it must be an Activity.
 */
package com.quanotia.earnmoney.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.quanotia.earnmoney.Activities.Scratch;
import com.quanotia.earnmoney.Fragments.FragmentDashboard;
import com.quanotia.earnmoney.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_Home extends RecyclerView.Adapter<Adapter_Home.ViewHolder> {
    int pos = 0;
    Context context;
    ArrayList<Integer> img = new ArrayList<>();
    ArrayList<Integer> coins  = new ArrayList<>();

    Animation zoomin;
    Animation zoomout;
    Animation bounce;

    /**
     * Stores the list references as given, not copies, so later changes to the caller's lists show
     * up here once the adapter is notified.
     */
    public Adapter_Home(Context context, ArrayList<Integer> img , ArrayList<Integer> coins ) {
        this.context = context;
        this.img = img;
        this.coins = coins;
    }

    public void setPosition(int position){
        this.pos = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_home, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Glide loads the drawable resource id from img into the card image, and a recycled
        // holder's earlier request is replaced by this one.
        Glide.with(context).load(img.get(position)).into(holder.iv);

            // The last three items are ad tiles and show no coin amount
            if (holder.getAdapterPosition() >= img.size()-3){
                holder.tv_win.setVisibility(View.GONE);
                holder.tv_amount.setVisibility(View.GONE);
                holder.iv_display.setVisibility(View.GONE);
                holder.iv_coin.setVisibility(View.GONE);
            }else {

                // Java's DecimalFormat uses only the last grouping interval, so this pattern
                // groups by threes: 1234567 becomes 1,234,567.
                DecimalFormat formatter = new DecimalFormat("#,##,###");
                String formatted = formatter.format(coins.get(position));

                holder.tv_amount.setText(formatted);

                // All four views are made visible again because a recycled holder may last have
                // shown an ad tile with them hidden.
                holder.tv_win.setVisibility(View.VISIBLE);
                holder.tv_amount.setVisibility(View.VISIBLE);
                holder.iv_display.setVisibility(View.VISIBLE);
                holder.iv_coin.setVisibility(View.VISIBLE);

            }


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new MediaPlayer is made for each click and released in its completion
                // callback, so players are not kept after the sound ends.
                MediaPlayer mp = MediaPlayer.create(context, R.raw.click_sound);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();

                // An ad card is recognised by its drawable resource id, not by its position. This
                // branch and the position-based hiding above therefore agree only while the ad
                // drawables sit at the last three indexes.
                if (img.get(position) == R.drawable.ad1 || img.get(position) == R.drawable.ad2 || img.get(position) == R.drawable.ad3){

                    // With a loaded interstitial, the link opens from onAdClosed once the user
                    // dismisses the ad; without one, it opens at once in the else branch. The
                    // other listener callbacks only call the defaults.
                    if (FragmentDashboard.mInterstitialAd.isLoaded()) {
                            FragmentDashboard.mInterstitialAd.show();
                            FragmentDashboard.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://227.win.qureka.com"));
                                    context.startActivity(intent);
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
                        }else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://227.win.qureka.com"));
                            context.startActivity(intent);
                        }

                }else {

                    // The shared-element transition animates iv_trans toward a view with the
                    // transition name t_main.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context,holder.iv_trans,"t_main");

                    // Scratch receives the image id and coin amount as extras. Because it is
                    // started with request code 1, its result goes to the hosting Activity's
                    // onActivityResult, not to this adapter.
                    Intent intent = new Intent(context,Scratch.class);
                    intent.putExtra("img",img.get(position));
                    intent.putExtra("coins",coins.get(position));
                    intent.putExtra("visited",coins.get(position));
                    ((Activity)context).startActivityForResult(intent,1,optionsCompat.toBundle());

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return img.size();
    }

    /**
     * Holds each card's views, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv , iv_display;
        TextView tv_win;
        TextView tv_amount;
        ImageView iv_coin;

        ImageView iv_trans;
        CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            iv_display = itemView.findViewById(R.id.display);
            card = itemView.findViewById(R.id.card_main);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            iv_coin = itemView.findViewById(R.id.iv_coin);
            tv_win = itemView.findViewById(R.id.win);

            iv_trans = itemView.findViewById(R.id.trans);

        }
    }
}
