/*
 * Fills a ThumbnailKeys template in two steps. It first puts the video id in place of the id
 * placeholder, then puts the ThumbnailKeys string for the chosen VideoQuality in place of the
 * quality placeholder.
 */
package com.evrolix.youtube;

public final class VideoUrlBuilder {

	/**
	 * Builds the url for the given video id and quality from the template.
	 */
	public static String buildUrl(String videoId, VideoQuality quality,
			ThumbnailKeys urlTemplate) {

		// String.replace swaps every occurrence of the placeholder, not only the first.
		String url = urlTemplate.urlTemplate.replace(urlTemplate.idPlaceholder,
				videoId);
		switch (quality) {
		// The default label shares the def branch, so any other value gets the default quality
		// string. A null quality throws NullPointerException at the switch.
		default:
		case def:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.defaultQuality);
			break;
		case mq:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.mediumQuality);
			break;
		case hq:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.highQuality);
			break;
		case frame_1:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.frame1);
			break;
		case frame_2:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.frame2);
			break;
		case frame_3:
			url = url.replace(urlTemplate.qualityPlaceholder,
					urlTemplate.frame3);
			break;

		}

		return url;
	}
}
