/*
 * Callback that receives the video a user tapped in search results.
 */
package com.alvebex.qwdfgtyy.adapter;

import com.evrolix.youtube.VideoResult;

public interface ItemClickListener {
	public void onVideoClicked(VideoResult video);
}
