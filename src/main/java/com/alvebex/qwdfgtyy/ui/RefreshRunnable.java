/*
 * Refreshes the observer's chooser dialog on the UI thread, where DirectoryObserver posts it; any
 * failure is swallowed.
 */
package com.alvebex.qwdfgtyy.ui;

final class RefreshRunnable
  implements Runnable
{
  final DirectoryObserver observer;

  RefreshRunnable(DirectoryObserver observer)
  {
    this.observer = observer;
  }

  public final void run() {
    try {
      DirectoryChooserDialog.refresh(this.observer.owner);
    }
    catch (Exception e) {
    }
  }
}
