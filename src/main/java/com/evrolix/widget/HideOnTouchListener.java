/*
 * On the first touch, fades the touched view out over 250 ms and detaches itself so later touches
 * reach no listener. It posts the removal of the view's children for 400 ms later, after the fade.
 * The touched view must be a ViewGroup for the cast to succeed.
 */
package com.evrolix.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewPropertyAnimator;

final class HideOnTouchListener implements android.view.View.OnTouchListener {

    HideOnTouchListener(BubbleViewFactory bubbleviewfactory) {
        factory = bubbleviewfactory;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        ViewPropertyAnimator.animate(view).alpha(0.0F).setDuration(250L).start();
        view.setOnTouchListener(null);
        view.postDelayed(new RemoveViewsRunnable(factory, (ViewGroup) view), 400L);
        return false;
    }

    final BubbleViewFactory factory;
}
