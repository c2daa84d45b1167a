/*
 * Builds a live view rather than a copy. Each getter of the returned request calls the same getter
 * on the wrapped X5 request when it is asked, so the wrapper holds no state of its own.
 */
package com.dorvolin.cyhc.webview.cache;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

/**
 * Hands an X5 request to the cache as an android.webkit request.
 */
public class WebResourceRequestAdapter {

    /**
     * Each of the six getters is forwarded one to one, with no conversion except what the return
     * types already share.
     */
    public static android.webkit.WebResourceRequest adapter(final WebResourceRequest request) {
        return new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }
}
