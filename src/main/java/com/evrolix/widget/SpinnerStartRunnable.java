package com.evrolix.widget;

/**
 * Meant for posting. Its only effect is innerRing.startAnimation() on the given progress view.
 */
final class SpinnerStartRunnable implements Runnable {
	final ProgressVideoder progressView;

	SpinnerStartRunnable(ProgressVideoder progressvideoder) {
		progressView = progressvideoder;
	}

	@Override
	public final void run() {
		progressView.innerRing.startAnimation();
	}
}
