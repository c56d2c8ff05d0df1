/*
 * When run, removes all children of the given container. A null container does nothing, and any
 * exception the removal throws is ignored.
 */
package com.evrolix.widget;

import android.view.ViewGroup;

final class RemoveViewsRunnable implements Runnable {
    final BubbleViewFactory factory;
    private ViewGroup container;

    public RemoveViewsRunnable(BubbleViewFactory bubbleviewfactory, ViewGroup viewgroup) {
        factory = bubbleviewfactory;
        container = viewgroup;
    }

    @Override
    public final void run() {
        if (container != null)
            try {
                container.removeAllViews();
            } catch (Exception exception) {
            }
    }
}
