/*
 * Groups video results into consecutive pairs. pairUp walks the list two items at a time, and a
 * one-element list gives a single pair that holds that element twice.
 */
package com.app.main;

import com.evrolix.youtube.VideoResult;

import java.util.ArrayList;
import java.util.List;

public final class PairedItems {

	public VideoResult first, second;

	private PairedItems(VideoResult vr1, VideoResult vr2) {
		this.first = vr1;
		this.second = vr2;
	}

	public static List pairUp(ArrayList<VideoResult> videos) {
		List<PairedItems> pairedVideos = new ArrayList<PairedItems>();
		int i = 0;
		try {
			// With four items the loop builds (0,1) and (2,3). An empty list fails the check at
			// once, because 0 < -1 is false, and gives an empty result.
			while (i < videos.size() - 1) {
				pairedVideos.add(new PairedItems(videos.get(i), videos.get(i + 1)));
				i += 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A single item is paired with itself
		if (videos.size() == 1) {
			pairedVideos.add(new PairedItems(videos.get(0), videos.get(0)));
		}

		return pairedVideos;
	}

}
