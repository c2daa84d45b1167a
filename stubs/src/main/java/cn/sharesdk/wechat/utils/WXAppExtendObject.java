/* Stand-in for the WeChat share library: a message's app-extend object. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
