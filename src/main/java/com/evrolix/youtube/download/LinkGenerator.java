/*
 * Turns a video's watch page into a list of downloadable stream links and reports them to a
 * DownloadListener. generateLinks either queues a Volley request or, in raw mode, fetches the page
 * synchronously through the subclass's fetchPage. processPage then screens the page source and
 * sets the title, parseStreamMaps collects itags, and parseFormats builds one YTFileDownloadable
 * per stream. Scrambled signatures go through decryptSignature, which turns a decode array into a
 * small script run by ScriptRunner, and the DASH manifest can add audio and streamed entries.
 * Errors go to listener.onError, and a finished parse calls onFinished with the filtered list, the
 * two video/audio pairs and the chosen audio file.
 */
package com.evrolix.youtube.download;

import com.android.volley.Request.Priority;
import com.android.volley.RetryPolicy;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.config.ElapsedTimer;
import com.alvebex.qwdfgtyy.config.ScriptRunner;
import com.evrolix.network.VolleyHolder;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.core.search.SearchRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for generating the downloadlinks for a given video
 * File
 *
 */
public abstract class LinkGenerator {
	/**
	 * Sent as the user agent of the SearchRequest that generateLinks queues for the watch page.
	 */
	protected static final String USER_AGENT = "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0";

	/**
	 * Receives every outcome: onError for each rejected or failed page, and onFinished once
	 * parseFormats has built its lists.
	 */
	private DownloadListener listener;
	private VideoResult ytFile;
	/**
	 * Set during parseFormats to the best M4A audio entry, but only when autoSelect is false; it
	 * stays null when no M4A label is present.
	 */
	public YTFileDownloadable chosenFile;
	private RetryPolicy retryPolicy;
	private String title;
	/**
	 * Raw list of Integer itags, filled from both stream maps by parseStreamMaps and extended by
	 * addDownloadable; parseFormats and parseDashManifest test it with contains to decide which
	 * extra entries to add.
	 */
	private List itags = new ArrayList();
	private SearchRequest request;
	/**
	 * Two pairs that are built lazily: slot 0 holds the 1080p MP4 video with the best audio, and
	 * slot 1 holds the 480p MP4 video with the same audio.
	 */
	private DownloadPair[] slots;
	protected boolean skipAdaptive, autoSelect;
	/**
	 * Accumulates key=value pairs from the DASH manifest path and is then prefixed with the
	 * videoplayback base URL.
	 */
	private String manifestParams = "";
	private String playbackUrl;
	/**
	 * Page text read by processPage and both parsers; it must be assigned before processPage runs,
	 * as the raw path of generateLinks does.
	 */
	String pageSource;
	protected boolean cancelled, fastPath;
	private ArrayList downloadables;
	/**
	 * Cached script built from decodeArray, rebuilt whenever decodeArray is null.
	 */
	private String decryptScript;
	private String[] decodeArray;

