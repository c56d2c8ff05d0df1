/*
 * Drives the menu, dialog and secondary-activity jobs under Robolectric with a paused main looper.
 * launch builds and idles MainDeskActivity, and shown finds a dialog by its fragment tag. toast
 * reads the latest toast's text, and nextStarted reports the next started intent. RemoteConfigTest
 * reuses these static helpers.
 */
package com.app.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import se.emilsjolander.flipview.FlipView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of Settings, Help, About, rate, Facebook, +1, the intro page, remove-ads and ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * Advances only the main looper's clock; work on other threads also needs real sleeps, as the
	 * captive-network and remove-ads tests add.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static MainDeskActivity launch() {
		// setup takes the activity through create, start and resume; the extra 100 ms let dialogs
		// and other work posted at startup run before the caller looks.
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().get();
		idle(100);
		return activity;
	}

	static DialogFragment shown(MainDeskActivity activity, String tag) {
		// Returns null when no fragment has that tag, which is how tests check that a dialog was
		// never shown or has been dismissed.
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static String toast() {
		// Throws if no toast has been shown, so callers poll first when the toast comes from
		// another thread.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
	}

	static String nextStarted(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// An explicit intent gives its class name and an implicit one its data URI, so one string
		// compares against either an activity class or a market or share link.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void settingsFolderIntroHelpAbout() {
		MainDeskActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.item_setting);
		idle(100);
		View settings = shown(activity, "SETTINGS").getView();
		((CheckBox) settings.findViewById(R.id.setting_sign_in_check)).setChecked(false);
		// Unchecking the box writes through to the preference at once, with no save step.
		assertFalse(AppPrefs.isShowIntro(activity));

		// A music folder under the current storage path becomes the chooser's first entry, which
		// position 0 then picks.
		File start = new File(AppPrefs.getStoragePath(activity).toString());
		File music = new File(start, "music");
		music.mkdirs();
		settings.findViewById(R.id.setting_1).performClick();
		idle(100);
		View chooser = shown(activity, "SETTING_DIECTORY_FRAGMENT").getView();
		ListView list = (ListView) chooser.findViewById(R.id.directory_list);
		list.performItemClick(null, 0, 0);
		chooser.findViewById(R.id.directory_confirm).performClick();
		idle(100);
		assertEquals(music.getAbsolutePath(), ((TextView) settings.findViewById(R.id.setting_storage_label)).getText().toString());
		assertEquals(music.getAbsolutePath(), AppPrefs.getStoragePath(activity).toString());

		// setting_3 and setting_4 start the help and about activities with explicit intents.
		settings.findViewById(R.id.setting_3).performClick();
		assertEquals(ActivityHelp.class.getName(), nextStarted(activity));
		settings.findViewById(R.id.setting_4).performClick();
		assertEquals(ActivityAbout.class.getName(), nextStarted(activity));
	}

	@Test
	public void helpFlipsToSecondPageAndBackCloses() {
		ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
		FlipView flip = (FlipView) help.findViewById(R.id.help_flip_view);
		String[] titles = help.getResources().getStringArray(R.array.items_help_titles);
		TextView title = (TextView) flip.findViewById(R.id.item_help_title);
		assertEquals(titles[0], title.getText().toString());
		// There is one dot view at first, and 1700 ms of looper time is enough for the flip view
		// to move to the second title by itself.
		assertEquals(1, ((android.view.ViewGroup) flip.findViewById(R.id.item_help_dots_house)).getChildCount());
		idle(1700);
		assertEquals(titles[1], title.getText().toString());
		// The back control lives in the action bar's custom view, not in the activity layout, and
		// finishes the activity.
		help.getSupportActionBar().getCustomView().findViewById(R.id.abs_help_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutIconsAndContributorRows() {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertTrue(about.findViewById(R.id.about_avatar_rahul) != null);
		// This row opens the entry at index 1 of the about_share_url array.
		about.findViewById(R.id.about_german_guy_house).performClick();
		assertEquals(about.getResources().getStringArray(R.array.about_share_url)[1], nextStarted(about));
		View bar = about.getSupportActionBar().getCustomView();
		bar.findViewById(R.id.abs_about_gplus).performClick();
		assertEquals(PlusOne.class.getName(), nextStarted(about));
		bar.findViewById(R.id.abs_about_fb).performClick();
		bar.findViewById(R.id.abs_about_gplay).performClick();
		// The FB and RATE dialogs count as added only after the looper idles.
		idle(100);
		assertTrue(about.getSupportFragmentManager().findFragmentByTag("FB").isAdded());
		assertTrue(about.getSupportFragmentManager().findFragmentByTag("RATE").isAdded());
	}

	@Test
	public void rateShowsAtThresholdAndRemembersOptOut() {
		// A first launch with the counter untouched shows no rate dialog; five increments then
		// reach the threshold for the next launch.
		assertNull(shown(launch(), "RATE"));
		for (int i = 0; i < 5; i++)
			AppPrefs.incrementRatingCount(RuntimeEnvironment.getApplication());
		MainDeskActivity activity = launch();
		View rate = shown(activity, "RATE").getView();
		((CheckBox) rate.findViewById(R.id.rate_dnt_prompt)).setChecked(true);
		// With rate_dnt_prompt checked, rating opens the target package's market page and sets the
		// flag that isDonated reads.
		rate.findViewById(R.id.rate_rate).performClick();
		assertEquals("market://details?id=" + AppPrefs.getTargetPackage(activity), nextStarted(activity));
		assertTrue(AppPrefs.isDonated(activity));
	}

	@Test
	public void facebookPopupSharesStoreLink() {
		MainDeskActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.item_fb);
		idle(100);
		shown(activity, "FB").getView().findViewById(R.id.dialog_fb_fb_button).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.items)).performItemClick(null, 1, 1);
		idle(500);
		String shared = nextStarted(activity);
		assertTrue(shared, shared.startsWith("https://www.facebook.com/sharer/sharer.php?u="));
		assertTrue(shared, shared.endsWith("details%3Fid%3Dcom.app.main"));
	}

	@Test
	public void plusOneShowsPanelAndBackFadesOut() {
		MainDeskActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.item_plus);
		assertEquals(PlusOne.class.getName(), nextStarted(activity));
		// The menu only starts PlusOne; Robolectric does not run a started activity, so it is
		// built separately to check its panel.
		PlusOne plus = Robolectric.buildActivity(PlusOne.class).setup().get();
		assertEquals(View.VISIBLE, plus.findViewById(R.id.g_plus_main).getVisibility());
		// Back is consumed, and the effect view is hidden at once. The activity finishes only
		// after about 500 ms of looper time.
		assertTrue(plus.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, plus.findViewById(R.id.dilaog_gplus_effect).getVisibility());
		idle(500);
		assertTrue(plus.isFinishing());
	}

	@Test
	public void introPageShowsOncePerCaptiveSearchAndDontShowAgain() throws Exception {
		// A captive network: Wi-Fi connected, every host redirecting to a local sign-in page.
		HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		portal.createContext("/", ex -> {
			boolean signIn = ex.getRequestHeaders().getFirst("Host").startsWith("localhost");
			if (!signIn)
				ex.getResponseHeaders().set("Location", "http://localhost/login");
			ex.sendResponseHeaders(signIn ? 200 : 302, -1);
			ex.close();
		});
		portal.start();
		try {
			MainDeskActivity activity = launch();
			// Reports a connected Wi-Fi network, so the search runs while the app sees a Wi-Fi
			// link.
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			activity.getFragment(0).getView().findViewById(R.id.search_search_search_house).performClick();
			((TextView) activity.findViewById(R.id.action_search_input)).setText("piano");
			activity.findViewById(R.id.action_search_go).performClick();
			// About 4 s of real sleep plus 8 s of looper time let work off the main thread report
			// back.
			for (int i = 0; i < 80; i++) {
				Thread.sleep(50);
				idle(100);
			}
			// Counting every WEB-tagged fragment, rather than finding one, checks that the page
			// was added only once.
			int pages = 0;
			for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments())
				if (f != null && "WEB".equals(f.getTag()))
					pages++;
			assertEquals(1, pages);
			View web = shown(activity, "WEB").getView();
			((CheckBox) web.findViewById(R.id.wv_dnt_prompt)).setChecked(true);
			web.findViewById(R.id.wv_close).performClick();
			idle(100);
			assertNull(shown(activity, "WEB"));
			assertFalse(AppPrefs.isShowIntro(activity));
		} finally {
			portal.stop(0);
		}
	}

	@Test
	public void introPageClosedByRotationOrBackKeepsTheChoice() {
		ActivityController<MainDeskActivity> app = Robolectric.buildActivity(MainDeskActivity.class).setup();
		// Calls the portal callback directly with a sign-in address, skipping the network check,
		// to open the WEB page.
		app.get().onPortalResult(true, "http://localhost/login");
		idle(100);
		// Rebuilt without its address, the page closes.
		app.recreate();
		idle(100);
		assertNull(shown(app.get(), "WEB"));

		app.get().onPortalResult(true, "http://localhost/login");
		idle(100);
		DialogFragment web = shown(app.get(), "WEB");
		((CheckBox) web.getView().findViewById(R.id.wv_dnt_prompt)).setChecked(true);
		// Back on the dialog itself, with the box checked, must dismiss it and store the choice,
		// just as wv_close does.
		web.getDialog().onBackPressed();
		idle(100);
		assertNull(shown(app.get(), "WEB"));
		assertFalse(AppPrefs.isShowIntro(app.get()));
	}

	@Test
	public void removeAdsMakesNoPurchase() throws InterruptedException {
		MainDeskActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.item_setting);
		idle(100);
		// setting_5 starts the remove-ads flow; its result arrives as a toast, which the loop
		// below waits for.
		shown(activity, "SETTINGS").getView().findViewById(R.id.setting_5).performClick();
		// The inventory is asked on a worker thread.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertEquals(activity.getString(R.string.desk_no_purchase), toast());
		assertFalse(AppPrefs.isFlagEnabled(activity));
	}

	@Test
	public void adsNeverReadyCounterKeepsCounting() {
		// Seven increments reach the ad threshold before launch; resumeMainContent must keep the
		// count reached without finishing the activity.
		for (int i = 0; i < 7; i++)
			AppPrefs.incrementAdCount(RuntimeEnvironment.getApplication());
		MainDeskActivity activity = launch();
		activity.resumeMainContent();
		assertTrue(AppPrefs.isAdCountReached(activity));
		assertFalse(activity.isFinishing());
	}
}
