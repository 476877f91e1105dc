/*
 * Checks AppLoader.loadApps against a local HTTP server and a refused port. A successful fetch is
 * answered with isFromCache false, and its body is saved under the "exit_json" preference only
 * when the update flag is set. A failed fetch answers with the saved list and isFromCache true, or
 * with a null list when nothing is saved. Each load passes an Answer context that is also the
 * listener. It then polls until the answer arrives, idling the main looper so that callbacks
 * posted there can run.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {
    /**
     * A one-app JSON body. The second test also saves it directly, as if an earlier update had
     * stored it.
     */
    private static final String BODY = "{\"status\":true,\"data\":[{\"name\":\"Weather Now\",\"link\":\"https://example.com/weather\"}]}";

    /** A context that takes the loader's answer, as the exit screen does. */
    static class Answer extends ContextWrapper implements AppLoader.AppLoadListener {
        ArrayList<AppItem> apps;
        /**
         * Boxed so that null means no answer has come yet; await stops polling once this is set.
         */
        Boolean isFromCache;

        Answer() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onAppsLoaded(ArrayList<AppItem> apps, boolean isFromCache) {
            this.apps = apps;
            this.isFromCache = isFromCache;
        }

        Answer await() throws InterruptedException {
            // Polls at most 200 times with 25 ms sleeps, about 5 seconds in all. If no answer
            // comes, it returns with both fields still null and the asserts that follow fail.
            for (int i = 0; i < 200 && isFromCache == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private static Answer load(String url, boolean update) throws InterruptedException {
        Answer answer = new Answer();
        new AppLoader().loadApps(answer, url, update);
        return answer.await();
    }

    /**
     * Binds a free loopback port and closes it on return, so a later connection to that port is
     * very likely refused and the fetch fails.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void fetchedListIsAnsweredAndSavedWhenAskedToUpdate() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
            Context context = RuntimeEnvironment.getApplication();

            Answer plain = load(url, false);
            assertFalse(plain.isFromCache);
            assertEquals("Weather Now", plain.apps.get(0).name);
            // Without the update flag, the fetched body is not stored.
            assertEquals("", AppConfig.getPrefString(context, "exit_json"));

            Answer updated = load(url, true);
            assertFalse(updated.isFromCache);
            assertEquals("https://example.com/weather", updated.apps.get(0).link);
            // With the flag, the exact body text is stored.
            assertEquals(BODY, AppConfig.getPrefString(context, "exit_json"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedFetchAnswersTheSavedListOrNull() throws Exception {
        String url = "http://127.0.0.1:" + closedPort() + "/apps";
        Answer nothingSaved = load(url, true);
        assertTrue(nothingSaved.isFromCache);
        assertNull(nothingSaved.apps);

        // Seeds the saved list so that the same failing fetch now falls back to it.
        AppConfig.setPrefString(RuntimeEnvironment.getApplication(), "exit_json", BODY);
        Answer saved = load(url, true);
        assertTrue(saved.isFromCache);
        assertEquals(1, saved.apps.size());
        assertEquals("Weather Now", saved.apps.get(0).name);
    }
}