	/**
	 * Decode steps given to the constructor; a first entry of "e" makes decryptSignature download
	 * the steps instead.
	 */
	private String[] defaultDecodeArray;
	/**
	 * Started just before the asynchronous page request is added to the queue.
	 */
	ElapsedTimer taskTimer;
	// JavaScript that derives a signature decode array from the player source
	String signatureScript = "function isInteger(n) {"+
			"\treturn (typeof n==='number' && n%1==0);"+
			"}"+
"function findSignatureCode(sourceCode) {"+
"\tvar functionNameMatches=sourceCode.match(/\\.signature\\s*=\\s*(\\w+)\\(\\w+\\)/);"+
"\tvar functionName=(functionNameMatches)?functionNameMatches[1]:null;"+
"\t"+
"\tvar regCode=new RegExp('function '+functionName+"+
"\t\t\t'\\\\s*\\\\(\\\\w+\\\\)\\\\s*{\\\\w+=\\\\w+\\\\.split\\\\(\"\"\\\\);(.+);return \\\\w+\\\\.join');"+
"\tvar functionCodeMatches=sourceCode.match(regCode);"+
"\tvar functionCode=(functionCodeMatches)?functionCodeMatches[1]:null;"+
"\t"+
"\tvar regSlice=new RegExp('slice\\\\s*\\\\(\\\\s*(.+)\\\\s*\\\\)');"+
"\tvar regSwap=new RegExp('\\\\w+\\\\s*\\\\(\\\\s*\\\\w+\\\\s*,\\\\s*([0-9]+)\\\\s*\\\\)');"+
"\tvar regInline=new RegExp('\\\\w+\\\\[0\\\\]\\\\s*=\\\\s*\\\\w+\\\\[([0-9]+)\\\\s*%\\\\s*\\\\w+\\\\.length\\\\]');"+
"\tvar functionCodePieces = functionCode.split(';');"+
"\tvar decodeArray=[], signatureLength=81;"+
"\tfor (var i=0; i<functionCodePieces.length; i++) {"+
"\t\tfunctionCodePieces[i]=functionCodePieces[i].trim();"+
"\t\tif (functionCodePieces[i].length==0) {"+
"\t\t} else if (functionCodePieces[i].indexOf('slice') >= 0) {"+
"\t\t\tvar sliceMatches=functionCodePieces[i].match(regSlice);"+
"\t\t\tvar slice=(sliceMatches)?sliceMatches[1]:null;"+
"\t\t\tslice=parseInt(slice, 10);"+
"\t\t\tif (isInteger(slice)){ "+
"\t\t\t\tdecodeArray.push(-slice);"+
"\t\t\t\tsignatureLength+=slice;"+
"\t\t\t} "+
"\t\t} else if (functionCodePieces[i].indexOf('reverse') >= 0) {"+
"\t\t\tdecodeArray.push(0);"+
"\t\t} else if (functionCodePieces[i].indexOf('[0]') >= 0) {"+
"\t\t\tif (i+2<functionCodePieces.length &&  "+
"\t\t\t\tfunctionCodePieces[i+1].indexOf('.length') >= 0 &&"+
"\t\t\t\tfunctionCodePieces[i+1].indexOf('[0]') >= 0) {"+
"\t\t\t\tvar inlineMatches=functionCodePieces[i+1].match(regInline);"+
"\t\t\t\tvar inline=(inlineMatches)?inlineMatches[1]:null;"+
"\t\t\t\tinline=parseInt(inline, 10);"+
"\t\t\t\tdecodeArray.push(inline);"+
"\t\t\t\ti+=2;"+
"\t\t\t} "+
"\t\t} else if (functionCodePieces[i].indexOf(',') >= 0) {"+
"\t\t\tvar swapMatches=functionCodePieces[i].match(regSwap);"+
"\t\t\tvar swap=(swapMatches)?swapMatches[1]:null;"+
"\t\t\tswap=parseInt(swap, 10);"+
"\t\t\tif (isInteger(swap)){"+
"\t\t\t\tdecodeArray.push(swap);"+
"\t\t\t} "+
"\t\t}"+
"\t}"+
"\treturn decodeArray;"+
"}";
	public LinkGenerator(VideoResult file, DownloadListener listener, boolean fastPath,
			boolean skipAdaptive, boolean autoSelect, String[] decodeArray) {
		// Only stores the settings and allocates empty state; no network work starts until
		// generateLinks is called.
		this.fastPath = fastPath;
		this.skipAdaptive = skipAdaptive;
		this.autoSelect = autoSelect;
		ytFile = file;
		this.listener = listener;
		cancelled = false;

		downloadables = new ArrayList();
		// Both slots start null and are created only when a matching stream is found.
		slots = new DownloadPair[2];
		taskTimer = new ElapsedTimer();
		defaultDecodeArray = decodeArray;
	}

	/**
	 * Returns group 1 of the first match, or "" when nothing matches, so callers test the result
	 * with isEmpty rather than against null.
	 */
	private static String matchGroup(String string, String pattern) {
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(string);
		return matcher.find() ? matcher.group(1) : "";
	}

	/**
	 * Builds an entry from a base URL, appending "&itag=" only for streamed entries, and keeps
	 * itags and downloadables in step. An index of -1 appends to both lists; any other index is
	 * inserted at that position in both, and List.add requires it to be no larger than the current
	 * size.
	 */
	private void addDownloadable(boolean isStreamed, int index, String base,
			String container, String quality, String itag) {
		YTFileDownloadable ytfd = new YTFileDownloadable(ytFile.getVideoId(),
				ytFile.getTitle());
		ytfd.setContainer(container);
		ytfd.setQuality(quality);
		ytfd.setStereo3d(false);
		ytfd.setFormatLabel(itagToLabel(itag));
		ytfd.setUrl(base + (isStreamed ? "&itag=" + itag : ""));
		ytfd.setSizeText("...");

		if (index >= 0) {
			itags.add(index, Integer.parseInt(itag));
			downloadables.add(index, ytfd);
		} else {
			itags.add(Integer.parseInt(itag));
			downloadables.add(ytfd);
		}
	}

