/*
 * Small working replacement of the web view cache library (ren.yale.android.cachewebviewlib),
 * which no registry serves: static resources (scripts, styles, images, fonts, audio, video) are
 * fetched once with OkHttp, kept in a disk cache whatever cache headers the server sent, and served
 * from there afterwards. Anything else is left to the web view (null).
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewCacheInterceptor {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] pairs = {"js", "application/javascript", "css", "text/css", "png", "image/png",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp",
                "svg", "image/svg+xml", "ico", "image/x-icon", "bmp", "image/bmp",
                "woff", "font/woff", "woff2", "font/woff2", "ttf", "font/ttf", "otf", "font/otf",
                "mp3", "audio/mpeg", "ogg", "audio/ogg", "wav", "audio/wav", "m4a", "audio/mp4",
                "mp4", "video/mp4", "webm", "video/webm"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    private final OkHttpClient client;
    private String pageUrl;
    private String userAgent;

    WebViewCacheInterceptor(Builder builder) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(builder.context.getCacheDir(), "web_cache"), builder.cacheSize))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Kept whatever the server said, so a later fetch is answered from disk.
                        return chain.proceed(chain.request()).newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "max-age=31536000")
                                .build();
                    }
                })
                .build();
    }

    void loadUrl(String url, String userAgent) {
        this.pageUrl = url;
        this.userAgent = userAgent;
    }

    WebResourceResponse interceptRequest(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        String path = httpUrl.encodedPath();
        String mimeType = MIME_TYPES.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        if (mimeType == null) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        if (pageUrl != null) {
            request.header("Referer", pageUrl);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(response.body().bytes()));
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private final Context context;
        private long cacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }
    }
}
