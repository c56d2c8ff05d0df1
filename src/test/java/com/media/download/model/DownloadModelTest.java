package com.media.download.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadModelTest {

	@Test
	public void jobDetailSurvivesParcel() {
		JobDetail detail = new JobDetail();
		detail.setVideoLink("http://media.example/v.mp4");
		ProgressUpdate update = new ProgressUpdate();
		update.setStatus(ProgressStatus.ONGOING);
		update.setMessage("a1");
		update.setJobDetail(detail);
		Parcel parcel = Parcel.obtain();
		update.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ProgressUpdate copy = (ProgressUpdate) ProgressUpdate.CREATOR.createFromParcel(parcel);
		assertEquals("http://media.example/v.mp4", copy.getJobDetail().getVideoUrl());
		// no audio URL: the single-stream task is chosen
		assertEquals("null", copy.getJobDetail().getFormat());
	}

	@Test
	public void videoFileNameHasExtension() {
		VideoUpdate video = new VideoUpdate();
		video.setFileName("song");
		video.setQuality("128k");
		video.setExtension("m4a");
		assertEquals("song_128k.m4a", video.getFileName());
	}
}
