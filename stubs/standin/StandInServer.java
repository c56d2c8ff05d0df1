// Stand-in for the web services the app names (search feed, fallback results page, suggestions,
// watch pages, media streams, thumbnails, captive-portal check, the ffmpeg download). It listens on
// port 80 of the loopback address; stubs/hosts maps the host names there. Its videos are listed in
// stubs/catalogue.txt; its media are made at start with this machine's ffmpeg.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer implements HttpHandler {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    // itag, media file, type, quality: the muxed streams first, then the adaptive ones
    private static final String[][] STREAMS = {
            {"38", "v.mp4", "video/mp4", "highres"}, {"37", "v.mp4", "video/mp4", "hd1080"},
            {"22", "v.mp4", "video/mp4", "hd720"}, {"18", "v.mp4", "video/mp4", "medium"},
            {"36", "v.3gp", "video/3gpp", "small"}, {"17", "v.3gp", "video/3gpp", "small"},
            {"137", "vo.mp4", "video/mp4", null}, {"135", "vo.mp4", "video/mp4", null},
            {"140", "a.m4a", "audio/mp4", null}, {"139", "a.m4a", "audio/mp4", null}};
    private static final int MUXED = 6;
    private static final Pattern THUMB = Pattern.compile("/vi/([\\w-]+)/\\w+\\.jpg");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static StandInServer running;

    private final Map<String, String> titles = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    });

    /** Starts the server, or returns the one already running. */
    public static synchronized StandInServer start() throws IOException, InterruptedException {
        if (running == null) running = new StandInServer();
        return running;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            if (running != this) return;
            running = null;
        }
        server.stop(0);
        pool.shutdownNow();
    }

    private StandInServer() throws IOException, InterruptedException {
        for (String line : Files.readAllLines(Paths.get("stubs/catalogue.txt"), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+", 2);
            if (p.length == 2 && !line.startsWith("#")) titles.put(p[0], p[1]);
        }
        File dir = Files.createTempDirectory("standin").toFile();
        Process ff = new ProcessBuilder(FFMPEG, "-nostdin", "-v", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=d=2:s=320x240:r=15", "-f", "lavfi", "-i", "sine=f=440:d=2",
                "-map", "0", "-map", "1", "-pix_fmt", "yuv420p", "-c:a", "aac", "v.mp4",
                "-map", "0", "-map", "1", "-s", "176x144", "-c:v", "h263", "-c:a", "aac", "-ac", "1", "-ar", "22050", "v.3gp",
                "-map", "0", "-pix_fmt", "yuv420p", "vo.mp4",
                "-map", "1", "-c:a", "aac", "a.m4a",
                "-map", "0", "-frames:v", "1", "-s", "320x180", "t.jpg").directory(dir).inheritIO().start();
        int exit = ff.waitFor();
        for (File f : dir.listFiles()) {
            media.put(f.getName(), Files.readAllBytes(f.toPath()));
            f.delete();
        }
        dir.delete();
        if (exit != 0) throw new IOException("ffmpeg exited with " + exit);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        server.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Map<String, String> q = params(uri.getRawQuery());
            Matcher m = THUMB.matcher(path);
            String html = "text/html; charset=utf-8";
            if (host.equals("gdata.youtube.com") && path.equals("/feeds/api/videos")) {
                send(ex, "application/json; charset=utf-8", feed(q));
            } else if (host.equals("www.google.com") && path.equals("/search")) {
                send(ex, html, results(q));
            } else if (host.equals("clients1.google.com") && path.equals("/complete/search")) {
                send(ex, "text/javascript; charset=utf-8", suggestions(q.getOrDefault("q", "")));
            } else if (host.equals("www.youtube.com") && path.equals("/")) {
                send(ex, html, "<html><head><title>YouTube</title></head><body></body></html>");
            } else if (host.equals("www.youtube.com") && path.equals("/watch")) {
                send(ex, html, watch(q.get("v")));
            } else if (host.equals("www.youtube.com") && path.equals("/videoplayback")) {
                // All four MP4 itags (highres, hd1080, hd720 and medium) return the same 320x240
                // two-second clip from v.mp4. Both 3GP itags return the same 176x144 v.3gp. This
                // differs from the real service, where each itag carries its own resolution.
                String[] s = stream(q.get("itag"));
                if (s == null || !titles.containsKey(q.get("id"))) status(ex, 404);
                else if (!sig(q.get("id"), s[0]).equals(q.get("signature"))) status(ex, 403);
                else send(ex, s[2], media.get(s[1]));
            } else if (host.equals("i3.ytimg.com") && m.matches() && titles.containsKey(m.group(1))) {
                // Any thumbnail name under a catalogued id, such as default.jpg or hqdefault.jpg,
                // returns the same single 320x180 frame. The real thumbnail host instead serves a
                // picture of that video at the size the name asks for.
                send(ex, "image/jpeg", media.get("t.jpg"));
            } else if (host.equals("files.example") && path.matches("/ffmpegs/ffmpeg_[\\w-]+/download")) {
                send(ex, "application/octet-stream", Files.readAllBytes(Paths.get(FFMPEG)));
            } else {
                status(ex, 404);
            }
        } finally {
            ex.close();
        }
    }

    /** H1: the entries whose title holds every query word, paged by start-index and max-results. */
    private String feed(Map<String, String> q) {
        String query = q.getOrDefault("q", "");
        List<String> ids = find(query);
        int from = Math.min(ids.size(), Math.max(1, num(q.get("start-index"), 1)) - 1);
        List<String> page = ids.subList(from, Math.min(ids.size(), from + Math.max(0, num(q.get("max-results"), 25))));
        StringBuilder sb = new StringBuilder("{\"feed\":{\"openSearch$totalResults\":{\"$t\":" + ids.size() + "}");
        String fix = ids.isEmpty() ? correction(query) : null;
        if (fix != null)
            sb.append(",\"link\":[{\"rel\":\"http://schemas.google.com/g/2006#spellcorrection\",\"title\":\"").append(fix).append("\"}]");
        if (!page.isEmpty()) {
            sb.append(",\"entry\":[");
            for (String id : page)
                sb.append(id.equals(page.get(0)) ? "" : ",").append("{\"id\":{\"$t\":\"tag:youtube.com,2008:video:").append(id)
                        .append("\"},\"title\":{\"$t\":\"").append(js(titles.get(id))).append("\"}}");
            sb.append("]");
        }
        return sb.append("}}").toString();
    }

    /** H2: ten hits a page from the 1-based start, each a thumbnail path followed by a link with the title;
     *  like a web search, a query that finds nothing shows the hits of its correction. */
    private String results(Map<String, String> q) {
        // The site: operator is stripped rather than applied, so hits come from the catalogue
        // whatever site the query names. The real search limits its hits to the named site.
        String query = q.getOrDefault("q", "").replaceAll("site:\\S*", "");
        String fix = find(query).isEmpty() ? correction(query) : null;
        List<String> ids = find(fix != null ? fix : query);
        int from = Math.min(ids.size(), Math.max(1, num(q.get("start"), 1)) - 1);
        StringBuilder sb = new StringBuilder("<html><body>\n");
        for (String id : ids.subList(from, Math.min(ids.size(), from + 10)))
            sb.append("<div><img src=\"http://img.youtube.com/vi/").append(id).append("/default.jpg\">\n<a href=\"http://www.youtube.com/watch?v=")
                    .append(id).append("\">").append(titles.get(id)).append("</a></div>\n");
        return sb.append("</body></html>\n").toString();
    }

    /** H3: the titles that start with the typed text. */
    private String suggestions(String typed) {
        StringBuilder sb = new StringBuilder("window.google.ac.h([\"" + js(typed) + "\",[");
        String sep = "";
        for (String t : titles.values())
            if (t.toLowerCase(Locale.ROOT).startsWith(typed.toLowerCase(Locale.ROOT))) {
                sb.append(sep).append("[\"").append(js(t)).append("\",0]");
                sep = ",";
            }
        return sb.append("],{}])").toString();
    }

    /** H4: the title and both stream maps; an unknown id gets a page without them. */
    private String watch(String id) {
        String title = titles.get(id);
        if (title == null) return "<html><head><title>YouTube</title></head><body>This video is unavailable.</body></html>";
        StringBuilder muxed = new StringBuilder(), adaptive = new StringBuilder();
        for (int i = 0; i < STREAMS.length; i++) {
            String[] s = STREAMS[i];
            StringBuilder map = i < MUXED ? muxed : adaptive;
            map.append(map.length() > 0 ? "," : "").append("itag=").append(s[0]).append("\\u0026url=")
                    .append(enc("http://www.youtube.com/videoplayback?id=" + id + "&itag=" + s[0]))
                    .append("\\u0026sig=").append(sig(id, s[0])).append("\\u0026type=").append(enc(s[2]))
                    .append(s[3] == null ? "" : "\\u0026quality=" + s[3]);
        }
        return "<html><head><title>" + title + " - YouTube</title></head><body><script>var ytplayer = {\"args\": "
                + "{\"url_encoded_fmt_stream_map\": \"" + muxed + "\", \"adaptive_fmts\": \"" + adaptive + "\"}};</script></body></html>";
    }

    private List<String> find(String query) {
        List<String> words = words(query), ids = new ArrayList<>();
        for (Map.Entry<String, String> e : titles.entrySet())
            if (!words.isEmpty() && words(e.getValue()).containsAll(words)) ids.add(e.getKey());
        return ids;
    }

    /** The query with each word a letter or two off replaced by the nearest catalogue word, when that query finds something. */
    private String correction(String query) {
        TreeSet<String> vocab = new TreeSet<>();
        for (String t : titles.values()) vocab.addAll(words(t));
        List<String> fixed = new ArrayList<>();
        for (String w : words(query)) {
            String best = w;
            int bestDistance = vocab.contains(w) ? 0 : 3;
            for (String v : vocab) {
                int d = distance(w, v);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = v;
                }
            }
            fixed.add(best);
        }
        String fix = String.join(" ", fixed);
        return !fixed.equals(words(query)) && !find(fix).isEmpty() ? fix : null;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diag = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int up = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diag + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diag = up;
            }
        }
        return row[b.length()];
    }

    private static List<String> words(String s) {
        List<String> words = new ArrayList<>();
        for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
            if (!w.isEmpty()) words.add(w);
        return words;
    }

    private static String[] stream(String itag) {
        for (String[] s : STREAMS)
            if (s[0].equals(itag)) return s;
        return null;
    }

    private static String sig(String id, String itag) {
        return Integer.toHexString((id + "/" + itag).hashCode());
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the body or the asked byte range (206), with its Content-Length also for HEAD. */
    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int code = 200, from = 0, to = body.length - 1;
        Matcher r = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (r.matches() && !(r.group(1) + r.group(2)).isEmpty()) {
            if (r.group(1).isEmpty()) {
                from = Math.max(0, body.length - Integer.parseInt(r.group(2)));
            } else {
                from = Integer.parseInt(r.group(1));
                if (!r.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(r.group(2)));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + body.length);
                status(ex, 416);
                return;
            }
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            code = 206;
        }
        if (ex.getRequestMethod().equals("HEAD")) {
            h.set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, to - from + 1);
        }
    }

    private static void status(HttpExchange ex, int code) throws IOException {
        ex.sendResponseHeaders(code, -1);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(kv.substring(0, i), decode(kv.substring(i + 1)));
            }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String js(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
