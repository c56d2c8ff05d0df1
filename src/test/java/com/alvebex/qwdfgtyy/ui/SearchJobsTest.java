/*
 * Drives the Search page end to end under Robolectric against a StandInServer that is started
 * before each test and stopped after it. The activity is launched lazily by expand or type, or
 * directly by launch. Results, suggestions and thumbnails come from background work, so every
 * check polls with waitFor while the main looper is advanced. Assertions read the fragment's
 * adapters, views, controller state and the latest toast.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.main.MainApplication;
import com.app.main.MainDeskActivity;
import com.app.main.PairedItems;
import com.app.main.R;
import com.evrolix.network.CacheType;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Search page's jobs, run from the started app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	private StandInServer server;
	/**
	 * Stays null until launch runs; expand checks it so that a test that launched with its own
	 * intent is not launched a second time.
	 */
	private MainDeskActivity activity;
	/**
	 * Page 0 of the activity, cast to SearchFragment; every helper reads its views and adapters
	 * through it.
	 */
	private SearchFragment search;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Robolectric empties the main looper between tests but the animation library keeps its list of
	 * running animators; with one left from an earlier test it never queues a frame again, and the
	 * progress circle that hands the results over would never end.
	 */
	@Before
	public void dropLeftoverAnimations() {
		ValueAnimator.clearAllAnimations();
	}

	/**
	 * A null intent gives a plain start. After setup, the method waits for the fragment's search
	 * input, which may not exist yet when setup returns.
	 */
	private void launch(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(MainDeskActivity.class, intent).setup().get();
		search = (SearchFragment) activity.getFragment(0);
		waitFor(() -> search.searchInput != null);
	}

	/**
	 * Makes up to 100 rounds, each advancing the paused main looper by 100 ms and sleeping 50 ms
	 * of real time so background threads can post. That bounds the wait at about 5 s real and 10 s
	 * looper time; the final assertTrue fails the test if the condition never held.
	 */
	private void waitFor(Callable<Boolean> shown) throws Exception {
		for (int i = 0; i < 100 && !shown.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(shown.call());
	}

	/** Taps the search prompt, which opens the action bar's search box. */
	private void expand() throws Exception {
		if (activity == null)
			launch(null);
		view(R.id.search_search_search_house).performClick();
	}

	/** Types the query into the search box and presses go. */
	private void type(String query) throws Exception {
		expand();
		search.searchInput.setText(query);
		search.goButton.performClick();
	}

	private String title(int row) {
		// Each adapter item is a PairedItems and only its first entry's title is read, so row is
		// an adapter position, not a list child index.
		return ((PairedItems) search.resultsAdapter.getItem(row)).first.getTitle();
	}

	private View view(int id) {
		// Searches only the fragment's view; ids in the activity layout, such as main_overlay,
		// must be found through the activity instead.
		return search.getView().findViewById(id);
	}

	private String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null while no toast has been shown, so waitFor conditions can poll it safely
		// before one appears.
		return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void keywordSearchShowsPagesThumbnailsAndTheEnd() throws Exception {
		type("drum");
		waitFor(() -> search.resultsAdapter.getCount() == 12);
		assertEquals("Drum groove 01", title(0));
		ListView list = (ListView) view(R.id.search_list_view);
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.item_search_image_1)).getDrawable() != null);
		// Scrolling to the last row, index 11, makes the fragment fetch the next page, which here
		// adds exactly one row.
		list.setSelection(11);
		waitFor(() -> search.resultsAdapter.getCount() == 13);
		assertEquals("Drum groove 26", title(12));
		list.setSelection(12);
		waitFor(() -> {
			TextView end = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.item_search_thats_it);
			return end.getVisibility() == View.VISIBLE && end.getText().toString().equals("No more results");
		});
		// Tapping an item shows the activity-level overlay, which is why its visibility is read
		// from the activity.
		list.getChildAt(0).findViewById(R.id.search_item_click_1).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_overlay).getVisibility());
	}

	@Test
	public void didYouMeanBarSearchesTheSuggestionAndCloses() throws Exception {
		// For this misspelled query the server answers with a correction, which the page shows in
		// the suggestion bar.
		type("catt toys");
		TextView bar = (TextView) view(R.id.search_suggestion_text);
		waitFor(() -> view(R.id.search_suggestion_house).getVisibility() == View.VISIBLE);
		assertEquals("Did you mean : cat toys", bar.getText().toString());
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		// Tapping the bar hides it at once and puts the suggestion into the controller's query;
		// the search it starts still yields one row.
		view(R.id.search_suggestion_house).performClick();
		assertEquals(View.GONE, view(R.id.search_suggestion_house).getVisibility());
		assertEquals("cat toys", search.controller.state.query);
		waitFor(() -> search.resultsAdapter.getCount() == 1 && search.controller.searching);

		type("catt toys");
		waitFor(() -> view(R.id.search_suggestion_house).getVisibility() == View.VISIBLE);
		view(R.id.search_suggestion_close).performClick();
		assertEquals(View.GONE, view(R.id.search_suggestion_house).getVisibility());
	}

	@Test
	public void typingShowsSuggestionsAndPickingOneSearchesIt() throws Exception {
		expand();
		// Setting the text without pressing go is enough to start the suggestion lookup; "gu"
		// gives exactly one suggestion.
		search.searchInput.setText("gu");
		waitFor(() -> search.suggestionAdapter.getCount() == 1);
		assertEquals("Guitar lesson for beginners", search.suggestionAdapter.getItem(0));
		// Calls the auto-complete's item listener directly for position 0, as a tap on the first
		// suggestion would; null views are enough for it.
		search.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		assertEquals("Guitar lesson for beginners", title(0));
	}

	@Test
	public void feedWithoutResultsFallsBackToTheScrapedPage() throws Exception {
		// The feed has no results for this query, so the row comes from the scraped page, which
		// leaves searching false and resumeTask set.
		type("catt toys");
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		assertEquals("Cat toys review", title(0));
		assertFalse(search.controller.searching);
		assertNotNull(search.controller.resumeTask);
	}

	@Test
	public void keywordsWithAnAmpersandAreSearchedWhole() throws Exception {
		// The ampersand must stay inside one keyword string; the misspelled second query takes the
		// scraped-page route, shown by resumeTask being set.
		type("cat & toys");
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		assertEquals("Cat toys review", title(0));
		type("catt & toys");
		waitFor(() -> search.resultsAdapter.getCount() == 1 && search.controller.resumeTask != null);
		assertEquals("Cat toys review", title(0));
	}

	@Test
	public void scrapedTitleWithACommaKeepsItsId() throws Exception {
		// The scraped title contains a comma, and the id check shows it neither cuts off nor
		// shifts the row's video id.
		type("soupp bread");
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		assertEquals("Soup, bread and salad", title(0));
		assertEquals("Sb4Rt6YuIo2", ((PairedItems) search.resultsAdapter.getItem(0)).first.getVideoId());
	}

	@Test
	public void sharedTextIsSearched() throws Exception {
		launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "piano"));
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		assertEquals("Piano lesson one", title(0));
		assertEquals("piano", search.searchInput.getText().toString());
	}

	@Test
	public void emptyQueryIsRefused() throws Exception {
		type("");
		assertEquals("Enter a video name", search.searchInput.getError().toString());
		assertEquals("", search.controller.state.query);
	}

	/**
	 * Launching first gives access to this activity's ConnectivityManager; with no active network,
	 * the search must show the no-network image and a toast.
	 */
	@Test
	public void noNetworkShowsItsView() throws Exception {
		launch(null);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type("cat");
		waitFor(() -> view(R.id.no_network_image_view).getVisibility() == View.VISIBLE && toast() != null);
		assertEquals("No network connection", toast());
	}

	@Test
	public void noResultsShowsItsMessage() throws Exception {
		type("zzzzzz");
		waitFor(() -> "No results found".equals(toast()));
		assertEquals(0, search.resultsAdapter.getCount());
	}

	@Test
	public void thumbnailsComeThroughTheDiskCache() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// DISK's ordinal is written under this key, and onCreate runs again so the application
		// reads it anew. Once a thumbnail loads, a file ending in .0 is expected under the cache
		// directory.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("videoder.kpict125", CacheType.DISK.ordinal()).commit();
		app.onCreate();
		type("piano");
		waitFor(() -> search.resultsAdapter.getCount() == 1);
		ListView list = (ListView) view(R.id.search_list_view);
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.item_search_image_1)).getDrawable() != null);
		assertTrue(Files.walk(app.getCacheDir().toPath()).anyMatch(p -> p.toString().endsWith(".0")));
	}
}
