/*
 * Stand-in for the publisher's SDK (sign-in, billing, push, statistics, float view). The real SDK
 * is not served by any registry; this one has only the members the apps call. Sign-in takes the
 * game URL from the system property "sdk.gameUrl", billing always answers unpaid, and the rest
 * only logs what it got.
 */
package com.dorvolin.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.response.LoginResponseData;

import java.util.Arrays;

public class SYSSWLSDK {
    private static final String TAG = "SYSSWLSDK";
    private static final SYSSWLSDK instance = new SYSSWLSDK();
    private LogoutCallback logoutCallback;

    public static SYSSWLSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public void initTCAgent(Context context) {
        Log.d(TAG, "initTCAgent " + context.getPackageName());
    }

    public void initAppLogAndConf(Context context) {
        Log.d(TAG, "initAppLogAndConf " + context.getPackageName());
    }

    public void initCloudChannel(Context context) {
        Log.d(TAG, "initCloudChannel " + context.getPackageName());
    }

    public void initPushRegister(Context context, String id, String key) {
        Log.d(TAG, "initPushRegister " + context.getPackageName() + " id:" + id + " key:" + key);
    }

    public void ApplogOnPause(Activity activity) {
        Log.d(TAG, "ApplogOnPause " + activity.getLocalClassName());
    }

    public void ApplogOnResume(Activity activity) {
        Log.d(TAG, "ApplogOnResume " + activity.getLocalClassName());
    }

    public void applyPermission(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "applyPermission " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void removePermissionView(int requestCode) {
        Log.d(TAG, "removePermissionView " + requestCode);
    }

    /**
     * Signs in with no account screen: the game URL is the setting "sdk.gameUrl".
     */
    public void login(Activity activity, LoginCallback callback) {
        String gameUrl = System.getProperty("sdk.gameUrl");
        if (TextUtils.isEmpty(gameUrl)) {
            callback.onError(new Error("sdk.gameUrl is not set"));
        } else {
            callback.onSuccess(new LoginResponseData(gameUrl));
        }
    }

    public void logout(LogoutCallback callback) {
        logoutCallback = callback;
    }

    /**
     * Adds a log-out button to the activity; its click reaches the callback kept by logout.
     */
    public void initFloatView(Activity activity) {
        Button button = new Button(activity);
        button.setText("注销");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutCallback.onSuccess();
            }
        });
        activity.addContentView(button, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Billing stand-in: logs the order and answers unpaid.
     */
    public void pay(Activity activity, String serverId, String roleId, String roleName, String orderTime,
                    String amount, String currency, String count, String productName, String productDesc,
                    String serverName, String roleLevel, PayCallback callback) {
        Log.d(TAG, "pay " + TextUtils.join(",", new String[]{serverId, roleId, roleName, orderTime, amount,
                currency, count, productName, productDesc, serverName, roleLevel}));
        callback.onError(new Error("unpaid: billing is not available"));
    }
}
