package com.evrolix.youtube;

/**
 * Thumbnail URL template: urlTemplate holds idPlaceholder and qualityPlaceholder, which
 * VideoUrlBuilder replaces with a video id and one of the quality words.
 */
public final class ThumbnailKeys {
	public String urlTemplate, idPlaceholder, qualityPlaceholder;
	public String defaultQuality, mediumQuality, highQuality, frame1, frame2, frame3;
}
