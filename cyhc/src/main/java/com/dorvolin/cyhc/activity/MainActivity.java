/*
 * Sign-in screen between the splash and the game page. initData starts the SDK, asks it to log in,
 * and registers a logout listener that recreates this screen. On a successful login the background
 * switches to the loading image. A main-thread task then polls AppParams.isX5Finish once per
 * second and opens WebActivity with the login's game URL only after the X5 engine has reported in.
 * Permission results and activity results are passed on to the SDK, and a back press must be
 * confirmed by a second press within two seconds.
 */
package com.dorvolin.cyhc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.cyhc.AppParams;
import com.dorvolin.cyhc.R;
import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.WritePermissionCallback;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.ResourceUtil;

public class MainActivity extends BaseActivity {
    private ImageView backGroundIv;
    private Handler handler;
    private View view;
    private WindowManager floatWindowManager;
    /**
     * Static, so the listener set through onWritePermissionCallbackListen is shared by every
     * MainActivity instance rather than held per screen.
     */
    static WritePermissionCallback mWritePermissionCallback;
    int floatIgSize = 40;

    @Override
    public void initView() {
        backGroundIv = findViewById(R.id.bg_iv);
    }

    @Override
    public void initData() {
        SYSSWLSDK.getInstance().init(getApplicationContext());
        initEventUtil();
        login();
        // When the SDK reports a logout, recreate destroys this instance and builds a new one in
        // its place.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                recreate();
            }

            @Override
            public void onError(com.dorvolin.sdk.entity.Error error) {
            }
        });
    }

    private void login() {
        SYSSWLSDK.getInstance().login(this, new LoginCallback() {
            @Override
            public void onSuccess(final LoginResponseData response) {
                showLoading();
                // Created lazily and reused by the polling loop, so onDestroy may find it still
                // null if no login succeeded.
                if (handler == null) {
                    handler = new Handler();
                }
                // 等待X5内核初始化完成后再进入游戏页面
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppParams.isX5Finish) {
                            Intent intent = new Intent(MainActivity.this,
                                    WebActivity.class);
                            // The URL comes from the SDK's login response; WebActivity reads it
                            // back under the same "gameUrl" key.
                            intent.putExtra("gameUrl", response.getGameUrl());
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                        } else {
                            handler.postDelayed(this, 1000);
                        }
                    }
                });
            }

            @Override
            public void onError(com.dorvolin.sdk.entity.Error error) {
            }
        });
    }

    private void showLoading() {
        backGroundIv.setBackgroundResource(R.drawable.game_bg2);
    }

    private void beforeLoading() {
        backGroundIv.setBackgroundResource(R.drawable.game_bg);
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always count as the first of two, since the clock is far past 2000 ms.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // More than 2000 ms since the hint: show it again, restart the window and consume the
            // key. Within 2000 ms: finish. For example, presses at 10000 and 11500 ms close the
            // screen.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the polling loop so it can't start WebActivity after this screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void AskForPermission() {
        floatWindowManager = getWindowManager();
        int layoutId = ResourceUtil.getLayoutIdentifier(this,
                "min77_storage_permission_apply_folat_layout");
        view = getLayoutInflater().inflate(layoutId, null);
        LinearLayout cancelLl = view.findViewById(R.id.cancel_ll);
        LinearLayout settingLl = view.findViewById(R.id.setting_ll);
        TextView applyTv = view.findViewById(R.id.tip_ll);
        String appName = DeviceUtil.getAppName(this);
        applyTv.setText("在设置-应用-" + appName + "-权限中开启读写手机存储权限，以正常保存信息。");
        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatWindowManager.removeView(MainActivity.this.view);
            }
        });
        settingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);// 此为设置完成后返回到获取界面
            }
        });
        WindowManager.LayoutParams params = createWMParames(this);
        floatWindowManager.addView(view, params);
    }

    private WindowManager.LayoutParams createWMParames(Activity activity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = floatIgSize;
        params.height = floatIgSize;
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        params.height = this.getResources().getDisplayMetrics().heightPixels;
        params.x = 0;
        params.y = 0;


        return params;
    }

    /**
     * Stores the listener in the shared static field; a later call replaces an earlier one.
     */
    public static void onWritePermissionCallbackListen(WritePermissionCallback mWritePermissionCallback) {
        MainActivity.mWritePermissionCallback = mWritePermissionCallback;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to the SDK after the framework's own handling.
        SYSSWLSDK.getInstance().applyPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is passed on; the result code and data are not used here.
        SYSSWLSDK.getInstance().removePermissionView(requestCode);
    }
    private void initEventUtil() {
    }

    @Override
    public int getViewId() {
        return R.layout.activity_main;
    }
}
