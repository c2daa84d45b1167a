/*
 * Stand-in for the WeChat share library's handler activity; WeChat itself is not rebuilt. The
 * request comes in the intent: extra "request" is "get" or "show", and extra "extInfo", when
 * given, becomes the message's app-extend object.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_REQUEST = "request";
    public static final String EXTRA_EXT_INFO = "extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        if (extInfo != null) {
            WXAppExtendObject appExtend = new WXAppExtendObject();
            appExtend.extInfo = extInfo;
            message.mediaObject = appExtend;
        }
        String request = intent.getStringExtra(EXTRA_REQUEST);
        if ("get".equals(request)) {
            onGetMessageFromWXReq(message);
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
