/*
 * Checks with Robolectric how WXEntryActivity reacts to the "request" and "extInfo" intent extras.
 * A "get" request starts FlashActivity and finishes the activity. A "show" request toasts the
 * extra info. Null messages passed to its two message handlers start nothing and show no toast.
 */
package com.dorvolin.cyhc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvolin.cyhc.activity.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Only creates the activity, so each assertion sees what onCreate did with the two extras;
     * extInfo may be null.
     */
    private static WXEntryActivity request(String request, String extInfo) {
        return Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("request", request).putExtra("extInfo", extInfo)).create().get();
    }

    @Test
    public void getMessageBringsTheAppToTheFront() {
        WXEntryActivity entry = request("get", null);
        assertEquals(FlashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void showMessageToastsTheAppExtendInfo() {
        request("show", "room=42");
        assertEquals("room=42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullMessageDoesNothing() {
        WXEntryActivity entry = request("none", null);
        // "none" is expected to start nothing, so any activity or toast found below could only
        // come from these null calls.
        entry.onGetMessageFromWXReq(null);
        entry.onShowMessageFromWXReq(null);
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
