/*
 * Runs when an animation on VideoDetailFragment ends. When built with finish set, it tells
 * MainDeskActivity the detail closed, resumes the main content and cancels the fragment's
 * file-size task. It then hides and dismisses the fragment's dialog.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.animation.Animation;

import com.app.main.MainDeskActivity;
import com.alvebex.qwdfgtyy.anim.SimpleAnimationListener;

final class AnimationEndListener extends SimpleAnimationListener {
   private final boolean finishOnEnd;
   final VideoDetailFragment fragment;

   AnimationEndListener(VideoDetailFragment fragment, boolean finish) {
      this.fragment = fragment;
      this.finishOnEnd = finish;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      if(this.finishOnEnd) {
         // If the fragment has lost its activity, this returns before the dialog is hidden or
         // dismissed.
         if(this.fragment.getActivity() == null) {
            return;
         }

         MainDeskActivity activity = (MainDeskActivity)this.fragment.getActivity();
         activity.onDetailClosed();
         activity.resumeMainContent();
         this.fragment.fileSizeTask.cancel(true);
      }

      // Reached when finishOnEnd is false, or after the activity was notified.
      this.fragment.dialog.hide();
      this.fragment.dialog.dismiss();
   }
}
