/*
 * Starts a single-file download when clicked, for a downloadable given directly or looked up by
 * position in the fragment's visible list at click time. m4a files need ffmpeg: without it the
 * activity prompts an install, and with it the job goes to the activity's startAudioDownload.
 * Other containers are sent as an intent extra to YTFDService, and then the dialog closes.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Intent;
import android.view.View;

import com.app.main.MainDeskActivity;
import com.app.main.downloader.YTFDService;
import com.media.download.model.JobDetail;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.media.download.model.VideoUpdate;
import com.evrolix.ffmpeg.FfmpegSupport;
import com.evrolix.youtube.download.YTFileDownloadable;

final class SingleDownloadClickListener
  implements View.OnClickListener
{
  final VideoDetailFragment host;
  private int position;
  YTFileDownloadable downloadable;

  public SingleDownloadClickListener(VideoDetailFragment fragment, int position)
  {
    this.host = fragment;
    // -1 marks that no position was given, and the downloadable constructor keeps that value.
    this.position = -1;

    this.position =  position;
  }

  public SingleDownloadClickListener(VideoDetailFragment fragment, YTFileDownloadable downloadable)
  {
    this.host = fragment;
    this.position = -1;

    this.downloadable =  downloadable;
  }

  public final void onClick (View v) {
    
    if (this.host.getActivity() == null)
      return;
    try
    {
      // If neither a downloadable nor a position was supplied, the click does nothing.
      if ((this.downloadable != null) || (this.position != -1)) {
        // The position is resolved again on every click, so it picks whatever the visible list
        // holds at that index at that moment.
        if (this.position != -1)
          this.downloadable = 
            (YTFileDownloadable)this.host.visibleDownloadables.get(this.position);
      // m4a downloads need ffmpeg and are handed to the activity instead of the download service
      if ((this.downloadable.getContainer().equalsIgnoreCase("m4a")) && (!FfmpegSupport.isInstalled   (this.host.getActivity()))){
          ((MainDeskActivity)this.host.getActivity()).promptFfmpegInstall();
          return;
         }else
        {
          ProgressUpdate progressUpdate = new ProgressUpdate();
          progressUpdate.setStatus(ProgressStatus.ONGOING);
          progressUpdate.setVideoId(this.downloadable.getVideoId());

          progressUpdate.setMp3Update(null);

          VideoUpdate video = new VideoUpdate();
          video.setDownloadedSize(0L);
          video.setTotalSize(3L);
          // The target directory is read from the location view's text as it stands at click time.
          video.setDirectory(this.host.downloadLocationView.getText().toString());
          video.setFileName(this.downloadable.getTitle());
          video.setExtension(this.downloadable.getContainer());
          video.setQuality(this.downloadable.getQuality());

          progressUpdate.setVideo(video);

          // Only a video half is attached here, which matches updateProgressFromVideo rather than
          // the pair version used for merges.
          progressUpdate.updateProgressFromVideo();

          JobDetail jobDetail = new JobDetail();
          jobDetail.setVideoLink(this.downloadable.getUrl());
          jobDetail.setTitle(this.downloadable.getTitle());

          progressUpdate.setJobDetail(jobDetail);
          // The audio path neither starts the service nor closes the dialog.
          if (this.downloadable.getContainer().equalsIgnoreCase("m4a"))
            ((MainDeskActivity)this.host.getActivity()).startAudioDownload(progressUpdate);
          else {
            // The whole update travels as an intent extra, so ProgressUpdate must be a Parcelable
            // or Serializable type.
            Intent intent = new Intent(this.host.getActivity(), YTFDService.class);
            intent.putExtra("videoder.ytds.extrajob", progressUpdate);
            this.host.getActivity().startService(intent);
            VideoDetailFragment.dismissAnimated(this.host, true);
          }
        }
      }
      return;
    } catch (Exception e) {
      e.printStackTrace();
      VideoDetailFragment.dismissAnimated(this.host, false);
    }
  }
}
