/*
 * Carries out the actions of the download popup. ListItemClickListener sets selectedUpdate,
 * anchorView and menu before showing the menu, and this class reads them on click. Each click
 * first checks that the fragment is attached and visible and that the selection is still listed
 * with an unchanged status. It then dispatches by item id to MainDeskActivity,
 * FfmpegEncodingService, an external viewer or the share chooser. The stop and encode actions post
 * a DelayedRefresh one second later.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.app.main.FormatUtils;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.media.download.model.EncodingBitrateMp3;
import com.media.download.model.Mp3Update;
import com.media.download.model.MuxUpdate;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.evrolix.popup.PopupMenuItem;
import com.evrolix.popup.OnMenuItemClickListener;
import com.evrolix.popup.PopupMenu;
import com.evrolix.ffmpeg.FfmpegEncodingService;
import com.evrolix.ffmpeg.StopCommand;
import com.evrolix.widget.CustomToast;
import com.evrolix.youtube.VideoResult;

import java.io.File;

final class MenuActionHandler implements OnMenuItemClickListener {

	ShareChooser shareChooser;
	ProgressUpdate selectedUpdate;
	PopupMenu menu;
	final DownloadsFragment fragment;
	View anchorView;

	public MenuActionHandler(final DownloadsFragment fragment) {
		this.fragment = fragment;
		shareChooser = new ShareChooser(fragment);
	}

	/**
	 * Case 5 passes false and case 6 passes true; the third argument is always null here.
	 */
	private void removeUpdate(boolean removeFiles) {
		((MainDeskActivity) fragment.getActivity()).removeDownload(
				selectedUpdate, removeFiles, null);
	}

	private void scheduleRefresh() {
		// Posts on the fragment's handler, so DelayedRefresh runs on that handler's thread 1000 ms
		// later.
		fragment.handler.postDelayed(new DelayedRefresh(this), 1000);
	}

	@Override
	public final void onMenuItemClick(PopupMenuItem item) {
		// Clicks that arrive after the fragment is detached or hidden are ignored, because the
		// actions below use its activity.
		if (fragment.getActivity() == null || !fragment.isVisible())
			return;
		// the selected item must still be listed with the same status
		int i = 0;
		// Walks the list until a file name matches. If the last entry is reached without a match,
		// or the match has a different status than when the menu opened, the click is dropped so a
		// stale menu cannot act on a changed download. An empty list drops it too.
		if (fragment.items.size() == 0)
			return;
		// Example: for list [a, b] with b selected and unchanged, i=0 does not match and is not
		// the last entry, then i=1 matches with the same status and breaks.
		for (; i < fragment.items.size(); i++) {
			if (!fragment.items.get(i).getVideo().getFileName()
					.equals(selectedUpdate.getVideo().getFileName())) {
				if (i == fragment.items.size() - 1) {
					DebugLog.log();
					return;
				}
			} else {
				if (!fragment.items.get(i).getStatus()
						.equals(selectedUpdate.getStatus())) {
					DebugLog.log();
					return;
				}
				break;
			}
		}

		switch (item.getItemId()) {
		case 1:
			// Sends two commands through the activity, each carrying the selection: one with
			// command code 2, and one with the ordinal of StopCommand.stop1. Both are sent
			// whatever the download's kind.
			Intent intent = new Intent();
			intent.setAction("videoder.ytds.actioncommand");
			intent.putExtra("videoder.ytds.extracommand", 2);
			intent.putExtra("videoder.ytds.wts", selectedUpdate);
			((MainDeskActivity) fragment.getActivity()).sendCommand(intent);

			Intent intent2 = new Intent();
			intent2.setAction("videoder.fes.actioncommand");
			intent2.putExtra("videoder.fes.extracommandordinal",
					StopCommand.stop1.ordinal());
			intent2.putExtra("videoder.fes.extraupdate", selectedUpdate);
			((MainDeskActivity) fragment.getActivity()).sendCommand(intent2);
			scheduleRefresh();
			break;

		case 3:
			((MainDeskActivity) fragment.getActivity())
					.resumeDownload(selectedUpdate);
			break;

		case 4:
			((MainDeskActivity) fragment.getActivity())
					.restartDownload(new VideoResult(selectedUpdate
							.getVideoId(), selectedUpdate.getVideo()
							.getTitle()));
			break;

		case 5:
			removeUpdate(false);
			break;

		case 6:
			removeUpdate(true);
			break;

		case 2:
			((MainDeskActivity) fragment.getActivity())
					.showDetails(selectedUpdate);
			break;

		case 7:
			final File f = new File(selectedUpdate.getVideo().getDirectory(),
					selectedUpdate.getVideo().getFileName());
			// A missing file shows the warning instead of launching a viewer.
			if (!f.exists()) {
				fragment.showFileMissingWarning(selectedUpdate);
				break;
			}
			Intent intent1 = new Intent();
			intent1.setAction(android.content.Intent.ACTION_VIEW);
			File mediaFile = new File(selectedUpdate.getVideo().getDirectory(),
					selectedUpdate.getVideo().getFileName());
			String ext = FormatUtils.getFileExtension(selectedUpdate.getVideo()
					.getFileName());
			String mimeType = "";
			// The MIME type is looked up from the lower-cased extension, so MP4 looks up mp4.
			if (ext != "") {
				mimeType = android.webkit.MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(ext.toLowerCase());
				intent1.setDataAndType(Uri.fromFile(mediaFile), mimeType);
			} else
				intent1.setData(Uri.fromFile(mediaFile));

			try {
				fragment.startActivity(intent1);
			} catch (ActivityNotFoundException e) {
				CustomToast.makeText(fragment.getActivity(), R.string.naf,
						Toast.LENGTH_SHORT).show();
				fragment.refreshMain();
			}
			break;

		case 8:
			shareChooser.share(selectedUpdate, anchorView);
			break;

		case 9:
			// Encoding works on a new ProgressUpdate that copies the timestamp, job detail, id and
			// video, so selectedUpdate's own fields stay unchanged. A zero timestamp is replaced
			// by the current time.
			ProgressUpdate update = new ProgressUpdate();
			update.setTimestamp(selectedUpdate.getTimestamp());
			if (update.getTimestamp() == 0)
				update.setTimestamp(System.currentTimeMillis());
			update.setJobDetail(selectedUpdate.getJobDetail());
			update.setVideoId(selectedUpdate.getVideoId());
			update.setVideo(selectedUpdate.getVideo());
			Mp3Update mp3 = new Mp3Update();
			mp3.setDownloadedSize(0);
			mp3.setTotalSize(3);
			// The output replaces m4a with mp3 in the same directory, so song.m4a becomes
			// song.mp3. The encoding is fixed at CBR 192k.
			mp3.setOutputFileName(update.getVideo().getFileName()
					.replace("m4a", "mp3"));
			mp3.setOutputDirectory(update.getVideo().getDirectory());
			EncodingBitrateMp3 selectedBitrate = new EncodingBitrateMp3();
			selectedBitrate.setEncoding("CBR");
			selectedBitrate.setBitrate("192k");
			mp3.setEncodingBitrate(selectedBitrate);
			mp3.setSourceFileName(update.getVideo().getFileName());
			mp3.setSourceDirectory(update.getVideo().getDirectory());

			update.setMp3Update(mp3);
			update.setStatus(ProgressStatus.ONGOING);
			update.resetProgress();

			// The service is started directly with the new update rather than through sendCommand,
			// then a refresh is scheduled.
			Intent uIntent = new Intent(fragment.getActivity(),
					FfmpegEncodingService.class);
			uIntent.putExtra("videoder.fes.extraupdate", update);
			fragment.getActivity().startService(uIntent);
			scheduleRefresh();

			break;

		case 10:

			if (fragment.getActivity() == null)
				break;
			// Unlike case 9, this changes selectedUpdate itself: it attaches the MuxUpdate, sets
			// ONGOING and resets progress. getAudio() must be non-null. No refresh is scheduled.
			MuxUpdate muxUpdate = new MuxUpdate();
			muxUpdate.setMuxedSize(0);
			muxUpdate.setTotalSize(3);
			muxUpdate.setVideoFileName(selectedUpdate.getVideo().getFileName());
			muxUpdate.setVideoDirectory(selectedUpdate.getVideo().getDirectory());
			muxUpdate.setAudioFileName(selectedUpdate.getAudio().getFileName());
			muxUpdate.setAudioDirectory(selectedUpdate.getAudio().getDirectory());
			// For example, clip.mp4 becomes clip_muxed.mp4 in the video's directory.
			String newName = selectedUpdate.getVideo().getFileName()
					.replace(".mp4", "_muxed.mp4");
			muxUpdate.setOutputFileName(newName);
			muxUpdate.setOutputDirectory(selectedUpdate.getVideo().getDirectory());
			selectedUpdate.setMuxUpdate(muxUpdate);
			selectedUpdate.setStatus(ProgressStatus.ONGOING);
			selectedUpdate.resetProgress();

			Intent muxIntent = new Intent(fragment.getActivity(),
					FfmpegEncodingService.class);
			muxIntent.putExtra("videoder.fes.extraupdate", selectedUpdate);
			fragment.getActivity().startService(muxIntent);

			break;

		}

	}
}
