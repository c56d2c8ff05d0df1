/*
 * Runnable that MenuActionHandler posts with a delay. It reloads the fragment and then scrolls to
 * selectedUpdate, which it reads when it runs, so a selection made during the delay is the one
 * scrolled to.
 */
package com.alvebex.qwdfgtyy.ui;

final class DelayedRefresh implements Runnable {

    final MenuActionHandler controller;

    DelayedRefresh(final MenuActionHandler controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.fragment.reload();
        controller.fragment.scrollToItem(controller.selectedUpdate);
    }
}
