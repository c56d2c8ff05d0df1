/*
 * When run, starts the detail fragment's scroll animation, but only if the fragment is still added
 * and the status preference is set.
 */
package com.alvebex.qwdfgtyy.ui;

import com.alvebex.qwdfgtyy.config.AppPrefs;

final class DelayedLoadRunnable implements Runnable {
   final VideoDetailFragment fragment;

   DelayedLoadRunnable(VideoDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // The isAdded check keeps getActivity() from being used after detach; any exception from the
      // preference read or the animation is dropped.
      if(this.fragment.isAdded()) {
         try {
            if(AppPrefs.isStatusShown(this.fragment.getActivity().getApplicationContext())) {
               this.fragment.startScrollAnimation();
            }
         } catch (Exception e) {
         }
      }

   }
}
