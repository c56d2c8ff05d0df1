package com.alvebex.qwdfgtyy.ui;

/**
 * Forwards to the fragment's reload callback, which must be set.
 */
final class ReloadRunnable implements Runnable {
   final VideoDetailFragment fragment;

   ReloadRunnable(VideoDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.callback.reload();
   }
}
