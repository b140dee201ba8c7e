/*
 * Feeds the intro pager one page per ScreenItem, each page showing a title, a description and a
 * Lottie animation. The page view itself serves as the pager's key object. instantiateItem adds
 * the view to the container and returns it, isViewFromObject matches by identity, and destroyItem
 * removes that same view.
 */
package com.quanotia.earnmoney.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.quanotia.earnmoney.R;
import com.quanotia.earnmoney.ScreenItem;

import java.util.List;

public class Intro_View_Pager_Adapter extends PagerAdapter {

    Context mContext;
    List<ScreenItem> mListScreen;

    public Intro_View_Pager_Adapter(Context mContext, List<ScreenItem> mListScreen) {
        this.mContext = mContext;
        this.mListScreen = mListScreen;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params from XML are ignored and addView
        // below gives it the container's defaults.
        View layoutScreen = inflater.inflate(R.layout.content_screen,null);

        LottieAnimationView imgSlide = layoutScreen.findViewById(R.id.intro_img);
        TextView title = layoutScreen.findViewById(R.id.intro_title);
        TextView description = layoutScreen.findViewById(R.id.intro_description);

        title.setText(mListScreen.get(position).getTitle());
        description.setText(mListScreen.get(position).getDescription());
        imgSlide.setAnimation(mListScreen.get(position).getScreenImg());

        container.addView(layoutScreen);
        return layoutScreen;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not change without
        // notifyDataSetChanged.
        return mListScreen.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
