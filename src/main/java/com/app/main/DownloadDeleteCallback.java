/*
 * Answers a delete-download dialog. When the dialog's extra flag is true, the files on disk are
 * removed along with the stored record; otherwise only the record is removed. In both cases the
 * activity's list is refreshed afterwards.
 */
package com.app.main;

import android.widget.Toast;

import com.alvebex.qwdfgtyy.data.DownloadStore;
import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.evrolix.widget.CustomToast;

import java.io.File;

final class DownloadDeleteCallback implements QuestionListener {
	final MainDeskActivity activity;

	private DownloadDeleteCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	DownloadDeleteCallback(MainDeskActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onAnswered(QuestionDialog dialog) {
		final ProgressUpdate update = (ProgressUpdate) dialog.contextObject;
		// extraObject tells whether the downloaded files are deleted as well
		if ((Boolean) dialog.extraObject) {
			try {
				// An MP3 update takes priority: its source and output files are both deleted, and
				// the video fields are not looked at.
				if (update.getMp3Update() != null) {
					File mediaFile = new File(update.getMp3Update().getSourceDirectory(), update.getMp3Update().getSourceFileName());
					// A file is deleted only if it exists as a regular file, so a missing path or
					// a directory is skipped.
					if (mediaFile.exists() && mediaFile.isFile()) {
						mediaFile.delete();
					}
					mediaFile = new File(update.getMp3Update().getOutputDirectory(), update.getMp3Update().getOutputFileName());
					if (mediaFile.exists() && mediaFile.isFile()) {
						mediaFile.delete();
					}
					// The record is removed and the toast shown only after the file deletions, and
					// an exception before this point skips both.
					DownloadStore.getInstance(activity.getBaseContext()).delete(update);
					CustomToast.makeText(activity.getBaseContext(), R.string.ds, Toast.LENGTH_SHORT).show();
				} else if(update.getVideo() != null){
					File mediaFile = new File(update.getVideo().getDirectory(), update.getVideo().getFileName());
					if (mediaFile.exists() && mediaFile.isFile()) {
						mediaFile.delete();
					}
					if (update.getAudio() != null) {
						mediaFile = new File(update.getAudio().getDirectory(), update.getAudio().getFileName());
						if (mediaFile.exists() && mediaFile.isFile()) {
							mediaFile.delete();
						}						
					}
					DownloadStore.getInstance(activity.getBaseContext()).delete(update);
					CustomToast.makeText(activity.getBaseContext(), R.string.ds, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Without file deletion, only updates that have a video part lose their record, so
				// an MP3-only update stays in the store.
				if (update.getVideo() != null) {
					DownloadStore.getInstance(activity.getBaseContext()).delete(update);
					CustomToast.makeText(activity.getBaseContext(), R.string.ds, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.makeText(activity.getBaseContext(), R.string.er, Toast.LENGTH_SHORT).show();
			}
		}
		// The list refresh has its own try and runs on every path.
		try {
			activity.updateList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
