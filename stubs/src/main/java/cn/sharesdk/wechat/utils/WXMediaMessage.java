/* Stand-in for the WeChat share library: a message WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
