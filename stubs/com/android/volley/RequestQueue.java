// Stand-in for Volley's RequestQueue: runs each GET with HttpURLConnection on a worker thread, the highest
// priority first, and delivers the result or the fitting error on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestQueue {
    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<p> current = new HashSet<p>();
    private final PriorityBlockingQueue<p> waiting = new PriorityBlockingQueue<p>(11, new Comparator<p>() {
        @Override
        public int compare(p first, p second) {
            int byPriority = second.q().ordinal() - first.q().ordinal();
            return byPriority != 0 ? byPriority : Long.compare(first.sequence, second.sequence);
        }
    });
    private final ThreadPoolExecutor workers = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "volley-worker");
                t.setDaemon(true);
                return t;
            });
    private long sequence;

    public RequestQueue() {
        workers.allowCoreThreadTimeOut(true);
    }

    /** Adds a request; a worker takes the waiting request of the highest priority. */
    public void a(p request) {
        synchronized (current) {
            current.add(request);
            request.sequence = sequence++;
        }
        waiting.add(request);
        workers.execute(() -> perform(waiting.poll()));
    }

    /** Cancels every request whose tag equals the given one. */
    public void a(String tag) {
        synchronized (current) {
            for (p request : current) {
                if (tag.equals(request.tag)) request.i();
            }
        }
    }

    private void perform(final p request) {
        u response = null;
        ab error = null;
        if (!request.canceled) {
            int status = -1;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                int timeout = request.retryPolicy != null ? request.retryPolicy.a() : DEFAULT_TIMEOUT_MS;
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                for (Iterator it = request.k().entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry header = (Map.Entry) it.next();
                    connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
                }
                status = connection.getResponseCode();
                if (status == 401 || status == 403) {
                    error = new a();
                } else if (status >= 400) {
                    error = new z();
                } else {
                    Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                    for (String name : connection.getHeaderFields().keySet()) {
                        if (name != null) headers.put(name, connection.getHeaderField(name));
                    }
                    response = request.a(new m(readAll(connection.getInputStream()), headers));
                    error = response.error;
                }
            } catch (SocketTimeoutException e) {
                error = new aa(e);
            } catch (IOException e) {
                error = status < 0 ? new n(e) : new l(e);
            } catch (RuntimeException e) {
                error = new ab(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        final u result = response;
        final ab failure = error;
        mainHandler.post(() -> {
            synchronized (current) {
                current.remove(request);
            }
            if (request.canceled) return;
            if (failure != null) {
                request.errorListener.a(failure);
            } else {
                request.b(result.result);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
