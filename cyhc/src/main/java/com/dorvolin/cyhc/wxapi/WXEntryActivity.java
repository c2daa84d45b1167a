/*
 * Handles messages that WeChat delivers through the ShareSDK handler activity. A get-message
 * request with a non-null message opens the app's launch intent. A show-message request carrying a
 * WXAppExtendObject shows that object's extInfo in a short toast.
 */
package com.dorvolin.cyhc.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if(wxMediaMessage != null) {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if(wxMediaMessage != null && wxMediaMessage.mediaObject !=null
                && wxMediaMessage.mediaObject instanceof WXAppExtendObject){
            WXAppExtendObject obj = (WXAppExtendObject)wxMediaMessage.mediaObject;
            Toast.makeText(this,obj.extInfo,Toast.LENGTH_SHORT).show();

        }
    }
}
