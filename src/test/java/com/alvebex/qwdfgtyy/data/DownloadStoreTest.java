/*
 * Checks under Robolectric that DownloadStore keeps one record per video id. Saves go through the
 * shared instance, and a later save for the same id replaces the earlier one. A delete removes the
 * job, and a new DownloadStore on the same context reads back the result.
 */
package com.alvebex.qwdfgtyy.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.media.download.model.VideoUpdate;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStoreTest {

	private static ProgressUpdate job(String id, String name, ProgressStatus status) {
		VideoUpdate video = new VideoUpdate();
		video.setFileName(name);
		video.setQuality("720p");
		video.setExtension("mp4");
		ProgressUpdate update = new ProgressUpdate();
		update.setVideoId(id);
		update.setStatus(status);
		update.setVideo(video);
		return update;
	}

	@Test
	public void keepsOneRecordPerJobAcrossInstances() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadStore store = DownloadStore.getInstance(context);
		store.save(job("a1", "clip", ProgressStatus.INTERRUPTED));
		store.save(job("a1", "clip", ProgressStatus.COMPLETE));
		store.save(job("b2", "other", ProgressStatus.COMPLETE));
		// This job's status differs from the one saved for b2, yet b2 is gone afterwards, so the
		// delete matches on the job and not on its status.
		store.delete(job("b2", "other", ProgressStatus.ONGOING));

		ArrayList loaded = new DownloadStore(context).loadAll();
		assertEquals(1, loaded.size());
		ProgressUpdate update = (ProgressUpdate) loaded.get(0);
		assertEquals("a1", update.getVideoId());
		assertEquals(ProgressStatus.COMPLETE, update.getStatus());
		// The loaded file name is not the bare "clip" that was set but clip_720p.mp4, built from
		// the name, quality and extension.
		assertEquals("clip_720p.mp4", update.getVideo().getFileName());
	}
}
