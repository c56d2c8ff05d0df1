/*
 * Starts a merged video-plus-audio download for one stream pair when clicked. Without ffmpeg it
 * asks the activity to prompt an install; otherwise it builds a progress update and a job detail
 * and passes them to the activity's startMergeDownload. Both halves are saved under the directory
 * shown in the fragment's download-location view.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;

import com.app.main.MainDeskActivity;
import com.media.download.model.JobDetail;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.media.download.model.VideoUpdate;
import com.evrolix.ffmpeg.FfmpegSupport;
import com.evrolix.youtube.download.DownloadPair;

final class MergeDownloadClickListener
  implements View.OnClickListener
{
  final VideoDetailFragment host;
  DownloadPair pair;

  public MergeDownloadClickListener(VideoDetailFragment videoDetailFragment, DownloadPair pair)
  {
    this.host = videoDetailFragment;
    this.pair = pair;
  }

  /**
   * A detached fragment has no activity, so the click is ignored.
   */
  public final void onClick(View v) { if (this.host.getActivity() == null)
      return;
    try
    {
      if (!FfmpegSupport.isInstalled(this.host.getActivity())) {
        ((MainDeskActivity)this.host.getActivity()).promptFfmpegInstall();
      }else
      {
	ProgressUpdate progressUpdate = new ProgressUpdate();
	progressUpdate.setStatus(ProgressStatus.ONGOING);
	progressUpdate.setVideoId(this.pair.first.getVideoId());

	progressUpdate.setMp3Update(null);

	VideoUpdate video = new VideoUpdate();
	video.setDownloadedSize(0L);
	video.setTotalSize(3L);
	video.setDirectory(this.host.downloadLocationView.getText().toString());
	video.setFileName(this.pair.first.getTitle());
	video.setExtension(this.pair.first.getContainer());
	video.setQuality(this.pair.first.getQuality());
	// Only the video half is flagged completed; the audio half keeps its default.
	video.setCompleted(true);

	progressUpdate.setVideo(video);

	VideoUpdate audio = new VideoUpdate();
	audio.setDownloadedSize(0L);
	audio.setTotalSize(3L);
	audio.setDirectory(this.host.downloadLocationView.getText().toString());
	audio.setFileName(this.pair.second.getTitle());
	audio.setExtension(this.pair.second.getContainer());
	audio.setQuality(this.pair.second.getQuality());

	progressUpdate.setAudio(audio);

	// Runs only after setVideo and setAudio, so both halves are attached when it is called.
	progressUpdate.updateProgressFromVideos();

	JobDetail jobDetail = new JobDetail();
	// The video and audio URLs are carried separately in the job detail, and the title comes from
	// the video half.
	jobDetail.setVideoLink(this.pair.first.getUrl());
	jobDetail.setAudioLink(this.pair.second.getUrl());
	jobDetail.setTitle(this.pair.first.getTitle());

	progressUpdate.setJobDetail(jobDetail);
	((MainDeskActivity)this.host.getActivity()).startMergeDownload(progressUpdate);
      }
    } catch (Exception e) {
      // A failure closes the dialog; on success startMergeDownload takes over.
      e.printStackTrace();
      VideoDetailFragment.dismissAnimated(this.host, false);
    }
  }
}
