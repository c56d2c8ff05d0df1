package com.alvebex.qwdfgtyy.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Cached row views for DownloadAdapter, kept in the row's tag.
 */
final class DownloadViewHolder {
	TextView 			progressText, titleView;
	ProgressBar 		progressBar;
	NetworkImageView 	imageView;
	View				mainView;
	View				musicImageView; //Shown only for audio downloads and encoding tasks
}
