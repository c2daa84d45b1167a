package com.dorvolin.dslhhjcs.activity;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * Reached by page scripts as window.Android.
 */
public class WebAppInterface {
    private final Handler handler;
    private final WebCallBack callBack;

    public WebAppInterface(Context context, WebCallBack callBack) {
        this.handler = new Handler(context.getMainLooper());
        this.callBack = callBack;
    }

    // Scripts call this on another thread; the URL is loaded on the main thread.
    @JavascriptInterface
    public void loadUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.loadUrl(url);
            }
        });
    }

    public interface WebCallBack {
        void loadUrl(String url);
    }
}
