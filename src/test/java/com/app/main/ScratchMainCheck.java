package com.app.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.evrolix.youtube.VideoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchMainCheck {
	void idle(int ms) throws Exception {
		for (int i = 0; i < ms / 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(100); }
	}
	@Test
	public void flows() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "cat");
			MainDeskActivity a = Robolectric.buildActivity(MainDeskActivity.class, share).setup().get();
			idle(3000);
			System.out.println("SCRATCH title=" + a.getSupportActionBar().getTitle());
			a.openVideo(new VideoResult("kT3vQz8LpXa", "Funny cat videos"));
			System.out.println("SCRATCH overlay vis=" + a.overlay.getVisibility() + " back=" + a.backStack.size());
			idle(4000);
			System.out.println("SCRATCH detail=" + a.detailDialog + " added=" + (a.detailDialog != null && a.detailDialog.isAdded()) + " overlay vis=" + a.overlay.getVisibility() + " back=" + a.backStack.size());
			a.onNewIntent(new Intent(a, MainDeskActivity.class).putExtra("com.alvebex.qwdfgtyy.ensd", true));
			idle(500);
			System.out.println("SCRATCH page=" + ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
			a.removeAds();
			idle(1000);
			System.out.println("SCRATCH flag=" + AppPrefs.isFlagEnabled(a) + " toast=" + ShadowToast.getTextOfLatestToast());
			a.promptFfmpegInstall(); idle(300);
			System.out.println("SCRATCH dialog=" + a.dialog.isAdded());
		} finally {
			server.stop();
		}
	}
}
