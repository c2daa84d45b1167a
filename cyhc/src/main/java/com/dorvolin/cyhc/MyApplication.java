/*
 * Starts the SDK services according to which of the app's processes is being created. onCreate
 * finds the current process name by matching its own pid among the running processes. The main
 * process gets the full start, the ":channel" process gets only the cloud channel and push
 * registration, and any other process, or one whose name can't be found, starts nothing. Push
 * registration takes its id and key from manifest meta-data. The main process also sets up the web
 * view disk cache and the X5 engine, whose init callback reports through AppParams for
 * MainActivity to poll.
 */
package com.dorvolin.cyhc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.dorvolin.sdk.SYSSWLSDK;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApplication extends Application {
    private static final String PACKAGE_NAME = "com.dorvolin.cyhc";
    /**
     * Assigned only in the main process, so getInstance returns null in every other process.
     */
    private static MyApplication application;
    private CloudPushService pushService;
    private static final String mainProcess = "com.dorvolin.cyhc";
    private static final String channelProcess = "com.dorvolin.cyhc:channel";
    private final static String TAG = "Init";

    public static MyApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this);
        Log.d(TAG, "TCP Time:" + processName);
        // A null name is mapped to the empty string, which matches neither case and falls to
        // default; a switch on a null String would throw instead.
        switch (processName == null ? "" : processName) {
            case mainProcess:
                application = this;
                SYSSWLSDK.getInstance().initTCAgent(this);
                initWebView();
                SYSSWLSDK.getInstance().initAppLogAndConf(this);
                SYSSWLSDK.getInstance().initCloudChannel(this);
                SYSSWLSDK.getInstance().initPushRegister(this, getXIAOMIID(), getXIAOMIKEY());
                break;
            case channelProcess:
                SYSSWLSDK.getInstance().initCloudChannel(this);
                SYSSWLSDK.getInstance().initPushRegister(this, getXIAOMIID(), getXIAOMIKEY());
                break;
            default:
                break;
        }
    }

    //小米
    public String getXIAOMIKEY() {
        return getMetaData("XIAOMI_APP_KEY");
    }

    //小米
    public String getXIAOMIID() {
        return getMetaData("XIAOMI_APP_ID");
    }


    /**
     * Reads a string from the application's manifest meta-data and drops its first character, so a
     * stored "x123" yields "123"; if the package lookup throws, the result stays the empty string
     * it started as.
     */
    public String getMetaData(String key) {
        String value = "";

        try {
            ApplicationInfo applicationInfo =
                    this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(key);
            // 去掉第一个字符
            value = value.substring(1);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        Log.d(TAG, "key:" + value);
        return value;
    }

    /**
     * Scans the running app processes for the entry whose pid is this process's own and returns
     * its name; returns null when the list is null or no entry with that pid has a name.
     */
    private String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =
                activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null) return null;
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcessInfos) {
            if (runningAppProcess.pid == android.os.Process.myPid()) {
                if (runningAppProcess.processName != null) {
                    return runningAppProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * WebView缓存
     */
    private void initWebView() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // 1024 * 1024 * 1000 bytes, that is 1000 MiB of disk cache for web resources.
        builder.setCacheSize(1024 * 1024 * 1000);

        WebViewCacheInterceptorInst.getInstance().init(builder);
        //腾讯浏览器
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // The callback may run after onCreate returns. MainActivity keeps waiting before opening
        // the game page until onViewInitFinished sets isX5Finish.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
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