	protected abstract String fetchPage(String url);

	/**
	 * Screens the page in a fixed order: an encrypted stream, then an age restriction, then the
	 * title. Each check that fails ends the work with a single onError call.
	 */
	void processPage(boolean parse) {
		// detect if the video is encrypted

		if (Pattern.compile("rtmpe=yes|conn=rtmpe")
				.matcher(pageSource).find()) {
			ErrorInfo error = new ErrorInfo(ErrorType.EncryptedStream,
					"The Video Stream is Encrypted");
			listener.onError(error);
			return;
		}
		// detect if video is age-restricted
		if (Pattern.compile("restrictions:age")
				.matcher(pageSource).find()) {
			ErrorInfo error = new ErrorInfo(ErrorType.AgeRestrictionError,
					"the video is age restricted");
			listener.onError(error);
			return;
		}
		final String page = pageSource;

		// For example "My Song - YouTube" becomes "My Song" and goes to sanitizeTitle; if that
		// returns it unchanged, the file title becomes "My_Song" because each non-word character
		// is replaced.
		String pageTitle = matchGroup(page, "<title>(.*?)</title>");
		if (!isEmpty(pageTitle)) {
			title = pageTitle.replaceAll("\\s*-\\s*YouTube", "");
			title = sanitizeTitle(title);
			ytFile.setTitle(title.replaceAll("\\W", "_"));
		} else
			ytFile.setTitle("UNKNOWN_TITLE");
		// A true flag parses on the calling thread; otherwise this generator is handed to a new
		// WorkThread, which is started.
		if (parse)
			parseStreamMaps();
		else {
			new WorkThread(this).start();
		}
	}

	/**
	 * A null argument throws NullPointerException, so callers pass matchGroup results, which are
	 * never null.
	 */
	private static boolean isEmpty(String string) {
		return string.length() == 0;
	}

