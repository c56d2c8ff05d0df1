/*
 * Handles the preview button: scans the fragment's downloadables in list order and hands the URL
 * of the first non-3D 3gp entry to the activity's playVideo, which asks before playing.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;
import android.widget.Toast;

import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.evrolix.widget.CustomToast;
import com.evrolix.youtube.download.YTFileDownloadable;

/**
 * Plays the first 3gp entry, if any. Otherwise it shows a toast.
 */
final class PreviewClickListener implements View.OnClickListener {
   final VideoDetailFragment fragment;

   PreviewClickListener(VideoDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // A detached fragment has no activity, so the click is ignored rather than casting null.
      if(this.fragment.getActivity() != null) {
         try {
            for(int i = 0; i < this.fragment.downloadables.size(); ++i) {
               // The match is case-insensitive and skips 3D entries.
               if(((YTFileDownloadable)this.fragment.downloadables.get(i)).getContainer().toLowerCase().contains("3gp") && !((YTFileDownloadable)this.fragment.downloadables.get(i)).isStereo3d()) {
                  ((MainDeskActivity)this.fragment.getActivity()).playVideo(((YTFileDownloadable)this.fragment.downloadables.get(i)).getUrl());
                  return;
               }
            }

            // Shown when no entry matched.
            CustomToast.makeText(this.fragment.getActivity(), R.string.cptv, Toast.LENGTH_SHORT).show();
         } catch (Exception e) {
            // Any failure during the scan, such as a null container or an activity that is not a
            // MainDeskActivity, shows the generic error toast instead.
            CustomToast.makeText(this.fragment.getActivity(), R.string.er, Toast.LENGTH_SHORT).show();
         }
      }
   }
}
