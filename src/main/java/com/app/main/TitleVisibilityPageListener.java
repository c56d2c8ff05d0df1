/*
 * Page listener that shows the action bar title only on the first page: position 0 turns the title
 * on, any other position turns it off, and the scroll callbacks do nothing.
 */
package com.app.main;

import android.support.v4.view.ViewPager;

final class TitleVisibilityPageListener implements ViewPager.OnPageChangeListener {
    final MainDeskActivity activity;

    TitleVisibilityPageListener(MainDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // For example, moving to page 2 hides the title, and returning to page 0 shows it again.
        if (position == 0)
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        else
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
