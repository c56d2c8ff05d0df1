package com.app.main;

import android.support.v4.view.bm;

final class TitleVisibilityPageListener implements bm {
    final MainDeskActivity activity;

    TitleVisibilityPageListener(MainDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // The title shows only at position 0 and is hidden at every other position.
        if (position == 0)
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        else
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The other two callbacks do nothing.
     */
    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void b(int state) {
    }
}
