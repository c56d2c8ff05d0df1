package com.evrolix.youtube.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import android.net.Uri;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches one results page and hands its HTML to parseHtml. offset is the start offset of the
 * results.
 */
final class ScrapeThread extends Thread {
	final GoogleScraper scraper;
	private final int offset;

	 ScrapeThread(GoogleScraper googlescraper, int offset) {
		super();
		scraper = googlescraper;
		this.offset = offset;
	}

	@Override
	public final void run() {

		try {
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter("http.useragent",
							"Opera/9.80 (Android; Opera Mini/7.5.32193/28.3782; U; en) Presto/2.8.119 Version/11.10");


			// The query is percent-encoded, so "cat & dog" becomes q=cat%20%26%20dog.
			String url = "http://www.google.com/search?q=" + Uri.encode(scraper.query)
					+ "+site:%22www.youtube.com%22&start=" + offset;
			InputStream inputstream = httpclient.execute(new HttpGet(url)).getEntity().getContent();
			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
			StringBuilder stringbuilder = new StringBuilder();
			// The stream is closed however reading ends.
			try {
				do {
					String s = bufferedreader.readLine();
					if (s == null)
						break;
					// A scrape cancelled while reading returns without calling the listener.
					if (scraper.cancelled)
						return;

					// Lines are joined without breaks, so the script sees a single line.
					stringbuilder.append(s);
				} while (true);
			} finally {
				inputstream.close();
			}
			String s1 = stringbuilder.toString();
			boolean success = scraper.parseHtml(s1);
			// A failed parse is reported as RhinoError unless the scrape was cancelled in the
			// meantime.
			if(scraper.cancelled || success)
				return;

			scraper.listener.onError(new SearchError(SearchErrorType.RhinoError, "Got a Rhino Error!!"));

		} catch (Exception exception) {
			exception.printStackTrace();
			// On any exception, isNetworkAvailable() decides whether NoInternet or UnknownError is reported.
			if (!scraper.isNetworkAvailable())
				scraper.listener.onError(new SearchError(SearchErrorType.NoInternet,"The Internet Connection got lost in between the search process. It was available iniitially"));
			else
				scraper.listener.onError(new SearchError(SearchErrorType.UnknownError,"Got an unknown error while searching. Exception message :: " + exception.toString()));
		}
	}
}
