package com.app.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Shows and hides the encoding progress strip, and its button sends a command broadcast.
 */
final class FfmpegProgressHolder implements View.OnClickListener, AnimatorListener {
	final MainDeskActivity activity;

	private View cancelButton;

	private ProgressBar progressBar;

    View houseView;

	private TextView textView;

	public FfmpegProgressHolder(MainDeskActivity activity, Activity host) {
		super();
		this.activity = activity;
		this.houseView = host.findViewById(R.id.main_ffmpeg_house);
		this.textView = ((TextView)host.findViewById(R.id.main_ffmpeg_text));
		this.progressBar = ((ProgressBar)host.findViewById(R.id.main_ffmpeg_progress));
		this.cancelButton = host.findViewById(R.id.main_ffmpeg_cancel);
		this.cancelButton.setOnClickListener(this);
		// Progress is read on a 0 to 100 scale; updateProgress treats 99 and above as finished.
		this.progressBar.setMax(100);
		this.progressBar.setProgress(0);
		ViewHelper.setAlpha(houseView, 0.0F);
	}

	/**
	 * Passes this holder as the fade's listener, so its end, cancel or repeat callback sets the strip GONE.
	 */
	public final void fadeOutHouse() {
		this.textView.setText(R.string.ffmpegif);
		ViewPropertyAnimator.animate(houseView).setStartDelay(1000L).setDuration(300L).alpha(0.0F).setListener(this).start();
	}

	public final void updateProgress(int progress) {
		// Below 99, the strip is faded back in only when its alpha is 0. This fade passes
		// null, so no callback is attached.
		if (progress < 99 && ViewHelper.getAlpha(houseView) == 0.0F) {
			ViewPropertyAnimator.animate(this.houseView).setDuration(300L).alpha(1.0F).setListener(null).start();
			houseView.setVisibility(View.VISIBLE);
		}
		// 0 means nothing has been measured yet, so the bar is switched to indeterminate.
		if (progress == 0) {
			this.progressBar.setIndeterminate(true);
			this.textView.setText(R.string.proc);
		} else {
			this.progressBar.setIndeterminate(false);
			// 99 or more counts as complete. The text switches and the strip fades to 0 with this
			// holder as its callback, which sets it GONE.
			if (progress < 99) this.textView.setText(R.string.dffmpegp);  else {
				this.textView.setText(R.string.ffmpegic);
				ViewPropertyAnimator.animate(houseView).setStartDelay(1000L).setDuration(300L).alpha(0.0F).setListener(this).start();
			}
		}
		this.progressBar.setProgress(progress);
	}

	/**
	 * onAnimationStart does nothing. The end, cancel and repeat callbacks all set the strip GONE.
	 */
	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		houseView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		houseView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		houseView.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View view) {
		// The integer extra 1 is the value this button sends; the receiving side decides what it
		// means.
		Intent intent = new Intent("videoder.ffmegcomdas");
		intent.putExtra("videoder.ffmegecm", 1);
		activity.broadcastManager.sendBroadcast(intent);
	}
}
