/*
 * Runs a keyword search against a JSON video feed through a Volley request queue and turns the
 * reply into listener callbacks. search() builds the feed URL, cancels any earlier request and
 * queues a SearchRequest whose SearchResponseListener and SearchErrorListener call back into
 * parseResponse or the report methods. parseResponse passes spelling suggestions, a results list
 * or an error to the listener, and on unreadable replies restartPortalCheck starts a
 * CaptivePortalChecker with the stored context and portalListener. cancel() stops both the pending
 * request and the running portal check.
 */
package com.evrolix.youtube.core.search;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.alvebex.qwdfgtyy.config.CaptivePortalChecker;
import com.alvebex.qwdfgtyy.config.PortalListener;
import com.evrolix.network.VolleyHolder;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.core.SearchBase;
import com.evrolix.youtube.core.SearchError;
import com.evrolix.youtube.core.SearchErrorType;
import com.evrolix.youtube.core.SearchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractSearch extends SearchBase 
{
	/**
	 * Passed to every CaptivePortalChecker that restartPortalCheck starts.
	 */
	public Context context;
	private PortalListener portalListener;
	/**
	 * The latest portal check, or null until restartPortalCheck first runs; cancel() and the next
	 * restart stop it.
	 */
	private CaptivePortalChecker portalChecker;
	/**
	 * The request most recently queued by search(), or null before the first call; the next
	 * search() or cancel() cancels it.
	 */
	private SearchRequest searchRequest;
	private String apiKey;
	
	/**
	 * apiKey is stored only when non-null. While it is null the URL is built without a key
	 * parameter.
	 */
	public AbstractSearch(String query, SearchListener listener, PortalListener portalListener, String apiKey, Context context) 
	{
		super(query, listener);
		if (apiKey!=null)
			this.apiKey = apiKey;
		this.portalListener= portalListener;
		this.context = context;
	}
	/**
	 * Called by parseResponse when the feed has no entry array, or when no entry yields a video
	 * id.
	 */
	private void reportNoResults()
	{
		SearchError error  =  new SearchError(SearchErrorType.NoResults, "Sorry !! no results for your keyword");
		this.listener.onError(error);
	}
	/**
	 * Package-private so SearchErrorListener can call it; also used when the reply carries an
	 * "errors" key.
	 */
	final void reportMethodFailure()
	{
		SearchError error  =  new SearchError(SearchErrorType.SearchMethodFailiure, "straight method failiure due to youtube error");
		this.listener.onError(error);
	}
	
	
 /**
  * The query field changes only when a request is actually sent, so with no network the previous
  * query stays.
  */
 public final void search(String keyword, final int start) 
 {
	 
	// When isNetworkAvailable() returns false, no request is sent and NoInternet is reported.
	if (!isNetworkAvailable()) 
	{
		this.reportNoInternet();
	}
	else 
	{
		this.query = keyword;
		
		// The earlier request, if any, gets cancel() called before the field is replaced.
		if (this.searchRequest != null)
		{
			// Under Volley's cancel contract the earlier request then delivers no callback, so a
			// late reply for the old keyword cannot reach the listener.
			this.searchRequest.cancel();
		}
		
		// The keyword is percent-encoded. For example, keyword "cats & dogs" with start 26 gives
		// "...q=cats%20%26%20dogs&start-index=26&v=2".
		String url = new StringBuilder()
        .append("http://gdata.youtube.com/feeds/api/videos?alt=json&max-results=25&q=")
        .append(Uri.encode(query))
        .append("&start-index=")
        .append(start)
        .append("&v=2")
        .append(((this.apiKey == null) ? "" : ("&key=" + this.apiKey))).toString();
		
		Response.ErrorListener errorListener = new SearchErrorListener(this);
		
        // Both listeners hold this search, so the request's outcome returns through parseResponse
        // or the report methods.
        Response.Listener responseListener = new SearchResponseListener(this);
        
        this.searchRequest = new SearchRequest(url, "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", errorListener, responseListener);
		this.searchRequest.setPriority(Priority.NORMAL);
		
		// search() returns right after queueing; results and errors arrive later through the two
		// listeners.
		VolleyHolder.getRequestQueue().add(this.searchRequest);
	}
}
 
	/**
	 * Reports an UnknownError to the listener.
	 */
	protected final void reportUnknownError() 
	{
		SearchError error = new SearchError(SearchErrorType.UnknownError, "unknown error");
		this.listener.onError(error);
	}
	/*
	 * Restarts the captive portal check unless the search has been cancelled.
	 */
	protected final void restartPortalCheck() 
	 {
		// cancelled is inherited from SearchBase.
		if (!this.cancelled)
		{	
			// The running check is cancelled before a new one starts, so this.portalChecker holds at
			// most one.
			if (this.portalChecker != null)
			{
				portalChecker.cancel();
			}
			this.portalChecker = new CaptivePortalChecker();
			this.portalChecker.check(this.context, this.portalListener);
		}
	}
	
	/**
	 * Used by SearchErrorListener for TimeoutError, and for NoConnectionError while the network is
	 * reported available.
	 */
	protected final void reportTimeout() 
	{
		SearchError error = new SearchError(SearchErrorType.Connection_timed_out, "connection timed out");
		this.listener.onError(error);
	}
	
	protected final void reportNoInternet() 
	{
		SearchError error = new SearchError(SearchErrorType.NoInternet, "The Internet Connection got lost in between the search process. It was available iniitially");
		this.listener.onError(error);
	}
	
	/*
	 * Parses the JSON search feed: reports "errors" as a method failure, passes every
	 * spell correction link title to the listener, and collects the title and video id
	 * of each "entry". Returns true only when results were delivered to the listener.
	 */
	final protected boolean parseResponse(String response) 
	{
		boolean delivered  = false;
		
		try 
		{
			JSONObject main = new JSONObject(response);
			// "errors" is checked before "feed", so a reply with both is reported as a method
			// failure and nothing in it is parsed.
			if (main.has("errors")) 
			{
				this.reportMethodFailure();
			}
			else 
			{
				if (main.has("feed")) 
				{
					// This lookup sits outside the inner try, so a "feed" value that is not an
					// object falls through to the outer catch.
					JSONObject mainFeed = main.getJSONObject("feed");
					// A JSONException in the link or entry arrays lands in the inner catch;
					// spelling suggestions already sent before it stay sent.
					try 
					{
						if (mainFeed.has("link")) 
						{
							String spellTitle;
							JSONArray linkArray = mainFeed.getJSONArray("link");
							JSONObject currObject;
							
							for (int linkIndex = 0; linkIndex < linkArray.length(); ++linkIndex) 
							{
								currObject = linkArray.getJSONObject(linkIndex);
								// A link passes only with a rel that contains "spellcorrection" in
								// any case and a title; for example rel "...#SpellCorrection"
								// passes after toLowerCase().
								if (!currObject.has("rel") ||
									!currObject.getString("rel").toLowerCase().contains("spellcorrection") ||
									!currObject.has("title"))
								{
									continue;
								}
								else
								{
									spellTitle = currObject.getString("title");
									this.listener.onSpellingSuggestion(spellTitle);
							}
						}
					}
						JSONArray entry;
						if (mainFeed.has("entry")) 
						{
							entry = mainFeed.getJSONArray("entry");
							// Results are cleared only when an entry array exists; without one,
							// the old list is left untouched and reportNoResults is called.
							this.results.clear();
							JSONObject entryObject;
							
							for (int entryIndex = 0; entryIndex < entry.length(); ++entryIndex) 
							{
								entryObject = entry.getJSONObject(entryIndex);
								// Any exception in one entry, such as a missing title or id, is
								// printed and that entry skipped; later entries still parse.
								try 
								{
									JSONObject titleNode = entryObject.getJSONObject("title");
									String title = titleNode.getString("$t");
									JSONObject idNode = entryObject.getJSONObject("id");
									String videoId = idNode.getString("$t");
									// Id "feeds/videos/abc123" gives "abc123" after the last '/'.
									// Id "tag:x,2008:video:abc123" has no '/', so the text from
									// "video:" has that prefix removed, giving "abc123". An id
									// with neither is skipped.
									int startIndex = videoId.lastIndexOf('/');
									if (startIndex == -1) 
									{
										startIndex = videoId.lastIndexOf("video:");
										if (startIndex == -1)
										{
											continue;
										}
										else
										{
											videoId = videoId.substring(startIndex).replace("video:", "");
										}
									}
									else 
									{
										++startIndex;
										videoId = videoId.substring(startIndex);
									}
									VideoResult r = new VideoResult(videoId, title);
									this.results.add(r);
								}
								catch(Exception e){e.printStackTrace();
								}
							}
							
							if (this.results.size() > 0) 
							{
								delivered = true;
								this.listener.onResults(this.results);
							}
							else
							{
								this.reportNoResults();
							}
						}
						else
						{	
							this.reportNoResults();
						}
					}
					catch(JSONException e) 
					{
						this.restartPortalCheck();
						SearchError error = new SearchError(SearchErrorType.SearchMethodFailiure, "method failiure due to parse error , feed tag was found");
						this.listener.onError(error);
					}
				}
				else 
				{
					// Unlike the parse-error paths, this branch does not restart the portal check.
					SearchError error = new SearchError(SearchErrorType.SearchMethodFailiure, "no feed tag was found in response, there was a json response but no feed tag");
					this.listener.onError(error);
				}
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
			this.restartPortalCheck();
			SearchError error = new SearchError(SearchErrorType.SearchMethodFailiure, "there was not a json response but instead some other response altogether");
			this.listener.onError(error);
		}
		return delivered;
	}
	/*
	 * Cancels the pending request and any running captive portal check.
	 */
	 @Override
		public final void cancel() 
		{
			super.cancel();
			if (this.searchRequest != null) 
			{
				this.searchRequest.cancel();
			}
			if (this.portalChecker != null) 
			{	
				this.portalChecker.cancel();
			}
		}
}
