/*
 * Receives a chosen directory and shows its path in the detail fragment's download location text
 * view; it stores nothing itself.
 */
package com.alvebex.qwdfgtyy.ui;

final class DownloadLocationSetter implements DirectorySelectListener {
   final VideoDetailFragment fragment;

   DownloadLocationSetter(VideoDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDirectorySelected(String location) {
      this.fragment.downloadLocationView.setText(location);
   }
}
