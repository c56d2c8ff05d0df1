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
        // Any exception, such as a null animator, is swallowed and the run just ends.
        try
        {
        	view.strokeProgress.sweepAnimator.start();
        	view.strokeProgress.rotateAnimator.start();
        	view.strokeProgress.reverse = true;
        }
        catch(Exception exception) {}
    }

}
