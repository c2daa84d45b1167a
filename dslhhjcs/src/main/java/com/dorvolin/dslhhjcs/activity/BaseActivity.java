/*
 * Gives subclasses a fixed setup order: no title bar, then the layout from getViewId, then
 * initView, then initData, so initData can use views bound in initView. It also reports pause and
 * resume to the SDK's app log and offers a toast helper on the application context.
 */
package com.dorvolin.dslhhjcs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.Toast;

import com.dorvolin.dslhhjcs.MyApplication;
import com.dorvolin.sdk.SYSSWLSDK;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getViewId());

        initView();

        initData();
    }

    public abstract int getViewId();

    public abstract void initView();

    public abstract void initData();

    public void showMsg(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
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
