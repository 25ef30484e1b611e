/*
 * Checks BackgroundFetch against a loopback HTTP server: a page body arrives as result, a refused
 * connection finishes with a null result, and split cuts text on a separator.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class BackgroundFetchTest {
    private static BackgroundFetch fetch(String url) throws Exception {
        BackgroundFetch fetch = new BackgroundFetch(url, 0);
        // Polls every 50 ms and gives up after 100 tries, about five seconds, before asserting
        // that the fetch finished.
        for (int i = 0; i < 100 && !fetch.finished; i++) {
            Thread.sleep(50);
        }
        assertTrue(fetch.finished);
        return fetch;
    }

    @Test
    public void fetchesPageBody() throws Exception {
        Host.start(true);
        // Port 0 lets the system pick a free port, and the handler on "/" answers every path,
        // "/page" included, with the same body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "one;two;three".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            BackgroundFetch fetch = fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/page");
            assertEquals("one;two;three", fetch.result);
            assertArrayEquals(new String[] {"one", "two", "three"}, BackgroundFetch.split(fetch.result, ';'));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedFetchFinishesWithoutResult() throws Exception {
        Host.start(true);
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        assertNull(fetch("http://127.0.0.1:" + port + "/").result);
    }

    @Test
    public void splitRules() {
        // In both cases the array has one element more than the input has separators, and newlines
        // vanish from the pieces.
        assertArrayEquals(new String[] {"a", "b", ""}, BackgroundFetch.split(";a;b", ';'));
        assertArrayEquals(new String[] {"ab", "c"}, BackgroundFetch.split("a\nb;c\n", ';'));
        assertNull(BackgroundFetch.split(null, ';'));
    }
}
