package com.dorvolin.cyhc.webview.cache;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Hands the cache's android.webkit response to X5; null stays null, so X5 loads it itself.
 */
public class WebResourceResponseAdapter {

    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getStatusCode(), response.getReasonPhrase(),
                response.getResponseHeaders(), response.getData());
    }
}
