/*
 * Hosts the game page in an X5 web view and routes its resource loads through the cache
 * interceptor set up by MyApplication. initView binds the views, shows the loading image, and
 * registers the SDK float view plus a logout handler that returns to MainActivity. initData then
 * takes the gameUrl extra from MainActivity, puts it in show_et and loads it. The loading image is
 * hidden whenever a page finishes. A JavaScript bridge named "Android" can request further URLs,
 * which take the same loadUrl path.
 */
package com.dorvolin.dslhhjcs.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.dslhhjcs.R;
import com.dorvolin.dslhhjcs.X5WebView;
import com.dorvolin.dslhhjcs.webview.cache.WebResourceRequestAdapter;
import com.dorvolin.dslhhjcs.webview.cache.WebResourceResponseAdapter;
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

/*
* 游戏Activity
* */
public class WebActivity extends BaseActivity {

    private X5WebView mX5WebView;
    private WebAppInterface webAppInterface;

    private LinearLayout show;
    private EditText show_et;
    private Button show_shut;
    private Button bts;
    private ImageView loadIv;

    private long firstTime = 0;
    private String gameUrl;

    @Override
    public void initView() {
        mX5WebView = findViewById(R.id.x5_webview);

        ViewPush5497InRelativeLayoutUtil.assistActivity(this, mX5WebView);

        show = findViewById(R.id.show);
        show_et = findViewById(R.id.show_et);
        show_shut = findViewById(R.id.show_shut);
        bts = findViewById(R.id.bts);
        loadIv = findViewById(R.id.load_iv);

        // Hides the show panel; show_shut acts as its close button.
        show_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.setVisibility(View.GONE);
            }
        });

        bts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payTest();
            }
        });

        // Called in initView so the cover is already up before initData starts loading;
        // closeLoading removes it in onPageFinished.
        showLoading();

        SYSSWLSDK.getInstance()
            .initFloatView(this);

        // On a successful logout, the game screen closes and MainActivity starts fresh, which logs
        // in again.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                // 跳回主界面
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
        // Null if the extra is absent; MainActivity sets it from the login response.
        gameUrl = getIntent().getStringExtra("gameUrl");
        show_et.setText(gameUrl);
        initWebView();
    }

    public void initWebView() {
        initHardwareAccelerate();
        loadUrl(gameUrl);

        // Pages reach this object as window.Android. Its loadUrl callback reuses this activity's
        // loadUrl, so the cache interceptor also learns about the URL.
        webAppInterface = new WebAppInterface(this, new WebAppInterface.WebCallBack(){

            @Override
            public void loadUrl(String url) {
                WebActivity.this.loadUrl(url);
            }
        });

        mX5WebView.addJavascriptInterface(webAppInterface, "Android");
        mX5WebView.setWebViewClient(new WebViewClient() {

            // Runs for every finished page, not only the first, and hides the loading cover each
            // time.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                closeLoading();
            }

            // Both overloads, one for plain URLs and one for request objects, hand the request to
            // the cache interceptor. Adapters convert between the X5 types and the cache library's
            // types.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
                return WebResourceResponseAdapter.adapter( WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
            }
        });
    }

    /**
     * Loads the URL into the web view and also passes it, with the web view's user-agent string,
     * to the cache interceptor.
     */
    private void loadUrl(String url){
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

    private void payTest() {
        Date date = new Date();
        // Seconds since the epoch as text; for example, 1,234,567 ms gives "1234".
        String time = String.valueOf((date.getTime() / 1000L));
        SYSSWLSDK.getInstance()
            .pay(this, "12345", "1232", "愤怒的小鸡", time, "0.01", "CNY", "1", "10 金币",
                "充值获得10 金币", "s1", "30", new PayCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(com.dorvolin.sdk.entity.Error error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; HONEYCOMB is API 11. Any
            // exception is swallowed and leaves the flag unset.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the X5 web view before the base class runs its own teardown.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }

        webAppInterface = null;
        super.onDestroy();
    }

    /**
     * Same double-press rule as MainActivity: Back within 2000 ms of the last toasted press
     * finishes; otherwise it toasts and is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                showMsg("再按一次退出");
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {
                finish(); // 否则退出程序
            }
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public int getViewId() {
        return R.layout.activity_web;
    }



}