	/**
	 * Any exception thrown while parsing, including ones from parseFormats that escape its own
	 * handlers, is caught here and reported as an unknown error.
	 */
	final void parseStreamMaps() {
		try {
			// collect the itags listed in both stream maps
			final String page = pageSource;
			String urlMap = matchGroup(page,
					"url_encoded_fmt_stream_map\\\": \\\"(.*?)\\\"");
			String adaptiveMap = matchGroup(page,
					"adaptive_fmts\\\": \\\"(.*?)\\\"");
			String streams = urlMap + "," + adaptiveMap;

			Pattern pattern = Pattern.compile(",");

			if (pattern.matcher(streams).find()) {
				String[] streamQueries = streams.split(pattern.toString());
				// Every piece is read. For "a,b" + "," + "c" the pieces are [a, b, c]. If the adaptive
				// map is empty, "a,b," splits to [a, b] because split drops trailing empty strings.
				int len = streamQueries.length;

				for (int i = 0; i < len; i++) {
					String query = streamQueries[i];

					String itag = matchGroup(query,
							"itag=([0-9]{1,3})\\\\u0026");
					if (isEmpty(itag)) {
						itag = matchGroup(query, "itag=([0-9]{1,3})$");
					}
					// A piece with no itag yields "", parseInt throws, and that piece is skipped
					// without stopping the loop.
					try {
						itags.add(Integer.parseInt(itag));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			parseFormats(pageSource);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e);
		}
	}

	/**
	 * Builds one entry per stream piece, picks the best audio and the adaptive pairs, and then
	 * keeps only the muxed formats in downloadables before calling onFinished.
	 */
	private void parseFormats(String info) {
		String streams = matchGroup(info,
				"url_encoded_fmt_stream_map\\\": \\\"(.*?)\\\"");
		String adaptiveMap = matchGroup(info,
				"adaptive_fmts\\\": \\\"(.*?)\\\"");
		streams += "," + adaptiveMap;
		Pattern pattern = Pattern.compile(",");
		if (pattern.matcher(streams).find()) {
			String[] streamQueries = streams.split(pattern.toString());
			// As in parseStreamMaps, every split piece is read. With url map "x" and an empty
			// adaptive map, "x," splits to [x], so len is 1; with neither map, "," splits to []
			// and len is 0, which is reported as an invalid link.
			int len = streamQueries.length;
			if (len <= 0) {
				reportInvalidLink();
				return;
			}
			// Clearing the cached array makes the first decryptSignature call in this parse
			// rebuild decryptScript from defaultDecodeArray.
			decodeArray = null;
			downloadables.clear();
			int i = 0;
			for (; i < len; i++) {
				// If decoding fails, the trace is printed and the still-encoded piece is parsed as
				// it is.
				try {
					streamQueries[i] = URLDecoder.decode(streamQueries[i],
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				YTFileDownloadable ytfd = new YTFileDownloadable(ytFile.getVideoId(),
						ytFile.getTitle());
				String streamQuery = streamQueries[i];
				String ext[] = new String[] { "", "INVALID" };
				String itag = matchGroup(streamQuery,
						"itag=([0-9]{1,3})\\\\u0026");
				if (isEmpty(itag)) {
					itag = matchGroup(streamQuery, "itag=([0-9]{1,3})$");
				}
				// Audio itags get a fixed container; every other itag takes the first of webm,
				// mp4, flv or 3gp found in the piece, or "nomatch".
				String fmt = itagToLabel(itag);
				if (itag.equals("139") || itag.equals("140")
						|| itag.equals("141")) {
					ext[1] = "m4a";
				}
				if (itag.equals("171") || itag.equals("172")) {
					ext[1] = "ogg";
				}
				ext[0] = fmt;

				String type = null;
				if (ext[1].equals("INVALID")) {
					String streamMap = streamQueries[i];
					Matcher mat = Pattern.compile("(webm|mp4|flv|3gp)").matcher(
							streamMap);
					type = mat.find() ? mat.group() : "nomatch";
				} else {
					type = ext[1];
				}
				ytfd.setContainer(type);
				ytfd.setFormatLabel(ext[0]);
				String string = streamQueries[i];
				Matcher mat = Pattern.compile(
						"(highres|hd1080|hd720|large|medium|small)").matcher(
						string);
				ytfd.setQuality(mat.find() ? mat.group() : "nomatch");
				ytfd.setStereo3d(Pattern.compile("stereo3d=1").matcher(
						streamQueries[i]).find());
				string = streamQueries[i];
				// The URL runs from "url=" to the next escaped ampersand or to the end of the
				// piece. When neither is found, link is null.
				mat = Pattern.compile("url=(.+?)\\\\u0026").matcher(string);
				String link = "";
				if (mat.find()) {
					link = mat.group(1);
				} else {
					mat = Pattern.compile("url=(.+?)$").matcher(string);
					if (mat.find()) {
						link = mat.group(1);
					} else {
						link = null;
					}
				}
				// Plain signatures are tried first: sig= before an escaped ampersand, at the end,
				// or as two dot-joined runs of 39 to 40 digits or capitals. Only then is a
				// scrambled s= value, at the start, in the middle or at the end, passed through
				// decryptSignature.
				mat = Pattern.compile("sig=(.+?)\\\\u0026").matcher(string);
				String sig = "";
				if (mat.find()) {
					sig = "signature=" + mat.group(1);
				} else {
					mat = Pattern.compile("sig=(.+?)$").matcher(string);
					if (mat.find()) {
						sig = "signature=" + mat.group(1);
					} else {
						mat = Pattern.compile(
								"sig=([[0-9][A-Z]]{39,40}\\.[[0-9][A-Z]]{39,40})")
								.matcher(string);
						if (mat.find()) {
							sig = "signature=" + mat.group(1);
						} else {
							mat = Pattern.compile("^s=(.+?)\\\\u0026")
									.matcher(string);
							if (mat.find()) {
								String rawSig = mat.group(1);
								String sigdec = decryptSignature(rawSig);
								sig = "signature=" + sigdec;
							} else {
								mat = Pattern.compile(
										"\\\\u0026s=(.+?)\\\\u0026").matcher(
										string);
								if (mat.find()) {
									String rawSig = mat.group(1);
									String sigdec = decryptSignature(rawSig);
									sig = "signature=" + sigdec;
								} else {
									mat = Pattern.compile("\\\\u0026s=(.+?)$")
											.matcher(string);
									if (mat.find()) {
										String rawSig = mat.group(1);
										String sigdec = decryptSignature(rawSig);
										sig = "signature=" + sigdec;
									} else {
										sig = null;
										DebugLog.log();
									}
								}
							}
						}
					}
				}
				// Java concatenation turns a null link or sig into the text "null".
				ytfd.setUrl(link + "&" + sig);
				ytfd.setSizeText("...");
				downloadables.add(ytfd);
			}
			try {
				if (i >= len) {
					// Extract the DASH manifest
					String dashMpd = matchGroup(info,
							"\"dashmpd\":\\s*\"([^\"]+)\"");
					// The manifest URL in the page has escaped slashes; its /s/ segment is
					// replaced with a decrypted /signature/ segment before the fetch.
					if (!isEmpty(dashMpd)) {
						// Remove the escape from '/' So that the
						// URL will be correct
						dashMpd = dashMpd.replace("\\/", "/");
						// Extract the signature String
						String rawSig = matchGroup(dashMpd, "/s/([A-Z0-9\\.]+)/");

						if (!isEmpty(rawSig)) {
							// Decrypt the video signature and put
							String decryptedSig = decryptSignature(rawSig);
							// it into the dashmpd String.
							if (!isEmpty(decryptedSig)) {
								dashMpd = dashMpd.replace("/s/" + rawSig + "/",
										"/signature/" + decryptedSig + "/");
							}
						}

						// Get the full dashmpd, which contains a list of all
						// available streams
						if (dashMpd.indexOf("//") == 0) {
							dashMpd = "http:" + dashMpd;
						}

						String extraInfo = fetchPage(dashMpd);
						// The manifest is searched only when fetchPage did not return "e".
						if (!extraInfo.equals("e")) {

							// Get the streaming m4a (AAC HQ) and ogg (Vorbis
							// HQ) URLs
							if (!itags.contains(141)) {
								String aFile = matchGroup(extraInfo,
										"<BaseURL.+>(http[^<]+itag=141[^<]+)<\\/BaseURL>");
								if (!isEmpty(aFile)) {
									addDownloadable(false, -1, aFile.replace("&amp;",
											"&"), "m4a", "nomatch", "141");
								}
							}
							if (!itags.contains(172)) {
								String omFile = matchGroup(extraInfo,
										"<BaseURL.+>(http[^<]+itag=172[^<]+)<\\/BaseURL>");
								if (!isEmpty(omFile)) {
									addDownloadable(false, -1,
											omFile.replace("&amp;", "&"), "ogg",
											"nomatch", "172");
								}
							}
						}
					}
				}

				// Ranks the M4A labels, where a lower value is better and 4 means none. For
				// example, a list with Low-Q and Med-Q ends with hq 2, so audioCode becomes "AO -
				// M4A - Med-Q".
				int hq = 4;
				for (int z = 0; z < downloadables.size(); z++) {
					if (((YTFileDownloadable) downloadables.get(z)).getFormatLabel()
							.equals("AO - M4A - Hi-Q"))
						hq = 1;
					else if (((YTFileDownloadable) downloadables.get(z)).getFormatLabel()
							.equals("AO - M4A - Med-Q")) {
						if (hq > 2) {
							hq = 2;
						}
					} else if (((YTFileDownloadable) downloadables.get(z)).getFormatLabel()
							.equals("AO - M4A - Low-Q")) {
						if (hq > 3) {
							hq = 3;
						}
					}
				}
				String audioCode = " ";
				if (hq == 1) {
					audioCode = "AO - M4A - Hi-Q";
				} else if (hq == 2) {
					audioCode = "AO - M4A - Med-Q";
				} else if (hq == 3) {
					audioCode = "AO - M4A - Low-Q";
				}

				ArrayList<YTFileDownloadable> proGrades = new ArrayList<YTFileDownloadable>();
				// audioCode stays a single space when no M4A entry exists, and then no pairs are
				// built.
				boolean gotOne = !audioCode.equals(" ");
				DebugLog.enable();
				for (i = 0; i < downloadables.size(); i++) {
					String code = ((YTFileDownloadable) downloadables.get(i))
							.getFormatLabel();
					// Only these muxed labels survive into the final list; audio-only and
					// video-only entries remain reachable only through chosenFile and slots.
					if (

					code.equals("3GP - 144p") || code.equals("3GP - 240p")
							|| code.equals("FLV - 240p")
							|| code.equals("FLV - 270p")
							|| code.equals("FLV - 360p")
							|| code.equals("FLV - 480p")
							|| code.equals("MP4 - 1080p")
							|| code.equals("MP4 - 240p (3D)")
							|| code.equals("MP4 - 270p/360p")
							|| code.equals("MP4 - 360p")
							|| code.equals("MP4 - 360p (3D)")
							|| code.equals("MP4 - 480p")
							|| code.equals("MP4 - 520p (3D)")
							|| code.equals("MP4 - 720p")
							|| code.equals("MP4 - 720p (3D)")
							|| code.equals("MP4 - Original")
							|| code.equals("WebM - 360p")
							|| code.equals("WebM - 1080p")
							|| code.equals("WebM - 360p (3D)")
							|| code.equals("WebM - 480p")
							|| code.equals("WebM - 720p")
							|| code.equals("WebM - 720p (3D)")) {
						proGrades.add((YTFileDownloadable) downloadables.get(i));
					}

					// When several entries share the audio label, the last one wins.
					if ((code.equals(audioCode)) && !autoSelect) {
						chosenFile = (YTFileDownloadable) downloadables.get(i);
					}
					if (gotOne && !skipAdaptive && code.equals(audioCode)) {
						if (slots[0] == null) {
							slots[0] = new DownloadPair();
						}
						if (slots[1] == null) {
							slots[1] = new DownloadPair();
						}
						slots[0].second = ((YTFileDownloadable) downloadables
								.get(i));
						slots[1].second = ((YTFileDownloadable) downloadables
								.get(i));
					}
					if (gotOne && !skipAdaptive) {
						// Video-only entries get their quality overwritten, so the pair carries
						// hd1080 or highres. A slot can end up with only its audio or only its
						// video set.
						if (code.equals("VO - MP4 - 1080p")) {
							YTFileDownloadable vThread = ((YTFileDownloadable) downloadables
									.get(i));
							vThread.setQuality("hd1080");
							if (slots[0] == null) {
								slots[0] = new DownloadPair();
							}
							slots[0].first = vThread;
						}

						if (code.equals("VO - MP4 - 480p")) {
							YTFileDownloadable vThread = ((YTFileDownloadable) downloadables
									.get(i));
							vThread.setQuality("highres");
							if (slots[1] == null) {
								slots[1] = new DownloadPair();
							}
							slots[1].first = vThread;
						}
					}
				}

				// downloadables is replaced by the muxed entries before parseDashManifest, which
				// indexes into this filtered list.
				downloadables.clear();
				downloadables.addAll(proGrades);
				if (!fastPath) {
					parseDashManifest(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			listener.onFinished(downloadables, slots,
					chosenFile);
		} else {
			reportInvalidLink();
		}
	}

	private void reportInvalidLink() {
		ErrorInfo info = new ErrorInfo(ErrorType.NotAValidYoutubeLink,
				"it seems that the link you have provided is invalid");
		listener.onError(info);
	}

	/**
	 * Reads the manifest path from the still-escaped dashmpd, so the pattern and the split both
	 * match backslash-slash sequences. The path is taken as key/value pairs. For example,
	 * s\/ABC\/id\/xyz gives "signature=" plus the decrypted ABC, then "&id=xyz".
	 */
	private void parseDashManifest(String info) {
		String dashMpd = matchGroup(info, "\"dashmpd\":\\s*\"([^\"]+)\"");
		if (!isEmpty(dashMpd)) {
			String encSig = matchGroup(dashMpd,
					"youtube.com\\\\\\/api\\\\\\/manifest\\\\\\/dash\\\\\\/(.+)");
			if (!isEmpty(encSig)) {
				String[] mpdParts = encSig.split("\\\\\\/");
				for (int x = 0; x < mpdParts.length; x += 2) {
					if (x > 0) {
						manifestParams += "&";
					}
					if (mpdParts[x].equals("s")) {
						manifestParams += "signature="
								+ decryptSignature(mpdParts[x + 1]);
					} else if (mpdParts[x].equals("sig")) {
						manifestParams += "signature=" + mpdParts[x + 1];
					} else {
						manifestParams += mpdParts[x] + '='
								+ mpdParts[x + 1];
					}
				}
				// The videoplayback base is taken from the first remaining entry's URL, up to and
				// including "videoplayback?".
				if (!isEmpty(((YTFileDownloadable) downloadables.get(0))
						.getUrl())) {
					playbackUrl = matchGroup(
							((YTFileDownloadable) downloadables.get(0))
									.getUrl(), "(http.*?videoplayback\\?)");
				}

				if (!isEmpty(playbackUrl)) {
					manifestParams = playbackUrl + manifestParams;
				} else {
					manifestParams = "";
				}
				// ratebypass=yes is added only if no form of ratebypass is already present,
				// compared case-insensitively.
				if (!isEmpty(manifestParams)
						&& manifestParams.toLowerCase().indexOf("ratebypass") == -1) {
					manifestParams += "&ratebypass=yes";
				}

				// Streamed entries are inserted at fixed positions, so the order of the calls
				// matters. With all four itags present and list L, the result is 38, 37, 46, L0,
				// L1, L2, 35, and then the rest of L.
				if (!isEmpty(manifestParams)) {
					if (itags.contains(Integer.valueOf(135))) {
						addDownloadable(true, 3, manifestParams, "flv",
								"large", "35");
					}

					if (itags.contains(Integer.valueOf(137))
							|| itags.contains(Integer.valueOf(264))) {
						addDownloadable(true, 0, manifestParams, "mp4",
								"hd1080", "37");
					}

					if (itags.contains(Integer.valueOf(138))) {
						addDownloadable(true, 0, manifestParams, "mp4",
								"highres", "38");
					}

					if (itags.contains(Integer.valueOf(248))) {
						addDownloadable(true, 2, manifestParams, "webm",
								"hd1080", "46");
					}
				}
			}
		}

	}

	/**
	 * Builds the script once per parse, since parseFormats clears decodeArray, and then runs it on
	 * each signature.
	 */
	private String decryptSignature(String signature) {
		if (decodeArray == null) {
			decodeArray = defaultDecodeArray;
			String intsList = "";
			for (int z = 0; z < decodeArray.length; z++) {
				intsList += decodeArray[z];
			}
			// When the first step is the string "e", the steps are replaced by a comma-separated
			// list fetched with fetchPage, with its newlines removed.
			if(decodeArray[0].equals("e")){
				String array = fetchPage("https://sourceforge.net/projects/ytdownloader/files/utils/array/download");
				decodeArray = Pattern.compile(",", Pattern.LITERAL).split(array.replaceAll("\\n", ""));
			}

			// build a script that applies the decode steps: 0 reverses,
			// negative values slice, positive values swap
			decryptScript = "function decryptSignature(a){ a=a.split(\"\"); ";
			int i = 0;
			for (; i < decodeArray.length; i++) {
				// A non-numeric step makes parseInt throw; the exception leaves this method and is
				// handled by the caller's exception handler.
				int number = Integer.parseInt(decodeArray[i]);
				if (number == 0) {
					decryptScript += "a=a.reverse(); ";
				}
				if (number < 0) {
					decryptScript += "a=a.slice(" + (-number) + "); ";
				}
				if (number > 0) {
					decryptScript += "a=swap(a," + number + "); ";
				}
			}
			// Example: steps 2, -3, 0 applied to "abcdef". swap gives "cbadef", slice(3) gives
			// "def", and reverse gives "fed".
			decryptScript += "return a.join(\"\")" + "} "
					+ "function swap(a,b){ " + "var c=a[0]; "
					+ "a[0]=a[b%a.length]; " + "a[b]=c; " + "return a " + "};";
		}
		return ScriptRunner.runScript(signature, decryptScript);
	}

	public final void setRetryPolicy(RetryPolicy policy) {
		this.retryPolicy = policy;
	}

	protected abstract String sanitizeTitle(String title);

	/**
	 * Wraps any exception text into an UnknownError report for the listener.
	 */
	protected final void reportError(Exception e) {
		ErrorInfo info = new ErrorInfo(ErrorType.UnknownError,
				"an unknown error occured. Error Message : " + e.toString());
		listener.onError(info);
	}

	protected abstract boolean hasInternet();

	final void reportNoInternet() {
		ErrorInfo info = new ErrorInfo(ErrorType.NoInternet,
				"no internet connection Sir");
		listener.onError(info);
	}

	/**
	 * Returns "-" for a null itag or one that does not parse, such as the "" from a piece with no
	 * itag, and returns "Unknown" for a number with no case here. Labels starting with VO or AO
	 * are video-only or audio-only, and parseFormats matches these exact strings.
	 */
	private static String itagToLabel(String itag) {
		String fmt = "-";
		if (itag != null) {
			try {
				switch (Integer.parseInt(itag)) {
				case 160:
					fmt = "VO - MP4 - 144p";
					break;
				case 17:
					fmt = "3GP - 144p";
					break;
				case 36:
					fmt = "3GP - 240p";
					break;
				case 5:
					fmt = "FLV - 240p";
					break;
				case 6:
					fmt = "FLV - 270p";
					break;
				case 133:
					fmt = "VO - MP4 - 240p";
					break;
				case 18:
					fmt = "MP4 - 270p/360p";
					break;
				case 34:
					fmt = "FLV - 360p";
					break;
				case 43:
					fmt = "WebM - 360p";
					break;
				case 134:
					fmt = "VO - MP4 - 360p";
					break;
				case 244:
				case 245:
				case 246:
					fmt = "VO - WebM - 480p";
					break;
				case 247:
					fmt = "VO - WebM - 720p";
					break;
				case 248:
					fmt = "VO - WebM - 1080p";
					break;
				case 264:
					fmt = "VO - MP4 - 1080p (HBR)";
					break;
				case 242:
					fmt = "VO - WebM - 240p";
					break;
				case 243:
					fmt = "VO - WebM - 360p";
					break;
				case 82:
					fmt = "MP4 - 360p (3D)";
					break;
				case 100:
				case 101:
					fmt = "WebM - 360p (3D)";
					break;
				case 78:
					fmt = "MP4 - 360p";
					break;
				case 135:
					fmt = "VO - MP4 - 480p";
					break;
				case 44:
					fmt = "WebM - 480p";
					break;
				case 59:
					fmt = "MP4 - 480p";
					break;
				case 83:
					fmt = "MP4 - 240p (3D)";
					break;
				case 85:
					fmt = "MP4 - 520p (3D)";
					break;
				case 102:
					fmt = "WebM - 720p (3D)";
					break;
				case 84:
					fmt = "MP4 - 720p (3D)";
					break;
				case 45:
					fmt = "WebM - 720p";
					break;
				case 136:
					fmt = "VO - MP4 - 720p";
					break;
				case 137:
					fmt = "VO - MP4 - 1080p";
					break;
				case 22:
					fmt = "MP4 - 720p";
					break;
				case 46:
					fmt = "WebM - 1080p";
					break;
				case 37:
					fmt = "MP4 - 1080p";
					break;
				case 138:
					fmt = "VO - MP4 - Original";
					break;
				case 38:
					fmt = "MP4 - Original";
					break;
				case 139:
					fmt = "AO - M4A - Low-Q";
					break;
				case 140:
					fmt = "AO - M4A - Med-Q";
					break;
				case 141:
					fmt = "AO - M4A - Hi-Q";
					break;
				case 171:
					fmt = "AO - OGG - Med-Q";
					break;
				case 172:
					fmt = "AO - OGG - Hi-Q";
					break;
				default:
					fmt = "Unknown";
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return fmt;
	}

	/**
	 * Checks run in order: connectivity, a null file, then a null video id. Each failure produces
	 * one onError call and returns.
	 */
	public final void generateLinks(boolean raw) {
		if (!hasInternet()) {
			reportNoInternet();
			return;
		}
		if (ytFile == null) {
			ErrorInfo info = new ErrorInfo(ErrorType.NotAValidYoutubeLink,
					"how can you pass me a null YTFile");
			listener.onError(info);
			return;
		}
		// The file is rejected when ytFile.getVideoId() returns null.
		if (ytFile.getVideoId() == null) {
			ErrorInfo info = new ErrorInfo(ErrorType.NotAValidYoutubeLink,
					"how can you pass me a YTFile with a null id");
			listener.onError(info);
			return;
		}
		// The asynchronous path queues a high-priority Volley request whose response and error
		// listeners hold this generator. A retry policy is applied only if setRetryPolicy was
		// called first.
		if (!raw) {
			DebugLog.log();
			if (request != null) {
				DebugLog.log();
			}
			request = new SearchRequest(ytFile.getWatchUrl(), USER_AGENT,
					new DownloadErrorListener(this),
					new DownloadResponseListener(this));
			request.setPriority(Priority.HIGH);
			if (retryPolicy != null) {
				request.setRetryPolicy(retryPolicy);
			}
			taskTimer.start();
			VolleyHolder.getRequestQueue().add(request);
		} else {
			// The raw path fetches and parses on the calling thread, and reports any exception as
			// an unknown error.
			try {
				pageSource = fetchPage(ytFile.getWatchUrl());
				processPage(true);
			} catch (Exception e) {
				reportError(e);
			}
		}
	}

	protected abstract void onFinished();

	/**
	 * Stops any network request if possible.
	 */

	public void cancel() {
		// Sets the flag and cancels the queued Volley request if there is one; a fetchPage call
		// already running is not reached by this method.
		cancelled = true;
		if (request != null) {
			request.cancel();
		}
	}
}
