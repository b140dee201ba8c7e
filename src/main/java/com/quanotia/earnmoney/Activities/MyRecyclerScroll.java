package com.quanotia.earnmoney.Activities;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the controls when the list scrolls down and shows them when it scrolls up.
 */
public abstract class MyRecyclerScroll extends RecyclerView.OnScrollListener {
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && controlsVisible) {
            hide();
            controlsVisible = false;
        } else if (dy < 0 && !controlsVisible) {
            show();
            controlsVisible = true;
        }
    }

    public abstract void show();

    public abstract void hide();
}
