/*
 * Tests MainActivity on its own. Each test starts from a fresh activity signed in without
 * sdk.gameUrl. The tests then check the failed sign-in, logout through the SDK's float view, the
 * two-press back exit on both screens, and what is passed to the SDK.
 */
package com.dorvolin.cyhc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorvolin.cyhc.R;
import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.callback.WritePermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signInWithoutGameUrl() {
        // With the property cleared, the SDK sign-in does not succeed, which failedLoginStays
        // relies on.
        System.clearProperty("sdk.gameUrl");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private static String sdkLog() {
        return ShadowLog.getLogsForTag("SYSSWLSDK").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void failedLoginStays() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // game_bg rather than game_bg2 shows that showLoading never ran, so no login success
        // reached the activity.
        assertEquals(R.drawable.game_bg, shadowOf(main.findViewById(R.id.bg_iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void logoutRecreates() {
        SYSSWLSDK.getInstance().initFloatView(main);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The float view is the last child added to the content frame. Clicking it makes the SDK
        // report a logout, and recreate destroys this instance.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void backKeyAsksOnceThenFinishes() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("gameUrl", "http://localhost/game.html")).setup().get();
        // Same sequence for both screens. The first press comes more than 2000 ms after the
        // initial time 0, so it consumes the key and shows the hint. The immediate second press
        // falls inside the window and finishes the screen.
        for (Activity activity : new Activity[]{main, web}) {
            ShadowToast.reset();
            assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void handsLifecycleAndResultsToTheSdk() {
        // Pausing and then resuming must show up in the SDK log as ApplogOnPause followed by
        // ApplogOnResume for this activity.
        controller.pause().resume();
        // The request code, permissions and grant results must reach the SDK unchanged, as the
        // logged line checked below shows.
        main.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        main.onActivityResult(1, Activity.RESULT_OK, null);
        String log = sdkLog();
        assertTrue(log, log.contains("ApplogOnPause activity.MainActivity\nApplogOnResume activity.MainActivity"));
        assertTrue(log, log.contains("applyPermission 7 [android.permission.CAMERA] [0]"));
        assertTrue(log, log.contains("removePermissionView 1"));

        WritePermissionCallback listener = new WritePermissionCallback() {
        };
        // The static registration is read straight back from the field, which this package can
        // see.
        MainActivity.onWritePermissionCallbackListen(listener);
        assertSame(listener, MainActivity.mWritePermissionCallback);
    }
}
