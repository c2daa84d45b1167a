/*
 * Shows the splash layout for 1400 ms, then starts MainActivity, finishes itself and plays the
 * enter/exit animation pair.
 */
package com.dorvolin.dslhhjcs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorvolin.dslhhjcs.R;

public class FlashActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flash_activity);

        // Kept in a field so that onDestroy can drop the pending runnable.
        handler = new Handler();
        final Runnable r =
            new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                    startActivityForResult(intent, 1);
                    finish();
                    // 切换效果
                    FlashActivity.this.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                }
            };

        // The delay is in milliseconds. The runnable fires on the main thread once it passes,
        // unless onDestroy removes it first.
        handler.postDelayed(r, 1400);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash delay cancels the hand-over to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
