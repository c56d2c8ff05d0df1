/*
 * Tracks one job's state for display and sorting: a percent, a status, a timestamp and the video
 * id, plus optional parts for the video stream, a separate audio stream, an MP3 encode, a mux and
 * a JobDetail. The update methods recompute progress or status from whichever part is present and
 * leave the fields alone when that part is absent. markEncoded collapses the job to a single
 * finished file. compareTo orders updates by timestamp, newest first. The parcel format writes
 * five presence flags, followed only by the parts that exist.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressUpdate implements Parcelable, Comparable<Object> {
	public static final Parcelable.Creator CREATOR = new ProgressUpdateCreator();
	/**
	 * A whole-number percent produced by truncation in the updateProgress methods; markEncoded
	 * sets it to 100.
	 */
	int progress;

	public final int getProgress() {
		return progress;
	}

	/**
	 * The only key compareTo uses.
	 */
	long timestamp;

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	JobDetail jobDetail;
	Mp3Update mp3Update;
	MuxUpdate muxUpdate;

	public final void setJobDetail(JobDetail jobDetail) {
		this.jobDetail = jobDetail;
	}

	public final void setMp3Update(Mp3Update mp3Update) {
		this.mp3Update = mp3Update;
	}

	public final void setMuxUpdate(MuxUpdate muxUpdate) {
		this.muxUpdate = muxUpdate;
	}

	/**
	 * audio is set only when the audio stream is fetched apart from the video; the "FromVideos"
	 * methods need both video and audio.
	 */
	VideoUpdate video;
	VideoUpdate audio;

	public final void setVideo(VideoUpdate video) {
		this.video = video;
	}

	public final void setStatus(ProgressStatus status) {
		this.status = status;
	}

	public final void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * writeToParcel calls status.ordinal(), so status must be set before the object is parcelled.
	 */
	ProgressStatus status;
	String videoId;

	public final void resetProgress() {
		progress = 0;
	}

	public final void setAudio(VideoUpdate audio) {
		this.audio = audio;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	// Newest first
	@Override
	public int compareTo(Object object) {
		// With this.timestamp 200 and the other 100, the result is negative, so this update sorts
		// first; a non-ProgressUpdate argument throws ClassCastException.
		return Long.compare(((ProgressUpdate) object).timestamp, this.timestamp);
	}

	public final ProgressStatus getStatus() {
		return status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getVideoId() {
		return videoId;
	}

	public final VideoUpdate getVideo() {
		return video;
	}

	public final Mp3Update getMp3Update() {
		return mp3Update;
	}

	public final JobDetail getJobDetail() {
		return jobDetail;
	}

	public final MuxUpdate getMuxUpdate() {
		return muxUpdate;
	}

	public final VideoUpdate getAudio() {
		return audio;
	}

	public final void updateStatusFromVideo() {
		if (video != null) {
			// A total under 10 counts as interrupted. Otherwise the job is complete when it is
			// within 3 of the total: total 1000 with 997 downloaded gives COMPLETE, and 996 gives
			// INTERRUPTED.
			if (video.getTotalSize() < 10) {
				status = ProgressStatus.INTERRUPTED;
			} else {
				if ((video.getTotalSize() - 3 > video.getDownloadedSize())) {
					status = ProgressStatus.INTERRUPTED;
				} else
					status = ProgressStatus.COMPLETE;
			}
		}
	}

	public final void updateProgressFromVideo() {
		if (video != null) {
			// The float division truncates toward zero: 333 of 1000 gives 33.3, which becomes 33.
			// A total of 0 gives NaN or infinity, which the int cast turns into 0 or
			// Integer.MAX_VALUE.
			progress = (int) (((float) video.getDownloadedSize() / (float) video.getTotalSize()) * 100.0f);
		}
	}

	public final void updateProgressFromVideos() {
		if (video == null || audio == null)
			return;
		// Progress covers both streams together: video 300 of 600 plus audio 100 of 400 gives 400
		// / 1000, which is 40.
		float persent = (float) (video.getDownloadedSize() + audio.getDownloadedSize());
		progress = (int) (persent / (float) (video.getTotalSize() + audio.getTotalSize()) * 100.0f);
	}

	public final void updateStatusFromVideos() {
		if (video != null && audio != null) {
			// Same rule as updateStatusFromVideo, applied to the summed sizes with a margin of 6:
			// with totals of 600 and 400, 994 downloaded is COMPLETE and 993 is INTERRUPTED.
			if ((video.getTotalSize() + (audio.getTotalSize()) < 10)) {
				status = ProgressStatus.INTERRUPTED;
			} else {
				if (((video.getTotalSize() - 6 + audio.getTotalSize()) > (video.getDownloadedSize() + audio
						.getDownloadedSize()))) {
					status = ProgressStatus.INTERRUPTED;
				} else
					status = ProgressStatus.COMPLETE;
			}
		}
	}

	public final void updateProgressFromMp3() {
		if (mp3Update != null) {
			// Same truncated percent as updateProgressFromVideo, using the encode's downloadedSize
			// over totalSize.
			progress = (int) (((float) mp3Update.getDownloadedSize() / (float) mp3Update.getTotalSize()) * 100.0f);
		}
	}

	public final void updateProgressFromMux() {
		if (muxUpdate != null) {
			// Same truncated percent, using muxedSize over totalSize.
			progress = (int) (((float) muxUpdate.getMuxedSize() / (float) muxUpdate.getTotalSize()) * 100.0f);
		}
	}

	/** After an mp3 encode or a mux: the job is one finished file. */
	public final void markEncoded() {
		// video and jobDetail are kept, so a later parcel carries at most those two optional
		// parts.
		mp3Update = null;
		muxUpdate = null;
		audio = null;
		status = ProgressStatus.COMPLETE;
		progress = 100;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.progress);
		parcel.writeLong(this.timestamp);
		// A null status throws NullPointerException at this point.
		parcel.writeInt(this.status.ordinal());
		parcel.writeString(this.videoId);
		// The flag order video, audio, mp3Update, muxUpdate, jobDetail must match both the writes
		// below and the reads in the Parcel constructor.
		parcel.writeBooleanArray(new boolean[] { this.video != null, this.audio != null, this.mp3Update != null,
				this.muxUpdate != null, this.jobDetail != null });

		if (video != null) {
			// writeParcelable records the class name before the contents, so each part can be
			// rebuilt with readParcelable.
			parcel.writeParcelable(video, 0);
		}

		if (audio != null) {
			parcel.writeParcelable(audio, 0);
		}

		if (mp3Update != null) {
			parcel.writeParcelable(mp3Update, 0);
		}

		if (muxUpdate != null) {
			parcel.writeParcelable(muxUpdate, 0);
		}

		if (jobDetail != null) {
			parcel.writeParcelable(jobDetail, 0);
		}

	}

	public ProgressUpdate() {
	}

	public ProgressUpdate(Parcel parcel) {
		progress = parcel.readInt();
		timestamp = parcel.readLong();
		// The ordinal is looked up in the current ProgressStatus constants.
		status = ProgressStatus.values()[parcel.readInt()];
		videoId = parcel.readString();
		
		// Which of the optional parts follow in the parcel
		boolean present[] = new boolean[5];
		
		// readBooleanArray fills an array of the written length, so it must stay 5 to match
		// writeToParcel.
		parcel.readBooleanArray(present);
		
		if (present[0]) {
			// Reads must follow the same part order as the flags, since the parts sit one after
			// another in the parcel.
			this.video = (VideoUpdate) parcel.readParcelable(VideoUpdate.class.getClassLoader());
		}
		
		if (present[1]) {
			this.audio = (VideoUpdate) parcel.readParcelable(VideoUpdate.class.getClassLoader());
		}
		
		if (present[2]) {
			this.mp3Update = (Mp3Update) parcel.readParcelable(Mp3Update.class.getClassLoader());
		}
		
		if (present[3]) {
			this.muxUpdate = (MuxUpdate) parcel.readParcelable(MuxUpdate.class.getClassLoader());
		}
		
		if (present[4]) {
			this.jobDetail = (JobDetail) parcel.readParcelable(JobDetail.class.getClassLoader());
		}
	}
}
