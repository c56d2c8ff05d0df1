package standin;

import static org.junit.Assert.assertEquals;

import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.core.GoogleScraper;
import com.evrolix.youtube.core.SearchError;
import com.evrolix.youtube.core.SearchListener;
import com.evrolix.youtube.core.SuggestionFetcher;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInProbeTest {
  @Test public void probe() throws Exception {
    StandInServer s = StandInServer.start();
    try {
      assertEquals(Arrays.asList("Guitar lesson for beginners"), SuggestionFetcher.fetch("gu"));
      HttpURLConnection c = (HttpURLConnection) new URL("http://www.youtube.com").openConnection();
      assertEquals(200, c.getResponseCode());
      c = (HttpURLConnection) new URL("http://files.example/ffmpegs/ffmpeg_armv7a/download").openConnection();
      c.setRequestMethod("HEAD");
      System.out.println("PROBE ffmpeg len " + c.getHeaderField("Content-Length"));
      final ArrayBlockingQueue<Object> q = new ArrayBlockingQueue<Object>(1);
      GoogleScraper g = new GoogleScraper("cat", new SearchListener() {
        public void onResults(ArrayList r) { q.add(r.toString()); }
        public void onError(SearchError e) { q.add(e.getType()); }
        public void onMessage(String m) {}
      }, null) { public boolean search() { return true; } };
      g.startSearch("cat toys", 1);
      System.out.println("PROBE scrape " + q.take());
    } finally { s.stop(); }
  }
}
