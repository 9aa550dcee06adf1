/*
 * Runs the ranking client's ScorePostTask and ScoreFetchTask against the local server that
 * RankingServerRule starts for each test, or against a throwaway HttpServer. Every run goes
 * through one helper, which attaches a recording callback, starts the task, blocks on its result
 * and then drains the main looper so the callback is delivered. Posts come first, and fetches then
 * read the rows back. The client finds its server through the ranking.server.url system property,
 * which two tests overwrite to point it at a missing path or at a server that sends a broken body.
 */
package jp.co.selnovex.satbox.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The ranking client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreClientTest {
    /**
     * Each test gets a freshly started server on a free port. After each test the rule clears the
     * URL property, which also undoes the overrides made by the tests below.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    /**
     * Keeps the value the callback passed; null means the callback never ran.
     */
    static final class Result implements ScoreCallback {
        Boolean value;

        public void onResult(boolean found) {
            value = found;
        }
    }

    /** Starts the task, waits for its request and runs its callback on the main looper. */
    private static Result run(AsyncTask<Void, Void, Boolean> task) throws Exception {
        Result result = new Result();
        if (task instanceof ScoreFetchTask) {
            ((ScoreFetchTask) task).setListener(result);
            ((ScoreFetchTask) task).start();
        } else {
            ((ScorePostTask) task).setListener(result);
            ((ScorePostTask) task).start();
        }
        // get waits up to 20 seconds for the background work to end, but the callback is only
        // queued on the main looper, so idling the looper afterwards is what delivers it.
        task.get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return result;
    }

    @Test
    public void postedRowsComeBackInOrderWithinTheLimit() throws Exception {
        // As used here, the arguments are a kind (2), a process (0, a new row), a name and four
        // values; the last value needs a long beyond the int range and must come back intact.
        assertTrue(run(new ScorePostTask(2, 0, "ナイト", 120L, 3705L, 1002003L, 4005006007L)).value);
        assertTrue(run(new ScorePostTask(2, 0, "まおう", 450L, 100L, 0L, 0L)).value);
        assertTrue(run(new ScorePostTask(3, 0, "ほか", 999L, 0L, 0L, 0L)).value);

        // Fetching kind 2 must return only the two kind-2 rows with the higher first value on top:
        // まおう's 450 ranks above ナイト's 120, and the kind-3 row is left out.
        ScoreFetchTask top = new ScoreFetchTask(2);
        top.setRankCount(10);
        assertTrue(run(top).value);
        List<ScoreEntry> rows = top.getResults();
        assertEquals(2, rows.size());
        assertEquals("まおう", rows.get(0).getName());
        assertEquals("ナイト", rows.get(1).getName());
        assertEquals(Long.valueOf(4005006007L), rows.get(1).getData4());

        ScoreFetchTask first = new ScoreFetchTask(2);
        // A limit of 1 cuts the list to the top row alone, whose first value is 450.
        first.setRankCount(1);
        run(first);
        assertEquals(1, first.getResults().size());
        assertEquals(Long.valueOf(450L), first.getResults().get(0).getData1());

        // An update (process 1) replaces the row of that name.
        run(new ScorePostTask(2, 1, "ナイト", 800L, 0L, 0L, 0L));
        // After ナイト is updated to 800 the count stays at 2, so the row was replaced rather than
        // added, and 800 > 450 moves it to the top.
        ScoreFetchTask again = new ScoreFetchTask(2);
        again.setRankCount(10);
        run(again);
        assertEquals(2, again.getResults().size());
        assertEquals("ナイト", again.getResults().get(0).getName());
    }

    @Test
    public void nameCheckFindsTakenNamesOnly() throws Exception {
        run(new ScorePostTask(1, 0, "ナイト", 0L, 0L, 0L, 0L));

        // With a check string the fetch looks for that name among the kind-1 rows; it reports
        // success whether or not the name is taken, and the size of the result tells which.
        ScoreFetchTask taken = new ScoreFetchTask(1);
        taken.setCheckStr("ナイト");
        taken.setRankCount(99);
        assertTrue(run(taken).value);
        assertEquals(1, taken.getResults().size());

        ScoreFetchTask free = new ScoreFetchTask(1);
        free.setCheckStr("あたらしい");
        free.setRankCount(99);
        assertTrue(run(free).value);
        assertEquals(0, free.getResults().size());
    }

    @Test
    public void errorStatusTakesTheFailurePath() throws Exception {
        // Appending missing/ to the server URL sends each request to a path that answers with an
        // error status. The fetch then reports false and leaves its results null, and the post
        // also reports false.
        System.setProperty("ranking.server.url", System.getProperty("ranking.server.url") + "missing/");
        ScoreFetchTask fetch = new ScoreFetchTask(2);
        fetch.setRankCount(10);
        Result fetched = run(fetch);
        assertFalse(fetched.value);
        assertEquals(null, fetch.getResults());
        assertFalse(run(new ScorePostTask(2, 0, "ナイト", 1L, 0L, 0L, 0L)).value);
    }

    @Test
    public void malformedBodyFindsNothing() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL below.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The body is cut off in the middle of an object. The status is 200 but parsing
                // fails, so the fetch reports false yet keeps an empty list, not null as on an
                // error status.
                byte[] body = "{\"HighScore\":[{\"kindGames\":".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        broken.start();
        try {
            System.setProperty("ranking.server.url", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            ScoreFetchTask fetch = new ScoreFetchTask(2);
            fetch.setRankCount(10);
            assertFalse(run(fetch).value);
            assertEquals(0, fetch.getResults().size());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running; the
            // rule clears the URL property afterwards.
            broken.stop(0);
        }
    }
}
