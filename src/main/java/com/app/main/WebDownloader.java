/*
 * Supplies the network pieces a LinkGenerator needs: HTTP page fetching, a connectivity test, and
 * conversion of HTML titles to text. When generation finishes without cancellation, it starts a
 * captive-portal check that reports to the given PortalListener; cancel stops the generator and
 * any running check.
 */
package com.app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.CaptivePortalChecker;
import com.alvebex.qwdfgtyy.config.PortalListener;
import com.evrolix.ffmpeg.CpuArchitecture;
import com.evrolix.ffmpeg.FfmpegSupport;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.download.DownloadListener;
import com.evrolix.youtube.download.LinkGenerator;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class WebDownloader extends LinkGenerator {
	private CaptivePortalChecker portalChecker;

	private Context context;

	private PortalListener portalListener;

	public WebDownloader(VideoResult video, DownloadListener downloadListener, PortalListener portalListener, Context context, boolean noSplit, boolean forceLowQuality, boolean neverRhino) {
		// On an unsupported CPU architecture, both the forceLowQuality and neverRhino values
		// passed up are true whatever the arguments say. The key sequence preference is split on
		// commas, so "a,b" gives two keys.
		super(video, downloadListener, noSplit, FfmpegSupport.getArchitecture().equals(CpuArchitecture.unsupported) || forceLowQuality, FfmpegSupport.getArchitecture().equals(CpuArchitecture.unsupported) || neverRhino, AppPrefs.getKeySequence(context.getApplicationContext()).split(","));
		this.context = context;
		this.portalListener = portalListener;
	}

	@Override
	protected final String fetchPage(String url) {
		// Uses a new client for each call. BasicResponseHandler throws for any status of 300 or
		// more, so only 2xx bodies are returned; a failed fetch gives "e". The client is shut down
		// either way.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String result = httpClient.execute(new HttpGet(url), new BasicResponseHandler());
			return result;
		} catch (IOException e) {
			return "e";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final boolean hasInternet() {
		// Needs an active network that reports both connected and available, the same test
		// NetworkAwareSearch uses.
		NetworkInfo active = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
		return active != null && active.isConnected() && active.isAvailable();
	}

	@Override
	protected final String sanitizeTitle(String html) {
		// Turns markup and entities into plain text, so "Tom &amp; Jerry" becomes "Tom & Jerry".
		return Html.fromHtml(html).toString();
	}

	@Override
	protected final void onFinished() {
		// Any earlier checker is cancelled before a new one starts, so only the latest check
		// reports to portalListener.
		if (!this.cancelled) {
			if (this.portalChecker != null) this.portalChecker.cancel();
			this.portalChecker = new CaptivePortalChecker();
			this.portalChecker.check(this.context, this.portalListener);
		}
	}

	@Override
	public final void cancel() {
		// Cancels the generator, then any portal check already started; before the first check
		// starts, only the generator is cancelled.
		super.cancel();
		if (this.portalChecker != null) this.portalChecker.cancel();
	}
}
