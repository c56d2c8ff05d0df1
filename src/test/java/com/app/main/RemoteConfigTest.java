/*
 * Each test starts MainDeskActivity with SettingsJobsTest.launch and pushes one config string
 * through answer. It then checks AppPrefs, the activity's dialog, the latest toast or the next
 * started intent.
 */
package com.app.main;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.ConfigLoader;
import com.android.volley.Response;
import com.evrolix.network.CacheType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import static com.app.main.SettingsJobsTest.idle;
import static com.app.main.SettingsJobsTest.launch;
import static com.app.main.SettingsJobsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The remote config's answer path: a config string the test makes, through ConfigResponseListener. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	/** Hands the config to the loader's answer listener as the fetch would, with the first-start callback. */
	static void answer(MainDeskActivity activity, String config) throws Exception {
		// The listener is reached by class name, with setAccessible, so that a non-public
		// constructor taking a ConfigLoader can be called.
		Constructor<?> listener = Class.forName("com.alvebex.qwdfgtyy.config.ConfigResponseListener")
				.getDeclaredConstructor(ConfigLoader.class);
		listener.setAccessible(true);
		((Response.Listener) listener.newInstance(new ConfigLoader(activity.getApplicationContext(), new VersionCheckCallback(activity))))
				.onResponse(config);
		// Runs 100 ms of main-looper time so that work the listener posts completes before the
		// caller asserts.
		idle(100);
	}

	static int versionCode(Context context) throws Exception {
		// The installed version code, used to build configs that name exactly this version
		// (banned_versions) or one above it (min_version).
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	@Test
	public void keysLandInTheirPreferences() throws Exception {
		MainDeskActivity activity = launch();
		// The string uses unquoted keys and single-quoted values, so the parser must accept
		// lenient JSON for any check below to pass.
		answer(activity, "{signature:'4,-2,7', current_package:'com.example.other', mx_package:'com.example.player',"
				+ " pref_img_cache:'disk', hide_audio:true, hide1080_480_new:true, hide_audio_non_multicore:false,"
				+ " bom_key_28_ob:'first', bom_key_28_int_ob:'second', yt_api_keys:['k0','k1'],"
				+ " thumb_info:{initial_link:'http://img.example/ID/Q.jpg', id_ind:'ID', q_ind:'Q', d_q:'d', mq_q:'m',"
				+ " hq_q:'h', f_1:'1', f_2:'2', f_3:'3'}}");
		assertEquals("4,-2,7", AppPrefs.getKeySequence(activity));
		assertEquals("com.example.other", AppPrefs.getTargetPackage(activity));
		assertEquals("com.example.player", AppPrefs.getPlayerPackage(activity));
		assertEquals(CacheType.DISK, AppPrefs.getPictureMode(activity));
		assertTrue(AppPrefs.isAudioHidden(activity) && AppPrefs.is1080p480Hidden(activity));
		assertFalse(AppPrefs.isAudioHiddenOnSingleCore(activity));
		assertEquals("http://img.example/ID/Q.jpg", AppPrefs.getThumbnailInfo(activity).urlTemplate);
		// With keys k0 and k1 stored, the first getNextApiKey call returns k1, not k0.
		assertEquals("k1", AppPrefs.getNextApiKey(activity));
		// The two encoded values keep their own keys (stored as given; nothing here decodes them).
		assertEquals("first", PreferenceManager.getDefaultSharedPreferences(activity).getString("videoder.kak119", null));
		assertEquals("second", PreferenceManager.getDefaultSharedPreferences(activity).getString("videoder.kaki120", null));
	}

	@Test
	public void bannedVersionFinishesWithToast() throws Exception {
		MainDeskActivity activity = launch();
		// banned_versions lists 0 and this app's own version code, so the check matches; the
		// activity finishes and shows a toast.
		answer(activity, "{signature:'1,2', banned_versions:'0," + versionCode(activity) + "'}");
		assertTrue(activity.isFinishing());
		assertEquals("Banned App Version",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void higherMinVersionAsksToUpdate() throws Exception {
		MainDeskActivity activity = launch();
		// A min_version one above the installed code opens the update dialog, whose left button
		// opens the market page of current_package, not of the app's own package.
		answer(activity, "{signature:'1,2', current_package:'com.example.other', min_version:" + (versionCode(activity) + 1) + "}");
		activity.dialog.getView().findViewById(R.id.ques_left).performClick();
		assertEquals("market://details?id=com.example.other", nextStarted(activity));
	}

	@Test
	public void promotionOfferedFromEightDownloads() throws Exception {
		String config = "{signature:'1,2', app_promotion_info:{id:3, package:'com.example.promo', ques:'Try it?', left:'Yes', right:'No'}}";
		MainDeskActivity activity = launch();
		// Seven increments stay below the threshold, so no dialog appears; after the eighth, the
		// same config offers the promotion, whose left button opens the promo package's market
		// page.
		for (int i = 0; i < 7; i++)
			AppPrefs.incrementDownloadCount(activity);
		answer(activity, config);
		assertNull(activity.dialog);
		AppPrefs.incrementDownloadCount(activity);
		answer(activity, config);
		activity.dialog.getView().findViewById(R.id.ques_left).performClick();
		assertEquals("market://details?id=com.example.promo", nextStarted(activity));
	}
}
