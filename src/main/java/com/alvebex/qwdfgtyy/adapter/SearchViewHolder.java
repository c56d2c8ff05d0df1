/*
 * Caches one search row's views: two titles, two thumbnails, two click areas, plus the footer's
 * loading indicator and end message.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrolix.widget.ProgressVideoderSimple;

final class SearchViewHolder {
	TextView title1, title2;
	NetworkImageView thumbnail1, thumbnail2;
	ProgressVideoderSimple loadingIndicator;
	TextView endMessage;
	View click1Area, click2Area;
}
