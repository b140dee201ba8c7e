/*
 * Shows one page at a time: each showPage call drops the child views and binds a new holder for
 * the current position. The cycle runnable reposts itself, wrapping position modulo count, or
 * flipping step at an end when cycling back and forth (position 2 of 3 goes to 1).
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the auto image slider's view, which no registry serves: it shows its adapter's
 * current page and, once auto-cycling starts, moves on every scroll time (right, left, or back and
 * forth). It draws no indicator and no transform animation.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter adapter;
    private int position = 0;
    private int step = 1;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH && (position + step < 0 || position + step >= count)) {
                    step = -step;
                }
                position = (position + step + count) % count;
                showPage();
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        position = 0;
        showPage();
    }

    @SuppressWarnings("unchecked")
    void showPage() {
        removeAllViews();
        if (adapter != null && position < adapter.getCount()) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
        step = direction == AUTO_CYCLE_DIRECTION_LEFT ? -1 : 1;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    // No indicator and no transform are drawn, so their settings change nothing.
    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }
}
