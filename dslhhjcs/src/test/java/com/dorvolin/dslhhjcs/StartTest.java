/*
 * Follows the whole start in one test, from FlashActivity through MainActivity's sign-in to
 * WebActivity, with Robolectric's main looper clock moved forward by hand. Each activity is built
 * from the intent the one before it started. SYSSWLSDK's login reads the game URL from the system
 * property sdk.gameUrl. The test sets that property to a local page only when it is absent, so a
 * value given on the command line is kept. It then expects the same URL in the intent extra and as
 * the URL the web view loaded.
 */
package com.dorvolin.dslhhjcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorvolin.dslhhjcs.activity.FlashActivity;
import com.dorvolin.dslhhjcs.activity.MainActivity;
import com.dorvolin.dslhhjcs.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start: splash, sign-in, then the game page at the URL of the setting sdk.gameUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheSplashToTheGamePage() {
        if (System.getProperty("sdk.gameUrl") == null) {
            System.setProperty("sdk.gameUrl", "http://localhost/game.html");
        }
        String gameUrl = System.getProperty("sdk.gameUrl");
        // The loop below waits for this static flag to turn true, so it has to start out false.
        AppParams.isX5Finish = false;
        // MyApplication started the push channels with the meta-data's id and key, first letter dropped.
        assertTrue(ShadowLog.getLogsForTag("SYSSWLSDK").stream().anyMatch(
                log -> log.msg.equals("initPushRegister com.dorvolin.dslhhjcs id:0000000000000000000 key:0000000000000")));

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The splash hands over after more than 1300 ms and by 1400 ms: nothing has started at
        // 1300 ms, and MainActivity has started 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(shadowOf(flash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent toMain = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(flash.isFinishing());
        assertEquals(R.anim.enter_anim, shadowOf(flash).getPendingTransitionEnterAnimationResourceId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // A sign-in that succeeds shows game_bg2. MainActivityTest expects game_bg when the
        // sign-in fails.
        assertEquals(R.drawable.game_bg2, shadowOf(main.findViewById(R.id.bg_iv).getBackground()).getCreatedFromResId());
        // Polls in steps of one simulated second, for at most 30 seconds, until the X5 set-up
        // reports that it has finished.
        for (int i = 0; i < 30 && !AppParams.isX5Finish; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertTrue(AppParams.isX5Finish);
        // The X5 core does not load under Robolectric, but MainActivity still moves on to the game
        // page once the set-up has finished.
        assertFalse(AppParams.isX5Loaded);
        Intent toWeb = shadowOf(main).getNextStartedActivity();
        assertEquals(gameUrl, toWeb.getStringExtra("gameUrl"));
        assertTrue(main.isFinishing());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, toWeb).setup().get();
        X5WebView x5WebView = web.findViewById(R.id.x5_webview);
        // Under Robolectric, X5WebView's getView returns the system WebView, so its shadow can
        // report the loaded URL.
        assertEquals(gameUrl, shadowOf((WebView) x5WebView.getView()).getLastLoadedUrl());
    }
}
