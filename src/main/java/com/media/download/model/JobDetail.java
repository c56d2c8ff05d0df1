/*
 * Parcelable value object carrying a download job's video URL, audio URL, title and video id;
 * setters store values unchecked, and getFormat derives its text from the audio URL alone.
 * CREATOR, a JobDetailCreator, is what the platform uses to rebuild instances.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stream URLs of a download job. getFormat() is "null" while there is no audio URL, which
 * sends the job to the single-stream task.
 */
public class JobDetail implements Parcelable {
	public static final Parcelable.Creator CREATOR = new JobDetailCreator();
	String videoUrl;
	String audioUrl;
	String title;
	String videoId;

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final void setVideoLink(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final String getAudioUrl() {
		return audioUrl;
	}

	public final void setAudioLink(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public final String getFormat() {
		return String.valueOf(audioUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order must match the Parcel constructor's read order; swapping two lines
		// would, for example, put the title into audioUrl after a round trip.
		parcel.writeString(this.videoUrl);
		parcel.writeString(this.audioUrl);
		parcel.writeString(this.title);
		parcel.writeString(this.videoId);
	}

	public JobDetail() {
	}

	public JobDetail(Parcel parcel) {
		videoUrl = parcel.readString();
		audioUrl = parcel.readString();
		title = parcel.readString();
		videoId = parcel.readString();
	}
}
