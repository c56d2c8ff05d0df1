/*
 * Runs the app's video page and download path end to end under Robolectric, against a local
 * StandInServer started once for the class, with a fresh MainDeskActivity launched before each
 * test. Tests find views by their label text and click them, then pump the main looper through
 * await until a toast, dialog or list status shows the expected result. Robolectric only records
 * service starts, so a download's start is taken as the next started service Intent. Its
 * ProgressUpdate extra gives the target file and URL, and the test builds YTFDService from that
 * Intent itself. Written files are compared byte for byte with what the server sends for the same
 * URL, and wholeStreamServer is public so FfmpegJobsTest reuses it.
 */
package com.app.main;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.main.downloader.YTFDService;
import com.evrolix.popup.PopupMenuItem;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.download.DownloadListener;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.ErrorInfo;
import com.evrolix.youtube.download.LinkGenerator;
import com.evrolix.youtube.download.YTFileDownloadable;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the video page and the download path, from the running app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobsTest {
	/**
	 * Video id that the server answers with the "Funny cat videos" page and its streams; titles
	 * and file names asserted below come from that page.
	 */
	private static final String CAT = "kT3vQz8LpXa";
	/**
	 * Static, so one server serves every test in the class; startServer starts it and stopServer
	 * stops it.
	 */
	private static StandInServer server;
	/**
	 * Kept so tests can recreate the activity or tear it down; launch replaces it.
	 */
	private ActivityController<MainDeskActivity> app;
	/**
	 * Reassigned after a recreate or a new launch, because the old instance no longer holds the
	 * visible UI.
	 */
	private MainDeskActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the pager and its views exist before any test
		// touches them.
		app = Robolectric.buildActivity(MainDeskActivity.class).setup();
		activity = app.get();
	}

	/**
	 * Polls up to 1000 rounds. Each round advances the main looper's clock by 50 ms and sleeps 10
	 * ms of real time, so background threads get time to post. At most that is about 10 s of real
	 * sleep.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		// Checks once more after the loop, so a condition that never held fails here instead of
		// returning quietly.
		assertTrue(done.call());
	}

	/**
	 * Reads the latest toast's text from the android.R.id.message TextView in its view and
	 * compares it with the resource string; it is false while no toast has been shown.
	 */
	private static Callable<Boolean> toastIs(final int text) {
		return () -> ShadowToast.getLatestToast() != null && RuntimeEnvironment.getApplication().getString(text)
				.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
	}

	/**
	 * Asks the activity to open the video, then waits until the detail dialog exists and has
	 * inflated its view, and returns that view.
	 */
	private View openVideo(String id) throws Exception {
		activity.openVideo(new VideoResult(id, null));
		await(() -> activity.detailDialog != null && activity.detailDialog.getView() != null);
		return activity.detailDialog.getView();
	}

	/** The link row whose label is the codec text. */
	private static View row(View detail, int container, String codec) {
		// Looks only at direct children of the container, e.g. detail_link_container. It returns
		// the first child whose item_link_codec text equals codec exactly, or null, which tests
		// use to assert that a row is hidden.
		ViewGroup links = (ViewGroup) detail.findViewById(container);
		for (int i = 0; i < links.getChildCount(); i++) {
			TextView label = (TextView) links.getChildAt(i).findViewById(R.id.item_link_codec);
			if (label != null && label.getText().toString().equals(codec))
				return links.getChildAt(i);
		}
		return null;
	}

	/**
	 * Text of the row's size label, which reads e.g. "Size : 12.5 KB" once the size has been
	 * fetched.
	 */
	private static String size(View row) {
		return ((TextView) row.findViewById(R.id.item_link_size)).getText().toString();
	}

	/**
	 * Removes and returns the oldest recorded service start, so each call consumes one and a test
	 * that needs the Intent again keeps it in a local.
	 */
	private static Intent nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/**
	 * The job rides in the Intent as a Parcelable under this key. Its video part names the
	 * directory and file, and its job detail holds the URL.
	 */
	private static ProgressUpdate job(Intent service) {
		return service.getParcelableExtra("videoder.ytds.extrajob");
	}

	/**
	 * Expected file contents: copies 8 KB chunks of the server's answer for the URL until read
	 * signals end of stream.
	 */
	private static byte[] served(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = new URL(url).openStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	/**
	 * Finds a dialog fragment by tag in the support fragment manager; null when none is attached,
	 * as for QUESTION after rotation.
	 */
	private DialogFragment dialog(String tag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Matches on String.valueOf of each adapter item, so folder names compare as plain strings;
	 * fails with the item as message when nothing matches.
	 */
	private static void pick(ListView list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		throw new AssertionError(item);
	}

	/**
	 * Shows the pager's second page and idles, so the Downloads fragment is created and laid out
	 * before its list is read.
	 */
	private ListView downloads() throws Exception {
		((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) activity.getFragment(1).getView().findViewById(R.id.d_list);
	}

	/**
	 * Only the first item; each test here creates a single download.
	 */
	private static ProgressUpdate first(ListView list) {
		return (ProgressUpdate) list.getAdapter().getItem(0);
	}

	/** Taps the first download and the popup item with the label. */
	private static void act(final ListView list, String label) throws Exception {
		// The row click needs a laid-out child view, so this waits for one. The click opens a
		// popup whose items are then searched by title.
		await(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The latest popup window is the menu this click just opened.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.items);
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (((PopupMenuItem) items.getAdapter().getItem(i)).getTitle().equals(label)) {
				// A null view still reaches the list's item click listener with the position; the
				// idle then runs whatever the item posted.
				items.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		// Fails naming the label, so a menu that lacks the action stops the test instead of doing
		// nothing.
		throw new AssertionError(label);
	}

	/**
	 * Idles so the QUESTION dialog is shown, clicks its ques_left button, then idles again so the
	 * work the answer starts runs.
	 */
	private void answerYes() {
		shadowOf(Looper.getMainLooper()).idle();
		dialog("QUESTION").getView().findViewById(R.id.ques_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openVideoShowsItsLinksAndSizes() throws Exception {
		View detail = openVideo(CAT);
		assertEquals("Funny cat videos", ((TextView) detail.findViewById(R.id.detail_video_name)).getText().toString());
		// Sizes arrive after the rows appear, so this waits until both a basic row and an extended
		// row show a KB size.
		await(() -> size(row(detail, R.id.detail_link_container, "3GP - 144P")).matches("Size : [\\d.]+ KB")
				&& size(row(detail, R.id.detail_extended_link_container, "MP4 - 1080P")).matches("Size : [\\d.]+ KB"));
		assertTrue(row(detail, R.id.detail_extended_link_container, "MP4 - 480P") != null);
		assertTrue(row(detail, R.id.detail_extended_link_container, "MP3 (AUDIO)") != null);
		// The original-quality row starts hidden in the basic container; Show more adds it and a
		// second click takes it away again.
		assertNull(row(detail, R.id.detail_link_container, "MP4 - ORIGINAL"));
		TextView more = (TextView) detail.findViewById(R.id.detail_show_more_less);
		more.performClick();
		assertEquals("Show less", more.getText().toString());
		assertTrue(row(detail, R.id.detail_link_container, "MP4 - ORIGINAL") != null);
		more.performClick();
		assertNull(row(detail, R.id.detail_link_container, "MP4 - ORIGINAL"));

		// A tap on the overlay while the links are made cancels them; nothing opens.
		activity.detailDialog.dismiss();
		// Cleared by hand so the assertNull below proves that no new page was assigned.
		activity.detailDialog = null;
		// Posts from other threads to the main thread enqueue under this monitor. While the test
		// holds it, the link generation cannot deliver its result before the overlay tap is
		// handled.
		synchronized (Looper.getMainLooper().getQueue()) {
			activity.openVideo(new VideoResult(CAT, null));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A down event at (10, 10) on the overlay that covers the screen while the links are
			// made.
			activity.overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		}
		// Checked without waiting: the toast must already be up when the tap returns.
		assertTrue(toastIs(R.string.cncld).call());
		// With the lock released, the real sleep and one simulated second let the cancelled work
		// post anything it still had, so the assertNull shows that no page opened afterwards.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(activity.detailDialog);

		// An id the server has no streams for ends in the invalid-link toast.
		activity.openVideo(new VideoResult("NoSuchVideo", null));
		// The server has no streams for this id, so the page never opens and only the
		// R.string.nvyl toast appears.
		await(toastIs(R.string.nvyl));
		assertNull(activity.detailDialog);
	}

	@Test
	public void rotationKeepsTheVideoPageAndTheMessage() throws Exception {
		// Tapping the trailer image raises the QUESTION dialog; the message dialog is then stacked
		// on top before rotating.
		openVideo(CAT).findViewById(R.id.detail_trailer_iv).performClick();
		activity.showMessage("Disk full");
		shadowOf(Looper.getMainLooper()).idle();
		// recreate() runs a full configuration change; the fragment manager restores the dialog
		// fragments into the new activity.
		app.recreate();
		activity = app.get();
		shadowOf(Looper.getMainLooper()).idle();
		// The question's answer cannot come back, so it closes; the page and the message stay.
		assertNull(dialog("QUESTION"));
		assertEquals("Disk full", ((TextView) dialog("MESSAGE").getView().findViewById(R.id.message_message)).getText().toString());
		View detail = dialog("DETAIL_FRAGMENT").getView();
		assertEquals("Funny cat videos", ((TextView) detail.findViewById(R.id.detail_video_name)).getText().toString());
		assertTrue(row(detail, R.id.detail_extended_link_container, "MP4 - 1080P") != null);
		// After rotation a link row still starts a job for the same video id, so the restored page
		// kept its data.
		row(detail, R.id.detail_link_container, "3GP - 144P").performClick();
		assertEquals(CAT, job(nextService()).getVideoId());
	}

	@Test
	public void aVideoWithOneStreamGetsItsLink() {
		// A one-slot array lets the anonymous listener store a result: the format label on
		// success, or the error type on failure, which then shows in the assertEquals message.
		final Object[] got = new Object[1];
		new LinkGenerator(new VideoResult(CAT, null), new DownloadListener() {
			public void onFinished(ArrayList data, DownloadPair[] pairs, YTFileDownloadable video) {
				got[0] = ((YTFileDownloadable) data.get(0)).getFormatLabel();
			}

			public void onError(ErrorInfo e) {
				got[0] = e.getErrorType();
			}
		}, false, false, false, new String[] {"0"}) {
			protected String fetchPage(String url) {
				// A page with one entry in url_encoded_fmt_stream_map and an empty adaptive_fmts,
				// so at most one link can result. The overrides also report internet as present
				// and keep the title unchanged.
				return "<title>One stream</title> \"url_encoded_fmt_stream_map\": \"itag=18\\u0026url=http%3A%2F%2Fwww.youtube.com%2Fvideoplayback"
						+ "\\u0026sig=ab\", \"adaptive_fmts\": \"\"";
			}

			protected boolean hasInternet() {
				return true;
			}

			protected String sanitizeTitle(String title) {
				return title;
			}

			protected void onFinished() {
			}
		}.generateLinks(true);
		assertEquals("MP4 - 270p/360p", got[0]);
	}

	@Test
	public void chooseTheDownloadFolder() throws Exception {
		View detail = openVideo(CAT);
		TextView location = (TextView) detail.findViewById(R.id.detail_download_location);
		// The location label holds the starting folder as a path; a music subfolder is made there
		// so the chooser has something to enter.
		File start = new File(location.getText().toString());
		new File(start, "music").mkdirs();
		location.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View chooser = dialog("DIRECTORY_CHOOSER").getView();
		TextView path = (TextView) chooser.findViewById(R.id.directory_path);
		final ListView list = (ListView) chooser.findViewById(R.id.directory_list);
		assertEquals(start.getAbsolutePath(), path.getText().toString());
		pick(list, "music");
		assertEquals(new File(start, "music").getAbsolutePath(), path.getText().toString());
		// An empty folder lists one placeholder entry, "No subfolders", instead of no entries.
		assertEquals("No subfolders", list.getAdapter().getItem(0));

		chooser.findViewById(R.id.directory_new_folder).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("clips");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(start, "music/clips").isDirectory());
		// The list is refreshed at once: clips replaces the placeholder at index 0.
		assertEquals("clips", list.getAdapter().getItem(0));

		// A folder made by someone else shows up through the observer.
		new File(start, "music/live").mkdir();
		// The folder appears from another thread, so this polls until live follows clips at index
		// 1.
		await(() -> list.getAdapter().getCount() == 2 && "live".equals(list.getAdapter().getItem(1)));

		// Up goes to the parent, so the path is the starting folder again.
		chooser.findViewById(R.id.directory_up).performClick();
		assertEquals(start.getAbsolutePath(), path.getText().toString());
		pick(list, "music");
		// Confirm takes the folder the chooser is in, here music, and writes it into the location
		// label.
		chooser.findViewById(R.id.directory_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String chosen = new File(start, "music").getAbsolutePath();
		assertEquals(chosen, location.getText().toString());

		location.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chooser = dialog("DIRECTORY_CHOOSER").getView();
		// Going up and then cancelling must leave the confirmed folder in the label.
		chooser.findViewById(R.id.directory_up).performClick();
		chooser.findViewById(R.id.directory_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chosen, location.getText().toString());

		row(detail, R.id.detail_link_container, "3GP - 144P").performClick();
		// The job built from the detail page carries the confirmed folder as its directory.
		assertEquals(chosen, job(nextService()).getVideo().getDirectory());
	}

	@Test
	public void downloadOneStream() throws Exception {
		// The Downloads page is shown first so its list exists and gets this download's updates.
		final ListView list = downloads();
		View detail = openVideo(CAT);
		row(detail, R.id.detail_link_container, "MP4 - 720P").performClick();
		Intent start = nextService();
		ProgressUpdate job = job(start);
		File file = new File(job.getVideo().getDirectory(), job.getVideo().getFileName());
		// The file name is the title with spaces as underscores, plus a quality tag and the
		// extension: "Funny cat videos" becomes "Funny_cat_videos_hd720.mp4".
		assertEquals("Funny_cat_videos_hd720.mp4", file.getName());
		// The test creates the service from the recorded Intent and delivers its commands itself.
		YTFDService service = Robolectric.buildService(YTFDService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		// The same job is delivered again with start id 2 while the first is running; it must be
		// refused at once with the R.string.dar toast.
		service.onStartCommand(start, 0, 2);
		assertTrue(toastIs(R.string.dar).call());

		await(toastIs(R.string.dc));
		// The file on disk must equal, byte for byte, what the server sends for the job's URL.
		assertArrayEquals(served(job.getJobDetail().getVideoUrl()), Files.readAllBytes(file.toPath()));
		// One row and status COMPLETE show that the refused second start added no entry.
		await(() -> activity.detailDialog == null && list.getAdapter().getCount() == 1
				&& first(list).getStatus() == ProgressStatus.COMPLETE);
		boolean notified = false;
		// Looks through every posted notification for one titled with the file's base name and
		// reading "Download complete".
		for (Notification n : shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			notified |= "Funny_cat_videos".equals(n.extras.getString(Notification.EXTRA_TITLE))
					&& "Download complete".equals(n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(notified);

		// Full teardown and a new launch; the completed job must still be listed, so it is kept
		// beyond the activity's life.
		app.pause().stop().destroy();
		launch();
		ListView again = downloads();
		assertEquals(1, again.getAdapter().getCount());
		assertEquals(ProgressStatus.COMPLETE, first(again).getStatus());
		// A row view built straight from the adapter; its progress text must start with
		// "Complete".
		TextView state = (TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.item_download_progress_text);
		assertTrue(state.getText().toString().startsWith("Complete"));
	}

	@Test
	public void rowActionsOnADownload() throws Exception {
		final ListView list = downloads();
		View detail = openVideo(CAT);
		row(detail, R.id.detail_link_container, "MP4 - 720P").performClick();
		Intent start = nextService();
		ProgressUpdate job = job(start);
		final File file = new File(job.getVideo().getDirectory(), job.getVideo().getFileName());
		byte[] stream = served(job.getJobDetail().getVideoUrl());
		// Half the file is there from an earlier try.
		file.getParentFile().mkdirs();
		// Writes the first half of the stream, so a later try finds a partial file; a 1000-byte
		// stream would leave 500 bytes.
		Files.write(file.toPath(), Arrays.copyOf(stream, stream.length / 2));

		// Holding the main queue keeps the download thread at its first post, before it reads on.
		synchronized (Looper.getMainLooper().getQueue()) {
			Robolectric.buildService(YTFDService.class, start).create().startCommand(0, 1);
			act(list, "Pause");
			// The R.string.stpn toast must be up before the lock is released, that is, before the
			// download thread can go on.
			assertTrue(toastIs(R.string.stpn).call());
		}
		await(toastIs(R.string.stped));
		await(() -> list.getAdapter().getCount() == 1 && first(list).getStatus() == ProgressStatus.INTERRUPTED);
		// The pause landed before any read, so the file still holds only the half written above.
		assertEquals(stream.length / 2, file.length());

		// Resume makes the links again and the download goes on from where it stopped.
		act(list, "Resume download");
		// peekNextStartedService waits without consuming; nextService then takes the resume's
		// Intent to build the service.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Robolectric.buildService(YTFDService.class, nextService()).create().startCommand(0, 1);
		await(toastIs(R.string.dc));
		// A resume that appended the rest gives exactly the stream; starting over at zero after
		// the half, or duplicating data, would make the arrays differ.
		assertArrayEquals(stream, Files.readAllBytes(file.toPath()));
		await(() -> first(list).getStatus() == ProgressStatus.COMPLETE);

		act(list, "Details");
		assertTrue(((TextView) dialog("MESSAGE").getView().findViewById(R.id.message_message)).getText().toString()
				.startsWith(file.getPath()));
		act(list, "Open");
		Intent open = shadowOf(activity).getNextStartedActivity();
		// Open fires ACTION_VIEW with a file Uri pointing at the download.
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(android.net.Uri.fromFile(file), open.getData());
		act(list, "Restart download");
		// Restart opens the detail page again instead of starting the service directly.
		await(() -> activity.detailDialog != null);

		act(list, "Delete file");
		// Delete asks a question first; only after yes does the row go and the file vanish.
		answerYes();
		await(() -> list.getAdapter().getCount() == 0);
		assertTrue(!file.exists());
	}

	@Test
	public void downloadFromAServerThatIgnoresTheRangeOrSendsNoLength() throws Exception {
		View detail = openVideo(CAT);
		row(detail, R.id.detail_link_container, "MP4 - 720P").performClick();
		Intent start = nextService();
		ProgressUpdate job = job(start);
		File file = new File(job.getVideo().getDirectory(), job.getVideo().getFileName());
		final byte[] stream = served(job.getJobDetail().getVideoUrl());
		// A one-slot array lets the handler lambda read the current setting; it is switched to
		// false for the second run.
		final boolean[] length = { true };
		HttpServer plain = wholeStreamServer(stream, length);
		try {
			// The job is pointed at the plain server and put back into the Intent, so the service
			// built from start reads the new link.
			job.getJobDetail().setVideoLink("http://localhost:" + plain.getAddress().getPort() + "/video");
			start.putExtra("videoder.ytds.extrajob", job);
			file.getParentFile().mkdirs();
			// Half a file is present, but this server answers 200 with the whole body; the result
			// must be the exact stream, not the half followed by the whole.
			Files.write(file.toPath(), Arrays.copyOf(stream, stream.length / 2));
			Robolectric.buildService(YTFDService.class, start).create().startCommand(0, 1);
			await(toastIs(R.string.dc));
			assertArrayEquals(stream, Files.readAllBytes(file.toPath()));

			// Without a Content-Length the download ends with the stream.
			length[0] = false;
			file.delete();
			// Clearing the toasts makes the await below wait for a new R.string.dc toast rather
			// than the one from the first run.
			ShadowToast.reset();
			Robolectric.buildService(YTFDService.class, start).create().startCommand(0, 1);
			await(toastIs(R.string.dc));
			assertArrayEquals(stream, Files.readAllBytes(file.toPath()));
		} finally {
			plain.stop(0);
		}
	}

	/** A server on a free loopback port whose every answer is the whole stream, whatever the Range asks for; it sends no Content-Length while length[0] is false. */
	public static HttpServer wholeStreamServer(final byte[] stream, final boolean[] length) throws IOException {
		// Port 0 picks a free loopback port, which callers read from getAddress(); backlog 0 takes
		// the system default.
		HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		plain.createContext("/", ex -> {
			boolean head = ex.getRequestMethod().equals("HEAD");
			if (length[0])
				ex.getResponseHeaders().set("Content-Length", "" + stream.length);
			// In HttpServer a length of -1 means no body (HEAD), 0 means chunked with unknown
			// length, and any other value is a fixed length. With length[0] false, a GET is sent
			// chunked.
			ex.sendResponseHeaders(200, head ? -1 : length[0] ? stream.length : 0);
			if (!head)
				ex.getResponseBody().write(stream);
			// Closing the exchange ends the body, which is how a chunked answer finishes.
			ex.close();
		});
		plain.start();
		return plain;
	}

	@Test
	public void previewAStream() throws Exception {
		View detail = openVideo(CAT);
		detail.findViewById(R.id.detail_trailer_iv).performClick();
		// Answering yes to the trailer question starts the preview activity with the stream URL in
		// an extra.
		answerYes();
		Intent play = shadowOf(activity).getNextStartedActivity();
		String url = play.getStringExtra("com.alvebex.qwdfgtyy.edlllds");
		assertTrue(url.contains("itag=36"));

		// The preview is built from that same Intent; its VideoView must be given the URL and be
		// started.
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) preview.findViewById(R.id.surface_view));
		assertEquals(url, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		MediaPlayer player = new MediaPlayer();
		// Prepared and info callbacks must not finish the activity; only completion does.
		video.getOnPreparedListener().onPrepared(player);
		shadowOf(player).invokeInfoListener(701, 0);
		shadowOf(player).invokeInfoListener(702, 0);
		assertTrue(!preview.isFinishing());
		video.getOnCompletionListener().onCompletion(player);
		assertTrue(preview.isFinishing());

		PreviewActivity failing = Robolectric.buildActivity(PreviewActivity.class, play).setup().get();
		// An error callback shows the R.string.er toast, and the activity finishes only after the
		// looper has advanced another three seconds.
		shadowOf((VideoView) failing.findViewById(R.id.surface_view)).getOnErrorListener().onError(player, 1, 0);
		await(toastIs(R.string.er));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(failing.isFinishing());
	}

	@Test
	public void harmlessMistakes() throws Exception {
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// No active network: opening a video shows the R.string.nn toast and no page. The old
		// network info is restored so the rest of the test can load.
		shadowOf(network).setActiveNetworkInfo(null);
		activity.openVideo(new VideoResult(CAT, null));
		await(toastIs(R.string.nn));
		assertNull(activity.detailDialog);
		shadowOf(network).setActiveNetworkInfo(online);

		// /proc takes no new folder and has no free space.
		View detail = openVideo(CAT);
		TextView location = (TextView) detail.findViewById(R.id.detail_download_location);
		location.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View chooser = dialog("DIRECTORY_CHOOSER").getView();
		TextView path = (TextView) chooser.findViewById(R.id.directory_path);
		// Climbs until the chooser shows the root "/".
		while (!path.getText().toString().equals("/"))
			chooser.findViewById(R.id.directory_up).performClick();
		pick((ListView) chooser.findViewById(R.id.directory_list), "proc");
		chooser.findViewById(R.id.directory_new_folder).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("clips");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Folder creation fails with the directory_not_created toast, but the chooser stays in
		// /proc and confirm still takes it.
		assertTrue(toastIs(R.string.directory_not_created).call());
		chooser.findViewById(R.id.directory_confirm).performClick();
		assertEquals("/proc", location.getText().toString());

		row(detail, R.id.detail_link_container, "MP4 - 720P").performClick();
		Robolectric.buildService(YTFDService.class, nextService()).create().startCommand(0, 1);
		await(() -> dialog("MESSAGE") != null);
		String message = ((TextView) dialog("MESSAGE").getView().findViewById(R.id.message_message)).getText().toString();
		// The download into /proc ends in a MESSAGE dialog that reports the available space as
		// "n.a." followed by the required size.
		assertTrue(message, message.startsWith("Not enough free space\nAvailable : n.a.\nRequired : "));
	}
}
