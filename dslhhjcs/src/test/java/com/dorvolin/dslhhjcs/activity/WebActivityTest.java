/*
 * Tests WebActivity's web view against a local HTTP server. The server answers every path with the
 * same short script, counts the .js requests and records their User-Agent and Referer. Before each
 * test, WebActivity opens base + "/game.html". The test then takes the system WebView out of
 * X5WebView and its WebViewClient from the shadow. Client callbacks are called directly, as the
 * web view would call them. The tests cover the loading image, the disk cache for static
 * resources, the "Android" JavaScript bridge, the debug panel's test order and logging out through
 * the float button.
 */
package com.dorvolin.dslhhjcs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.dorvolin.dslhhjcs.R;
import com.dorvolin.dslhhjcs.X5WebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Every path gets this body, so any response can be compared with it.
     */
    private static final String SCRIPT = "var level = 1;";
    private HttpServer server;
    private String base;
    /**
     * Counts only the .js requests that reach the server, so answers taken from the disk cache
     * leave the count unchanged.
     */
    private final AtomicInteger scriptFetches = new AtomicInteger();
    /**
     * The server's handler thread writes these values and the test thread reads them, hence a
     * concurrent map.
     */
    private final Map<String, String> scriptHeaders = new ConcurrentHashMap<>();
    private WebActivity web;
    private WebView view;
    private WebViewClient client;

    @Before
    public void openGamePage() throws IOException {
        // Port 0 lets the system pick a free port. Backlog 0 uses the default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith(".js")) {
                scriptFetches.incrementAndGet();
                scriptHeaders.put("User-Agent", exchange.getRequestHeaders().getFirst("User-Agent"));
                scriptHeaders.put("Referer", exchange.getRequestHeaders().getFirst("Referer"));
            }
            byte[] body = SCRIPT.getBytes(StandardCharsets.UTF_8);
            // The response forbids storing, yet WebViewCacheInterceptor rewrites Cache-Control to
            // a year, so a cached script shows that server headers are ignored.
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL base uses the port the server actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("gameUrl", base + "/game.html")).setup().get();
        view = (WebView) ((X5WebView) web.findViewById(R.id.x5_webview)).getView();
        client = shadowOf(view).getWebViewClient();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static String read(WebResourceResponse response) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            // Reads one byte at a time until -1, which is enough for the short script body.
            for (int b = in.read(); b != -1; b = in.read()) {
                out.write(b);
            }
        }
        return out.toString("UTF-8");
    }

    /** A GET request as the web view hands it to X5. */
    private static WebResourceRequest get(String url) {
        // Builds a WebResourceRequest from a dynamic proxy. Every other method of that interface
        // returns a boolean, so false can answer all of them.
        return (WebResourceRequest) Proxy.newProxyInstance(WebActivityTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUrl": return Uri.parse(url);
                        case "getMethod": return "GET";
                        case "getRequestHeaders": return Collections.emptyMap();
                        default: return false;
                    }
                });
    }

    @Test
    public void showsTheGamePageUntilItFinishesLoading() {
        assertEquals(base + "/game.html", shadowOf(view).getLastLoadedUrl());
        // The debug panel's text field shows the URL that was opened.
        assertEquals(base + "/game.html", ((EditText) web.findViewById(R.id.show_et)).getText().toString());
        View loading = web.findViewById(R.id.load_iv);
        // The loading image stays visible until onPageFinished hides it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(view, base + "/game.html");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void staticResourcesComeFromTheDiskCacheAndPagesAreLeftToTheWebView() throws IOException {
        // The .html extension is not in the cache's MIME table, so the answer is null and the web
        // view fetches the page itself.
        assertNull(client.shouldInterceptRequest(view, base + "/level.html"));
        // The .js extension maps to application/javascript, so the file is fetched through OkHttp
        // and cached.
        WebResourceResponse fetched = client.shouldInterceptRequest(view, base + "/app.js");
        assertEquals("application/javascript", fetched.getMimeType());
        assertEquals(SCRIPT, read(fetched));
        // The web view's user agent and the opened page's URL are sent along with the fetch.
        assertEquals(view.getSettings().getUserAgentString(), scriptHeaders.get("User-Agent"));
        assertEquals(base + "/game.html", scriptHeaders.get("Referer"));

        // With the server stopped, only the disk cache can answer. The proxy request goes through
        // the GET overload of the interceptor.
        server.stop(0);
        assertEquals(SCRIPT, read(client.shouldInterceptRequest(view, get(base + "/app.js"))));
        assertEquals(1, scriptFetches.get());
        // This file was never cached and the server is down, so the failed fetch gives null.
        assertNull(client.shouldInterceptRequest(view, get(base + "/other.js")));
    }

    @Test
    public void pageScriptLoadsAUrlTheSameWay() throws Exception {
        // WebActivity registers the bridge under the name "Android".
        WebAppInterface bridge = (WebAppInterface) shadowOf(view).getJavascriptInterface("Android");
        // A bridge call runs off the main thread, so idling the main looper afterwards runs
        // whatever the call queued there.
        Thread script = new Thread(() -> bridge.loadUrl(base + "/level2.html"));
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + "/level2.html", shadowOf(view).getLastLoadedUrl());
        // A script fetched after the bridge load carries the new page as Referer, so the bridge
        // load also updates the cache's page URL.
        read(client.shouldInterceptRequest(view, base + "/level2.js"));
        assertEquals(base + "/level2.html", scriptHeaders.get("Referer"));
    }

    @Test
    public void debugPanelClosesAndSendsTheTestOrderUnpaid() {
        // The bts button places a test order. SYSSWLSDK logs "pay " followed by the eleven fields
        // joined by commas, and then answers onError.
        web.findViewById(R.id.bts).performClick();
        String order = ShadowLog.getLogsForTag("SYSSWLSDK").stream().filter(log -> log.msg.startsWith("pay "))
                .findFirst().get().msg;
        // Dropping the four-character "pay " prefix leaves the fields in order: orderTime is at
        // index 3, amount at 4 and productName at 7.
        String[] fields = order.substring(4).split(",");
        assertEquals("0.01", fields[4]);
        assertEquals("10 金币", fields[7]);
        // The order time is in seconds and must be within a minute of now.
        assertTrue(Math.abs(Long.parseLong(fields[3]) - System.currentTimeMillis() / 1000) < 60);
        web.findViewById(R.id.show_shut).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.show).getVisibility());
    }

    @Test
    public void floatViewLogsOutToSignIn() {
        ViewGroup content = web.findViewById(android.R.id.content);
        // The float button is the last child of the content view. Its logout click starts
        // MainActivity and finishes WebActivity.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }
}
