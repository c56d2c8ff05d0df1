package com.app.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.a;
import com.d.a.b;

/**
 * Shows and hides the encoding progress strip, and its button sends a command broadcast.
 */
final class FfmpegProgressHolder implements View.OnClickListener, b {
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
		com.d.c.a_2.b(houseView);
	}

	/**
	 * Passes this holder as the b callback, so b, c or d set the strip GONE once the fade ends.
	 */
	public final void fadeOutHouse() {
		this.textView.setText(R.string.ffmpegif);
		com.d.c.b.a(houseView).a().a(300L).b(0.0F).a(this).b();
	}

	public final void updateProgress(int progress) {
		// Below 99, the strip is faded back in only when a_2.a reports 0 for it. This fade passes
		// null, so no callback is attached.
		if (progress < 99 && com.d.c.a_2.a(houseView) == 0.0F) {
			com.d.c.b.a(this.houseView).a(300L).b(1.0F).a((b) null).b();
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
				com.d.c.b.a(houseView).a().a(300L).b(0.0F).a(this).b();
			}
		}
		this.progressBar.setProgress(progress);
	}

	/**
	 * a does nothing. b, c and d all set the strip GONE.
	 */
	@Override
	public final void a(a animator) {
	}

	@Override
	public final void b(a animator) {
		houseView.setVisibility(View.GONE);
	}

	@Override
	public final void c(a animator) {
		houseView.setVisibility(View.GONE);
	}

	@Override
	public final void d(a animator) {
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
