/*
 * Asks the Android media scanner to index one file. scanFile opens a new MediaScannerConnection
 * whose ScanClient scans the path once connected and disconnects when the scan ends.
 */
package com.app.main.downloader;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaScanner 
{
	/**
	 * Package-private so that ScanClient can reach the current connection. Each scanFile call
	 * replaces it.
	 */
	MediaScannerConnection scanner;
	private Context context;
	public MediaScanner(Context context)
	{
		this.context=context;
	}
	public final void scanFile(File file, ScanCallback callback)
	{
		if(scanner!=null)
		{
			scanner.disconnect();
		}
		if(file.isFile())
		{
			scanner = new MediaScannerConnection(context,
					new ScanClient(this, file,callback));
			scanner.connect();
		}
		
	}

}
