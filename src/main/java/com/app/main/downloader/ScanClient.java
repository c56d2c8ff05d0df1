/*
 * Handles one scan request: once connected it scans the file, and when the scan completes it
 * disconnects.
 */
package com.app.main.downloader;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

final class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient
{

	final MediaScanner scanner;
	private final File file;
	private final ScanCallback callback;
	ScanClient(MediaScanner mscanner, File file,ScanCallback callback)
		{
		this.scanner=mscanner;
			this.file=file;
			this.callback=callback;
		}
	@Override
	public final void onMediaScannerConnected() {
		// A null MIME type lets the scanner infer it from the file extension. The connection is
		// read from MediaScanner, so it is the one that scanFile opened most recently.
		scanner.scanner.scanFile(file.getAbsolutePath(), null);
		
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		scanner.scanner.disconnect();
	}

}
