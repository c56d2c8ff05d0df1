/*
 * Checks that MainDeskActivity has its Search and Downloads pages, that a job update sent through
 * a YTFDService instance appears as the same object in the Downloads list, that a row's popup menu
 * ends where its row begins, and that a bubble from BubbleViewFactory shows its text. Each test
 * builds its own activity. Jobs are made by hand and passed to broadcastUpdate on a created but
 * unstarted service, and the main looper is then idled so the update is handled before the list is
 * read.
 */
package com.app.main.downloader;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvebex.qwdfgtyy.ui.DownloadsFragment;
import com.alvebex.qwdfgtyy.ui.SearchFragment;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.evrolix.widget.BubbleViewFactory;
import com.evrolix.widget.Palette;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.media.download.model.VideoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main activity shows both pages, and YTFDService's job update reaches the Downloads list. */
@RunWith(RobolectricTestRunner.class)
public class MainDeskActivityTest {
	@Test
	public void pagesAndJobUpdate() {
		// setup() runs create, start and resume, so the pager exists with its adapter.
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		assertEquals("Search", pager.getAdapter().getPageTitle(0));
		assertEquals("Downloads", pager.getAdapter().getPageTitle(1));
		assertTrue(activity.getFragment(0) instanceof SearchFragment);
		pager.setCurrentItem(1);
		// The Downloads fragment's view exists only after the pager shows page 1 and the looper
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) ((DownloadsFragment) activity.getFragment(1)).getView().findViewById(R.id.d_list);
		assertEquals(0, list.getAdapter().getCount());

		// Status, id and a video with name, quality and extension are enough for the list to
		// render a row.
		ProgressUpdate job = new ProgressUpdate();
		job.setStatus(ProgressStatus.ONGOING);
		job.setVideoId("vid1");
		VideoUpdate video = new VideoUpdate();
		video.setFileName("clip");
		video.setQuality("medium");
		video.setExtension("mp4");
		job.setVideo(video);
		Robolectric.buildService(YTFDService.class).create().get().broadcastUpdate(job, false);
		shadowOf(Looper.getMainLooper()).idle();
		// assertSame shows the list holds the very instance that was broadcast.
		assertEquals(1, list.getAdapter().getCount());
		assertSame(job, list.getAdapter().getItem(0));
	}

	@Test
	public void rowMenuShowsAboveItsRow() {
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) ((DownloadsFragment) activity.getFragment(1)).getView().findViewById(R.id.d_list);
		ProgressUpdate job = new ProgressUpdate();
		job.setStatus(ProgressStatus.INTERRUPTED);
		job.setVideoId("vid1");
		VideoUpdate video = new VideoUpdate();
		video.setFileName("clip");
		video.setExtension("mp4");
		job.setVideo(video);
		Robolectric.buildService(YTFDService.class).create().get().broadcastUpdate(job, false);
		shadowOf(Looper.getMainLooper()).idle();

		// An interrupted download's menu has five items, so it is taller than the row.
		View row = list.getChildAt(0);
		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] rowAt = new int[2];
		row.getLocationOnScreen(rowAt);
		// The popup window's y plus its height equals the row's top on screen, so the menu's
		// bottom edge sits on the row's top; a row at 400 with a menu 250 tall needs y = 150.
		assertEquals(rowAt[1], ((WindowManager.LayoutParams) menu.getRootView().getLayoutParams()).y + menu.getHeight());
	}

	@Test
	public void downBlueBubbleShowsItsText() {
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().get();
		RelativeLayout house = new RelativeLayout(activity);
		new BubbleViewFactory().addBubble(Palette.down_blue, house, new float[] { 0, 0 }, "Scroll down", activity.getLayoutInflater(), 8);
		// The bubble is added as the only child of the empty layout, so it is found at index 0.
		assertEquals("Scroll down", ((TextView) house.getChildAt(0).findViewById(R.id.bubble_text)).getText().toString());
	}
}
