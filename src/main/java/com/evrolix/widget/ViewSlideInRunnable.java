/*
 * When run, raises the view by its height plus 15 px and fades it to full opacity over 250 ms. It
 * then starts an endless 1-second animator that moves translationY 15 px down from that raised
 * position and back, so the view keeps bobbing.
 */
package com.evrolix.widget;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

final class ViewSlideInRunnable implements Runnable {
    final BubbleViewFactory factory;
    private View view;

    public ViewSlideInRunnable(BubbleViewFactory bubbleviewfactory, View view) {
        factory = bubbleviewfactory;
        this.view = view;
    }

    @Override
    public final void run() {
        if (view != null) {
            try {
                // Moves by the view height plus 15: a 100 px view gets getTranslationY(view) - 115. A null
                // view does nothing, and any exception ends the run silently.
                ViewHelper.setTranslationY(view, ViewHelper.getTranslationY(view) - ((float) view.getHeight() + 15F));
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[] {
                    ViewHelper.getTranslationY(view) + 15F
                });
                ViewPropertyAnimator.animate(view).alpha(1.0F).setDuration(250L).start();
                // Reverse mode with infinite repeats plays the 15 px move forward and then
                // backward, one second each way, without end.
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(1000L);
                animator.start();
                return;
            } catch (Exception exception) {
                return;
            }
        } else {
            return;
        }
    }
}
