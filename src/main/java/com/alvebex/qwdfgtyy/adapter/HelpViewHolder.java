/*
 * Caches a help row's text view, title view and dots container for reuse.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

final class HelpViewHolder {
	TextView 			textView, titleView;
	ViewGroup			dotsHouse;
}
