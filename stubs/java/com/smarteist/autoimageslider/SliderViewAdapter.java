package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the auto image slider's adapter: makes and binds the page that SliderView shows. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.showPage();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
