/*
 * Adapts a list of SliderItem entries to an auto image slider. Each slide shows a remote image
 * loaded by Glide with a white description over it. Each of the three mutators changes the held
 * list and then calls notifyDataSetChanged so the slider rebinds.
 */
package com.quanotia.earnmoney.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quanotia.earnmoney.Model.SliderItem;
import com.quanotia.earnmoney.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context context;

    public SliderAdapter(Context context, List<SliderItem> sliderItems) {
        // The caller's list is kept, not copied, so deleteItem and addItem also change the
        // caller's list.
        this.mSliderItems = sliderItems;
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Removes by index; a position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem SliderItem) {
        this.mSliderItems.add(SliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(final SliderAdapterVH viewHolder, final int position) {

        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // setTextSize with a bare number uses scaled pixels, so the description is 16sp.
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

        // Tying the Glide request to the item view ends the request with that view rather than
        // with an Activity.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows the position captured when this slide was bound.
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        /**
         * Kept as its own field alongside the base holder's itemView; both point to the same
         * inflated view.
         */
        View itemView;
        ImageView imageViewBackground;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
