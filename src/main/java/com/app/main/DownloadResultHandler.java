/*
 * Receives the results of a link lookup as a DownloadListener and turns them into work on the
 * activity's handler. onFinished and onError store their arguments in fields and post a
 * PendingDownloadTask or ErrorToastTask, which read those fields back when they run, so a second
 * callback before its task runs overwrites what the task sees. When a job is being resumed,
 * setResumeJob must come first: startDownloadService and startMergeJob build a ProgressUpdate from
 * the chosen file or pair, take the directory from resumeJob's video, and pass the update to
 * YTFDService as the "videoder.ytds.extrajob" extra.
 */
package com.app.main;

import android.content.Intent;
import android.widget.Toast;

import com.app.main.downloader.YTFDService;
import com.media.download.model.JobDetail;
import com.media.download.model.Mp3Update;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.media.download.model.VideoUpdate;
import com.evrolix.ffmpeg.FfmpegSupport;
import com.evrolix.widget.CustomToast;
import com.evrolix.youtube.download.DownloadListener;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.ErrorInfo;
import com.evrolix.youtube.download.YTFileDownloadable;

import java.util.ArrayList;

final class DownloadResultHandler implements DownloadListener {
	/**
	 * Holds the list reference onFinished received, not a copy, so PendingDownloadTask appending
	 * the downloadable also grows the caller's list.
	 */
	ArrayList pendingFiles;
	DownloadPair[] pairs;
	YTFileDownloadable downloadable;
	ErrorInfo error;
	/**
	 * Null means a fresh lookup: PendingDownloadTask then opens the detail dialog instead of
	 * starting a job.
	 */
	ProgressUpdate resumeJob;
	final MainDeskActivity activity;

	private DownloadResultHandler(MainDeskActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives this constructor a signature distinct from the
	 * private one.
	 */
	DownloadResultHandler(MainDeskActivity activity, byte marker) {
		this(activity);
	}

	/**
	 * Shared by PendingDownloadTask for an empty file list and by ErrorToastTask for the NoResults
	 * error.
	 */
	static void showNoResultsToast(DownloadResultHandler handler) {
		CustomToast.makeText(handler.activity.getBaseContext(), R.string.uyle, Toast.LENGTH_SHORT).show();
	}

	public final void setResumeJob(ProgressUpdate resumeJob) {
		this.resumeJob = resumeJob;
	}

	/**
	 * resumeJob must be set, because its video directory is copied into the new job. The sizes
	 * start at 0 of 3, which formatProgress shows as "n.a. / n.a.".
	 */
	public final void startDownloadService(YTFileDownloadable file) {
		ProgressUpdate progUp = new ProgressUpdate();
		progUp.setStatus(ProgressStatus.ONGOING);
		progUp.setVideoId(file.getVideoId());
		progUp.setMp3Update((Mp3Update) null);
		VideoUpdate video = new VideoUpdate();
		video.setDownloadedSize(0L);
		video.setTotalSize(3L);
		video.setDirectory(resumeJob.getVideo().getDirectory());
		video.setFileName(file.getTitle());
		video.setExtension(file.getContainer());
		video.setQuality(file.getQuality());
		progUp.setVideo(video);
		progUp.updateProgressFromVideo();
		JobDetail job = new JobDetail();
		job.setVideoLink(file.getUrl());
		job.setVideoId(file.getVideoId());
		progUp.setJobDetail(job);
		// YTFDService gets the whole ProgressUpdate under the same extra key that
		// ProgressBroadcastReceiver reads from progress broadcasts.
		Intent service = new Intent(this.activity.getBaseContext(), YTFDService.class);
		service.putExtra("videoder.ytds.extrajob", progUp);
		this.activity.startService(service);
	}

	@Override
	public final void onError(ErrorInfo error) {
		// Only stores and posts; ErrorToastTask reads this field when it runs, so a later onError
		// before then replaces the error it shows.
		this.error = error;
		this.activity.handler.post(new ErrorToastTask(this));
	}

	/**
	 * Queues one job that takes pair.first as the video part and pair.second as the audio part,
	 * or, when ffmpeg is not installed, only asks the activity to install it and queues nothing.
	 * Any exception is printed and dropped, so callers get no sign of failure.
	 */
	protected final void startMergeJob(DownloadPair pair) {
		try {
			if (!FfmpegSupport.isInstalled(this.activity.getBaseContext())) {
				this.activity.promptFfmpegInstall();
			} else {
				ProgressUpdate progUp = new ProgressUpdate();
				progUp.setStatus(ProgressStatus.ONGOING);
				progUp.setVideoId(pair.first.getVideoId());
				progUp.setMp3Update((Mp3Update) null);
				VideoUpdate video = new VideoUpdate();
				video.setDownloadedSize(0L);
				video.setTotalSize(3L);
				// Both halves take their directory from resumeJob's video. If resumeJob is
				// null, the call throws here and ends in the catch.
				video.setDirectory(resumeJob.getVideo().getDirectory());
				video.setFileName(pair.first.getTitle());
				video.setExtension(pair.first.getContainer());
				video.setQuality(pair.first.getQuality());
				// The video half starts marked completed; the audio half keeps its default.
				video.setCompleted(true);
				progUp.setVideo(video);
				VideoUpdate audio = new VideoUpdate();
				audio.setDownloadedSize(0L);
				audio.setTotalSize(3L);
				audio.setDirectory(resumeJob.getVideo().getDirectory());
				audio.setFileName(pair.second.getTitle());
				audio.setExtension(pair.second.getContainer());
				audio.setQuality(pair.second.getQuality());
				progUp.setAudio(audio);
				progUp.updateProgressFromVideos();
				JobDetail job = new JobDetail();
				job.setVideoLink(pair.first.getUrl());
				job.setAudioLink(pair.second.getUrl());
				job.setVideoId(pair.first.getVideoId());
				progUp.setJobDetail(job);
				Intent service = new Intent(this.activity.getBaseContext(), YTFDService.class);
				service.putExtra("videoder.ytds.extrajob", progUp);
				this.activity.startService(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFinished(ArrayList files, DownloadPair[] pairs, YTFileDownloadable file) {
		// These three fields are read by PendingDownloadTask once it runs on the handler.
		this.pendingFiles = files;
		this.downloadable = file;
		this.pairs = pairs;
		this.activity.handler.post(new PendingDownloadTask(this));
	}
}
