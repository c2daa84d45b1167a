/*
 * Splash screen that shows its layout for 1400 ms, then opens MainActivity with a custom
 * transition and finishes itself.
 */
package com.dorvolin.cyhc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorvolin.cyhc.R;

public class FlashActivity extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_activity);

        handler = new Handler();
        // The delay is in milliseconds: StartTest expects nothing to start at 1300 ms and
        // MainActivity to start at 1400 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 启动屏结束后进入主界面
                Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                startActivityForResult(intent, 1);
                finish();
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

            }

        }, 1400);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed start, so a splash destroyed before 1400 ms doesn't launch
        // MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
    }

}
