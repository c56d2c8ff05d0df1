/*
 * Static helpers for download size and progress text, file extensions, and an active-network
 * check.
 */
package com.app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.media.download.model.ProgressUpdate;

public final class FormatUtils {
	/**
	 * Thresholds are strict, so exactly 1024 prints "1024 B" and 1048576 prints "1024.0 KB"; 10 or
	 * less, negatives included, prints "n.a.". Example: 1572864 is above 1048576, giving "1.5 MB".
	 * String.format uses the default locale's decimal separator.
	 */
	public static String formatBytes(long bytes) {
		return bytes <= 10 ? "n.a." : (bytes  > 1073741824 ? String.format("%.1f GB", (bytes) / 1073741824F) : (bytes
				> 1048576 ? String.format("%.1f MB", (bytes) /  1048576F) : (bytes
				> 1024 ? String.format("%.1f KB", (bytes) /  1024F) : String.format("%d B", bytes))));
	}
	public static String formatProgress(ProgressUpdate update) {
		// getVideo must not be null. Video only: a total below 2 prints "0B / " plus the total,
		// e.g. 1 gives "0B / n.a.". With audio, totals and downloaded sizes are summed and the
		// cutoff is 3; two parts of total 3 sum to 6, giving "n.a. / n.a.".
		return update.getAudio() == null ? ((update.getVideo().getTotalSize() < 2) ? (new StringBuilder("0B / ")).append( formatBytes(update.getVideo()
				.getTotalSize())).toString() : (new StringBuilder(formatBytes(update.getVideo().getDownloadedSize())))
						.append(" / ").append(formatBytes(update.getVideo().getTotalSize())).toString())
								: ((update.getVideo().getTotalSize()
										+ update.getAudio().getTotalSize() < 3) ? (new StringBuilder("0B / "))
												.append(formatBytes(update.getVideo().getTotalSize() 
														+ update.getAudio().getTotalSize())).toString() : (new StringBuilder(
																formatBytes(update.getVideo().getDownloadedSize() + update.getAudio().getDownloadedSize())))
																.append(" / ").append(formatBytes(update.getVideo().getTotalSize()
																		+ update.getAudio().getTotalSize())).toString());
	}
	public static String getFileExtension(String name) {
		// "clip.mp4" gives "mp4", ".mp4" also gives "mp4"; no dot or a trailing dot gives "". A
		// null name throws.
		int dotIndex = name.lastIndexOf('.');
		return (dotIndex == -1 || dotIndex == name.length() - 1) ? "" : name.substring(dotIndex+1);
	}
	public static boolean isNetworkUnavailable(Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
		// The exact negation of WebDownloader.hasInternet: true when there is no active network or
		// it is not both connected and available.
		return activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable();
	}
}
