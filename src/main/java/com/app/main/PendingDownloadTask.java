/*
 * Acts on what DownloadResultHandler.onFinished stored. An empty file list only shows the
 * no-results toast. Without a resume job, the detail dialog is replaced by a new one listing the
 * files, pairs and single downloadable; with one, the file or pair matching the resumed job is
 * started.
 */
package com.app.main;

import com.alvebex.qwdfgtyy.ui.VideoDetailFragment;
import com.evrolix.youtube.download.YTFileDownloadable;

/**
 * Runs on the activity's handler after onFinished. hideLinkOverlay is always called first, even when
 * nothing follows.
 */
final class PendingDownloadTask implements Runnable {
	final DownloadResultHandler listener;

	PendingDownloadTask(DownloadResultHandler listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		MainDeskActivity.hideLinkOverlay(this.listener.activity);
		if (this.listener.pendingFiles.size() <= 0) {
			DownloadResultHandler.showNoResultsToast(this.listener);
		} else {
			if (this.listener.resumeJob != null) {
				// The downloadable is appended to the list onFinished received, so it becomes a
				// candidate for the match below.
				if (this.listener.downloadable != null) this.listener.pendingFiles.add(this.listener.downloadable);
				// Completed video: a pair is matched by its first element's quality alone and sent
				// to startMergeJob; otherwise a file must match both container and quality.
				// Comparisons ignore case, only the first match starts, and no match starts
				// nothing.
				if (this.listener.resumeJob.getVideo().isCompleted()) {
					for (int index1 = 0; index1 < this.listener.pairs.length; index1 = (index1 + 1)) {
						if (this.listener.pairs[index1].first.getQuality().equalsIgnoreCase(this.listener.resumeJob.getVideo().getQuality())) {
							this.listener.startMergeJob(this.listener.pairs[index1]);
							break;
						}
					}
				} else {
					for (int index = 0; index < this.listener.pendingFiles.size(); index = (index + 1)) {
						if (((YTFileDownloadable) this.listener.pendingFiles.get(index)).getContainer().equalsIgnoreCase(this.listener.resumeJob.getVideo().getExtension()) && ((YTFileDownloadable) this.listener.pendingFiles.get(index)).getQuality().equalsIgnoreCase(this.listener.resumeJob.getVideo().getQuality())) {
							this.listener.startDownloadService((YTFileDownloadable) this.listener.pendingFiles.get(index));
							break;
						}
					}
				}
			} else {
				// The old dialog is dismissed first so at most one detail dialog is attached at a
				// time.
				if (this.listener.activity.detailDialog != null && this.listener.activity.detailDialog.isAdded()) this.listener.activity.detailDialog.dismiss();
				this.listener.activity.detailDialog = VideoDetailFragment.newInstance(this.listener.pendingFiles, this.listener.pairs, this.listener.downloadable, this.listener.activity);
				this.listener.activity.detailDialog.show(this.listener.activity.getSupportFragmentManager(), "DETAIL_FRAGMENT");
			}
		}
	}
}
