/*
 * Initialises the app's SDKs once per process, choosing the work by the name of the process the
 * code runs in. In the main process it stores the instance that getInstance returns, then starts
 * statistics, the web-view cache and X5 kernel, app logging and both push channels. In the
 * ":channel" process only the two push channels start, and any other process does nothing. The X5
 * init callback reports its outcome through the AppParams flags, which MainActivity polls before
 * opening the game. The Xiaomi push ID and key come from manifest meta-data.
 */
package com.dorvolin.dslhhjcs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.dorvolin.sdk.SYSSWLSDK;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApplication extends Application {

    private static final String TAG = "Init";
    private static final String PACKAGE_NAME = "com.dorvolin.dslhhjcs";
    private CloudPushService pushService;
    /**
     * Set only in the main process's onCreate, so getInstance returns null before that and in
     * every other process.
     */
    private static MyApplication application;

    private static final String mainProcess = PACKAGE_NAME;
    private static final String channelProcess = PACKAGE_NAME + ":channel";

    public static MyApplication getInstance(){
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String packageName = getProcessName(this);

        Log.d(TAG,"TCP Time:" + packageName);

        // getProcessName can return null, and a switch on a null String throws. Null is therefore
        // mapped to the empty string, which falls through to default.
        switch (packageName == null ? "" : packageName) {

            case mainProcess:
                application = this;
                // 初始化统计
                SYSSWLSDK.getInstance().initTCAgent(this);

                initWebView();
                SYSSWLSDK.getInstance().initAppLogAndConf(this);

                // 云推送通道
                SYSSWLSDK.getInstance().initCloudChannel(this);
                // 小米通道
                SYSSWLSDK.getInstance().initPushRegister(this, getXIAOMIID(), getXIAOMIKEY());
                break;

            case channelProcess:

                // 云推送通道
                SYSSWLSDK.getInstance().initCloudChannel(this);
                // 小米通道
                SYSSWLSDK.getInstance().initPushRegister(this, getXIAOMIID(), getXIAOMIKEY());
                break;

            default:

                break;
        }
    }

    public String getXIAOMIKEY(){
        return getMetaData("XIAOMI_APP_KEY");
    }

    public String getXIAOMIID(){
        return getMetaData("XIAOMI_APP_ID");
    }

    /**
     * Reads a string from the application's manifest meta-data and drops its first character, so a
     * stored value "x123" becomes "123". If the package lookup fails, the exception is printed and
     * "" is returned.
     */
    public String getMetaData(String key){
        String value = "";
        try{
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),  PackageManager.GET_META_DATA).metaData;
            value = metaData.getString(key);
            //去掉前缀
            value = value.substring(1);

        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        Log.d(TAG,"key:" + key);

        return value;
    }

    /**
     * Finds the current process by matching this process's pid in the running-process list.
     * Returns null when the list is null or no named entry matches.
     */
    private String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();

        if (runningAppProcesses == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initWebView() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // 1024 * 1024 * 1000 = 1,048,576,000 bytes, i.e. 1000 MiB of cache.
        builder.setCacheSize(1024L*1024*1000);
        WebViewCacheInterceptorInst.getInstance().init(builder);

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // When the view init finishes, the callback sets isX5Finish to true whether or not the
        // kernel loaded, and isX5Loaded records which outcome occurred.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                Log.d("appX5", " onViewInitFinished is " + isX5Loaded);
                AppParams.isX5Finish = true;
                AppParams.isX5Loaded = isX5Loaded;
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("appX5", " onCoreInitFinished  ");
            }
        });
    }
}
