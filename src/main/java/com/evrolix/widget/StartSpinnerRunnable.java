/*
 * Starts both animators of the view's spinnerArc and marks the arc as growing. Any exception, such
 * as when initAnimators has not yet built the animators, is swallowed and the run does nothing.
 */
package com.evrolix.widget;

final class StartSpinnerRunnable
    implements Runnable
{

   final ProgressVideoderSimple view;
    StartSpinnerRunnable(ProgressVideoderSimple videoder)
    {
      super();
      view = videoder;
    }

    @Override
    public final void run()
    {
        try
        {
        	view.spinnerArc.sweepAnimator.start();
        	view.spinnerArc.rotateAnimator.start();
        	view.spinnerArc.reverse = true;
        }
        catch(Exception exception) {}
    }

}
