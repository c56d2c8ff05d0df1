/*
 * Watches one directory path. On each file event it logs the event code and posts a
 * RefreshRunnable to the owner's activity, because FileObserver delivers events on its own
 * background thread; any failure is swallowed.
 */
package com.alvebex.qwdfgtyy.ui;

import android.os.FileObserver;

final class DirectoryObserver extends FileObserver
{
  final DirectoryChooserDialog owner;

  DirectoryObserver(DirectoryChooserDialog dialog, String path)
  {
    super(path, 960);
    this.owner = dialog;
  }

  public final void onEvent(int event, String path)
  {
    try {
      Object[] args = new Object[1];
      args[0] = Integer.valueOf(event);
      DirectoryChooserDialog.logFormat("FileObserver received event %d", args);
      this.owner.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
    catch (Exception e) {
    }
  }
}
