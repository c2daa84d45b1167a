/*
 * Signs the user in through the SDK and hands over to WebActivity with the game URL from the login
 * response. After a successful login, the background switches to the loading image and a handler
 * runnable checks AppParams.isX5Finish, retrying every second until MyApplication's X5 callback
 * has set it. Only then is the game screen started and this one finished. A logout success
 * rebuilds this activity so that login runs again. Permission and settings results are forwarded
 * to the SDK, and Back exits only on a second press within two seconds.
 */
package com.dorvolin.dslhhjcs.activity;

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

import com.dorvolin.dslhhjcs.AppParams;
import com.dorvolin.dslhhjcs.R;
import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.WritePermissionCallback;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.ResourceUtil;

public class MainActivity extends BaseActivity {

    private long firstTime = 0;
    private ImageView backGroundIv;
    private Handler handler;

    @Override
    public void initView() {
        backGroundIv = findViewById(R.id.bg_iv);
    }

    @Override
    public void initData() {
        // Runs before login and before the logout registration, which both go through the same SDK
        // instance.
        SYSSWLSDK.getInstance().init(getApplicationContext());

        initEventUtil();
        login();
        // 注销成功后重新加载界面
        SYSSWLSDK.getInstance()
            .logout(new LogoutCallback() {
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
                // Created lazily and reused, so onDestroy can clear any pending poll through the
                // same handler.
                if(handler == null){
                    handler = new Handler();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isX5Finish becomes true once X5 init has finished, whether loaded or
                        // not. For example, if it finishes 2.5 s after login, the checks at 0, 1
                        // and 2 s repost themselves and the check at 3 s opens WebActivity.
                        if(AppParams.isX5Finish){
                            Intent intent = new Intent(MainActivity.this, WebActivity.class);
                            intent.putExtra("gameUrl", response.getGameUrl());
                            startActivity(intent);
                            finish();
                            // 切换效果
                            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                        }else {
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
     * Back is consumed with a toast unless it comes within 2000 ms of the last toasted press.
     * firstTime starts at 0, so the first press always toasts. For example, a press at 10,000 ms
     * is stored; a second at 11,500 ms (gap 1500) finishes, while one at 12,500 ms (gap 2500)
     * would toast again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                return true;
            }
            finish(); // 否则退出程序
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
        // Stops the X5 polling runnable, so a finished screen never opens the game.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    int floatIgSize = 40;
    private WindowManager floatWindowManager;
    private View view;

    // 写入权限申请
    private void AskForPermission() {

        // Shows a full-screen overlay through the activity's window manager. Cancel removes that
        // same view. Settings opens this app's details screen with request code 1, and
        // onActivityResult passes that result to the SDK.
        floatWindowManager = getWindowManager();

        // 获取浮动窗口视图所在布局
        final int storage_permission_apply_folat_layout =
            ResourceUtil.getLayoutIdentifier(MainActivity.this, "min77_storage_permission_apply_folat_layout");
        // The layout id is resolved by name at runtime, and the three child views are then bound
        // by their R ids.
        view = getLayoutInflater().inflate(storage_permission_apply_folat_layout, null);

        LinearLayout cancel_ll = view.findViewById(R.id.cancel_ll);
        LinearLayout setting_ll = view.findViewById(R.id.setting_ll);
        TextView tip_ll = view.findViewById(R.id.tip_ll);

        tip_ll.setText("在设置-应用-" + DeviceUtil.getAppName(this) + "-权限中开启读写手机存储权限，以正常保存信息。");

        // 关闭按钮的监听器
        cancel_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Removes the outer view field, not the clicked view parameter, which shadows it
                // here.
                floatWindowManager.removeView(MainActivity.this.view);
            }
        });
        setting_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + MainActivity.this.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1);
            }
        });
        WindowManager.LayoutParams wm = createWMParames(this);
        floatWindowManager.addView(view, wm);
    }

    /**
     * 动态获取布局的宽高
     *
     */
    private WindowManager.LayoutParams createWMParames(Activity activity) {

        // Covers the whole display: origin at the top-left, size equal to the current display
        // metrics in pixels, with a translucent pixel format.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.format = PixelFormat.TRANSLUCENT;
        p.gravity = Gravity.TOP | Gravity.LEFT;

        p.width = getResources().getDisplayMetrics().widthPixels;
        p.height = getResources().getDisplayMetrics().heightPixels;
        p.x = 0;
        p.y = 0;
        return p;
    }

    /**
     * Static, so the last registered callback is shared by all instances and outlives a recreate
     * within the process.
     */
    static WritePermissionCallback mWritePermissionCallback = null;

    // 对外提供的接口
    public static void onWritePermissionCallbackListen(WritePermissionCallback mWritePermissionCall) {
        mWritePermissionCallback = mWritePermissionCall;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SYSSWLSDK.getInstance().applyPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, including the settings screen opened with request code 1, is
        // passed to the SDK by its requestCode.
        SYSSWLSDK.getInstance().removePermissionView(requestCode);
    }

    private void initEventUtil() {
    }

    @Override
    public int getViewId() {
        return R.layout.activity_main;
    }

}
