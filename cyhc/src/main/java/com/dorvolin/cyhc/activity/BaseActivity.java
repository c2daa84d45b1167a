/*
 * Base for screens: onCreate hides the title bar, inflates the layout id from getViewId, then
 * calls initView before initData; pause and resume are passed to the SDK singleton.
 */
package com.dorvolin.cyhc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.Toast;

import com.dorvolin.cyhc.MyApplication;
import com.dorvolin.sdk.SYSSWLSDK;

/**
 * BaseActivity
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId());
        initView();
        initData();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract int getViewId();

    public void showMsg(String msg) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SYSSWLSDK.getInstance().ApplogOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SYSSWLSDK.getInstance().ApplogOnResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
