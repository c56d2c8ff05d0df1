/*
 * Fills in readable size labels for the owner fragment's download links on a background thread by
 * asking each URL's server for its content length. It sizes the audio stream first, then the
 * second and first stream pairs, then the downloadables from last to first. It calls
 * publishProgress after each one, so onProgressUpdate redraws the link views on the UI thread, and
 * it checks isCancelled before each publish.
 */
package com.alvebex.qwdfgtyy.ui;

import android.os.AsyncTask;

import com.evrolix.youtube.download.YTFileDownloadable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileSizeTask extends AsyncTask
{
  final VideoDetailFragment owner;

  private FileSizeTask(VideoDetailFragment fragment)
  {
    this.owner = fragment;
  }

  /**
   * The unused byte only tells this constructor apart from the private one it delegates to.
   */
  FileSizeTask(VideoDetailFragment fragment, byte unused)
  {
    this(fragment);
  }

  /**
   * Returns 0 on an IOException; HttpURLConnection itself reports -1 when the length is unknown.
   */
  private static final long getContentLength(YTFileDownloadable downloadable) {
    long l = 0L;
    try {
      HttpURLConnection connection = (HttpURLConnection)new URL(downloadable.getUrl()).openConnection();
      connection.connect();
      l = connection.getContentLength();
      connection.disconnect();
    }
    catch (IOException e) {
    }
    return l;
  }

  /**
   * Any size up to 1 byte, including the 0 and -1 above, yields n.a. Each unit requires strictly
   * more than its base, so 1536 gives 1.5 KB but exactly 1048576 gives 1024.0 KB.
   */
  private static final String fmtSize(long size)
  {
    String str = "n.a.";
    if (size <= 1L)
      return str;
    if (size > 1073741824L) {
      float gb = (float)size / 1.0737418E09F;
      str = String.format("%.1f GB", new Object[] { Float.valueOf(gb) });
    }
    else if (size > 1048576L) {
      float mb = (float)size / 1048576.0F;
      str = String.format("%.1f MB", new Object[] { Float.valueOf(mb) });
    }
    else if (size > 1024L) {
      float kb = (float)size / 1024.0F;
      str = String.format("%.1f KB", new Object[] { Float.valueOf(kb) });
    }
    else {
      str = String.format("%d B", new Object[] { Long.valueOf(size) });
    }
    return str;
  }

  private Void computeSizes()
  {
    // a cancellation here only skips the remaining audio and merged sizes
    sizes:
    {
      if (this.owner.audioDownloadable != null) {
        long audioSize = getContentLength(this.owner.audioDownloadable);
        this.owner.audioDownloadable.setSizeText(fmtSize(audioSize));
        if (isCancelled())
          break sizes;
        publishProgress(new Void[0]);
      }
      if ((this.owner.streams.length >= 2) && (this.owner.streams[1] != null) && 
        (this.owner.streams[1].isComplete())) {
        // Both halves are summed, and the label goes on the first half only.
        long pairSize = getContentLength(this.owner.streams[1].first) + getContentLength(this.owner.streams[1].second);
        this.owner.streams[1].first.setSizeText(fmtSize(pairSize));
        if (isCancelled())
          break sizes;
        publishProgress(new Void[0]);
      }

      if ((this.owner.streams.length > 0) && (this.owner.streams[0] != null) && 
        (this.owner.streams[0].isComplete())) {
        long pairSize = getContentLength(this.owner.streams[0].first) + getContentLength(this.owner.streams[0].second);
        this.owner.streams[0].first.setSizeText(fmtSize(pairSize));
        if (!isCancelled())
          publishProgress(new Void[0]);
      }
    }
    for (int index = -1 + this.owner.downloadables.size(); index >= 0; index--) {
      String str;
      try {
        YTFileDownloadable downloadable = (YTFileDownloadable)this.owner.downloadables.get(index);
        HttpURLConnection connection = (HttpURLConnection)new URL(downloadable.getUrl()).openConnection();
        connection.connect();
        int length = connection.getContentLength();
        connection.disconnect();
        str = fmtSize(length);
        // When the first item checked, the last one in the list, has no usable size and a callback
        // exists, the owner's loadDetails is called.
        if ((index == -1 + this.owner.downloadables.size()) && (this.owner.callback != null) && 
          (str.equals("n.a.")))
          this.owner.loadDetails();
      }
      catch (IOException e) {
        str = "n.a.";
        if ((index == -1 + this.owner.downloadables.size()) && (this.owner.callback != null)) {
          this.owner.loadDetails();
        }
      }
      ((YTFileDownloadable)this.owner.downloadables.get(index)).setSizeText(str);
      // Searches the visible list for the same downloadable so its label matches; indexOf gives -1
      // when the item is absent, and the check skips that case.
      int visibleIndex = this.owner.visibleDownloadables.indexOf(this.owner.downloadables.get(index));
      if ((visibleIndex >= 0) && (visibleIndex < this.owner.visibleDownloadables.size()))
        ((YTFileDownloadable)this.owner.visibleDownloadables.get(visibleIndex)).setSizeText(str);
      if (isCancelled())
        break;
      publishProgress(new Void[0]);
    }
    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return computeSizes();
  }

  protected final void onProgressUpdate(Object[] values)
  {
    this.owner.refreshLinkViews();
  }
}
