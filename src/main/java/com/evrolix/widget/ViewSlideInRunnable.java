package com.evrolix.widget;

import android.view.View;

import com.d.c.a_2;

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
                // Moves by the view height plus 15: a 100 px view gets a_2.c(view) - 115. A null
                // view does nothing, and any exception ends the run silently.
                a_2.a(view, a_2.c(view) - ((float) view.getHeight() + 15F));
                com.d.a.s animator = com.d.a.s.a(view, "translationY", new float[] {
                    a_2.c(view) + 15F
                });
                com.d.c.b.a(view).b(1.0F).a(250L).b();
                animator.l();
                animator.a(-1);
                animator.i();
                animator.a();
                return;
            } catch (Exception exception) {
                return;
            }
        } else {
            return;
        }
    }
}
