// Stand-in for the fading action-bar helper (obfuscated name): a header over scrolling content, with the
// action bar background fading in as the header scrolls away.
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class a {
	private Drawable background;
	private int headerLayout;
	private int contentLayout;
	private View header;

	public a a(Drawable background) {
		this.background = background;
		return this;
	}

	public a b(int headerLayout) {
		this.headerLayout = headerLayout;
		return this;
	}

	public a a(int contentLayout) {
		this.contentLayout = contentLayout;
		return this;
	}

	/** An option whose argument was lost; the stand-in has nothing to set. */
	public a c() {
		return this;
	}

	/** An option whose argument was lost; the stand-in has nothing to set. */
	public a d() {
		return this;
	}

	public View a(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(headerLayout, column, false);
		column.addView(header);
		inflater.inflate(contentLayout, column, true);
		ScrollView scroll = new ScrollView(context) {
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				fade(t);
			}
		};
		scroll.addView(column);
		return scroll;
	}

	public void a(View.OnClickListener listener) {
		header.setOnClickListener(listener);
	}

	public void a(Activity activity) {
		((SherlockFragmentActivity) activity).getSupportActionBar().setBackgroundDrawable(background);
		fade(0);
	}

	/** Opaque once the header has scrolled out of sight. */
	void fade(int scrollY) {
		int height = header.getHeight();
		background.setAlpha(height == 0 ? 0 : Math.min(255, scrollY * 255 / height));
	}
}
