/*
 * Supplies a fixed two-page pager: page 0 is the search screen and page 1 the downloads screen,
 * with titles taken by position from the array given to the constructor, which therefore needs at
 * least two entries.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvebex.qwdfgtyy.ui.DownloadsFragment;
import com.alvebex.qwdfgtyy.ui.SearchFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
	private int 			pageCount = 2;
	String[]				titles;
	
	public MainPagerAdapter(String[] titles, FragmentManager fm) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final Fragment getItem(int i) {
		// A new fragment is built on each call; any index other than 0 or 1 returns null.
		if(i==0) {
			return SearchFragment.newInstance();
		} else if(i==1) {
			return DownloadsFragment.newInstance();
		} 
	
		return null;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
