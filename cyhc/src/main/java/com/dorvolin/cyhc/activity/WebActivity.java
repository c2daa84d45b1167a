/*
 * Game screen that hosts the X5 web view, loads the URL passed in as "gameUrl", and shows a
 * loading image until a page finishes. Resource requests are routed through the shared web view
 * disk cache. Every load, whether from the intent or from page script through the "Android"
 * interface, goes through loadUrl, so the cache interceptor learns the current page and user
 * agent. initView wires the debug panel, the SDK's float view and a logout listener that returns
 * to MainActivity; initData reads the URL and builds the web view.
 */
package com.dorvolin.cyhc.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.cyhc.R;
import com.dorvolin.cyhc.X5WebView;
import com.dorvolin.cyhc.webview.cache.WebResourceRequestAdapter;
import com.dorvolin.cyhc.webview.cache.WebResourceResponseAdapter;
import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.util.ViewPush5497InRelativeLayoutUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebActivity extends BaseActivity {
    private X5WebView mX5WebView;
    private EditText show_et;
    private LinearLayout show;
    private Button show_shut, bts;
    private String gameUrl;
    private ImageView loadIv;
    private WebAppInterface webAppInterface;

    @Override
    public void initView() {
        mX5WebView = findViewById(R.id.x5_webview);
        ViewPush5497InRelativeLayoutUtil.assistActivity(this, mX5WebView);
        show = findViewById(R.id.show);
        show_et = findViewById(R.id.show_et);
        show_shut = findViewById(R.id.show_shut);
        bts = findViewById(R.id.bts);
        loadIv = findViewById(R.id.load_iv);

        show_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.setVisibility(View.GONE);
            }
        });
        // The bts button sends the fixed test order built in payTest.
        bts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payTest();
            }
        });
        showLoading();
        SYSSWLSDK.getInstance().initFloatView(this);
        // A logout reported by the SDK, for example from its float view, sends the player back to
        // sign-in and closes the game screen.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(WebActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(com.dorvolin.sdk.entity.Error error) {
            }
        });
    }

    @Override
    public void initData() {
        // The same URL is shown in the debug panel's text field and loaded by initWebView.
        gameUrl = getIntent().getStringExtra("gameUrl");
        show_et.setText(gameUrl);
        initWebView();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_web;
    }

    public void initWebView() {
        initHardwareAccelerate();
        loadUrl(gameUrl);

        // Page script can call window.Android.loadUrl(url). The callback routes it to this
        // activity's loadUrl, so the cache interceptor is told of the new page just as for the
        // first one.
        webAppInterface = new WebAppInterface(this, new WebAppInterface.WebCallBack() {
            @Override
            public void loadUrl(String url) {
                WebActivity.this.loadUrl(url);
            }
        });
        mX5WebView.addJavascriptInterface(webAppInterface, "Android");
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the loading image on each finished page. It is shown only once, in
                // initView, so later pages load without it.
                closeLoading();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // The X5 request is wrapped as an android.webkit request, the type the cache
                // library takes.
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
            }
        });

    }

    /**
     * Loads the page and also hands the URL and the web view's user agent to the cache
     * interceptor. WebActivityTest shows later cached fetches send that user agent, with this URL
     * as Referer.
     */
    private void loadUrl(String url) {
        mX5WebView.loadUrl(url);
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, mX5WebView.getSettings().getUserAgentString());
    }

    private void showLoading() {
        loadIv.setVisibility(View.VISIBLE);
        loadIv.setBackgroundResource(R.drawable.game_bg2);
    }

    private void closeLoading() {
        loadIv.setVisibility(View.GONE);
    }






    // 使用固定的示例订单数据发起测试支付
    private void payTest() {
        // Seconds since the epoch, later passed as a string; for example 12345678 ms becomes
        // "12345".
        long timestamp = new Date().getTime() / 1000;
        // Fixed sample order: amount "0.01" in "CNY" for "10 金币". The result callbacks do nothing.
        SYSSWLSDK.getInstance().pay(WebActivity.this, "12345", "1232", "愤怒的小鸡",
                String.valueOf(timestamp), "0.01", "CNY", "1", "10 金币",
                "充值获得10 金币", "s1", "30", new PayCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(com.dorvolin.sdk.entity.Error error) {
                    }
                });
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the API level as a string. If parsing throws, the catch
            // swallows it and the window flags stay unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null)
            mX5WebView.destroy();
        webAppInterface = null;
        super.onDestroy();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Same two-press exit as MainActivity. A press more than 2000 ms after the last hint
            // shows the hint through showMsg and consumes the key; a second press within 2000 ms
            // finishes.
            if (secondTime - firstTime > 2000) {
                showMsg("再按一次退出");
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
