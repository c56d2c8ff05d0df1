/*
 * Runs the app's ffmpeg features end to end: installing the binary, converting audio to mp3,
 * muxing video with audio, and stopping and rerunning encodes from the Downloads list, using the
 * host's /usr/bin/ffmpeg and ffprobe. Robolectric only records service starts, so step plays the
 * system's part. It keeps one ServiceController per service class, delivers each pending start,
 * advances the main looper, and destroys services that had stopped themselves. runUntil repeats
 * step until a condition holds or 60 s pass. held lets a test keep starts queued while it changes
 * files. A new StandInServer and activity are made before each test, and every controller still in
 * the map is destroyed after it.
 */
package com.evrolix.ffmpeg;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.app.main.VideoDownloadJobsTest;
import com.app.main.downloader.YTFDService;
import com.evrolix.popup.PopupMenuItem;
import com.evrolix.youtube.VideoResult;
import com.media.download.model.Mp3Update;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.time.Duration;


import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ffmpeg jobs from the running app: install, mp3, mux, encodes from the Downloads list, with real ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class FfmpegJobsTest {
	/**
	 * ID opens the video; TITLE is passed along in the VideoResult.
	 */
	private static final String ID = "Qw5Pt1GhLs7", TITLE = "Cooking pasta at home";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Keyed by service class, so a second start of a running class goes to the same controller, as
	 * on a device; insertion order is kept.
	 */
	private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private StandInServer server;
	/** A service the system has not started yet: its start waits. */
	private Class<?> held;
	private MainDeskActivity activity;
	/**
	 * The app's external Downloads folder; clickDetailRow writes it into the page's location so
	 * every download lands there.
	 */
	private File folder;

	@Before
	public void start() throws Exception {
		// A server per test, because some tests stop it or take its place.
		server = StandInServer.start();
		// Robolectric leaves it empty; a device names the app's native library folder here.
		app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
		activity = Robolectric.buildActivity(MainDeskActivity.class).setup().get();
		folder = app.getExternalFilesDir("Downloads");
	}

	@After
	public void stop() {
		// Destroys every service still alive, so no service carries over into the next test.
		for (ServiceController<? extends Service> c : services.values())
			c.destroy();
		server.stop();
	}

	@Test
	public void installFfmpeg() throws Exception {
		activity.promptFfmpegInstall();
		answerYes();
		// Done when the strip reads R.string.ffmpegic and every service has ended.
		runUntil(() -> stripText().equals(app.getString(R.string.ffmpegic)) && services.isEmpty());
		// The installed binary must equal the host's ffmpeg byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("/usr/bin/ffmpeg").toPath()), Files.readAllBytes(binary().toPath()));
		// The download file under the external files folder, where the resume test leaves a
		// partial copy, must be gone once the install is done.
		assertFalse(new File(app.getExternalFilesDir(null), "ffmpeg").exists());
		assertEquals(app.getString(R.string.ffmpegic), shadowOf(notification(112122)).getContentTitle());
	}

	@Test
	public void cancelInstall() throws Exception {
		activity.promptFfmpegInstall();
		answerYes();
		// The download thread waits at its first post to the main thread, before its read loop, until the cancel is in.
		synchronized (Looper.getMainLooper().getQueue()) {
			// The first step starts the install service, whose thread is then blocked at its first
			// post while the strip shows R.string.proc.
			step();
			assertEquals(app.getString(R.string.proc), stripText());
			activity.findViewById(R.id.main_ffmpeg_cancel).performClick();
			// The second step delivers any start the cancel caused while the download thread is
			// still waiting.
			step();
		}
		runUntil(() -> services.isEmpty());
		assertTrue(toasts().contains(app.getString(R.string.stped)));
		assertFalse(FfmpegSupport.isInstalled(app));
		assertNotEquals(app.getString(R.string.ffmpegic), stripText());
		// A cancelled install leaves no notification under the id that installFfmpeg checks.
		assertNull(notification(112122));
	}

	@Test
	public void installErrorShowsItsMessage() throws Exception {
		// With the server down the download fails: R.string.ude toast, R.string.ffmpegif on the
		// strip, nothing installed.
		server.stop();
		activity.promptFfmpegInstall();
		answerYes();
		runUntil(() -> toasts().contains(app.getString(R.string.ude)) && services.isEmpty());
		assertFalse(FfmpegSupport.isInstalled(app));
		assertEquals(app.getString(R.string.ffmpegif), stripText());
		assertNull(notification(112122));
	}

	@Test
	public void installResumesFromServerWithoutRangeOrLength() throws Exception {
		// a server that answers every request with the whole file and no length
		byte[] ffmpeg = Files.readAllBytes(new File("/usr/bin/ffmpeg").toPath());
		server.stop();
		// Binds loopback port 80. Each answer is status 200 with length 0, which HttpServer sends
		// chunked, so the body is the whole binary whatever Range was asked for.
		HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		plain.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(ffmpeg);
			ex.close();
		});
		plain.start();
		try {
			// the part an earlier download left
			Files.write(new File(app.getExternalFilesDir(null), "ffmpeg").toPath(), Arrays.copyOf(ffmpeg, 1000));
			installFfmpeg();
		} finally {
			plain.stop(0);
		}
	}

	@Test
	public void installOnUnsupportedCpuShowsItsMessage() throws Exception {
		// With Build.CPU_ABI set to arm64-v8a by reflection, the install ends with the
		// R.string.ffmpeg_cpu_nt_sprted toast and installs nothing.
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
		activity.promptFfmpegInstall();
		answerYes();
		runUntil(() -> toasts().contains(app.getString(R.string.ffmpeg_cpu_nt_sprted)) && services.isEmpty());
		assertFalse(FfmpegSupport.isInstalled(app));
	}

	@Test
	public void audioAsMp3() throws Exception {
		// Copying the host binary into place counts as installed, so the row leads straight to the
		// job's question instead of the install prompt.
		installFromHost();
		clickDetailRow("MP3 (AUDIO)");
		answerYes();
		ProgressUpdate mp3 = runUntilListed(".mp3");
		assertEquals("mp3", probe(mp3, "codec_name"));
		assertEquals(app.getString(R.string.cmp), rowText(mp3));
		// No .m4a file is left in the folder next to the mp3.
		assertEquals(0, new File(mp3.getVideo().getDirectory()).list((d, name) -> name.endsWith(".m4a")).length);
	}

	@Test
	public void videoAndAudioMuxed() throws Exception {
		installFromHost();
		clickDetailRow("MP4 - 1080P");
		answerYes();
		ProgressUpdate muxed = runUntilListed("_muxed.mp4");
		assertEquals("video\naudio", probe(muxed, "codec_type"));
		// The folder holds exactly one file, the muxed output.
		assertEquals(1, new File(muxed.getVideo().getDirectory()).list().length);
	}

	@Test
	public void muxedVideoResumedFromAServerThatIgnoresTheRange() throws Exception {
		installFromHost();
		// Holding YTFDService keeps the download's start queued while its job is pointed at the
		// plain server.
		held = YTFDService.class;
		clickDetailRow("MP4 - 1080P");
		answerYes();
		// Peeked, not consumed, so the edited Intent is the one step later delivers.
		Intent start = shadowOf(app).peekNextStartedService();
		ProgressUpdate job = start.getParcelableExtra("videoder.ytds.extrajob");
		File file = new File(job.getVideo().getDirectory(), job.getVideo().getFileName());
		final byte[] stream = new URL(job.getJobDetail().getVideoUrl()).openStream().readAllBytes();
		HttpServer plain = VideoDownloadJobsTest.wholeStreamServer(stream, new boolean[] { true });
		try {
			job.getJobDetail().setVideoLink("http://localhost:" + plain.getAddress().getPort() + "/video");
			start.putExtra("videoder.ytds.extrajob", job);
			Files.write(file.toPath(), Arrays.copyOf(stream, stream.length / 2));
			// Switching the hold lets the download run and stops step once the encoding start is
			// queued, so the downloaded file is checked before any mux touches it.
			held = FfmpegEncodingService.class;
			runUntil(() -> shadowOf(app).peekNextStartedService() != null
					&& shadowOf(app).peekNextStartedService().getComponent().getClassName().equals(held.getName()));
			assertArrayEquals(stream, Files.readAllBytes(file.toPath()));
		} finally {
			plain.stop(0);
		}
	}

	@Test
	public void encodeFromDownloadsList() throws Exception {
		// ffmpeg reading its input at play speed: the encodes last long enough for the user to stop them
		Files.write(binary().toPath(), "#!/bin/sh\nexec /usr/bin/ffmpeg -re \"$@\"\n".getBytes());
		clickDetailRow("MP3 (AUDIO)");
		answerYes();
		String m4a = stopEncodeFromItsRow();
		// A stopped mp3 encode leaves its source listed with R.string.encoding_not_done.
		assertEquals(app.getString(R.string.encoding_not_done), rowText(listed(m4a)));
		// Item id 9 on that row runs the encode again, and a complete mp3 results.
		rowAction(m4a, 9);
		assertEquals("mp3", probe(runUntilListed(".mp3"), "codec_name"));

		clickDetailRow("MP4 - 480P");
		answerYes();
		String video = stopEncodeFromItsRow();
		assertEquals(app.getString(R.string.mux_not_done), rowText(listed(video)));
		rowAction(video, 10);
		assertEquals("video\naudio", probe(runUntilListed("_muxed.mp4"), "codec_type"));
		// Neither stop showed R.string.desk_encode_error, so a stopped encode is not reported as a
		// failure.
		assertFalse(toasts().contains(app.getString(R.string.desk_encode_error)));
	}

	@Test
	public void failedEncodeStartsTheNextQueued() throws Exception {
		// an ffmpeg that fails once its file is gone
		Files.write(binary().toPath(), "#!/bin/sh\nwhile [ -e \"$0\" ]; do sleep 0.1; done\nexit 1\n".getBytes());
		clickDetailRow("MP3 (AUDIO)");
		answerYes();
		runUntil(() -> FfmpegEncodingService.currentEncoder != null);
		// The running encoder's job is copied through a Parcel, so each copy is a separate object
		// with its own output name.
		ProgressUpdate job = FfmpegEncodingService.currentEncoder.currentUpdate;
		// two more encodes of the same audio wait behind it
		for (String name : new String[] {"b.mp3", "c.mp3"}) {
			Parcel parcel = Parcel.obtain();
			job.writeToParcel(parcel, 0);
			// Rewinds the parcel so the constructor reads from the first written byte.
			parcel.setDataPosition(0);
			ProgressUpdate other = new ProgressUpdate(parcel);
			other.getMp3Update().setOutputFileName(name);
			app.startService(new Intent(app, FfmpegEncodingService.class).putExtra("videoder.fes.extraupdate", other));
		}
		// Delivers both queued starts to the already running encoding service.
		step();
		// with ffmpeg gone the running encode and each queued one fail in turn, and the service ends after the last
		assertTrue(binary().delete());
		runUntil(() -> services.isEmpty());
	}

	/** Stops the running encode from its Downloads row; returns its file name. */
	private String stopEncodeFromItsRow() throws Exception {
		// Waits until an encoder is running, taps row item 1 on its row, then waits until every
		// service has ended.
		runUntil(() -> FfmpegEncodingService.currentEncoder != null);
		String name = FfmpegEncodingService.currentEncoder.currentUpdate.getVideo().getFileName();
		rowAction(name, 1);
		runUntil(() -> services.isEmpty());
		return name;
	}

	@Test
	public void missingFfmpegAsksToInstall() throws Exception {
		clickDetailRow("MP3 (AUDIO)");
		assertEquals(app.getString(R.string.desk_ffmpeg_q), question());
		clickDetailRow("MP4 - 1080P");
		assertEquals(app.getString(R.string.desk_ffmpeg_q), question());
		// Without ffmpeg, neither row starts any service; each only asks the
		// R.string.desk_ffmpeg_q question.
		assertNull(shadowOf(app).peekNextStartedService());
	}

	@Test
	public void encodeOfGoneFileShowsError() throws Exception {
		installFromHost();
		clickDetailRow("MP3 (AUDIO)");
		answerYes();
		// The download runs, but the encode's start stays queued, so its source can be removed
		// first.
		held = FfmpegEncodingService.class;
		runUntil(() -> shadowOf(app).peekNextStartedService() != null
				&& shadowOf(app).peekNextStartedService().getComponent().getClassName().equals(held.getName()));
		Mp3Update job = ((ProgressUpdate) shadowOf(app).peekNextStartedService().getParcelableExtra("videoder.fes.extraupdate")).getMp3Update();
		assertTrue(new File(job.getSourceDirectory(), job.getSourceFileName()).delete());
		// Releasing the hold lets the encode start on a missing file, which must end in
		// R.string.desk_encode_error with no output file.
		held = null;
		runUntil(() -> toasts().contains(app.getString(R.string.desk_encode_error)) && services.isEmpty());
		assertFalse(new File(job.getOutputDirectory(), job.getOutputFileName()).exists());
	}

	private void installFromHost() throws Exception {
		// Copies the host's ffmpeg to the path binary() names, which the app treats as installed.
		Files.copy(new File("/usr/bin/ffmpeg").toPath(), binary().toPath());
	}

	private File binary() {
		// getDir creates the bin folder when it is missing.
		return new File(app.getDir("bin", 0), "ffmpeg");
	}

	/** What ffprobe reads of the job's file: one line per stream. */
	private static String probe(ProgressUpdate job, String entry) throws Exception {
		// csv=p=0 prints only the values, one stream per line; a video stream then an audio stream
		// gives "video\naudio".
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=" + entry, "-of", "csv=p=0",
				new File(job.getVideo().getDirectory(), job.getVideo().getFileName()).getPath()).start();
		String out = new String(p.getInputStream().readAllBytes()).trim();
		// A nonzero ffprobe exit fails the test, so an unreadable file never passes as empty
		// output.
		assertEquals(0, p.waitFor());
		return out;
	}

	/** Waits for the job whose file ends so to be saved complete, and finds it so in the Downloads list. */
	private ProgressUpdate runUntilListed(String end) throws Exception {
		// Also requires every service to have ended, so the file is final when it is checked.
		runUntil(() -> services.isEmpty() && listed(end) != null && listed(end).getStatus() == ProgressStatus.COMPLETE);
		ProgressUpdate job = listed(end);
		assertTrue(new File(job.getVideo().getDirectory(), job.getVideo().getFileName()).isFile());
		return job;
	}

	/** The Downloads page, shown and reloaded: the job whose file ends so. */
	private ProgressUpdate listed(String end) {
		((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
		// Shows page 1 and reloads the list; returns the first job whose file name ends with end,
		// or null.
		idle();
		activity.refresh();
		ListView list = list();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((ProgressUpdate) list.getAdapter().getItem(i)).getVideo().getFileName().endsWith(end))
				return (ProgressUpdate) list.getAdapter().getItem(i);
		return null;
	}

	/** Taps the Downloads row whose file ends so, then the popup item with the id. */
	private void rowAction(String end, int itemId) {
		// getView builds a fresh row for the position, so the click works even for a row not laid
		// out.
		int row = row(listed(end));
		list().performItemClick(list().getAdapter().getView(row, null, list()), row, row);
		ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.items);
		int item = -1;
		while (((PopupMenuItem) items.getAdapter().getItem(++item)).getItemId() != itemId) ;
		items.performItemClick(null, item, item);
		idle();
	}

	/** The status line of the job's Downloads row, without the size. */
	private String rowText(ProgressUpdate job) {
		View view = list().getAdapter().getView(row(job), null, list());
		String text = ((TextView) view.findViewById(R.id.item_download_progress_text)).getText().toString();
		// Cuts at the first double space; "Complete  1.2 MB" gives "Complete".
		return text.substring(0, text.indexOf("  "));
	}

	private int row(ProgressUpdate job) {
		int row = -1;
		while (list().getAdapter().getItem(++row) != job) ;
		return row;
	}

	private ListView list() {
		return (ListView) activity.getFragment(1).getView().findViewById(R.id.d_list);
	}

	private String question() {
		idle();
		return ((TextView) activity.getSupportFragmentManager().findFragmentByTag("QUESTION").getView().findViewById(R.id.ques_ques)).getText().toString();
	}

	private Fragment detail() {
		return activity.getSupportFragmentManager().findFragmentByTag("DETAIL_FRAGMENT");
	}

	/** Opens the video and taps the row of the detail dialog with the label. */
	private void clickDetailRow(String label) throws Exception {
		// Opens the video only when no detail page is up, so a second row reuses the open page.
		if (detail() == null)
			activity.openVideo(new VideoResult(ID, TITLE));
		runUntil(() -> detail() != null && detail().getView() != null && find(detail().getView(), label) != null);
		// the folder chosen for this test's downloads
		((TextView) detail().getView().findViewById(R.id.detail_download_location)).setText(folder.getPath());
		View row = find(detail().getView(), label);
		// The label itself has no click listener; the nearest ancestor with one is the row.
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		idle();
	}

	private static View find(View view, String text) {
		// Depth-first in child order; returns the first TextView whose text equals text.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private void answerYes() {
		idle();
		DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QUESTION");
		question.getView().findViewById(R.id.ques_left).performClick();
		idle();
	}

	private String stripText() {
		return ((TextView) activity.findViewById(R.id.main_ffmpeg_text)).getText().toString();
	}

	private android.app.Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private List<String> toasts() {
		List<String> texts = new ArrayList<>();
		for (Toast toast : shadowOf(app).getShownToasts())
			texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
		return texts;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void runUntil(Callable<Boolean> done) throws Exception {
		// A real-time deadline of 60 s; the failure message lists the toasts shown and the service
		// classes still alive.
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			assertTrue("timed out " + toasts() + services.keySet(), System.currentTimeMillis() < end);
			step();
			Thread.sleep(20);
		}
	}

	/**
	 * Plays the system's part for a moment: runs each service the app started, lets the main looper's time
	 * pass, and then destroys each service that had stopped itself before.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void step() throws Exception {
		// Services found stopped by themselves before this round's starts are destroyed after the
		// looper advances, so what they posted before stopping still runs with them alive.
		List<ServiceController<? extends Service>> stopped = new ArrayList<>();
		for (ServiceController<? extends Service> c : services.values())
			if (shadowOf(c.get()).isStoppedBySelf())
				stopped.add(c);
		Intent intent;
		while ((intent = shadowOf(app).peekNextStartedService()) != null) {
			Class cls = Class.forName(intent.getComponent().getClassName());
			// Stopping here keeps the held Intent and every later one queued.
			if (cls == held)
				break;
			shadowOf(app).getNextStartedService();
			ServiceController c = services.get(cls);
			// The first start of a class creates the service; later starts reuse it with the new
			// Intent, as a running service receives onStartCommand again.
			if (c == null)
				services.put(cls, c = Robolectric.buildService(cls, intent).create());
			else
				c.withIntent(intent);
			c.startCommand(0, 1);
		}
		// 100 ms of simulated time per step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Removed from the map so services.isEmpty() in runUntil reports them ended.
		services.values().removeAll(stopped);
		for (ServiceController<? extends Service> c : stopped)
			c.destroy();
	}
}
